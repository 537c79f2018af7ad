package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Namespace for the per-room result carried in the result field of an action ack.
 */
public interface FIZZPRoomRequestStatus {
    /**
     * Result of a request for one room: status (field 1), errorCode (field 2) and errorMsg (field
     * 3).
     */
    public static final class FIZZRoomRequestStatusP extends MessageNano {

        private static volatile FIZZRoomRequestStatusP[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock. The volatile field and the second null check mean every caller gets the same
         * instance.
         */
        public static FIZZRoomRequestStatusP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRoomRequestStatusP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean status;

        public int errorCode;

        public String errorMsg;

        public FIZZRoomRequestStatusP() {
            clear();
        }

        /**
         * Resets every field to its default and marks the cached size stale (-1). Strings reset to
         * "" rather than null, because writeTo and computeSerializedSize call equals on them.
         */
        public FIZZRoomRequestStatusP clear() {
            status = false;
            errorCode = 0;
            errorMsg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields holding their default are left off the wire, so an empty string and a missing
            // one read back the same.
            if (this.status != false) {
                output.writeBool(1, this.status);
            }
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(3, this.errorMsg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must skip exactly what writeTo skips, or the length prefix of an enclosing message
            // disagrees with the bytes written.
            int size = super.computeSerializedSize();
            if (this.status != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.status);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.errorMsg);
            }
            return size;
        }

        @Override
        public FIZZRoomRequestStatusP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 8 is status, 16 is errorCode, and 26 is
            // errorMsg.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped. A false result, such as at an end-group tag,
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.status = input.readBool();
                        break;
                    }
                    case 16: {
                        // Only the listed codes are stored. Any other value is read and dropped,
                        // and errorCode keeps its previous value, which is 0 after clear().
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
                    case 26: {
                        this.errorMsg = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a new instance and throws InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static FIZZRoomRequestStatusP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomRequestStatusP(), data);
        }

        public static FIZZRoomRequestStatusP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZRoomRequestStatusP().mergeFrom(input);
        }
    }
}
