/*
 * Defines the two protobuf-nano messages of a room change-set fetch: a request with a string field
 * and a repeated list of room id strings, and an ack with repeated warnings, a status flag, an
 * error code, an error text and repeated room meta messages. Both messages get defaults from
 * clear(), write only non-default fields in writeTo and measure them under the same conditions in
 * computeSerializedSize. mergeFrom loops over tags until the input ends, appending whole runs of
 * repeated entries at once. The parseFrom helpers feed a new cleared instance.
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
 * Serves only as a namespace for the two nested message classes.
 */
public interface FIZZPFetchRoomChangeSet {
    /**
     * Request message: field 1 is a single string and field 2 a repeated string list.
     */
    final class FIZZFetchRoomChangeSetP extends MessageNano {

        /**
         * Zero-length array shared by all callers; volatile for the double-checked init below.
         */
        private static volatile FIZZFetchRoomChangeSetP[] _emptyArray;

        public static FIZZFetchRoomChangeSetP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchRoomChangeSetP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string token = 1;
        public String token;

        // repeated string roomIds = 2;
        public String[] roomIds;

        public FIZZFetchRoomChangeSetP() {
            clear();
        }

        /**
         * roomIds is reset to the library's shared empty string array, so a cleared message never
         * holds null there.
         */
        public FIZZFetchRoomChangeSetP clear() {
            token = "";
            roomIds = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // token must be non-null here because it is compared with equals.
            if (!this.token.equals(""))
                output.writeString(1, this.token);

            // Each non-null id is written as its own tag-2 entry, in array order; null entries are
            // skipped.
            if (roomIds != null && roomIds.length > 0)
                for (int i = 0; i < roomIds.length; i++) {
                    String element = roomIds[i];
                    if (element != null)
                        output.writeString(2, element);
                }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.token.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);

            // Sums the payload sizes and tag bytes of non-null ids separately. For example, the
            // ids "ab" and "xyz" give (1 + 2) + (1 + 3) = 7 payload bytes plus 2 tag bytes, 9 in
            // all.
            if (roomIds != null && roomIds.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < roomIds.length; i++) {
                    String element = roomIds[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Tag 18 fits in a single varint byte, so each counted id adds exactly one byte of
                // tag; the count excludes nulls, matching writeTo.
                size += 1 * dataCount;
            }

            return size;
        }

        @Override
        public FIZZFetchRoomChangeSetP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                            return this;
                        break;
                    }
                    case 10:
                        this.token = input.readString();
                        break;
                    case 18: {
                        // Counts the consecutive tag-18 entries ahead and rewinds, so they are
                        // read into one newly sized array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Ids from earlier input are kept, and the new ones go after them.
                        int i = roomIds == null ? 0 : roomIds.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0)
                            System.arraycopy(roomIds, 0, newArray, 0, i);
                        // Example: with no ids held and three consecutive tag-18 entries, newArray
                        // has 3 slots. Slots 0 and 1 are read here, each followed by readTag to
                        // consume the next id's tag, and slot 2 is read after the loop, leaving
                        // the following tag to the outer loop.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        roomIds = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole serialized request from the array into a new instance.
         */
        public static FIZZFetchRoomChangeSetP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchRoomChangeSetP(), data);
        }

        /**
         * Reads until tag 0 or an end-group tag, starting at the stream's current position.
         */
        public static FIZZFetchRoomChangeSetP parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZFetchRoomChangeSetP().mergeFrom(input);
        }
    }

    /**
     * Ack for the change-set request, numbered 1 to 5 on the wire; the tag values differ from the
     * profile ack because field numbers differ.
     */
    final class FIZZFetchRoomChangeSetAckP extends MessageNano {

        /**
         * Shared zero-length array, lazily created like the other messages'.
         */
        private static volatile FIZZFetchRoomChangeSetAckP[] _emptyArray;

        public static FIZZFetchRoomChangeSetAckP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchRoomChangeSetAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated FIZZWarningP warning = 1;
        public FIZZPWarning.FIZZWarningP[] warning;

        // optional bool status = 2;
        public boolean status;

        // optional errorCode = 3;
        public int errorCode;

        // optional string errorMsg = 4;
        public String errorMsg;

        // repeated FIZZRoomMetaP meta = 5;
        public FIZZPRoomMeta.FIZZRoomMetaP[] meta;

        public FIZZFetchRoomChangeSetAckP() {
            clear();
        }

        /**
         * Both repeated fields reset to shared empty arrays rather than null; status, errorCode
         * and errorMsg return to the defaults writeTo omits.
         */
        public FIZZFetchRoomChangeSetAckP clear() {
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            meta = FIZZPRoomMeta.FIZZRoomMetaP.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null warning becomes its own length-prefixed tag-1 entry.
            if (warning != null && warning.length > 0)
                for (int i = 0; i < warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = warning[i];
                    if (element != null)
                        output.writeMessage(1, element);
                }

            // false is the default and is never written.
            if (this.status)
                output.writeBool(2, this.status);

            // Any nonzero code is written; only mergeFrom restricts codes to a fixed list.
            if (this.errorCode != 0)
                output.writeInt32(3, this.errorCode);

            // errorMsg must be non-null, since it is compared with equals.
            if (!this.errorMsg.equals(""))
                output.writeString(4, this.errorMsg);

            // Each non-null meta entry is written under field 5 after the scalar fields, following
            // field-number order.
            if (meta != null && meta.length > 0)
                for (int i = 0; i < meta.length; i++) {
                    FIZZPRoomMeta.FIZZRoomMetaP element = meta[i];
                    if (element != null)
                        output.writeMessage(5, element);
                }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Checks each field under the same condition as writeTo so the cached size stays
            // correct.
            int size = super.computeSerializedSize();
            if (warning != null && warning.length > 0)
                for (int i = 0; i < warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = warning[i];
                    if (element != null)
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }

            if (this.status)
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.status);

            if (this.errorCode != 0)
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);

            if (!this.errorMsg.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);

            if (meta != null && meta.length > 0)
                for (int i = 0; i < meta.length; i++) {
                    FIZZPRoomMeta.FIZZRoomMetaP element = meta[i];
                    if (element != null)
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }

            return size;
        }

        @Override
        public FIZZFetchRoomChangeSetAckP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                            return this;
                        break;
                    }
                    // Tag 10 here is field 1, the warning list, unlike in the request, where 10 is
                    // the token string; tag numbers belong to each message.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = warning == null ? 0 : warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0)
                            System.arraycopy(warning, 0, newArray, 0, i);
                        // Reads every warning but the last and consumes the tag before each
                        // following one; the final warning is read after the loop so the outer
                        // loop reads the next tag.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        warning = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as a varint.
                    case 16:
                        this.status = input.readBool();
                        break;
                    case 24: {
                        // Uses the same accepted list as the profile ack; a value outside it is
                        // consumed but not stored, so errorCode keeps its previous value.
                        int value = input.readInt32();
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
                                this.errorCode = value;
                                break;
                        }
                        break;
                    }
                    case 34:
                        this.errorMsg = input.readString();
                        break;
                    // Tag 42 is field 5; meta entries are appended to those already held, using
                    // the same count-then-read pattern as the warnings.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = meta == null ? 0 : meta.length;
                        FIZZPRoomMeta.FIZZRoomMetaP[] newArray = new FIZZPRoomMeta.FIZZRoomMetaP[i + arrayLength];
                        if (i != 0)
                            System.arraycopy(meta, 0, newArray, 0, i);
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new FIZZPRoomMeta.FIZZRoomMetaP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPRoomMeta.FIZZRoomMetaP();
                        input.readMessage(newArray[i]);
                        meta = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole serialized ack from the array into a new instance.
         */
        public static FIZZFetchRoomChangeSetAckP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchRoomChangeSetAckP(), data);
        }

        public static FIZZFetchRoomChangeSetAckP parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZFetchRoomChangeSetAckP().mergeFrom(input);
        }
    }
}
