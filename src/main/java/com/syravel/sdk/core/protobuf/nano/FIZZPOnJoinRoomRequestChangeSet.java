/*
 * Serializes and parses a protobuf nano message that carries the same warning and user-room lists,
 * status and error fields as FIZZOnJoinRoomRequestP, plus a text timestamp, an integer index and a
 * last-entry flag. clear() sets every field to its default. writeTo and computeSerializedSize emit
 * the fields in ascending field-number order under identical skip-if-default checks. mergeFrom
 * reads tags back into the public fields, appending to repeated arrays and overwriting scalars,
 * and the parseFrom overloads merge into a new instance.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP;
import com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPOnJoinRoomRequestChangeSet {
    final class FIZZOnJoinRoomRequestChangeSetP extends MessageNano {
        /**
         * Lazily created zero-length array shared by all callers; volatile lets the double-checked
         * locking in emptyArray() publish it.
         */
        private static volatile FIZZOnJoinRoomRequestChangeSetP[] _emptyArray;
        /**
         * Checks for null before and after taking the shared library lock, so racing first callers
         * create only one array.
         */
        public static FIZZOnJoinRoomRequestChangeSetP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnJoinRoomRequestChangeSetP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZWarningP[] warning;
        public FIZZUserRoomP[] requests;
        public boolean status;
        /**
         * Field 5; parsing stores only values from the accepted list in mergeFrom.
         */
        public int errorCode;
        public String errorMsg;
        /**
         * Field 7, a string here, while field 7 of FIZZOnJoinRoomRequestP is the int32 source, so
         * the two messages' field numbers do not line up past field 6.
         */
        public String lastTimeStamp;
        /**
         * Field 8, stored as parsed with no range check.
         */
        public int index;
        public boolean isLast;

        public FIZZOnJoinRoomRequestChangeSetP() {
            clear();
        }

        /**
         * Returns this after resetting. Repeated fields get the shared empty arrays, so a cleared
         * instance never hands null to writeTo or the size computation, and cachedSize = -1 forces
         * the size to be recomputed.
         */
        public FIZZOnJoinRoomRequestChangeSetP clear() {
            this.warning = FIZZWarningP.emptyArray();
            this.requests = FIZZUserRoomP.emptyArray();
            this.status = false;
            this.errorCode = 0;
            this.errorMsg = "";
            this.lastTimeStamp = "";
            this.index = 0;
            this.isLast = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            // Each non-null warning is written as a separate field-1 entry; null slots are skipped
            // here and are likewise not counted in computeSerializedSize.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        out.writeMessage(1, element);
                    }
                }
            }
            if (this.requests != null && this.requests.length > 0) {
                for (int i = 0; i < this.requests.length; i++) {
                    FIZZUserRoomP element = this.requests[i];
                    if (element != null) {
                        out.writeMessage(2, element);
                    }
                }
            }
            if (this.status != false) {
                out.writeBool(3, this.status);
            }
            // Field number 4 is unused in this message, so writing jumps from field 3 to field 5.
            // Zero, false and empty-string values are left off the wire; errorMsg and
            // lastTimeStamp must be non-null because equals is called on them.
            if (this.errorCode != 0) {
                out.writeInt32(5, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                out.writeString(6, this.errorMsg);
            }
            if (!this.lastTimeStamp.equals("")) {
                out.writeString(7, this.lastTimeStamp);
            }
            if (this.index != 0) {
                out.writeInt32(8, this.index);
            }
            // isLast is written only when true; a parser that never sees field 9 leaves it false.
            if (this.isLast != false) {
                out.writeBool(9, this.isLast);
            }
            // Appends the base class's contribution after the known fields.
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the same fields under the same conditions as writeTo; any mismatch would make
            // the size cached by the base class differ from what writeTo emits.
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.requests != null && this.requests.length > 0) {
                for (int i = 0; i < this.requests.length; i++) {
                    FIZZUserRoomP element = this.requests[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.status != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.status);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.errorMsg);
            }
            if (!this.lastTimeStamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.lastTimeStamp);
            }
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.index);
            }
            if (this.isLast != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.isLast);
            }
            return size;
        }

        @Override
        public FIZZOnJoinRoomRequestChangeSetP mergeFrom(CodedInputByteBufferNano in)
                throws IOException {
            while (true) {
                // Tags are the field number times 8 plus the wire type: 58 is field 7 as a
                // length-delimited string, 64 is field 8 and 72 is field 9, both varints. A 0 tag
                // means the input is exhausted.
                int tag = in.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Looks ahead to count the consecutive tag-10 entries, then restores the
                        // position, so the array is resized once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(in, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZWarningP[] newArray = new FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // The last element of the run is read after the loop with no following
                        // readTag, because the tag after it belongs to the outer loop. Example: no
                        // existing warnings and a run of 1 skip the loop and read index 0
                        // directly.
                        while (i < newArray.length - 1) {
                            newArray[i] = new FIZZWarningP();
                            in.readMessage(newArray[i]);
                            in.readTag();
                            i++;
                        }
                        newArray[i] = new FIZZWarningP();
                        in.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(in, 18);
                        // Existing requests are kept, and the new run is appended after them.
                        int i = this.requests == null ? 0 : this.requests.length;
                        FIZZUserRoomP[] newArray = new FIZZUserRoomP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.requests, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new FIZZUserRoomP();
                            in.readMessage(newArray[i]);
                            in.readTag();
                            i++;
                        }
                        newArray[i] = new FIZZUserRoomP();
                        in.readMessage(newArray[i]);
                        this.requests = newArray;
                        break;
                    }
                    case 24: {
                        this.status = in.readBool();
                        break;
                    }
                    case 40: {
                        // Unlisted values are read and dropped, so errorCode keeps whatever it
                        // held before; 0 is in the list, so an explicit zero on the wire resets
                        // it.
                        int value = in.readInt32();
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
                            case 1001: {
                                this.errorCode = value;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 50: {
                        this.errorMsg = in.readString();
                        break;
                    }
                    case 58: {
                        this.lastTimeStamp = in.readString();
                        break;
                    }
                    case 64: {
                        this.index = in.readInt32();
                        break;
                    }
                    case 72: {
                        // Repeated occurrences overwrite one another: the last isLast in the input
                        // wins, as for every scalar field.
                        this.isLast = in.readBool();
                        break;
                    }
                    // Unknown tags are skipped, including 34 (field 4 as a string, which this
                    // message does not define); parseUnknownField returns false on an end-group
                    // tag, ending the merge with the fields read so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(in, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static FIZZOnJoinRoomRequestChangeSetP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Merges the bytes into a new instance; malformed input raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new FIZZOnJoinRoomRequestChangeSetP(), data);
        }

        public static FIZZOnJoinRoomRequestChangeSetP parseFrom(CodedInputByteBufferNano in)
                throws IOException {
            // Reads from the stream's current position until end of input or an end-group tag.
            return new FIZZOnJoinRoomRequestChangeSetP().mergeFrom(in);
        }
    }
}
