/*
 * Defines three protobuf nano message classes for one search exchange: a request, an
 * acknowledgement, and the room record carried in the acknowledgement's room list. Each class
 * exposes public fields and resets them to protobuf defaults in clear(). writeTo emits only the
 * fields that differ from those defaults, and computeSerializedSize makes the same per-field
 * choice so the byte count matches what is written. mergeFrom rebuilds a message tag by tag; it
 * overwrites scalar fields and appends to repeated fields, while the static parseFrom methods
 * always start from a fresh cleared instance.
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
 * Serves only as a namespace; classes declared inside an interface are implicitly public and
 * static, so callers reach them as FIZZPSearch.FIZZSearchRequestP and so on.
 */
public interface FIZZPSearch {
    /**
     * Request message with four string fields (1, 2, 4, 5) and two int32 fields (3, 6); every
     * field is optional on the wire and absent fields keep their cleared defaults.
     */
    final class FIZZSearchRequestP extends MessageNano {
        /**
         * Volatile so that a thread seeing a non-null reference also sees the fully built
         * zero-length array published inside the lock below.
         */
        private static volatile  FIZZSearchRequestP[] _emptyArray;
        public static  FIZZSearchRequestP[] emptyArray() {
            // Double-checked locking: the lock is taken only on the first calls, and the inner
            // recheck stops two racing threads from each creating and publishing an array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new  FIZZSearchRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; an empty string is treated as unset and is never written.
         */
        public String token;

        public String name;

        /**
         * Field 3; mergeFrom keeps only values matching FIZZPSearchType constants, but writeTo
         * sends any non-zero value a caller assigns.
         */
        public int type;

        public String lastFetchedName;

        public String lastFetchedId;

        /**
         * Field 6, encoded as int32 here, while the acknowledgement encodes its own field 6 as
         * uint32; both use the varint wire type, so non-negative values read the same either way.
         */
        public int pageSize;

        public FIZZSearchRequestP() {
            // Calling clear() leaves every String non-null, which writeTo and
            // computeSerializedSize depend on because they call equals on each string; assigning
            // null later would throw NullPointerException there.
            clear();
        }

        public FIZZSearchRequestP clear() {
            token = "";
            name = "";
            type = 0;
            lastFetchedName = "";
            lastFetchedId = "";
            pageSize = 0;
            // -1 marks the cached size as unknown, so the next size query recomputes it instead of
            // reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Proto3-style omission: a field holding its default (empty string or 0) produces no
            // bytes, and a reader that does not see it falls back to the same default.
            if (!token.equals("")) {
                output.writeString(1, token);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (type != 0) {
                output.writeInt32(3, type);
            }
            if (!lastFetchedName.equals("")) {
                output.writeString(4, lastFetchedName);
            }
            if (!lastFetchedId.equals("")) {
                output.writeString(5, lastFetchedId);
            }
            if (pageSize != 0) {
                output.writeInt32(6, pageSize);
            }
            // Lets the base class append anything it contributes after the known fields, matching
            // the super call that starts computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's contribution, then adds each field under exactly the
            // same condition writeTo uses; if the two drift apart, the computed size no longer
            // matches the bytes written.
            int size = super.computeSerializedSize();
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, token);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            }
            if (!lastFetchedName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, lastFetchedName);
            }
            if (!lastFetchedId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, lastFetchedId);
            }
            if (pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, pageSize);
            }
            return size;
        }

        @Override
        public  FIZZSearchRequestP mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads tags until the input ends; scalar fields may appear more than once, and the
            // last occurrence wins.
            while (true) {
                // A tag packs the field number and wire type as (field << 3) | type; for example,
                // 10 = (1 << 3) | 2 is field 1 length-delimited, and 24 = (3 << 3) | 0 is field 3
                // varint.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is returned when no bytes remain, so parsing finishes normally at the
                    // end of the buffer or the enclosing length limit.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped instead of rejected, so data from a writer with
                        // extra fields still parses; a false result means an end-group tag was
                        // reached and parsing stops.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        token = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // Only 0, 1 and 2 are stored; a value such as 5 is consumed from the
                        // stream but discarded, leaving type at its previous value (0 on a fresh
                        // instance).
                        switch (value) {
                            case FIZZPSearchType.NONE:
                            case FIZZPSearchType.USERS:
                            case FIZZPSearchType.ROOMS:
                                type = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        lastFetchedName = input.readString();
                        break;
                    }
                    case 42: {
                        lastFetchedId = input.readString();
                        break;
                    }
                    // Tag 48 = (6 << 3) | 0, the varint for pageSize; any int32 is accepted
                    // without range checks.
                    case 48: {
                        pageSize = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole array; read failures surface as
         * InvalidProtocolBufferNanoException.
         */
        public static  FIZZSearchRequestP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new  FIZZSearchRequestP(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag, so the caller
         * controls limits and position.
         */
        public static  FIZZSearchRequestP parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new  FIZZSearchRequestP().mergeFrom(input);
        }
    }

    /**
     * Acknowledgement message: a bool, scalars and strings, plus three repeated message lists
     * (fields 2, 3 and 9) that merge by appending.
     */
    final class FIZZSearchAckP extends MessageNano {
        private static volatile  FIZZSearchAckP[] _emptyArray;
        public static  FIZZSearchAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new  FIZZSearchAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; written only when true, since false is the default.
         */
        public boolean status;

        /**
         * Field 2; after clear() it points to the shared zero-length array rather than null, and
         * null entries are skipped on write.
         */
        public  FIZZRoomComponentP[] roomList;

        public  FIZZPUserProfile.FIZZUserProfileP[] userList;

        /**
         * Field 4; mergeFrom keeps only values found in its fixed list of accepted codes.
         */
        public int errorCode;

        public String errorMsg;

        /**
         * Field 6, encoded as uint32; mergeFrom stores the raw 32 bits in an int, so wire values
         * above Integer.MAX_VALUE come back negative.
         */
        public int pageSize;

        public String lastFetchedName;

        public String lastFetchedId;

        /**
         * Field 9; repeated warning messages, handled the same way as the other two lists.
         */
        public  FIZZPWarning.FIZZWarningP[] warning;

        public FIZZSearchAckP() {
            clear();
        }

        public FIZZSearchAckP clear() {
            status = false;
            // Shares one cached empty array among all instances; this is harmless because a
            // zero-length array has no slots to change, and mergeFrom replaces it rather than
            // writing into it.
            roomList = FIZZRoomComponentP.emptyArray();
            userList = FIZZPUserProfile.FIZZUserProfileP.emptyArray();
            errorCode = 0;
            errorMsg = "";
            pageSize = 0;
            lastFetchedName = "";
            lastFetchedId = "";
            warning =  FIZZPWarning.FIZZWarningP.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (status) {
                output.writeBool(1, status);
            }
            // The null check covers callers who assign null directly, since clear() never does;
            // each non-null element is written as its own length-delimited field 2 entry.
            if (roomList != null && roomList.length > 0) {
                for (int i = 0; i < roomList.length; i++) {
                    FIZZRoomComponentP element = roomList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (userList != null && userList.length > 0) {
                for (int i = 0; i < userList.length; i++) {
                     FIZZPUserProfile.FIZZUserProfileP element = userList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (errorCode != 0) {
                output.writeInt32(4, errorCode);
            }
            if (!errorMsg.equals("")) {
                output.writeString(5, errorMsg);
            }
            if (pageSize != 0) {
                // Written as uint32 to match the decoding in mergeFrom; the zero check keeps the
                // default off the wire.
                output.writeUInt32(6, pageSize);
            }
            if (!lastFetchedName.equals("")) {
                output.writeString(7, lastFetchedName);
            }
            if (!lastFetchedId.equals("")) {
                output.writeString(8, lastFetchedId);
            }
            if (warning != null && warning.length > 0) {
                for (int i = 0; i < warning.length; i++) {
                     FIZZPWarning.FIZZWarningP element = warning[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (status) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, status);
            }
            // Must mirror writeTo element by element, including the skipping of null entries;
            // computeMessageSize counts the tag, the length prefix and the nested message's size.
            if (roomList != null && roomList.length > 0) {
                for (int i = 0; i < roomList.length; i++) {
                    FIZZRoomComponentP element = roomList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (userList != null && userList.length > 0) {
                for (int i = 0; i < userList.length; i++) {
                    FIZZPUserProfile.FIZZUserProfileP element = userList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, errorCode);
            }
            if (!errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, errorMsg);
            }
            if (pageSize != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, pageSize);
            }
            if (!lastFetchedName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, lastFetchedName);
            }
            if (!lastFetchedId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, lastFetchedId);
            }
            if (warning != null && warning.length > 0) {
                for (int i = 0; i < warning.length; i++) {
                     FIZZPWarning.FIZZWarningP element = warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FIZZSearchAckP mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                        status = input.readBool();
                        break;
                    }
                    // Tag 18 = (2 << 3) | 2, a length-delimited room entry.
                    case 18: {
                        // Counts how many consecutive field 2 entries start here, then rewinds the
                        // input, so the array can be sized once for the whole run.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        // Starting at the current length makes new entries go after existing ones,
                        // so merging twice concatenates the lists rather than replacing them.
                        int i = roomList == null ? 0 : roomList.length;
                         FIZZRoomComponentP[] newArray =
                                new  FIZZRoomComponentP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(roomList, 0, newArray, 0, i);
                        }
                        // For every entry except the last, the following tag is already known to
                        // be 18 from the count, so readTag just consumes it; for example, with 2
                        // existing rooms and a run of 3, slots 2 and 3 are read here.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new  FIZZRoomComponentP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final slot (4 in that example) is read without consuming a tag,
                        // because the next tag belongs to the main loop and may be a different
                        // field.
                        newArray[i] = new  FIZZRoomComponentP();
                        input.readMessage(newArray[i]);
                        roomList = newArray;
                        break;
                    }
                    // Tag 26 = (3 << 3) | 2; user profiles are appended with the same count, grow
                    // and read steps as roomList.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = userList == null ? 0 : userList.length;
                         FIZZPUserProfile.FIZZUserProfileP[] newArray =
                                new FIZZPUserProfile.FIZZUserProfileP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(userList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZPUserProfile.FIZZUserProfileP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPUserProfile.FIZZUserProfileP();
                        input.readMessage(newArray[i]);
                        userList = newArray;
                        break;
                    }
                    // Tag 32 = (4 << 3) | 0, the varint for errorCode.
                    case 32: {
                        int value = input.readInt32();
                        // Any value not in this list is consumed and dropped, leaving errorCode
                        // unchanged (0 on a fresh instance) rather than holding an unrecognised
                        // number.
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
                                errorCode = value;
                                break;
                        }
                        break;
                    }
                    case 42: {
                        errorMsg = input.readString();
                        break;
                    }
                    case 48: {
                        // Same tag number as the request's pageSize, but decoded as uint32 to
                        // match how this class writes it.
                        pageSize = input.readUInt32();
                        break;
                    }
                    case 58: {
                        lastFetchedName = input.readString();
                        break;
                    }
                    case 66: {
                        lastFetchedId = input.readString();
                        break;
                    }
                    // Tag 74 = (9 << 3) | 2; warnings are appended using the same pattern as the
                    // two lists above.
                    case 74: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 74);
                        int i = warning == null ? 0 : warning.length;
                         FIZZPWarning.FIZZWarningP[] newArray =
                                new  FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(warning, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new  FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new  FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        warning = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Used for complete acknowledgement buffers; nested rooms, profiles and warnings are
         * parsed recursively through readMessage.
         */
        public static  FIZZSearchAckP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new  FIZZSearchAckP(), data);
        }

        /**
         * Returns a new message even when the stream holds no fields, in which case every field
         * keeps its cleared default.
         */
        public static  FIZZSearchAckP parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new  FIZZSearchAckP().mergeFrom(input);
        }
    }

    /**
     * Room record with thirteen fields; it is parsed as a nested message inside the
     * acknowledgement's field 2 and can also be used on its own.
     */
    final class FIZZRoomComponentP extends MessageNano {
        private static volatile  FIZZRoomComponentP[] _emptyArray;
        public static  FIZZRoomComponentP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new  FIZZRoomComponentP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String avatar;

        public String id;

        public String name;

        /**
         * Field 4; unlike the request's type, mergeFrom stores any int32 here with no filtering.
         */
        public int type;

        /**
         * Field 5, uint32; like userCount, it is kept in a signed int and written only when
         * non-zero.
         */
        public int userlimit;

        public int userCount;

        public String settings;

        public String roles;

        public String created;

        public String updated;

        public String ownerUserAppId;

        /**
         * Field 12; written only when true.
         */
        public boolean isDeleted;

        public String clientUpdatedTimestamp;

        public FIZZRoomComponentP() {
            clear();
        }

        public FIZZRoomComponentP clear() {
            avatar = "";
            id = "";
            name = "";
            type = 0;
            userlimit = 0;
            userCount = 0;
            settings = "";
            roles = "";
            created = "";
            updated = "";
            ownerUserAppId = "";
            isDeleted = false;
            clientUpdatedTimestamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each string field follows the same rule: an empty value is omitted, so an empty id
            // cannot be told apart from a missing one after a round trip.
            if (!avatar.equals("")) {
                output.writeString(1, avatar);
            }
            if (!id.equals("")) {
                output.writeString(2, id);
            }
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            if (type != 0) {
                output.writeInt32(4, type);
            }
            if (userlimit != 0) {
                output.writeUInt32(5, userlimit);
            }
            if (userCount != 0) {
                output.writeUInt32(6, userCount);
            }
            if (!settings.equals("")) {
                output.writeString(7, settings);
            }
            if (!roles.equals("")) {
                output.writeString(8, roles);
            }
            if (!created.equals("")) {
                output.writeString(9, created);
            }
            if (!updated.equals("")) {
                output.writeString(10, updated);
            }
            if (!ownerUserAppId.equals("")) {
                output.writeString(11, ownerUserAppId);
            }
            // A bool field at its false default costs no bytes.
            if (isDeleted) {
                output.writeBool(12, isDeleted);
            }
            if (!clientUpdatedTimestamp.equals("")) {
                output.writeString(13, clientUpdatedTimestamp);
            }
            super.writeTo(output);
        }

        /**
         * Tracks writeTo field for field; adding a field to one method without the other would
         * make the cached size wrong.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, avatar);
            }
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, id);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, type);
            }
            if (userlimit != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, userlimit);
            }
            if (userCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, userCount);
            }
            if (!settings.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, settings);
            }
            if (!roles.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, roles);
            }
            if (!created.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, created);
            }
            if (!updated.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, updated);
            }
            if (!ownerUserAppId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, ownerUserAppId);
            }
            if (isDeleted) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, isDeleted);
            }
            if (!clientUpdatedTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, clientUpdatedTimestamp);
            }
            return size;
        }

        @Override
        public FIZZRoomComponentP mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags for fields 1 to 3 and 7 to 11 and 13 use wire type 2; fields 4 to 6 and 12
                // use wire type 0.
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
                        avatar = input.readString();
                        break;
                    }
                    case 18: {
                        id = input.readString();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    // Stores the raw value whatever it is, since this class validates no field on
                    // read.
                    case 32: {
                        type = input.readInt32();
                        break;
                    }
                    case 40: {
                        userlimit = input.readUInt32();
                        break;
                    }
                    case 48: {
                        userCount = input.readUInt32();
                        break;
                    }
                    case 58: {
                        settings = input.readString();
                        break;
                    }
                    case 66: {
                        roles = input.readString();
                        break;
                    }
                    case 74: {
                        created = input.readString();
                        break;
                    }
                    case 82: {
                        updated = input.readString();
                        break;
                    }
                    case 90: {
                        ownerUserAppId = input.readString();
                        break;
                    }
                    // Tag 96 = (12 << 3) | 0, the varint holding isDeleted.
                    case 96: {
                        isDeleted = input.readBool();
                        break;
                    }
                    // Tag 106 = (13 << 3) | 2, the last known field; later tags fall through to
                    // the default branch and are skipped.
                    case 106: {
                        clientUpdatedTimestamp = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone room record from a complete byte array into a fresh instance.
         */
        public static FIZZRoomComponentP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomComponentP(), data);
        }

        /**
         * Reads from the stream's current position into a fresh instance; nested reads inside the
         * acknowledgement instead go through input.readMessage, which applies a length limit.
         */
        public static FIZZRoomComponentP parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZRoomComponentP().mergeFrom(input);
        }
    }
}
