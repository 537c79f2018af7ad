/*
 * Defines three protobuf nano message classes for an activity-log fetch: a request carrying a
 * token, a page size, three paging fields and a modifiedSince value; a response carrying warnings,
 * a status, an error code and message, the same paging fields and modifiedSince, and a list of log
 * entries; and the log entry itself. Each class follows one pattern. clear() sets defaults.
 * writeTo emits only non-default fields, in field-number order. computeSerializedSize counts
 * exactly what writeTo emits. mergeFrom reads tags until the input ends and applies each one to
 * the current object.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The interface declares no methods; it only groups the three nested message classes under one
 * name.
 */
public interface FIZZPFetchActivityLogChangeSet {
    /**
     * Response message with these field numbers: warning 1, status 2, errorCode 3, errorMsg 4,
     * pagingLastUpdated 5, pagingLastRoomId 6, pagingLastType 7, log 8, modifiedSince 9.
     */
    public final static class FIZZFetchActivityLogResponseP extends
            MessageNano {
        /**
         * Holds the zero-length array that emptyArray creates on its first call; volatile, so a
         * thread that sees a non-null value also sees the fully built array.
         */
        private static volatile FIZZFetchActivityLogResponseP[] _emptyArray;
        public FIZZPWarning.FIZZWarningP[] warning;
        public boolean status;
        public int errorCode;
        public java.lang.String errorMsg;
        public java.lang.String pagingLastUpdated;
        public java.lang.String pagingLastRoomId;
        public int pagingLastType;
        public FIZZActivityLogP[] log;
        public java.lang.String modifiedSince;

        /**
         * Returns one shared zero-length array. The second null check inside the lock stops two
         * threads that both saw null from each creating an array; the lock object is shared with
         * other nano messages.
         */
        public static FIZZFetchActivityLogResponseP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchActivityLogResponseP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZFetchActivityLogResponseP() {
            super();
            // Calling clear() here means a new instance never holds null strings or arrays, which
            // writeTo and computeSerializedSize depend on.
            clear();
        }

        public FIZZFetchActivityLogResponseP clear() {
            // Repeated fields are reset to the shared zero-length arrays rather than to null.
            // Sharing them is harmless because a zero-length array has no slots to write, and
            // mergeFrom copies into a new array.
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            pagingLastUpdated = "";
            pagingLastRoomId = "";
            pagingLastType = 0;
            log = FIZZActivityLogP.emptyArray();
            modifiedSince = "";
            // A value of -1 marks the cached serialized size as stale, so the next size query
            // recomputes it after the fields change.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written only when they differ from their defaults (false, 0, "" or an empty
         * array), so a cleared message writes zero bytes. Every string field must be non-null,
         * because equals is called on it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each warning is written as its own length-delimited entry under field 1. Null
            // elements are skipped, so fewer entries can reach the wire than warning.length.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.status != false) {
                output.writeBool(2, this.status);
            }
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
            if (this.pagingLastType != 0) {
                // Written as an unsigned varint. For example, pagingLastType 3 gives the tag byte
                // 56 followed by the byte 3.
                output.writeUInt32(7, this.pagingLastType);
            }
            if (this.log != null && this.log.length > 0) {
                for (int i = 0; i < this.log.length; i++) {
                    FIZZActivityLogP element = this.log[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            if (!this.modifiedSince.equals("")) {
                output.writeString(9, this.modifiedSince);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo condition for condition; a field written there but not counted here
         * would make any enclosing length prefix wrong. For example, errorMsg "abc" adds 5 bytes:
         * one tag byte, one length byte and three data bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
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
            if (this.pagingLastType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.pagingLastType);
            }
            if (this.log != null && this.log.length > 0) {
                for (int i = 0; i < this.log.length; i++) {
                    FIZZActivityLogP element = this.log[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(8, element);
                    }
                }
            }
            if (!this.modifiedSince.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.modifiedSince);
            }
            return size;
        }

        /**
         * Merges into the current state rather than replacing it: scalar fields take the last
         * value seen, and repeated fields append to the elements already held. A tag is (field
         * number << 3) | wire type, so 10 is field 1 length-delimited, 16 is field 2 varint, 24 is
         * field 3 varint, and so on up to 74, which is field 9 length-delimited.
         */
        @Override
        public FIZZFetchActivityLogResponseP mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, so the message is complete.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped; parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts this tag plus the run of identical tags directly after it, then
                        // resets the position to the first element, so the array grows once per
                        // run. For example, with 2 warnings held and three consecutive tag-10
                        // entries, newArray has length 5, the old items fill slots 0 and 1, and
                        // the new ones fill slots 2 to 4.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // tag 10 that is already known to precede the next element in the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        // The tag after the last element is left for the outer loop, since it may
                        // belong to a different field.
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    case 16: {
                        this.status = input.readBool();
                        break;
                    }
                    case 24: {
                        // The value is kept only if it appears in this fixed list. Any other
                        // value, including every negative one, is dropped and errorCode keeps its
                        // previous value.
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
                    case 34: {
                        this.errorMsg = input.readString();
                        break;
                    }
                    case 42: {
                        this.pagingLastUpdated = input.readString();
                        break;
                    }
                    case 50: {
                        this.pagingLastRoomId = input.readString();
                        break;
                    }
                    case 56: {
                        this.pagingLastType = input.readUInt32();
                        break;
                    }
                    case 66: {
                        // Same run-based growth as the warning case, here for log entries under
                        // tag 66 (field 8, length-delimited).
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 66);
                        int i = this.log == null ? 0 : this.log.length;
                        FIZZActivityLogP[] newArray = new FIZZActivityLogP[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.log, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZActivityLogP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZActivityLogP();
                        input.readMessage(newArray[i]);
                        this.log = newArray;
                        break;
                    }
                    case 74: {
                        this.modifiedSince = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh message and merges the whole byte array into it; malformed data surfaces
         * as InvalidProtocolBufferNanoException.
         */
        public static FIZZFetchActivityLogResponseP parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new FIZZFetchActivityLogResponseP(), data);
        }

        /**
         * Reads from the stream until tag 0 or an end-group tag, so any limit on how far to read
         * must already be set on the input.
         */
        public static FIZZFetchActivityLogResponseP parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new FIZZFetchActivityLogResponseP().mergeFrom(input);
        }
    }

    /**
     * Request message with these field numbers: token 1, pageSize 2, pagingLastUpdated 3,
     * pagingLastRoomId 4, pagingLastType 5, modifiedSince 6. The paging fields use different
     * numbers from the response's; for example, pagingLastUpdated is 3 here and 5 there.
     */
    public final static class FIZZFetchActivityLogRequestP extends MessageNano {
        private static volatile FIZZFetchActivityLogRequestP[] _emptyArray;
        public java.lang.String token;
        public int pageSize;
        public java.lang.String pagingLastUpdated;
        public java.lang.String pagingLastRoomId;
        public int pagingLastType;
        public java.lang.String modifiedSince;

        /**
         * Same double-checked lazy creation as the response's emptyArray, with its own volatile
         * holder.
         */
        public static FIZZFetchActivityLogRequestP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchActivityLogRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZFetchActivityLogRequestP() {
            super();
            clear();
        }

        /**
         * Every string is reset to "" rather than null, because writeTo calls equals on each of
         * them.
         */
        public FIZZFetchActivityLogRequestP clear() {
            token = "";
            pageSize = 0;
            pagingLastUpdated = "";
            pagingLastRoomId = "";
            pagingLastType = 0;
            modifiedSince = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Zero and empty values are omitted, so a reader cannot tell a pageSize of 0 from an unset
         * one; both parse back as 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            // pageSize is encoded as an unsigned varint. For example, 20 gives tag byte 16
            // followed by byte 20, 2 bytes in total, which matches computeUInt32Size(2, 20) in
            // computeSerializedSize.
            if (this.pageSize != 0) {
                output.writeUInt32(2, this.pageSize);
            }
            if (!this.pagingLastUpdated.equals("")) {
                output.writeString(3, this.pagingLastUpdated);
            }
            if (!this.pagingLastRoomId.equals("")) {
                output.writeString(4, this.pagingLastRoomId);
            }
            if (this.pagingLastType != 0) {
                output.writeUInt32(5, this.pagingLastType);
            }
            if (!this.modifiedSince.equals("")) {
                output.writeString(6, this.modifiedSince);
            }
            super.writeTo(output);
        }

        /**
         * Counts each field under the same condition writeTo uses. For example, a token "abc" plus
         * pageSize 20 gives 5 + 2 = 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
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
            if (this.pagingLastType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.pagingLastType);
            }
            if (!this.modifiedSince.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.modifiedSince);
            }
            return size;
        }

        /**
         * Every field is scalar, so a repeated tag overwrites the earlier value. For example, two
         * tag-10 entries leave token holding the second string.
         */
        @Override
        public FIZZFetchActivityLogRequestP mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        this.token = input.readString();
                        break;
                    }
                    case 16: {
                        // readUInt32 returns the raw varint as an int, so wire values above
                        // Integer.MAX_VALUE come back negative.
                        this.pageSize = input.readUInt32();
                        break;
                    }
                    case 26: {
                        this.pagingLastUpdated = input.readString();
                        break;
                    }
                    case 34: {
                        this.pagingLastRoomId = input.readString();
                        break;
                    }
                    case 40: {
                        this.pagingLastType = input.readUInt32();
                        break;
                    }
                    case 50: {
                        this.modifiedSince = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Wraps the byte array and merges all of it into a new request instance.
         */
        public static FIZZFetchActivityLogRequestP parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchActivityLogRequestP(),
                    data);
        }

        public static FIZZFetchActivityLogRequestP parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new FIZZFetchActivityLogRequestP().mergeFrom(input);
        }
    }

    /**
     * Log entry message with these field numbers: id 1, type 2, updated 3, data 4. It has no
     * repeated fields, so mergeFrom only overwrites values.
     */
    public final static class FIZZActivityLogP extends MessageNano {
        private static volatile FIZZActivityLogP[] _emptyArray;
        public java.lang.String id;
        public int type;
        public java.lang.String updated;
        public java.lang.String data;

        /**
         * Used by the response's clear() to reset its log field to a shared zero-length array
         * instead of null.
         */
        public static FIZZActivityLogP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZActivityLogP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZActivityLogP() {
            super();
            clear();
        }

        /**
         * Leaves all four fields at their defaults, so an entry with nothing set serializes to
         * zero bytes and nests in the response as a length-delimited entry of length 0.
         */
        public FIZZActivityLogP clear() {
            id = "";
            type = 0;
            updated = "";
            data = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Only non-default fields are written, in field order; id, updated and data must be
         * non-null for the equals checks.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (this.type != 0) {
                output.writeUInt32(2, this.type);
            }
            if (!this.updated.equals("")) {
                output.writeString(3, this.updated);
            }
            if (!this.data.equals("")) {
                output.writeString(4, this.data);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo condition for condition, because the response's computeMessageSize
         * relies on this value for each entry's length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.type);
            }
            if (!this.updated.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.updated);
            }
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.data);
            }
            return size;
        }

        /**
         * Reads tags until 0 or an end-group tag. When this entry is nested in a response,
         * readMessage limits the input to the entry's length, so reaching that limit yields tag 0
         * and ends the loop.
         */
        @Override
        public FIZZActivityLogP mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                    // Tag 10 is field 1 with wire type 2, the length-delimited string id.
                    case 10: {
                        this.id = input.readString();
                        break;
                    }
                    case 16: {
                        // The unsigned varint is stored in a signed int, so a type above
                        // Integer.MAX_VALUE reads back negative.
                        this.type = input.readUInt32();
                        break;
                    }
                    case 26: {
                        this.updated = input.readString();
                        break;
                    }
                    case 34: {
                        this.data = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone serialized entry from the whole byte array.
         */
        public static FIZZActivityLogP parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZActivityLogP(), data);
        }

        /**
         * Creates a new entry and reads it from the stream until the stream ends or its limit is
         * reached.
         */
        public static FIZZActivityLogP parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new FIZZActivityLogP().mergeFrom(input);
        }
    }
}
