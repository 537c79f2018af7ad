/*
 * Defines four protobuf-nano message types that share one encode and decode pattern: a message
 * holding a token, a room id and a list of room extension messages; a status message that can nest
 * further status messages; and two reply messages that bundle status lists with a flag, an error
 * code and text. In each type, clear() sets every field to its default. writeTo and
 * computeSerializedSize walk the fields in the same order and skip default values. mergeFrom reads
 * tags until input ends, overwriting scalar fields and appending to repeated ones, and recurses
 * into nested messages through readMessage.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace: member classes of an interface are implicitly public and static, so
 * callers reach them as FIZZPAction.FIZZActionAckP and so on without an enclosing instance.
 */
public interface FIZZPAction {

    /**
     * Six fields on the wire: warnings as field 1, status 2, errorCode 3, errorMsg 4, responseArr
     * 5 and result 6; fields 1, 5 and 6 are repeated nested messages.
     */
    final class FIZZActionAckP extends MessageNano {
        /**
         * Volatile so that the double-checked lazy init in emptyArray() publishes a fully built
         * array to other threads without taking the lock on every call.
         */
        private static volatile FIZZActionAckP[] _emptyArray;
        public FIZZPWarning.FIZZWarningP[] warning;
        public boolean status;
        public int errorCode;
        public String errorMsg;
        public FIZZActionStatusP[] responseArr;
        public FIZZPRoomRequestStatus.FIZZRoomRequestStatusP[] result;

        /**
         * Returns one shared zero-length array, created on first use, which clear() methods use as
         * the default for repeated fields so they are empty rather than null.
         */
        public static FIZZActionAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Second check under the lock: another thread may have created the array
                    // between the first check and acquiring the lock, and this keeps it to a
                    // single instance.
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZActionAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZActionAckP() {
            super();
            // Running clear() here means a fresh instance never holds null strings or arrays,
            // which writeTo and computeSerializedSize rely on for the string fields.
            this.clear();
        }

        public FIZZActionAckP clear() {
            this.warning = FIZZPWarning.FIZZWarningP.emptyArray();
            this.status = false;
            this.errorCode = 0;
            // String fields must stay non-null: writeTo and computeSerializedSize call equals("")
            // on them directly, so a caller assigning null to errorMsg would make serialization
            // throw.
            this.errorMsg = "";
            this.responseArr = FIZZActionStatusP.emptyArray();
            // The fully qualified name resolves to the same class as the short form used in the
            // field declaration; both come from this package.
            this.result = com.syravel.sdk.core.protobuf.nano.FIZZPRoomRequestStatus.FIZZRoomRequestStatusP.emptyArray();
            // A cached size of -1 marks the size as unknown, so the next size query recomputes it
            // instead of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null array and an empty array both produce no output, and null entries inside the
            // array are skipped, so neither causes an exception here.
            if (this.warning != null && this.warning.length > 0) {
                FIZZPWarning.FIZZWarningP[] array;
                int length;
                int i;
                FIZZPWarning.FIZZWarningP element;
                for (i = 0, array = this.warning, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        // Each element is written as its own length-delimited record with field
                        // number 1; a repeated field is a run of such records, not one packed
                        // block.
                        output.writeMessage(1, element);
                    }
                }
            }

            // Fields equal to their default (false, 0, empty string) are not written at all, so a
            // decoder that sees nothing for them gets the same default back from clear().
            if (this.status) {
                output.writeBool(2, this.status);
            }

            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }

            if (this.responseArr != null && this.responseArr.length > 0) {
                FIZZActionStatusP[] array;
                int length;
                int i;
                FIZZActionStatusP element;
                for (i = 0, array = this.responseArr, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }

            if (this.result != null && this.result.length > 0) {
                FIZZPRoomRequestStatus.FIZZRoomRequestStatusP[] array;
                int length;
                int i;
                FIZZPRoomRequestStatus.FIZZRoomRequestStatusP element;
                for (i = 0, array = this.result, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }

            // Base-class output is appended after the fields of this message.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly the bytes writeTo emits, field for field and with the same skip
            // rules; writeMessage prefixes nested messages with this size, so any mismatch would
            // corrupt the length prefix.
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                FIZZPWarning.FIZZWarningP[] array;
                int length;
                int i;
                FIZZPWarning.FIZZWarningP element;
                for (i = 0, array = this.warning, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            if (this.status) {
                // For example, status true adds 2 bytes: one byte for the field 2 tag and one byte
                // for the boolean value.
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.status);
            }

            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                // For example, errorMsg "ok" adds 4 bytes: one tag byte, one length byte and two
                // bytes of UTF-8 text.
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);
            }

            if (this.responseArr != null && this.responseArr.length > 0) {
                FIZZActionStatusP[] array;
                int length;
                int i;
                FIZZActionStatusP element;
                for (i = 0, array = this.responseArr, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }

            if (this.result != null && this.result.length > 0) {
                FIZZPRoomRequestStatus.FIZZRoomRequestStatusP[] array;
                int length;
                int i;
                FIZZPRoomRequestStatus.FIZZRoomRequestStatusP element;
                for (i = 0, array = this.result, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }

            return size;
        }

        @Override
        public FIZZActionAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Runs until the input ends or an end-group tag is met; scalar fields read later
            // replace earlier values, and repeated fields grow, so reusing an instance without
            // clear() keeps its old list entries.
            while (true) {
                int tag = input.readTag();
                FIZZPWarning.FIZZWarningP[] newArray;
                int arrayLength;
                int n;
                switch (tag) {
                // A tag of 0 is what readTag returns when no bytes are left, which ends the
                // message.
                case 0:
                    return this;
                // Tag 10 is field 1 shifted left by three bits ORed with wire type 2
                // (length-delimited), i.e. (1 << 3) | 2.
                case 10:
                    // repeated field: append the new elements to the existing ones
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing warnings count toward the new array size so that merged records are
                    // appended after them.
                    n = this.warning == null ? 0 : this.warning.length;
                    // getRepeatedFieldArrayLength counts the current record plus every directly
                    // following record with the same tag, then rewinds, so arrayLength is at least
                    // 1.
                    newArray = new FIZZPWarning.FIZZWarningP[arrayLength + n];
                    if (n != 0) {
                        System.arraycopy(this.warning, 0, newArray, 0, n);
                    }

                    // Worked case: with 2 stored warnings and 3 incoming records, newArray has 5
                    // slots; slots 0 and 1 are copied, the loop fills slots 2 and 3 and consumes
                    // the repeated tag after each, leaving slot 4 for the final read.
                    while (n < newArray.length - 1) {
                        newArray[n] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[n]);
                        input.readTag();
                        ++n;
                    }

                    // The last record is read without a following readTag, because the outer loop
                    // reads the next tag itself; consuming it here would skip a field.
                    newArray[n] = new FIZZPWarning.FIZZWarningP();
                    input.readMessage(newArray[n]);
                    this.warning = newArray;
                    break;
                // Tag 16 is (2 << 3) | 0: field 2 with varint wire type.
                case 16:
                    this.status = input.readBool();
                    break;
                // Tag 24 is (3 << 3) | 0, the varint for errorCode; only values listed below are
                // stored.
                case 24:
                    int value = input.readInt32();
                    // unknown error codes are ignored
                    switch (value) {
                    case 0:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                    case 206:
                    case 207:
                    case 208:
                    case 209:
                    case 210:
                    case 211:
                    case 212:
                    case 213:
                    case 214:
                    case 215:
                    case 216:
                    case 217:
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                    case 225:
                    case 226:
                    case 300:
                    case 301:
                    case 302:
                    case 303:
                    case 304:
                    case 400:
                    case 500:
                    case 600:
                    case 700:
                    case 701:
                    case 702:
                    case 703:
                    case 704:
                    case 705:
                    case 800:
                    case 801:
                    case 802:
                    case 803:
                    case 804:
                    case 805:
                    case 806:
                    case 807:
                    case 808:
                    case 809:
                    case 810:
                    case 811:
                    case 812:
                    case 813:
                    case 814:
                    case 815:
                    case 816:
                    case 817:
                    case 819:
                    case 900:
                    case 901:
                    case 1000:
                    case 1001:
                        // Listed values fall through into default, where the break only leaves the
                        // switch; a value not listed, such as 5, leaves errorCode unchanged (0
                        // after clear()).
                        this.errorCode = value;
                    default:
                        break;
                    }
                    break;
                // Tag 34 is (4 << 3) | 2, the length-delimited string errorMsg.
                case 34:
                    this.errorMsg = input.readString();
                    break;
                // Tag 42 is field 5, length-delimited; merges nested status records into
                // responseArr the same way warnings are merged above.
                case 42:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    n = this.responseArr == null ? 0 : this.responseArr.length;
                    FIZZActionStatusP[] newArray2 = new FIZZActionStatusP[arrayLength + n];
                    if (n != 0) {
                        System.arraycopy(this.responseArr, 0, newArray2, 0, n);
                    }

                    while (n < newArray2.length - 1) {
                        newArray2[n] = new FIZZActionStatusP();
                        input.readMessage(newArray2[n]);
                        input.readTag();
                        ++n;
                    }

                    newArray2[n] = new FIZZActionStatusP();
                    input.readMessage(newArray2[n]);
                    this.responseArr = newArray2;
                    break;
                // Tag 50 is field 6, length-delimited; appends room request status records to
                // result with the same count, copy and read steps.
                case 50:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    n = this.result == null ? 0 : this.result.length;
                    FIZZPRoomRequestStatus.FIZZRoomRequestStatusP[] newArray3 = new FIZZPRoomRequestStatus.FIZZRoomRequestStatusP[arrayLength + n];
                    if (n != 0) {
                        System.arraycopy(this.result, 0, newArray3, 0, n);
                    }

                    while (n < newArray3.length - 1) {
                        newArray3[n] = new FIZZPRoomRequestStatus.FIZZRoomRequestStatusP();
                        input.readMessage(newArray3[n]);
                        input.readTag();
                        ++n;
                    }

                    newArray3[n] = new FIZZPRoomRequestStatus.FIZZRoomRequestStatusP();
                    input.readMessage(newArray3[n]);
                    this.result = newArray3;
                    break;
                // Any other tag is skipped by parseUnknownField; it returns false for an end-group
                // tag, which ends this message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Decodes a whole byte array into a new instance; decoding problems are reported as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZActionAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZActionAckP(), data);
        }

        /**
         * Reads from a stream that may hold more data after this message; decoding stops at end of
         * input or an end-group tag.
         */
        public static FIZZActionAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZActionAckP()).mergeFrom(input);
        }
    }

    /**
     * Seven fields: response 1, users 2, status 3, errorCode 4, errorMsg 5, id 6 and actionId 7;
     * the two lists both hold FIZZActionStatusP entries but travel under different field numbers.
     */
    final class FIZZActionResponseP extends MessageNano {
        /**
         * Volatile backing field for the lazily created shared empty array, read outside the lock.
         */
        private static volatile FIZZActionResponseP[] _emptyArray;
        public FIZZActionStatusP[] response;
        public FIZZActionStatusP[] users;
        public boolean status;
        public int errorCode;
        public String errorMsg;
        public String id;
        public String actionId;

        /**
         * Same double-checked lazy creation as in the other types, using the library-wide lock
         * object.
         */
        public static FIZZActionResponseP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZActionResponseP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZActionResponseP() {
            super();
            // Sets every field to its default, so the non-null rule for the three string fields
            // holds from construction on.
            this.clear();
        }

        public FIZZActionResponseP clear() {
            // Both lists start as the same shared empty array; it has no slots, so sharing it
            // cannot let a write through one list show up in the other.
            this.response = FIZZActionStatusP.emptyArray();
            this.users = FIZZActionStatusP.emptyArray();
            this.status = false;
            this.errorCode = 0;
            this.errorMsg = "";
            this.id = "";
            this.actionId = "";
            // Resetting the cached size to -1 forces a recount after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null entry of response becomes one field 1 record; users entries follow as
            // field 2 records, so the two lists stay apart on the wire.
            if (this.response != null && this.response.length > 0) {
                FIZZActionStatusP[] array;
                int length;
                int i;
                FIZZActionStatusP element;
                for (i = 0, array = this.response, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            if (this.users != null && this.users.length > 0) {
                FIZZActionStatusP[] array;
                int length;
                int i;
                FIZZActionStatusP element;
                for (i = 0, array = this.users, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            // Defaults are omitted from the output, as in the other types.
            if (this.status) {
                output.writeBool(3, this.status);
            }

            if (this.errorCode != 0) {
                output.writeInt32(4, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                output.writeString(5, this.errorMsg);
            }

            // id and actionId are compared with equals, so they must not be null when this runs.
            if (!this.id.equals("")) {
                output.writeString(6, this.id);
            }

            if (!this.actionId.equals("")) {
                output.writeString(7, this.actionId);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo exactly; a field counted here but not written, or the reverse,
            // breaks the length prefix of any message that contains this one.
            int size = super.computeSerializedSize();
            if (this.response != null && this.response.length > 0) {
                FIZZActionStatusP[] array;
                int length;
                int i;
                FIZZActionStatusP element;
                for (i = 0, array = this.response, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            if (this.users != null && this.users.length > 0) {
                FIZZActionStatusP[] array;
                int length;
                int i;
                FIZZActionStatusP element;
                for (i = 0, array = this.users, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }

            if (this.status) {
                // For example, status true with no other fields set gives a total of 2 bytes.
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.status);
            }

            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.errorMsg);
            }

            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.id);
            }

            if (!this.actionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.actionId);
            }

            return size;
        }

        @Override
        public FIZZActionResponseP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until the input is used up; repeated lists are appended to, and scalar
            // and string fields take the last value read.
            while (true) {
                int tag = input.readTag();
                FIZZActionStatusP[] newArray;
                int arrayLength;
                int n;
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2, the response list.
                case 10:
                    // repeated field: append the new elements to the existing ones
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // The merge appends to whatever response already holds, so parsing into a used
                    // instance grows the list.
                    n = this.response == null ? 0 : this.response.length;
                    newArray = new FIZZActionStatusP[arrayLength + n];
                    if (n != 0) {
                        System.arraycopy(this.response, 0, newArray, 0, n);
                    }

                    // Reads all but the last counted record, consuming the matching tag after
                    // each; for 3 incoming records into an empty list, slots 0 and 1 are read here
                    // and slot 2 after the loop.
                    while (n < newArray.length - 1) {
                        newArray[n] = new FIZZActionStatusP();
                        input.readMessage(newArray[n]);
                        input.readTag();
                        ++n;
                    }

                    newArray[n] = new FIZZActionStatusP();
                    input.readMessage(newArray[n]);
                    this.response = newArray;
                    break;
                // Tag 18 is (2 << 3) | 2, the users list, merged the same way as response.
                case 18:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    n = this.users == null ? 0 : this.users.length;
                    FIZZActionStatusP[] newArray2 = new FIZZActionStatusP[arrayLength + n];
                    if (n != 0) {
                        System.arraycopy(this.users, 0, newArray2, 0, n);
                    }

                    while (n < newArray2.length - 1) {
                        newArray2[n] = new FIZZActionStatusP();
                        input.readMessage(newArray2[n]);
                        input.readTag();
                        ++n;
                    }

                    newArray2[n] = new FIZZActionStatusP();
                    input.readMessage(newArray2[n]);
                    this.users = newArray2;
                    break;
                // Tag 24 is (3 << 3) | 0, the status varint.
                case 24:
                    this.status = input.readBool();
                    break;
                // Tag 32 is (4 << 3) | 0, the errorCode varint; values outside the list below
                // leave the field unchanged.
                case 32:
                    int value = input.readInt32();
                    // unknown error codes are ignored
                    switch (value) {
                    case 0:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                    case 206:
                    case 207:
                    case 208:
                    case 209:
                    case 210:
                    case 211:
                    case 212:
                    case 213:
                    case 214:
                    case 215:
                    case 216:
                    case 217:
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                    case 225:
                    case 226:
                    case 300:
                    case 301:
                    case 302:
                    case 303:
                    case 304:
                    case 400:
                    case 500:
                    case 600:
                    case 700:
                    case 701:
                    case 702:
                    case 703:
                    case 704:
                    case 705:
                    case 800:
                    case 801:
                    case 802:
                    case 803:
                    case 804:
                    case 805:
                    case 806:
                    case 807:
                    case 808:
                    case 809:
                    case 810:
                    case 811:
                    case 812:
                    case 813:
                    case 814:
                    case 815:
                    case 816:
                    case 817:
                    case 819:
                    case 900:
                    case 901:
                    case 1000:
                    case 1001:
                        // Reached only for listed values; falling into default then just ends the
                        // switch.
                        this.errorCode = value;
                    default:
                        break;
                    }
                    break;
                // Tag 42 is (5 << 3) | 2 for errorMsg; tags 50 and 58 below are fields 6 and 7 for
                // id and actionId.
                case 42:
                    this.errorMsg = input.readString();
                    break;
                case 50:
                    this.id = input.readString();
                    break;
                case 58:
                    this.actionId = input.readString();
                    break;
                // Unknown fields are skipped; an end-group tag ends decoding and returns this
                // partially filled message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Builds a new instance and fills it from the whole array.
         */
        public static FIZZActionResponseP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZActionResponseP(), data);
        }

        /**
         * Builds a new instance and reads it from the given stream.
         */
        public static FIZZActionResponseP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZActionResponseP()).mergeFrom(input);
        }
    }

    /**
     * One status entry with eight fields; field 8 holds further status entries, so a status can
     * carry a tree of sub-statuses to any depth the input provides.
     */
    final class FIZZActionStatusP extends MessageNano {
        /**
         * Backing field for the shared empty array; the class uses it for its own response list.
         */
        private static volatile FIZZActionStatusP[] _emptyArray;
        public boolean status;
        public int errorCode;
        public String errorMsg;
        public String id;
        public String actionId;
        public boolean canSend;
        public String role;
        public FIZZActionStatusP[] response;

        /**
         * The shared empty array serves both callers outside and this class's own response
         * default.
         */
        public static FIZZActionStatusP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZActionStatusP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZActionStatusP() {
            super();
            this.clear();
        }

        /**
         * Resets all eight fields; calling it before reuse is needed because mergeFrom appends to
         * response instead of replacing it.
         */
        public FIZZActionStatusP clear() {
            this.status = false;
            this.errorCode = 0;
            this.errorMsg = "";
            this.id = "";
            this.actionId = "";
            this.canSend = false;
            this.role = "";
            // Calls this class's own emptyArray(), so the nested list starts empty, not null.
            this.response = emptyArray();
            // Marks the cached size unknown after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // status true is written as field 1; canSend true is written later as field 6; both
            // are left out when false.
            if (this.status) {
                output.writeBool(1, this.status);
            }

            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                output.writeString(3, this.errorMsg);
            }

            // errorMsg, id, actionId and role are each written only when non-empty and must not be
            // null here, since equals is called on them.
            if (!this.id.equals("")) {
                output.writeString(4, this.id);
            }

            if (!this.actionId.equals("")) {
                output.writeString(5, this.actionId);
            }

            if (this.canSend) {
                output.writeBool(6, this.canSend);
            }

            if (!this.role.equals("")) {
                output.writeString(7, this.role);
            }

            // Nested entries are written last, as field 8; each one recurses into writeTo of the
            // child entry.
            if (this.response != null && this.response.length > 0) {
                FIZZActionStatusP[] array;
                int length;
                int i;
                FIZZActionStatusP element;
                for (i = 0, array = this.response, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must match writeTo field for field; for nested entries computeMessageSize uses each
            // child's own size, recursing through the tree.
            int size = super.computeSerializedSize();
            if (this.status) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.status);
            }

            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.errorMsg);
            }

            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.id);
            }

            if (!this.actionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.actionId);
            }

            if (this.canSend) {
                // For example, canSend true adds 2 bytes: one tag byte and one value byte.
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.canSend);
            }

            if (!this.role.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.role);
            }

            if (this.response != null && this.response.length > 0) {
                FIZZActionStatusP[] array;
                int length;
                int i;
                FIZZActionStatusP element;
                for (i = 0, array = this.response, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }

            return size;
        }

        @Override
        public FIZZActionStatusP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Same loop as the other types, with one case for each of the eight fields.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 is (1 << 3) | 0, the status varint.
                case 8:
                    this.status = input.readBool();
                    break;
                // Tag 16 is (2 << 3) | 0, the errorCode varint, filtered through the list below.
                case 16:
                    int value = input.readInt32();
                    // unknown error codes are ignored
                    switch (value) {
                    case 0:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                    case 206:
                    case 207:
                    case 208:
                    case 209:
                    case 210:
                    case 211:
                    case 212:
                    case 213:
                    case 214:
                    case 215:
                    case 216:
                    case 217:
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                    case 225:
                    case 226:
                    case 300:
                    case 301:
                    case 302:
                    case 303:
                    case 304:
                    case 400:
                    case 500:
                    case 600:
                    case 700:
                    case 701:
                    case 702:
                    case 703:
                    case 704:
                    case 705:
                    case 800:
                    case 801:
                    case 802:
                    case 803:
                    case 804:
                    case 805:
                    case 806:
                    case 807:
                    case 808:
                    case 809:
                    case 810:
                    case 811:
                    case 812:
                    case 813:
                    case 814:
                    case 815:
                    case 816:
                    case 817:
                    case 819:
                    case 900:
                    case 901:
                    case 1000:
                    case 1001:
                        // Listed values are stored and then fall into default, which only breaks
                        // out; any other value keeps the old errorCode.
                        this.errorCode = value;
                    default:
                        break;
                    }
                    break;
                // Tags 26, 34 and 42 are fields 3, 4 and 5 (errorMsg, id, actionId), all
                // length-delimited strings.
                case 26:
                    this.errorMsg = input.readString();
                    break;
                case 34:
                    this.id = input.readString();
                    break;
                case 42:
                    this.actionId = input.readString();
                    break;
                // Tag 48 is (6 << 3) | 0, the canSend varint; tag 58 below is field 7, role.
                case 48:
                    this.canSend = input.readBool();
                    break;
                case 58:
                    this.role = input.readString();
                    break;
                // Tag 66 is (8 << 3) | 2, the list of nested status entries.
                case 66:
                    // repeated field: append the new elements to the existing ones
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int n = this.response == null ? 0 : this.response.length;
                    // For example, with 1 stored entry and 2 incoming records, the new array has 3
                    // slots; slot 0 is copied, slot 1 is read in the loop and slot 2 after it.
                    FIZZActionStatusP[] newArray = new FIZZActionStatusP[arrayLength + n];
                    if (n != 0) {
                        System.arraycopy(this.response, 0, newArray, 0, n);
                    }

                    while (n < newArray.length - 1) {
                        newArray[n] = new FIZZActionStatusP();
                        // readMessage calls mergeFrom of the child entry, so nested lists decode
                        // recursively, one call level for each level of nesting.
                        input.readMessage(newArray[n]);
                        input.readTag();
                        ++n;
                    }

                    // The final record is read without consuming the tag after it, leaving that
                    // tag for the outer loop.
                    newArray[n] = new FIZZActionStatusP();
                    input.readMessage(newArray[n]);
                    this.response = newArray;
                    break;
                // Skips fields this class does not know; stops when parseUnknownField reports an
                // end-group tag.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Decodes a complete byte array into a new status entry.
         */
        public static FIZZActionStatusP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZActionStatusP(), data);
        }

        /**
         * Decodes a status entry from a stream into a new instance.
         */
        public static FIZZActionStatusP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZActionStatusP()).mergeFrom(input);
        }
    }

    /**
     * Three fields: token as field 1, roomID as field 2 and a repeated list of room extension
     * messages as field 3.
     */
    final class FIZZActionRequestP extends MessageNano {
        /**
         * Backing field for this type's lazily created shared empty array.
         */
        private static volatile FIZZActionRequestP[] _emptyArray;
        public String token;
        public String roomID;
        public FIZZPRoomExtension.FIZZRoomExtensionP[] extensions;

        /**
         * Double-checked lazy init of the shared zero-length array.
         */
        public static FIZZActionRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZActionRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZActionRequestP() {
            super();
            this.clear();
        }

        /**
         * Both strings reset to "", which serialization depends on because it calls equals on
         * them.
         */
        public FIZZActionRequestP clear() {
            this.token = "";
            this.roomID = "";
            this.extensions = FIZZPRoomExtension.FIZZRoomExtensionP.emptyArray();
            // The cached size is set to -1 so it is recomputed after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty token or roomID is left out of the output and comes back as "" after
            // decoding.
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }

            if (!this.roomID.equals("")) {
                output.writeString(2, this.roomID);
            }

            // Null or empty extensions write nothing; null entries are skipped.
            if (this.extensions != null && this.extensions.length > 0) {
                FIZZPRoomExtension.FIZZRoomExtensionP[] array;
                int length;
                int i;
                FIZZPRoomExtension.FIZZRoomExtensionP element;
                for (i = 0, array = this.extensions, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts the same fields writeTo emits, under the same conditions.
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                // For example, a token of 10 ASCII characters adds 12 bytes: one tag byte, one
                // length byte and ten text bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }

            if (!this.roomID.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomID);
            }

            if (this.extensions != null && this.extensions.length > 0) {
                FIZZPRoomExtension.FIZZRoomExtensionP[] array;
                int length;
                int i;
                FIZZPRoomExtension.FIZZRoomExtensionP element;
                for (i = 0, array = this.extensions, length = array.length; i < length; ++i) {
                    element = array[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }

            return size;
        }

        @Override
        public FIZZActionRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until input runs out; token and roomID take the last value seen, and
            // extensions grows.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is (1 << 3) | 2 for token; tag 18 below is (2 << 3) | 2 for roomID.
                    case 10:
                        this.token = input.readString();
                        break;
                    case 18:
                        this.roomID = input.readString();
                        break;
                    // Tag 26 is (3 << 3) | 2, a room extension record.
                    case 26:
                        // repeated field: append the new elements to the existing ones
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int n = this.extensions == null ? 0 : this.extensions.length;
                        // Room for the stored extensions plus every directly following record with
                        // the same tag.
                        FIZZPRoomExtension.FIZZRoomExtensionP[] newArray = new FIZZPRoomExtension.FIZZRoomExtensionP[arrayLength + n];
                        if (n != 0) {
                            System.arraycopy(this.extensions, 0, newArray, 0, n);
                        }

                        // Reads all counted records but the last, each followed by consuming the
                        // repeated tag; for a single incoming record this loop does not run.
                        while (n < newArray.length - 1) {
                            newArray[n] = new FIZZPRoomExtension.FIZZRoomExtensionP();
                            input.readMessage(newArray[n]);
                            input.readTag();
                            ++n;
                        }

                        // The last record is read here, and the outer loop then reads the tag that
                        // follows it.
                        newArray[n] = new FIZZPRoomExtension.FIZZRoomExtensionP();
                        input.readMessage(newArray[n]);
                        this.extensions = newArray;
                        break;
                    // Unknown tags are skipped; an end-group tag returns the message as decoded so
                    // far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Creates and fills a new instance from the whole byte array.
         */
        public static FIZZActionRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZActionRequestP(), data);
        }

        /**
         * Creates a new instance and reads it from the stream until end of input or an end-group
         * tag.
         */
        public static FIZZActionRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZActionRequestP()).mergeFrom(input);
        }
    }
}
