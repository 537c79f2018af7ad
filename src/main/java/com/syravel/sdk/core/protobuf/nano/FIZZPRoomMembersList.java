package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Namespace for the per-room member list and its member entries.
 */
public interface FIZZPRoomMembersList {
    /**
     * One room and its members: id (field 1) and repeated m (field 2).
     */
    public static final class FIZZRoomMembersListP extends MessageNano {

        private static volatile FIZZRoomMembersListP[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock. The volatile field and the second null check mean every caller gets the same
         * instance.
         */
        public static FIZZRoomMembersListP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRoomMembersListP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Room id.
         */
        public String id;

        /**
         * Members of that room.
         */
        public FIZZRoomMembersP[] m;

        public FIZZRoomMembersListP() {
            clear();
        }

        /**
         * Resets every field to its default and marks the cached size stale (-1). Arrays reset to
         * shared empty arrays and strings to "", never null, because writeTo and
         * computeSerializedSize call equals on the strings.
         */
        public FIZZRoomMembersListP clear() {
            id = "";
            m = FIZZRoomMembersP.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields holding their default are left off the wire, and a reader restores the same
            // defaults when they are absent. Null array entries are skipped.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (this.m != null && this.m.length > 0) {
                for (int i = 0; i < this.m.length; i++) {
                    FIZZRoomMembersP element = this.m[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must skip exactly what writeTo skips, or the length prefix of an enclosing message
            // disagrees with the bytes written.
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (this.m != null && this.m.length > 0) {
                for (int i = 0; i < this.m.length; i++) {
                    FIZZRoomMembersP element = this.m[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FIZZRoomMembersListP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is id and 18 is m.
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
                        this.id = input.readString();
                        break;
                    }
                    case 18: {
                        // Counts the run of consecutive tag-18 entries, then appends them after the
                        // entries already held, so merging twice accumulates.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.m == null ? 0 : this.m.length;
                        FIZZRoomMembersP[] newArray = new FIZZRoomMembersP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.m, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag, which consumes the next
                        // copy of the tag. The tag after the last entry is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZRoomMembersP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZRoomMembersP();
                        input.readMessage(newArray[i]);
                        this.m = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a new instance and throws InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static FIZZRoomMembersListP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomMembersListP(), data);
        }

        public static FIZZRoomMembersListP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZRoomMembersListP().mergeFrom(input);
        }
    }

    /**
     * One member of a room: id (field 1), status (field 2) and options (field 3).
     */
    public static final class FIZZRoomMembersP extends MessageNano {

        private static volatile FIZZRoomMembersP[] _emptyArray;

        public static FIZZRoomMembersP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRoomMembersP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Member user id.
         */
        public String id;

        /**
         * Membership status as a FIZZPRoomstatusEnum value.
         */
        public int status;

        /**
         * Member options, such as the role, as a string.
         */
        public String options;

        public FIZZRoomMembersP() {
            clear();
        }

        public FIZZRoomMembersP clear() {
            id = "";
            status = 0;
            options = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (!this.options.equals("")) {
                output.writeString(3, this.options);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            if (!this.options.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.options);
            }
            return size;
        }

        @Override
        public FIZZRoomMembersP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is id, 16 is status, and 26 is options.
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
                    case 10: {
                        this.id = input.readString();
                        break;
                    }
                    case 16: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.options = input.readString();
                        break;
                    }
                }
            }
        }

        public static FIZZRoomMembersP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomMembersP(), data);
        }

        public static FIZZRoomMembersP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZRoomMembersP().mergeFrom(input);
        }
    }
}
