/*
 * Defines protobuf nano messages for a create-room exchange: a request carrying token, name,
 * settings, a nested FIZZRoomTypeDetailsP, a repeated member list and further fields, and an
 * acknowledgement carrying repeated warnings, repeated FIZZUserStatusP entries, flags, an error
 * code and a room id. Every class follows one cycle: the constructor calls clear, writeTo emits
 * only non-default fields, computeSerializedSize must count exactly what writeTo emits, and
 * mergeFrom reads tagged fields until input ends. Nested and repeated messages go through
 * writeMessage and readMessage, which call their own writeTo and mergeFrom. FIZZUserStatusP and
 * FIZZCreateRoomAckP keep only a fixed set of error code values when parsing.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface FIZZPCreateRoom {

    final class FIZZCreateRoomRequestP extends MessageNano {
        private static volatile FIZZCreateRoomRequestP[] _emptyArray;
        /**
         * Lazily creates one shared zero-length array; double-checked locking on the volatile
         * field under the library's init lock keeps concurrent first calls from building more than
         * one.
         */
        public static FIZZCreateRoomRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZCreateRoomRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String token;
        public String name;
        public String roomSetting;
        public String password;
        public FIZZRoomTypeDetailsP roomTypeDetails;
        public String[] memberList;
        public int userlimit;
        public String clientTimestamp;
        public String avatar;

        public FIZZCreateRoomRequestP() {
            clear();
        }

        /**
         * roomTypeDetails starts null, which writeTo treats as absent, and memberList starts as
         * the library's shared empty string array rather than null; every string field must stay
         * non-null because the serializers call equals on it.
         */
        public FIZZCreateRoomRequestP clear() {
            token = "";
            name = "";
            roomSetting = "";
            password = "";
            roomTypeDetails = null;
            memberList = WireFormatNano.EMPTY_STRING_ARRAY;
            userlimit = 0;
            clientTimestamp = "";
            avatar = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.roomSetting.equals("")) {
                output.writeString(3, this.roomSetting);
            }
            if (!this.password.equals("")) {
                output.writeString(4, this.password);
            }
            // A null roomTypeDetails is omitted entirely; a non-null one is written as a
            // length-delimited sub-message even when all its own fields are defaults, so the
            // reader receives an empty but present object.
            if (this.roomTypeDetails != null) {
                output.writeMessage(5, this.roomTypeDetails);
            }
            // Each non-null member goes out as its own field-6 record and null entries are
            // skipped, so a list of "a", null, "b" is written as two records.
            if (this.memberList != null && this.memberList.length > 0) {
                for (int i = 0; i < this.memberList.length; i++) {
                    String element = this.memberList[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            // A userlimit of 0 is the default and is not written; a negative value is still
            // written as int32, which the varint encoding stores in ten bytes.
            if (this.userlimit != 0) {
                output.writeInt32(7, this.userlimit);
            }
            if (!this.clientTimestamp.equals("")) {
                output.writeString(8, this.clientTimestamp);
            }
            if (!this.avatar.equals("")) {

                // The avatar is written under field number 10, giving tag 82, which is the case
                // mergeFrom reads it from.
                output.writeString(10, this.avatar);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each branch must use the same condition as the matching branch in writeTo; if they
            // disagree, the length prefix used when this message is nested or framed would not
            // match the bytes actually written.
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.roomSetting.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.roomSetting);
            }
            if (!this.password.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.password);
            }
            if (this.roomTypeDetails != null) {
                // computeMessageSize counts the tag, the length prefix and the nested message's
                // own computed size together.
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.roomTypeDetails);
            }
            if (this.memberList != null && this.memberList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.memberList.length; i++) {
                    String element = this.memberList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Tag 50 for field 6 fits in one varint byte, so each non-null member adds one tag
                // byte on top of its length-prefixed body; for "ab", null, "c" dataCount is 2 and
                // dataSize is 3 + 2 = 5, giving 7 bytes.
                size += dataSize;
                size += 1 * dataCount;
            }
            if (this.userlimit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.userlimit);
            }
            if (!this.clientTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.clientTimestamp);
            }
            if (!this.avatar.equals("")) {

                size += CodedOutputByteBufferNano.computeStringSize(10, this.avatar);
            }
            return size;
        }

        @Override
        public FIZZCreateRoomRequestP mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // Tags are the field number shifted left three bits ORed with the wire type: 10,
                // 18, 26, 34, 50, 66 and 82 are the length-delimited fields 1, 2, 3, 4, 6, 8 and
                // 10, 42 is the nested message in field 5, and 56 is the varint in field 7.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised fields are skipped and discarded; a false result ends
                        // parsing and returns what was filled in so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.token = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.roomSetting = input.readString();
                        break;
                    }
                    case 34: {
                        this.password = input.readString();
                        break;
                    }
                    case 42: {
                        // A repeated occurrence of field 5 merges into the existing object instead
                        // of replacing it, so a later record overrides only the sub-fields it
                        // carries.
                        if (this.roomTypeDetails == null) {
                            this.roomTypeDetails = new FIZZRoomTypeDetailsP();
                        }
                        input.readMessage(this.roomTypeDetails);
                        break;
                    }
                    case 50: {
                        // Counts how many consecutive field-6 records start here, including the
                        // one whose tag was just read, then rewinds the input so reading begins at
                        // the first value.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int _size = this.memberList == null ? 0 : this.memberList.length;
                        // New values are appended after any already present, so separate runs of
                        // field 6 are concatenated: two existing members plus a run of three
                        // yields an array of five.
                        String[] repeatedMessages = new String[_size + repeatedFieldArrayLength];
                        if (_size != 0) {
                            System.arraycopy(this.memberList, 0, repeatedMessages, 0, _size);
                        }
                        // Each loop pass reads a value and then consumes the following tag, which
                        // the count guarantees is 50; the last value is read outside the loop
                        // without consuming a tag, so the outer readTag sees whatever follows the
                        // run.
                        for (; _size < repeatedMessages.length - 1; _size++) {
                            repeatedMessages[_size] = input.readString();
                            input.readTag();
                        }
                        repeatedMessages[_size] = input.readString();
                        this.memberList = repeatedMessages;
                        break;
                    }
                    case 56: {
                        // Any int32 is stored as read, with no range check on userlimit.
                        this.userlimit = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.clientTimestamp = input.readString();
                        break;
                    }
                    case 82: {
                        this.avatar = input.readString();
                        break;
                    }
                }
            }
        }

        public static FIZZCreateRoomRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZCreateRoomRequestP(), data);
        }

        public static FIZZCreateRoomRequestP parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new FIZZCreateRoomRequestP().mergeFrom(input);
        }
    }

    final class FIZZRoomTypeDetailsP extends MessageNano {
        private static volatile FIZZRoomTypeDetailsP[] _emptyArray;
        public static FIZZRoomTypeDetailsP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRoomTypeDetailsP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * type is stored from the wire as any int32, with no accepted-value filter in mergeFrom.
         */
        public int type;
        public String particpantGameUserId;

        public FIZZRoomTypeDetailsP() {
            clear();
        }

        /**
         * particpantGameUserId must stay non-null because writeTo and computeSerializedSize call
         * equals on it.
         */
        public FIZZRoomTypeDetailsP clear() {
            type = 0;
            particpantGameUserId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A type of 0 and an empty particpantGameUserId are not written, so a reader cannot
            // tell them apart from absent fields.
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!this.particpantGameUserId.equals("")) {
                output.writeString(2, this.particpantGameUserId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!this.particpantGameUserId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.particpantGameUserId);
            }
            return size;
        }

        @Override
        public FIZZRoomTypeDetailsP mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited string;
                // tag 0 signals the end of input.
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
                        this.type = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.particpantGameUserId = input.readString();
                        break;
                    }
                }
            }
        }

        public static FIZZRoomTypeDetailsP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomTypeDetailsP(), data);
        }

        public static FIZZRoomTypeDetailsP parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new FIZZRoomTypeDetailsP().mergeFrom(input);
        }
    }

    final class FIZZUserStatusP extends MessageNano {
        private static volatile FIZZUserStatusP[] _emptyArray;
        public static FIZZUserStatusP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZUserStatusP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean status;
        public String id;
        public int errorCode;
        public String errorMsg;

        public FIZZUserStatusP() {
            clear();
        }

        /**
         * The status, errorCode and errorMsg fields reset here are the same defaults that writeTo
         * omits, so a freshly cleared object serialises to zero bytes.
         */
        public FIZZUserStatusP clear() {
            status = false;
            id = "";
            errorCode = 0;
            errorMsg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A false status is omitted like any default, so only true adds bytes; computeBoolSize
            // counts one tag byte and one value byte.
            if (this.status) {
                output.writeBool(1, this.status);
            }
            if (!this.id.equals("")) {
                output.writeString(2, this.id);
            }
            // writeTo emits any nonzero errorCode, whereas mergeFrom keeps only the values it
            // lists.
            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.status);
            }
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);
            }
            return size;
        }

        @Override
        public FIZZUserStatusP mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        this.status = input.readBool();
                        break;
                    }
                    case 18: {
                        this.id = input.readString();
                        break;
                    }
                    case 24: {
                        // The varint is always consumed so parsing continues at the next tag, but
                        // a value outside the listed cases is dropped and errorCode keeps its
                        // prior value, 0 after clear; for example a wire value of 818 is read and
                        // discarded.
                        int value = input.readInt32();
                        switch (value) {
                            default:
                                break;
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
                        }
                        break;
                    }
                    case 34: {
                        this.errorMsg = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance from a whole byte array; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZUserStatusP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZUserStatusP(), data);
        }

        public static FIZZUserStatusP parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new FIZZUserStatusP().mergeFrom(input);
        }
    }

    final class FIZZCreateRoomAckP extends MessageNano {
        private static volatile FIZZCreateRoomAckP[] _emptyArray;
        public static FIZZCreateRoomAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZCreateRoomAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * warning and users start as shared zero-length arrays after clear, so callers can iterate
         * them without null checks; mergeFrom always builds a new array instead of writing into
         * the shared one.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        public boolean status;
        public int errorCode;
        public String errorMsg;
        public FIZZUserStatusP[] users;
        public String roomId;
        public boolean success;

        public FIZZCreateRoomAckP() {
            clear();
        }

        public FIZZCreateRoomAckP clear() {
            // The shared empty arrays come from each element type's emptyArray, so every cleared
            // instance points at the same zero-length objects.
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            users = FIZZUserStatusP.emptyArray();
            roomId = "";
            success = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each non-null warning is written as its own field-1 sub-message and null slots are
            // skipped; users follows the same pattern under field 5.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // status and success are separate booleans in fields 2 and 7, and each is written only
            // when true.
            if (this.status) {
                output.writeBool(2, this.status);
            }
            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; i++) {
                    FIZZUserStatusP element = this.users[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (!this.roomId.equals("")) {
                output.writeString(6, this.roomId);
            }
            if (this.success) {
                output.writeBool(7, this.success);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Repeated messages are sized element by element, because computeMessageSize already
            // adds each element's tag, length prefix and body.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.status) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.status);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; i++) {
                    FIZZUserStatusP element = this.users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.roomId);
            }
            if (this.success) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.success);
            }
            return size;
        }

        @Override
        public FIZZCreateRoomAckP mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Counts the consecutive field-1 records from here and rewinds, so all
                        // warnings in this run are read into one new array appended after any
                        // existing ones.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int _size = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] repeatedMessages = new FIZZPWarning.FIZZWarningP[_size + repeatedFieldArrayLength];
                        if (_size != 0) {
                            System.arraycopy(this.warning, 0, repeatedMessages, 0, _size);
                        }
                        for (; _size < repeatedMessages.length - 1; _size++) {
                            // Each slot gets a fresh FIZZWarningP before readMessage, because
                            // readMessage fills an existing object and the slots past the copied
                            // prefix are still null.
                            repeatedMessages[_size] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(repeatedMessages[_size]);
                            input.readTag();
                        }
                        // The last warning is read without consuming a following tag, leaving that
                        // tag for the outer readTag.
                        repeatedMessages[_size] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(repeatedMessages[_size]);
                        this.warning = repeatedMessages;
                        break;
                    }
                    case 16: {
                        this.status = input.readBool();
                        break;
                    }
                    case 24: {
                        // Uses the same accepted-value filter as FIZZUserStatusP: listed values
                        // are stored and any other value is consumed and ignored, leaving
                        // errorCode unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            default:
                                break;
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
                        }
                        break;
                    }
                    case 34: {
                        this.errorMsg = input.readString();
                        break;
                    }
                    case 42: {
                        // Users arrive as a run of field-5 records; they are appended to any users
                        // already held, each parsed into its own new FIZZUserStatusP.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int _size = this.users == null ? 0 : this.users.length;
                        FIZZUserStatusP[] repeatedMessages = new FIZZUserStatusP[_size + repeatedFieldArrayLength];
                        if (_size != 0) {
                            System.arraycopy(this.users, 0, repeatedMessages, 0, _size);
                        }
                        for (; _size < repeatedMessages.length - 1; _size++) {
                            repeatedMessages[_size] = new FIZZUserStatusP();
                            input.readMessage(repeatedMessages[_size]);
                            input.readTag();
                        }
                        repeatedMessages[_size] = new FIZZUserStatusP();
                        input.readMessage(repeatedMessages[_size]);
                        this.users = repeatedMessages;
                        break;
                    }
                    case 50: {
                        // Tag 50 here is this message's field 6; tag numbers are scoped per
                        // message, so it is unrelated to memberList in the request.
                        this.roomId = input.readString();
                        break;
                    }
                    case 56: {
                        // A later success record overwrites an earlier one, as with every singular
                        // field in this parser.
                        this.success = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh acknowledgement; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZCreateRoomAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZCreateRoomAckP(), data);
        }

        /**
         * Reads from an existing coded stream until tag 0 or an end-group tag, so the caller
         * controls where the message ends.
         */
        public static FIZZCreateRoomAckP parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new FIZZCreateRoomAckP().mergeFrom(input);
        }
    }
}
