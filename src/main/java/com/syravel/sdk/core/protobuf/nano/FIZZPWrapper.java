package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wrapper messages in the manner of google.protobuf.StringValue and Int32Value. A null wrapper
 * field means "not set", so an empty string or a zero can still be sent on purpose.
 */
public interface FIZZPWrapper {
    /**
     * A single string in field 1.
     */
    public static final class StringValueP extends MessageNano {

        private static volatile StringValueP[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock. The volatile field and the second null check mean every caller gets the same
         * instance.
         */
        public static StringValueP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StringValueP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String value;

        public StringValueP() {
            clear();
        }

        /**
         * Resets every field to its default and marks the cached size stale (-1). Strings reset to
         * "" rather than null, because writeTo and computeSerializedSize call equals on them.
         */
        public StringValueP clear() {
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields holding their default are left off the wire, so an empty string and a missing
            // one read back the same.
            if (!this.value.equals("")) {
                output.writeString(1, this.value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must skip exactly what writeTo skips, or the length prefix of an enclosing message
            // disagrees with the bytes written.
            int size = super.computeSerializedSize();
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.value);
            }
            return size;
        }

        @Override
        public StringValueP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is value.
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
                    case 10: {
                        this.value = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a new instance and throws InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static StringValueP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StringValueP(), data);
        }

        public static StringValueP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StringValueP().mergeFrom(input);
        }
    }

    /**
     * A single int32 in field 1.
     */
    public static final class Int32ValueP extends MessageNano {

        private static volatile Int32ValueP[] _emptyArray;

        public static Int32ValueP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Int32ValueP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int value;

        public Int32ValueP() {
            clear();
        }

        public Int32ValueP clear() {
            value = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.value != 0) {
                output.writeInt32(1, this.value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.value);
            }
            return size;
        }

        @Override
        public Int32ValueP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 8 is value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.value = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Int32ValueP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Int32ValueP(), data);
        }

        public static Int32ValueP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Int32ValueP().mergeFrom(input);
        }
    }
}
