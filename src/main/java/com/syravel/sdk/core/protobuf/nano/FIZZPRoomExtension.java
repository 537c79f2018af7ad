/*
 * Encodes and decodes two protobuf-nano messages. FIZZRoomExtensionP holds an int id, five strings
 * and an optional nested FIZZRoomExtFieldsP. FIZZRoomExtFieldsP holds strings, an int status,
 * single wrapper and profile messages, and three repeated fields. Each class follows the same
 * cycle: the constructor calls clear() to set defaults, and parseFrom builds a fresh instance and
 * runs mergeFrom, which reads tags until the input ends and hands each one to a field. Writing
 * goes through computeSerializedSize and writeTo, which must skip the same default-valued fields
 * so the computed length matches the bytes written. The outer message passes field 2 to the inner
 * class through readMessage, computeMessageSize and writeMessage.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPRoomExtension {
    /**
     * Message whose fields 1 to 7 map to id, fields, actionDate, actionBy, actionId,
     * clientActionId and roomID. Field numbers, not declaration order, fix the wire layout, so
     * renumbering breaks compatibility with data already encoded.
     */
    public static final class FIZZRoomExtensionP extends MessageNano {
        /**
         * Lazily created shared zero-length array; volatile so the double-checked test in
         * emptyArray sees a fully published instance.
         */
        private static volatile FIZZRoomExtensionP[] _emptyArray;
        public String actionBy;
        public String actionDate;
        public String actionId;
        public String clientActionId;
        public FIZZRoomExtFieldsP fields;
        public int id;
        public String roomID;

        /**
         * Returns one shared zero-length array, created under the library-wide lazy-init lock on
         * the first call; later calls skip the lock because the field is already non-null.
         */
        public static FIZZRoomExtensionP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRoomExtensionP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts every instance in the cleared default state, so string fields begin non-null and
         * writeTo and computeSerializedSize can call equals on them directly.
         */
        public FIZZRoomExtensionP() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining, so an instance can be
         * reused for a new parse after clear().
         */
        public FIZZRoomExtensionP clear() {
            this.id = 0;
            this.fields = null;
            this.actionDate = "";
            this.actionBy = "";
            this.actionId = "";
            this.clientActionId = "";
            this.roomID = "";
            // Marks the cached size stale so the next size request recomputes it instead of
            // reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes non-default fields in ascending field-number order; a zero id, a null fields or
         * an empty string is omitted and reads back as the same default from clear(). String
         * fields must be non-null, since each is tested with equals.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0) {
                output.writeInt32(1, this.id);
            }
            if (this.fields != null) {
                output.writeMessage(2, this.fields);
            }
            if (!this.actionDate.equals("")) {
                output.writeString(3, this.actionDate);
            }
            if (!this.actionBy.equals("")) {
                output.writeString(4, this.actionBy);
            }
            if (!this.actionId.equals("")) {
                output.writeString(5, this.actionId);
            }
            if (!this.clientActionId.equals("")) {
                output.writeString(6, this.clientActionId);
            }
            if (!this.roomID.equals("")) {
                output.writeString(7, this.roomID);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo condition by condition so the result equals the encoded byte count,
         * which is cached and used as the length prefix when this message is nested. Example: id
         * 150 alone costs 1 tag byte (8) plus 2 varint bytes, 3 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
            }
            if (this.fields != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.fields);
            }
            if (!this.actionDate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.actionDate);
            }
            if (!this.actionBy.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.actionBy);
            }
            if (!this.actionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.actionId);
            }
            if (!this.clientActionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.clientActionId);
            }
            if (!this.roomID.equals("")) {
                // The last field returns directly, which gives the same result as adding and then
                // falling through to return size.
                return size + CodedOutputByteBufferNano.computeStringSize(7, this.roomID);
            }
            return size;
        }

        /**
         * Merges encoded data into this instance: later occurrences overwrite scalar and string
         * fields, while field 2 is merged into any existing FIZZRoomExtFieldsP rather than
         * replaced.
         */
        @Override
        public FIZZRoomExtensionP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left three bits plus the wire type, so
                // field 1 as a varint is 8 and field 2 as length-delimited is 18.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the parse.
                    case 0:
                        return this;
                    case 8:
                        this.id = input.readInt32();
                        break;
                    case 18:
                        // Reuses the existing nested message so that repeated occurrences of field
                        // 2 merge their contents, as protobuf does for embedded messages.
                        if (this.fields == null) {
                            this.fields = new FIZZRoomExtFieldsP();
                        }
                        input.readMessage(this.fields);
                        break;
                    case 26:
                        this.actionDate = input.readString();
                        break;
                    case 34:
                        this.actionBy = input.readString();
                        break;
                    case 42:
                        this.actionId = input.readString();
                        break;
                    case 50:
                        this.clientActionId = input.readString();
                        break;
                    case 58:
                        this.roomID = input.readString();
                        break;
                    // Unrecognised tags are skipped so data with extra fields stays readable;
                    // parseUnknownField returns false on an end-group tag, which stops this
                    // message's parse.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZRoomExtensionP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomExtensionP(), data);
        }

        /**
         * Reads from an already positioned stream until its end or an end-group tag.
         */
        public static FIZZRoomExtensionP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZRoomExtensionP().mergeFrom(input);
        }
    }

    /**
     * Payload message with fields 1 to 20; ids, addUsers and removedUsers are repeated and are set
     * to shared empty arrays by clear() rather than left null.
     */
    public static final class FIZZRoomExtFieldsP extends MessageNano {
        private static volatile FIZZRoomExtFieldsP[] _emptyArray;
        public FIZZPAddedUserData.FIZZAddedUserDataP[] addUsers;
        public FIZZPWrapper.StringValueP avatar;
        public String data;
        public String fileUrl;
        public String id;
        public String[] ids;
        public String msg;
        public FIZZPWrapper.StringValueP name;
        public String nick;
        public String packId;
        public FIZZPWrapper.StringValueP password;
        public FIZZPAddedUserData.FIZZAddedUserDataP[] removedUsers;
        public FIZZPWrapper.StringValueP setting;
        public int status;
        public String stickerId;
        public String topicId;
        public String userLang;
        public FIZZPWrapper.Int32ValueP userLimit;
        public FIZZPUserProfile.FIZZUserProfileP userProfile;
        public String userRole;

        public static FIZZRoomExtFieldsP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRoomExtFieldsP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZRoomExtFieldsP() {
            clear();
        }

        public FIZZRoomExtFieldsP clear() {
            this.msg = "";
            this.userLang = "";
            this.userRole = "";
            // mergeFrom never writes into these shared empty arrays; it always builds a new,
            // larger array, and the write and size code see length 0.
            this.ids = WireFormatNano.EMPTY_STRING_ARRAY;
            this.fileUrl = "";
            this.id = "";
            this.nick = "";
            this.setting = null;
            this.userLimit = null;
            this.password = null;
            this.name = null;
            this.status = 0;
            this.userProfile = null;
            this.avatar = null;
            this.data = "";
            this.addUsers = FIZZPAddedUserData.FIZZAddedUserDataP.emptyArray();
            this.removedUsers = FIZZPAddedUserData.FIZZAddedUserDataP.emptyArray();
            this.packId = "";
            this.stickerId = "";
            this.topicId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.msg.equals("")) {
                output.writeString(1, this.msg);
            }
            if (!this.userLang.equals("")) {
                output.writeString(2, this.userLang);
            }
            if (!this.userRole.equals("")) {
                output.writeString(3, this.userRole);
            }
            // Each non-null id is written as its own field-4 entry; null elements are skipped
            // rather than encoded.
            if (this.ids != null && this.ids.length > 0) {
                for (String element : this.ids) {
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if (!this.fileUrl.equals("")) {
                output.writeString(5, this.fileUrl);
            }
            if (!this.id.equals("")) {
                output.writeString(6, this.id);
            }
            if (!this.nick.equals("")) {
                output.writeString(7, this.nick);
            }
            // Wrapper messages are written whenever non-null, even if they hold an empty or zero
            // value, so unlike the plain string fields they can carry an explicit default.
            if (this.setting != null) {
                output.writeMessage(8, this.setting);
            }
            if (this.userLimit != null) {
                output.writeMessage(9, this.userLimit);
            }
            if (this.password != null) {
                output.writeMessage(10, this.password);
            }
            if (this.name != null) {
                output.writeMessage(11, this.name);
            }
            // status uses int32 encoding, so a negative value takes ten varint bytes.
            if (this.status != 0) {
                output.writeInt32(12, this.status);
            }
            if (this.userProfile != null) {
                output.writeMessage(13, this.userProfile);
            }
            if (this.avatar != null) {
                output.writeMessage(14, this.avatar);
            }
            if (!this.data.equals("")) {
                output.writeString(15, this.data);
            }
            if (this.addUsers != null && this.addUsers.length > 0) {
                for (FIZZPAddedUserData.FIZZAddedUserDataP element2 : this.addUsers) {
                    if (element2 != null) {
                        output.writeMessage(16, element2);
                    }
                }
            }
            if (this.removedUsers != null && this.removedUsers.length > 0) {
                for (FIZZPAddedUserData.FIZZAddedUserDataP element3 : this.removedUsers) {
                    if (element3 != null) {
                        output.writeMessage(17, element3);
                    }
                }
            }
            if (!this.packId.equals("")) {
                output.writeString(18, this.packId);
            }
            if (!this.stickerId.equals("")) {
                output.writeString(19, this.stickerId);
            }
            if (!this.topicId.equals("")) {
                output.writeString(20, this.topicId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.msg);
            }
            if (!this.userLang.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.userLang);
            }
            if (!this.userRole.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.userRole);
            }
            // Tag 34 fits in one varint byte, so each counted element adds one tag byte to its
            // length-prefixed string size. Example: ids {"ab", "c"} give 3 + 2 data bytes and 2
            // tag bytes, 7 in total; nulls add nothing, matching writeTo.
            if (this.ids != null && this.ids.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : this.ids) {
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = (size + dataSize) + (dataCount * 1);
            }
            if (!this.fileUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.fileUrl);
            }
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.id);
            }
            if (!this.nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.nick);
            }
            if (this.setting != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.setting);
            }
            if (this.userLimit != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.userLimit);
            }
            if (this.password != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.password);
            }
            if (this.name != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.name);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.status);
            }
            if (this.userProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.userProfile);
            }
            if (this.avatar != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.avatar);
            }
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.data);
            }
            // Tags 130 and 138 for fields 16 and 17 exceed 127 and take two varint bytes, which
            // computeMessageSize includes for each element.
            if (this.addUsers != null && this.addUsers.length > 0) {
                for (FIZZPAddedUserData.FIZZAddedUserDataP element2 : this.addUsers) {
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element2);
                    }
                }
            }
            if (this.removedUsers != null && this.removedUsers.length > 0) {
                for (FIZZPAddedUserData.FIZZAddedUserDataP element3 : this.removedUsers) {
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(17, element3);
                    }
                }
            }
            if (!this.packId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.packId);
            }
            if (!this.stickerId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.stickerId);
            }
            if (!this.topicId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(20, this.topicId);
            }
            return size;
        }

        @Override
        public FIZZRoomExtFieldsP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int i;
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.msg = input.readString();
                        break;
                    case 18:
                        this.userLang = input.readString();
                        break;
                    case 26:
                        this.userRole = input.readString();
                        break;
                    case 34:
                        // Counts how many consecutive field-4 entries follow, including the
                        // current one, without consuming them, so the new array is sized once.
                        // Example: 2 existing ids and 3 incoming entries give a 5-slot array with
                        // the new strings at indices 2 to 4.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Appends to any ids already present, following protobuf merge rules for
                        // repeated fields.
                        i = this.ids == null ? 0 : this.ids.length;
                        String[] newArray = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.ids, 0, newArray, 0, i);
                        }
                        // Reads all but the last incoming element, consuming the tag in front of
                        // each following one; the last is read below without touching the next
                        // tag, so the outer loop's readTag sees it.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        this.ids = newArray;
                        break;
                    case 42:
                        this.fileUrl = input.readString();
                        break;
                    case 50:
                        this.id = input.readString();
                        break;
                    case 58:
                        this.nick = input.readString();
                        break;
                    // Wrapper fields 8 to 11 and 14, and the profile in field 13, merge into an
                    // existing instance when one is present; otherwise a fresh one is created.
                    case 66:
                        if (this.setting == null) {
                            this.setting = new FIZZPWrapper.StringValueP();
                        }
                        input.readMessage(this.setting);
                        break;
                    case 74:
                        if (this.userLimit == null) {
                            this.userLimit = new FIZZPWrapper.Int32ValueP();
                        }
                        input.readMessage(this.userLimit);
                        break;
                    case 82:
                        if (this.password == null) {
                            this.password = new FIZZPWrapper.StringValueP();
                        }
                        input.readMessage(this.password);
                        break;
                    case 90:
                        if (this.name == null) {
                            this.name = new FIZZPWrapper.StringValueP();
                        }
                        input.readMessage(this.name);
                        break;
                    case 96:
                        this.status = input.readInt32();
                        break;
                    case 106:
                        if (this.userProfile == null) {
                            this.userProfile = new FIZZPUserProfile.FIZZUserProfileP();
                        }
                        input.readMessage(this.userProfile);
                        break;
                    case 114:
                        if (this.avatar == null) {
                            this.avatar = new FIZZPWrapper.StringValueP();
                        }
                        input.readMessage(this.avatar);
                        break;
                    case 122:
                        this.data = input.readString();
                        break;
                    case 130:
                        // Same append pattern as field 4 for message elements: each new slot gets
                        // a fresh FIZZAddedUserDataP filled by readMessage.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        i = this.addUsers == null ? 0 : this.addUsers.length;
                        FIZZPAddedUserData.FIZZAddedUserDataP[] newArray2 = new FIZZPAddedUserData.FIZZAddedUserDataP[(i + arrayLength2)];
                        if (i != 0) {
                            System.arraycopy(this.addUsers, 0, newArray2, 0, i);
                        }
                        while (i < newArray2.length - 1) {
                            newArray2[i] = new FIZZPAddedUserData.FIZZAddedUserDataP();
                            input.readMessage(newArray2[i]);
                            input.readTag();
                            i++;
                        }
                        newArray2[i] = new FIZZPAddedUserData.FIZZAddedUserDataP();
                        input.readMessage(newArray2[i]);
                        this.addUsers = newArray2;
                        break;
                    case 138:
                        // removedUsers under field 17 (tag 138) uses the identical append scheme.
                        int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        i = this.removedUsers == null ? 0 : this.removedUsers.length;
                        FIZZPAddedUserData.FIZZAddedUserDataP[] newArray3 = new FIZZPAddedUserData.FIZZAddedUserDataP[(i + arrayLength3)];
                        if (i != 0) {
                            System.arraycopy(this.removedUsers, 0, newArray3, 0, i);
                        }
                        while (i < newArray3.length - 1) {
                            newArray3[i] = new FIZZPAddedUserData.FIZZAddedUserDataP();
                            input.readMessage(newArray3[i]);
                            input.readTag();
                            i++;
                        }
                        newArray3[i] = new FIZZPAddedUserData.FIZZAddedUserDataP();
                        input.readMessage(newArray3[i]);
                        this.removedUsers = newArray3;
                        break;
                    case 146:
                        this.packId = input.readString();
                        break;
                    case 154:
                        this.stickerId = input.readString();
                        break;
                    case 162:
                        this.topicId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FIZZRoomExtFieldsP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomExtFieldsP(), data);
        }

        public static FIZZRoomExtFieldsP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZRoomExtFieldsP().mergeFrom(input);
        }
    }
}
