/*
 * A nano protocol-buffer message carrying a list of FIZZWarningP entries, an integer error code, a
 * status flag, an error message, a single room identifier and a list of room identifier strings.
 * clear, run by the constructor, sets each field to its default so nothing starts null. writeTo
 * and computeSerializedSize apply the same order and skip rules so the measured size matches the
 * output. mergeFrom reads tags until the input ends or an end-group tag appears, appending to the
 * two repeated fields and overwriting the others, and the parseFrom methods run it on a fresh
 * instance.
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
 * The interface declares no members and only encloses the message class.
 */
public interface FIZZPOnRoomSubscribe {
    final class FIZZOnRoomSubscribeP extends MessageNano {
        /**
         * Shared zero-length array, built once and returned to all callers; volatile so threads
         * that skip the lock still see the finished array.
         */
        private static volatile FIZZOnRoomSubscribeP[] _emptyArray;

        /**
         * The lock is taken only while the array is unset, and the repeated null check inside it
         * keeps two racing callers from each assigning one.
         */
        public static FIZZOnRoomSubscribeP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnRoomSubscribeP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers are warning 1, errorCode 2, status 3, errorMsg 4, roomId 5 and roomIds 6.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        public int errorCode;
        public boolean status;
        public String errorMsg;
        public String roomId;
        /**
         * Repeated strings: each non-null element is written as its own field 6 entry, and null
         * elements are dropped.
         */
        public String[] roomIds;

        public FIZZOnRoomSubscribeP() {
            clear();
        }

        public FIZZOnRoomSubscribeP clear() {
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            errorCode = 0;
            status = false;
            errorMsg = "";
            roomId = "";
            roomIds = WireFormatNano.EMPTY_STRING_ARRAY;
            // -1 marks the size as unmeasured so a later cached-size lookup recomputes it for the
            // cleared contents.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes in ascending field number and omits defaults; errorMsg and roomId must not be
         * null, because equals is called on them.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // errorCode is written only when nonzero, so a zero code and a missing one look alike
            // to a reader.
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            if (this.status != false) {
                output.writeBool(3, this.status);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }
            if (!this.roomId.equals("")) {
                output.writeString(5, this.roomId);
            }
            // An empty roomIds array writes nothing, and each remaining string is written with its
            // own tag rather than packed.
            if (this.roomIds != null && this.roomIds.length > 0) {
                for (int i = 0; i < this.roomIds.length; i++) {
                    String element = this.roomIds[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits; a field changed in one method and not the
         * other gives this message a wrong length prefix when nested.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            if (this.status != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.status);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.roomId);
            }
            // Sums string payloads without tags and then adds one tag byte per non-null string.
            // For roomIds {"a", "bc"}: "a" costs 1 length byte plus 1, "bc" costs 1 plus 2, so
            // dataSize is 5, dataCount is 2 and 7 bytes are added.
            if (this.roomIds != null && this.roomIds.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.roomIds.length; i++) {
                    String element = this.roomIds[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // One byte per element because tag 50 is below 128 and so fits in a single varint
                // byte.
                size += 1 * dataCount;
            }
            return size;
        }

        /**
         * Tags are field number shifted left three bits ORed with wire type: 16 is field 2 as a
         * varint (2 << 3 | 0) and 50 is field 6 length-delimited (6 << 3 | 2).
         */
        @Override
        public FIZZOnRoomSubscribeP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag){
                    case 0: return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 entries in advance so the warning
                        // array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }

                        // Every entry except the last is followed by readTag, consuming the
                        // repeated tag 10; the last leaves the next tag unread for the outer loop.
                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    // errorCode only takes values from this fixed set; anything else, such as 105,
                    // is read and thrown away, leaving the earlier value.
                    case 16: {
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
                            // Both branches end in continue, which returns to the outer while loop
                            // to read the next tag.
                            default:
                                continue;
                        }

                    }
                    case 24: {
                        // status and the two strings below each replace any earlier value for the
                        // same field.
                        this.status = input.readBool();
                        break;
                    }
                    case 34: {
                        this.errorMsg = input.readString();
                        break;
                    }
                    case 42: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 50: {
                        // Counts consecutive tag-50 entries so the string array is grown once.
                        // With two existing roomIds and a run of three: length 5, the loop reads
                        // indexes 2 and 3, each followed by readTag, and index 4 is read after it.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.roomIds == null ? 0 : this.roomIds.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roomIds, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }

                        newArray[i] = input.readString();
                        this.roomIds = newArray;
                        break;
                    }
                    // Unknown tags are skipped by parseUnknownField, which returns false at an
                    // end-group tag and so ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a new message; malformed data is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZOnRoomSubscribeP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZOnRoomSubscribeP(), data);
        }

        /**
         * Reads from an open stream into a new instance until the stream ends or an end-group tag
         * appears.
         */
        public static FIZZOnRoomSubscribeP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZOnRoomSubscribeP()).mergeFrom(input);
        }
    }
}
