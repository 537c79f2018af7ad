/*
 * Encodes and decodes the event that answers a batched action-history fetch. An outer message
 * carries warnings, a status flag, an error code, an error message and a list of per-room results.
 * Each per-room result carries its own status and error fields, a room id, a fetchNew flag, the
 * last fetched action id and the room's actions. Writing nests downward: the outer writeTo emits
 * each per-room result as a length-prefixed message, which in turn emits its actions as nested
 * FIZZPOnAction.FIZZOnActionRequestP messages. Parsing follows the same path through mergeFrom,
 * where each repeated field is sized by counting consecutive equal tags and then read entry by
 * entry into a grown array.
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
 * Namespace for the event that delivers the action history requested with
 * FIZZPFetchBatchedActionHistory, per room.
 */
public interface FIZZPOnFetchBatchedActionHistory {
    /**
     * Event: repeated warning (1), status (2), errorCode (3), errorMsg (4) and repeated per-room
     * results (5).
     */
    public static final class FIZZOnFetchBatchedActionHistoryP extends MessageNano {

        /**
         * Holds the shared zero-length array once emptyArray first runs, and is null before that.
         */
        private static volatile FIZZOnFetchBatchedActionHistoryP[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock. The volatile field and the second null check mean every caller gets the same
         * instance.
         */
        public static FIZZOnFetchBatchedActionHistoryP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnFetchBatchedActionHistoryP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated field 1 of nested warning messages. clear sets the shared empty array, and
         * mergeFrom appends new entries after any already held.
         */
        public FIZZPWarning.FIZZWarningP[] warning;

        /**
         * Field 2, written only when true.
         */
        public boolean status;

        /**
         * Field 3. writeTo sends any nonzero value, while mergeFrom keeps only the codes it lists.
         */
        public int errorCode;

        /**
         * Field 4, which must be non-null whenever writeTo or computeSerializedSize runs, as both
         * call equals on it.
         */
        public String errorMsg;

        /**
         * One entry per requested room.
         */
        public FIZZOnActionHistoryParamsP[] actions;

        /**
         * Calls clear so arrays and strings start as empty values rather than null.
         */
        public FIZZOnFetchBatchedActionHistoryP() {
            clear();
        }

        /**
         * Resets every field to its default and marks the cached size stale (-1). Arrays reset to
         * shared empty arrays and strings to "", never null, because writeTo and
         * computeSerializedSize call equals on the strings.
         */
        public FIZZOnFetchBatchedActionHistoryP clear() {
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            actions = FIZZOnActionHistoryParamsP.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields holding their default are left off the wire, and a reader restores the same
            // defaults when they are absent. Null array entries are skipped.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        // writeMessage emits tag 10, then the element's cached size as a varint,
                        // then the element's own fields.
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.status != false) {
                output.writeBool(2, this.status);
            }
            if (this.errorCode != 0) {
                // Example: errorCode 804 is a two-byte varint, so with tag 24 this field takes 3
                // bytes, while codes below 128 take 2.
                output.writeInt32(3, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }
            if (this.actions != null && this.actions.length > 0) {
                for (int i = 0; i < this.actions.length; i++) {
                    FIZZOnActionHistoryParamsP element = this.actions[i];
                    if (element != null) {
                        // Each per-room result goes out as its own tag-42 record in array order,
                        // so a reader rebuilds the non-null entries in the same order.
                        output.writeMessage(5, element);
                    }
                }
            }
            // The base MessageNano writeTo writes nothing, so the output ends with the last
            // actions entry or the last non-default field.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must skip exactly what writeTo skips, or the length prefix of an enclosing message
            // disagrees with the bytes written.
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        // computeMessageSize asks each element for its serialized size, which the
                        // element caches. writeMessage later writes that cached value as the
                        // length prefix, so an element changed after sizing and before writing
                        // needs its size recomputed first, as MessageNano.toByteArray does.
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
            if (this.actions != null && this.actions.length > 0) {
                for (int i = 0; i < this.actions.length; i++) {
                    FIZZOnActionHistoryParamsP element = this.actions[i];
                    if (element != null) {
                        // Each entry adds tag 42, its length varint and the nested size, so a
                        // per-room result of 40 bytes adds 1 + 1 + 40 = 42 bytes.
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FIZZOnFetchBatchedActionHistoryP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is warning, 16 is status, 24 is errorCode,
            // 34 is errorMsg, and 42 is actions.
            while (true) {
                // Each pass reads one tag, and the loop leaves only through case 0 or a false
                // parseUnknownField result.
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
                        // Counts the run of consecutive tag-10 entries, then appends them after the
                        // entries already held, so merging twice accumulates.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // A null warning field counts as empty, so the copy below is skipped.
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        // arraycopy copies references, so the warning objects already held are
                        // carried into the new array unchanged.
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag, which consumes the next
                        // copy of the tag. The tag after the last entry is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            // readMessage reads the length prefix and limits the nested parse to
                            // that many bytes, so each warning stops at its own end.
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    case 16: {
                        // Any nonzero varint reads as true, and a later status tag overwrites an
                        // earlier one.
                        this.status = input.readBool();
                        break;
                    }
                    case 24: {
                        // Only the listed codes are stored. Any other value is read and dropped,
                        // and errorCode keeps its previous value, which is 0 after clear().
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
                                // Example: a stream carrying code 200 and then an unlisted code
                                // leaves errorCode at 200.
                                this.errorCode = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        // Overwrites any earlier value, so the last errorMsg on the wire wins.
                        this.errorMsg = input.readString();
                        break;
                    }
                    case 42: {
                        // Counts the run of consecutive tag-42 entries, then appends them after the
                        // entries already held, so merging twice accumulates.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // Example: with no results held and 3 tag-42 entries in a row, newArray
                        // has 3 slots. Slots 0 and 1 are read with a following readTag, and slot 2
                        // is read after the loop.
                        int i = this.actions == null ? 0 : this.actions.length;
                        FIZZOnActionHistoryParamsP[] newArray = new FIZZOnActionHistoryParamsP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.actions, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag, which consumes the next
                        // copy of the tag. The tag after the last entry is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZOnActionHistoryParamsP();
                            // Each per-room result is parsed by its own mergeFrom, which in turn
                            // fills its actions array.
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZOnActionHistoryParamsP();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after all entries are parsed, so an exception
                        // partway leaves the previous array.
                        this.actions = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a new instance and throws InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static FIZZOnFetchBatchedActionHistoryP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Builds a fresh instance from a whole byte array. Arrays start empty, so the result
            // holds only what the data carries.
            return MessageNano.mergeFrom(new FIZZOnFetchBatchedActionHistoryP(), data);
        }

        public static FIZZOnFetchBatchedActionHistoryP parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Parses from the stream's current position into a fresh instance, stopping at tag 0
            // or where parseUnknownField returns false.
            return new FIZZOnFetchBatchedActionHistoryP().mergeFrom(input);
        }
    }

    /**
     * Result for one room: status (1), errorCode (2), errorMsg (3), roomId (4), fetchNew (5),
     * lastFetchedActionId (6) and repeated actions (7).
     */
    public static final class FIZZOnActionHistoryParamsP extends MessageNano {

        /**
         * Backs emptyArray with the same lazy, double-checked scheme, guarded by the library's
         * lazy-init lock.
         */
        private static volatile FIZZOnActionHistoryParamsP[] _emptyArray;

        /**
         * Returns the one zero-length array for this type, which the outer clear uses to reset
         * actions without allocating.
         */
        public static FIZZOnActionHistoryParamsP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnActionHistoryParamsP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 as a varint with tag 8, and only true is written.
         */
        public boolean status;

        /**
         * Field 2 with tag 16. Any nonzero value is written, but mergeFrom stores only the listed
         * codes.
         */
        public int errorCode;

        /**
         * Field 3 with tag 26. An empty string means absent, and null is not allowed when writing
         * or sizing.
         */
        public String errorMsg;

        /**
         * Field 4 with tag 34, under the same string rules as errorMsg.
         */
        public String roomId;

        /**
         * Field 5 with tag 40, and only true is written.
         */
        public boolean fetchNew;

        /**
         * Field 6 with tag 50, written only when non-empty.
         */
        public String lastFetchedActionId;

        /**
         * The room's actions.
         */
        public FIZZPOnAction.FIZZOnActionRequestP[] actions;

        /**
         * Calls clear so every string starts as "" and actions as the shared empty array.
         */
        public FIZZOnActionHistoryParamsP() {
            clear();
        }

        /**
         * Sets every field to its wire default and cachedSize to -1, so a reused instance
         * recomputes its size and matches a newly built one.
         */
        public FIZZOnActionHistoryParamsP clear() {
            status = false;
            errorCode = 0;
            errorMsg = "";
            roomId = "";
            fetchNew = false;
            lastFetchedActionId = "";
            actions = FIZZPOnAction.FIZZOnActionRequestP.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field number, 1 through 7, each only when it differs from
            // its default. A result with only roomId "r1" set writes 4 bytes: tag 34, length 2 and
            // two bytes.
            if (this.status != false) {
                output.writeBool(1, this.status);
            }
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(3, this.errorMsg);
            }
            if (!this.roomId.equals("")) {
                output.writeString(4, this.roomId);
            }
            if (this.fetchNew != false) {
                // A true value adds tag 40 and the value 1, 2 bytes, while false adds nothing.
                output.writeBool(5, this.fetchNew);
            }
            if (!this.lastFetchedActionId.equals("")) {
                output.writeString(6, this.lastFetchedActionId);
            }
            if (this.actions != null && this.actions.length > 0) {
                for (int i = 0; i < this.actions.length; i++) {
                    FIZZPOnAction.FIZZOnActionRequestP element = this.actions[i];
                    if (element != null) {
                        // Each action is written as its own tag-58 record with a length prefix,
                        // and null slots are skipped.
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // For roomId "r1" alone the total is 4, matching the bytes writeTo produces in its
            // example.
            int size = super.computeSerializedSize();
            if (this.status != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.status);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.errorMsg);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.roomId);
            }
            if (this.fetchNew != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.fetchNew);
            }
            if (!this.lastFetchedActionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.lastFetchedActionId);
            }
            // A null actions field is skipped here as in writeTo, counting as empty.
            if (this.actions != null && this.actions.length > 0) {
                for (int i = 0; i < this.actions.length; i++) {
                    FIZZPOnAction.FIZZOnActionRequestP element = this.actions[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FIZZOnActionHistoryParamsP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 8 is status, 16 is errorCode, 26 is errorMsg,
            // 34 is roomId, 40 is fetchNew, 50 is lastFetchedActionId, and 58 is actions.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped rather than kept, so writing the message back
                        // drops fields this class does not list.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // A repeated status tag overwrites the earlier one.
                        this.status = input.readBool();
                        break;
                    }
                    case 16: {
                        // Only the listed codes are stored. Any other value is read and dropped,
                        // and errorCode keeps its previous value, which is 0 after clear().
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
                    case 26: {
                        this.errorMsg = input.readString();
                        break;
                    }
                    case 34: {
                        // Overwrites roomId. A mergeFrom on an already filled instance keeps any
                        // scalar field that is absent from the wire.
                        this.roomId = input.readString();
                        break;
                    }
                    case 40: {
                        // Any nonzero varint reads as true.
                        this.fetchNew = input.readBool();
                        break;
                    }
                    case 50: {
                        this.lastFetchedActionId = input.readString();
                        break;
                    }
                    case 58: {
                        // Counts the consecutive tag-58 entries, starting with the current one,
                        // and moves the stream back so each entry is then read in full.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        // A null actions field counts as zero held entries.
                        int i = this.actions == null ? 0 : this.actions.length;
                        FIZZPOnAction.FIZZOnActionRequestP[] newArray = new FIZZPOnAction.FIZZOnActionRequestP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.actions, 0, newArray, 0, i);
                        }
                        // Example: with 1 action held and 2 on the wire, newArray has 3 slots.
                        // Slot 1 is read and readTag consumes the next 58, then slot 2 is read
                        // after the loop, leaving the following tag to the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZPOnAction.FIZZOnActionRequestP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPOnAction.FIZZOnActionRequestP();
                        // Each action is parsed by its own class's mergeFrom, within the limit set
                        // by its length prefix.
                        input.readMessage(newArray[i]);
                        this.actions = newArray;
                        break;
                    }
                }
            }
        }

        public static FIZZOnActionHistoryParamsP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a whole byte array as one per-room result on a fresh instance. Malformed data
            // throws InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new FIZZOnActionHistoryParamsP(), data);
        }

        public static FIZZOnActionHistoryParamsP parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position into a fresh instance until tag 0 or a
            // false parseUnknownField result.
            return new FIZZOnActionHistoryParamsP().mergeFrom(input);
        }
    }
}
