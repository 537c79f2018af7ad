/*
 * Holds three string fields of a user record as a protobuf nano message and converts it to and
 * from the wire format. A new instance is cleared to empty strings. writeTo and
 * computeSerializedSize skip any field equal to the empty string, and the two must stay in step.
 * mergeFrom fills fields from tagged input until the data ends.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface FIZZPAddedUserData {

    final class FIZZAddedUserDataP extends MessageNano {

        private static volatile FIZZAddedUserDataP[] _emptyArray;

        /**
         * Returns one shared zero-length array, built lazily under the library's init lock; the
         * volatile field and the second null check ensure only one array is created when threads
         * race, and a zero-length array cannot be changed by any caller.
         */
        public static FIZZAddedUserDataP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZAddedUserDataP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         * nick_name
         * </pre>
         */
        public String nick;
        /**
         * <pre>
         * User id 3rd id
         * </pre>
         */
        public String id;
        /**
         * <pre>
         * User Id
         * </pre>
         */
        public String fizzUserId;

        public FIZZAddedUserDataP() {
            clear();
        }

        /**
         * Resets every field to its proto default and sets cachedSize to -1 so an earlier computed
         * size is not reused; the string fields must stay non-null because writeTo and
         * computeSerializedSize call equals on them.
         */
        public FIZZAddedUserDataP clear() {
            nick = "";
            id = "";
            fizzUserId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An empty string is the default and is not written, so a reader that gets nothing for
            // this field ends up with the same empty value.
            if (!this.nick.equals("")) {
                output.writeString(1, this.nick);
            }
            if (!this.id.equals("")) {
                output.writeString(2, this.id);
            }
            if (!this.fizzUserId.equals("")) {
                output.writeString(3, this.fizzUserId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.nick);
            }
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
            }
            if (!this.fizzUserId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.fizzUserId);
            }
            return size;
        }

        @Override
        public FIZZAddedUserDataP mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // Each tag is the field number shifted left three bits ORed with wire type 2 for
                // strings, so 10, 18 and 26 are fields 1, 2 and 3; tag 0 means the input is
                // exhausted, and a field seen twice keeps its last value.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Fields this message does not know are skipped and not kept; a false
                        // result, such as an end-group tag, ends parsing early with what was read
                        // so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.nick = input.readString();
                        break;
                    }
                    case 18: {
                        this.id = input.readString();
                        break;
                    }
                    case 26: {
                        this.fizzUserId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance; malformed or truncated input raises
         * InvalidProtocolBufferNanoException instead of returning a partial object.
         */
        public static FIZZAddedUserDataP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZAddedUserDataP(), data);
        }

        public static FIZZAddedUserDataP parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new FIZZAddedUserDataP().mergeFrom(input);
        }
    }
}
