/*
 * Defines protobuf nano wire-format messages for a paged fetch of room membership changes: a
 * request with a token, a page size, three paging cursor strings and a list of per-room entries;
 * the per-room entry itself; and an acknowledgement carrying status, error details, warnings, the
 * paging cursors, member lists and room entries. Each message class resets itself in clear, writes
 * its non-default fields in ascending field-number order in writeTo, reports the matching byte
 * count in computeSerializedSize, and parses by reading tags until the input ends. The per-room
 * entry type is shared as field 6 of the request and field 9 of the acknowledgement.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMembersList.FIZZRoomMembersListP;
import com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a namespace for the three nested message classes, which are implicitly public and
 * static, and declares no methods of its own.
 */
public interface FIZZPFetchRoomMembersChangeSet {

    /**
     * Request message with string fields 1 and 3 to 5, uint32 field 2 and repeated message field
     * 6; an unset field takes its default ("" or 0) and is left off the wire.
     */
    final class FIZZFetchRoomMembersChangeSetRequestP extends MessageNano {

        /**
         * Shared zero-length array returned by emptyArray; volatile so a thread that sees it
         * non-null also sees it fully built.
         */
        private static volatile FIZZFetchRoomMembersChangeSetRequestP[] _emptyArray;

        // user:token
        public String token;

        /**
         * Pagination Information
         */
        // string: Last updated element being returned
        public String pagingLastUpdated;

        // string:Last updated room element being returned
        public String pagingLastRoomId;

        // string: Last updated member element being returned
        public String pagingLastMemberId;

        //uint32: Page size where last page is size less than Page size
        public int pageSize;

        /**
         * Repeated field 6; clear points it at the shared empty array rather than null, and null
         * elements are skipped when writing and sizing.
         */
        public FIZZRoomsModifiedSinceListP[] rooms;

        /**
         * Double-checked lazy initialization: the unsynchronized check skips locking once the
         * array exists, and the lock is the library-wide one used for this purpose.
         */
        public static FIZZFetchRoomMembersChangeSetRequestP[] emptyArray() {

            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array between the first check and acquiring the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchRoomMembersChangeSetRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Calls clear so a new message starts with non-null defaults, which writeTo and
         * computeSerializedSize rely on when they call equals on the string fields.
         */
        public FIZZFetchRoomMembersChangeSetRequestP() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained; the string
         * fields must stay non-null afterwards, since writeTo calls equals on them.
         */
        public FIZZFetchRoomMembersChangeSetRequestP clear() {
            token = "";
            pageSize = 0;
            pagingLastUpdated = "";
            pagingLastRoomId = "";
            pagingLastMemberId = "";
            rooms = FIZZRoomsModifiedSinceListP.emptyArray();
            // Setting -1 marks the cached serialized size as not computed, so the next size query
            // recomputes it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order (1 through 6), skipping default values, so a
         * fully default request serializes to zero bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Comparing to "" means an empty token is indistinguishable on the wire from an unset
            // one; a null token here would throw NullPointerException.
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }

            if (this.pageSize != 0) {
                output.writeUInt32(2, this.pageSize);
            }

            if (!this.pagingLastUpdated.equals("")) {
                output.writeString(3, this.pagingLastUpdated);
            }

            if (!this.pagingLastRoomId.equals("")) {
                output.writeString(4, this.pagingLastRoomId);
            }

            if (!this.pagingLastMemberId.equals("")) {
                output.writeString(5, this.pagingLastMemberId);
            }

            // Each non-null element is written as its own length-delimited field 6 record; three
            // rooms produce three consecutive field 6 entries.
            if (this.rooms != null && this.rooms.length > 0) {
                for (int i = 0; i < this.rooms.length; i++) {
                    FIZZRoomsModifiedSinceListP element = this.rooms[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the fields and elements that writeTo emits under the same conditions;
         * if the two disagree, the length prefix written for this message as a nested field would
         * not match its bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, token);
            }

            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.pageSize);
            }

            if (!this.pagingLastUpdated.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.pagingLastUpdated);
            }

            if (!this.pagingLastRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.pagingLastRoomId);
            }

            if (!this.pagingLastMemberId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.pagingLastMemberId);
            }

            // Mirrors the write loop, including skipping null elements, so an array with a null
            // slot is sized as if that slot were absent.
            if (this.rooms != null && this.rooms.length > 0) {
                for (int i = 0; i < this.rooms.length; i++) {
                    FIZZRoomsModifiedSinceListP element = this.rooms[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }

            return size;
        }

        /**
         * Reads tag by tag and assigns known fields, so calling it on a populated instance
         * overwrites scalar fields but appends to the rooms array.
         */
        @Override
        public FIZZFetchRoomMembersChangeSetRequestP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by three, OR-ed with the wire type;
                // readTag returns 0 at the end of the input, which ends parsing.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and dropped; parsing stops early when
                        // parseUnknownField returns false, which happens for an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                    case 10:
                        token = input.readString();
                        break;
                    // 16 is field 2 with wire type 0 (varint): (2 << 3) | 0 = 16.
                    case 16:
                        pageSize = input.readUInt32();
                        break;
                    case 26:
                        pagingLastUpdated = input.readString();
                        break;
                    case 34:
                        pagingLastRoomId = input.readString();
                        break;
                    case 42:
                        pagingLastMemberId = input.readString();
                        break;
                    // 50 is field 6 length-delimited: (6 << 3) | 2 = 50; every consecutive field 6
                    // record is handled in one pass.
                    case 50: {
                        // Counts how many records with tag 50 follow in a row, the current one
                        // included, so the result is at least 1; the input position is restored
                        // afterwards.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        // Existing elements are kept and new ones appended, e.g. 2 existing rooms
                        // plus 3 incoming records give an array of 5.
                        int i = this.rooms == null ? 0 : this.rooms.length;
                        FIZZRoomsModifiedSinceListP[] newArray = new FIZZRoomsModifiedSinceListP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.rooms, 0, newArray, 0, i);
                        }
                        // Reads every record but the last and then consumes the next tag, which
                        // the count guaranteed is another 50; for the 2 plus 3 example this runs
                        // for i = 2 and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZRoomsModifiedSinceListP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZRoomsModifiedSinceListP();
                        // The last record is read without consuming the following tag, so the
                        // outer loop's readTag picks up whatever field comes next; in the example
                        // this fills index 4.
                        input.readMessage(newArray[i]);
                        this.rooms = newArray;
                        break;
                    }
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh request; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZFetchRoomMembersChangeSetRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchRoomMembersChangeSetRequestP(), data);
        }

        /**
         * Parses from an open coded stream into a fresh instance, reading until the stream reports
         * tag 0 or an end-group tag.
         */
        public static FIZZFetchRoomMembersChangeSetRequestP parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZFetchRoomMembersChangeSetRequestP().mergeFrom(input);
        }

    }

    /**
     * Per-room entry with three string fields, numbered 1 to 3; used as a repeated element in both
     * the request and the acknowledgement.
     */
    final class FIZZRoomsModifiedSinceListP extends MessageNano {

        private static volatile FIZZRoomsModifiedSinceListP[] _emptyArray;

        public String id;

        public String modifiedSince;

        public String nextModifiedSince;

        /**
         * Same double-checked lazy pattern as the request's emptyArray; clear in both other
         * message classes uses this shared array as the default for their room lists.
         */
        public static FIZZRoomsModifiedSinceListP[] emptyArray() {

            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRoomsModifiedSinceListP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZRoomsModifiedSinceListP() {
            clear();
        }

        /**
         * All three strings default to "" so writeTo can call equals on them without a null check.
         */
        public FIZZRoomsModifiedSinceListP clear() {
            id = "";
            modifiedSince = "";
            nextModifiedSince = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes id, modifiedSince and nextModifiedSince as fields 1, 2 and 3, omitting any that
         * are empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }

            if (!this.modifiedSince.equals("")) {
                output.writeString(2, this.modifiedSince);
            }

            if (!this.nextModifiedSince.equals("")) {
                output.writeString(3, this.nextModifiedSince);
            }

            super.writeTo(output);
        }

        /**
         * Kept in step with writeTo; an entry with all three strings empty sizes to 0 bytes, and
         * as an element of an outer list it still takes a tag and a zero length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }

            if (!this.modifiedSince.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.modifiedSince);
            }

            if (!this.nextModifiedSince.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.nextModifiedSince);
            }

            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited; a repeated field number
         * overwrites the earlier value.
         */
        @Override
        public FIZZRoomsModifiedSinceListP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.modifiedSince = input.readString();
                        break;
                    case 26:
                        this.nextModifiedSince = input.readString();
                        break;
                }
            }
        }

        /**
         * Builds an entry from a standalone byte array rather than from a record embedded in an
         * outer message.
         */
        public static FIZZRoomsModifiedSinceListP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZRoomsModifiedSinceListP(), data);
        }

        public static FIZZRoomsModifiedSinceListP parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZRoomsModifiedSinceListP().mergeFrom(input);
        }
    }

    /**
     * Acknowledgement message: repeated warnings (1), bool status (2), int32 error code (3), error
     * text and paging cursors (4 to 7), repeated member lists (8) and repeated room entries (9).
     */
    final class FIZZFetchRoomMembersChangeSetAckP extends MessageNano {

        private static volatile FIZZFetchRoomMembersChangeSetAckP[] _emptyArray;

        /**
         * Repeated field 1; like the other arrays it defaults to a shared empty array, never null,
         * after clear.
         */
        public FIZZWarningP[] warning;

        // bool: Acknowledges success or not
        public boolean status;

        // int32: Error code in case of failure
        public int errorCode;

        // string: Error message in case of failure
        public String errorMsg;

        // string: Last updated element being returned
        public String pagingLastUpdated;

        // string:Last updated room element being returned
        public String pagingLastRoomId;

        // Last updated member element being returned
        public String pagingLastMemberId;

        /**
         * Repeated field 8, each element a nested message written as its own length-delimited
         * record.
         */
        public FIZZRoomMembersListP[] user;

        public FIZZRoomsModifiedSinceListP[] rooms;

        public static FIZZFetchRoomMembersChangeSetAckP[] emptyArray() {

            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchRoomMembersChangeSetAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZFetchRoomMembersChangeSetAckP() {
            clear();
        }

        /**
         * Resets scalars to false, 0 or "" and the three arrays to their shared empty arrays, then
         * invalidates the cached size.
         */
        public FIZZFetchRoomMembersChangeSetAckP clear() {
            warning = FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            pagingLastUpdated = "";
            pagingLastRoomId = "";
            pagingLastMemberId = "";
            user = FIZZRoomMembersListP.emptyArray();
            rooms = FIZZRoomsModifiedSinceListP.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in order 1 through 9, repeating fields 1, 8 and 9 once per non-null element
         * and omitting default scalars.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            // A false status is not written, so a failure acknowledgement with no other fields
            // serializes to zero bytes.
            if (this.status != false) {
                output.writeBool(2, this.status);
            }

            // A negative error code written as int32 takes 10 bytes on the wire, because negative
            // int32 varints are sign-extended to 64 bits.
            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }

            if (!this.pagingLastUpdated.equals("")) {
                output.writeString(5, this.pagingLastUpdated);
            }

            if (!this.pagingLastRoomId.equals("")) {
                output.writeString(6, this.pagingLastRoomId);
            }

            if (!this.pagingLastMemberId.equals("")) {
                output.writeString(7, this.pagingLastMemberId);
            }

            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    FIZZRoomMembersListP element = this.user[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }

            if (this.rooms != null && this.rooms.length > 0) {
                for (int i = 0; i < this.rooms.length; i++) {
                    FIZZRoomsModifiedSinceListP element = this.rooms[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds one computeMessageSize term per non-null element of each repeated field, matching
         * the write loops element for element.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.status != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.status);
            }

            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);
            }

            if (!this.pagingLastUpdated.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.pagingLastUpdated);
            }

            if (!this.pagingLastRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.pagingLastRoomId);
            }

            if (!this.pagingLastMemberId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.pagingLastMemberId);
            }

            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    FIZZRoomMembersListP element = this.user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }

            if (this.rooms != null && this.rooms.length > 0) {
                for (int i = 0; i < this.rooms.length; i++) {
                    FIZZRoomsModifiedSinceListP element = this.rooms[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            return size;
        }

        /**
         * Like the request parser, this appends to the arrays and overwrites scalars, and it stops
         * at tag 0 or when an unknown field cannot be skipped.
         */
        @Override
        public FIZZFetchRoomMembersChangeSetAckP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 10 is field 1 length-delimited; the consecutive warning records are read
                    // in one batch and appended after any existing warnings.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZWarningP[] newArray = new FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // For all but the last record, reads it and consumes the next tag, which
                        // the count guarantees is another 10.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as a varint, decoded as a boolean.
                    case 16:
                        this.status = input.readBool();
                        break;
                    case 24:
                        // Tag 24 is field 3 as a varint; the value is always read, so the stream
                        // advances even when the code is not kept.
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
                                // Only values in the listed set are stored; any other value is
                                // dropped, so errorCode keeps its earlier value (0 right after
                                // clear), e.g. 105 leaves it unchanged while 104 is stored.
                                this.errorCode = value;
                                break;
                        }
                        break;
                    case 34:
                        this.errorMsg = input.readString();
                        break;
                    // Tags 42, 50 and 58 are fields 5, 6 and 7, all length-delimited, e.g. (7 <<
                    // 3) | 2 = 58.
                    case 42:
                        this.pagingLastUpdated = input.readString();
                        break;
                    case 50:
                        this.pagingLastRoomId = input.readString();
                        break;
                    case 58:
                        this.pagingLastMemberId = input.readString();
                        break;
                    // Tag 66 is field 8 length-delimited, (8 << 3) | 2; the incoming member-list
                    // records are appended to user using the same count, copy and read pattern as
                    // the other repeated fields.
                    case 66: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.user == null ? 0 : this.user.length;
                        FIZZRoomMembersListP[] newArray = new FIZZRoomMembersListP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.user, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZRoomMembersListP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZRoomMembersListP();
                        input.readMessage(newArray[i]);
                        this.user = newArray;
                        break;
                    }
                    // Tag 74 is field 9 length-delimited, (9 << 3) | 2; each record becomes a new
                    // per-room entry appended to rooms.
                    case 74: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = this.rooms == null ? 0 : this.rooms.length;
                        FIZZRoomsModifiedSinceListP[] newArray = new FIZZRoomsModifiedSinceListP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.rooms, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZRoomsModifiedSinceListP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZRoomsModifiedSinceListP();
                        input.readMessage(newArray[i]);
                        this.rooms = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a fresh acknowledgement, so arrays start empty and hold
         * exactly the records present in the data.
         */
        public static FIZZFetchRoomMembersChangeSetAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchRoomMembersChangeSetAckP(), data);
        }

        public static FIZZFetchRoomMembersChangeSetAckP parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZFetchRoomMembersChangeSetAckP().mergeFrom(input);
        }

    }
}
