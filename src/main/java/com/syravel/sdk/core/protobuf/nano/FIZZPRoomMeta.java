/*
 * Encodes and decodes FIZZRoomMetaP, a protobuf-nano message of six strings, two ints sent as
 * unsigned 32-bit varints, and a boolean. The constructor clears every field to its default, and
 * parseFrom runs mergeFrom over tags until the input ends. writeTo and computeSerializedSize emit
 * only non-default fields, so the two must test the same conditions for the cached size to match
 * the bytes written.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPRoomMeta {
    /**
     * Field numbers 1 to 9 map, in order, to id, name, userlimit, settings, roles, type,
     * isDeleted, ownerUserAppId and avatar.
     */
    public static final class FIZZRoomMetaP extends MessageNano {
        private static volatile FIZZRoomMetaP[] _emptyArray;
        public String avatar;
        public String id;
        public boolean isDeleted;
        public String name;
        public String ownerUserAppId;
        public String roles;
        public String settings;
        public int type;
        public int userlimit;

        /**
         * Returns one shared zero-length array, created once under the library's lazy-init lock.
         */
        public static FIZZRoomMetaP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRoomMetaP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZRoomMetaP() {
            clear();
        }

        /**
         * Resets every field to its default; setting cachedSize to -1 forces the next size query
         * to recompute.
         */
        public FIZZRoomMetaP clear() {
            this.id = "";
            this.name = "";
            this.userlimit = 0;
            this.settings = "";
            this.roles = "";
            this.type = 0;
            this.isDeleted = false;
            this.ownerUserAppId = "";
            this.avatar = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            // userlimit and type use uint32 encoding: the int's bits go out as an unsigned varint,
            // so a negative value still round-trips through readUInt32 but takes five bytes.
            if (this.userlimit != 0) {
                output.writeUInt32(3, this.userlimit);
            }
            if (!this.settings.equals("")) {
                output.writeString(4, this.settings);
            }
            if (!this.roles.equals("")) {
                output.writeString(5, this.roles);
            }
            if (this.type != 0) {
                output.writeUInt32(6, this.type);
            }
            // Only true is written, because false is the default that clear() restores on decode.
            if (this.isDeleted) {
                output.writeBool(7, this.isDeleted);
            }
            if (!this.ownerUserAppId.equals("")) {
                output.writeString(8, this.ownerUserAppId);
            }
            if (!this.avatar.equals("")) {
                output.writeString(9, this.avatar);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: type 2 alone costs one tag byte (48) and one value byte, 2 in total.
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.userlimit != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.userlimit);
            }
            if (!this.settings.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.settings);
            }
            if (!this.roles.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.roles);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.type);
            }
            if (this.isDeleted) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.isDeleted);
            }
            if (!this.ownerUserAppId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.ownerUserAppId);
            }
            if (!this.avatar.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(9, this.avatar);
            }
            return size;
        }

        /**
         * Later occurrences of a field overwrite earlier ones; unknown tags are skipped, and the
         * end of input (tag 0) or an end-group tag ends the parse.
         */
        @Override
        public FIZZRoomMetaP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    // 24 is field 3 with the varint wire type (3 << 3 | 0).
                    case 24:
                        this.userlimit = input.readUInt32();
                        break;
                    case 34:
                        this.settings = input.readString();
                        break;
                    case 42:
                        this.roles = input.readString();
                        break;
                    case 48:
                        this.type = input.readUInt32();
                        break;
                    case 56:
                        this.isDeleted = input.readBool();
                        break;
                    case 66:
                        this.ownerUserAppId = input.readString();
                        break;
                    case 74:
                        this.avatar = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance, raising
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static FIZZRoomMetaP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomMetaP(), data);
        }

        public static FIZZRoomMetaP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZRoomMetaP().mergeFrom(input);
        }
    }
}
