/*
 * Encodes and decodes the nano protobuf messages used to fetch action history for several rooms in
 * one request. The request carries a token, a page size and one FIZZActionHistoryParamsP per room,
 * and the response carries warnings, a status flag, an error code and an error message. Each
 * params entry names a room, the action to page from and a direction flag, and it travels nested
 * in the request as a length-delimited field-3 record. All three classes follow the same cycle:
 * clear() sets defaults, writeTo and computeSerializedSize skip fields at those defaults, and
 * mergeFrom dispatches on tags, appending repeated entries after those already held. The response
 * stores an errorCode only if it is one of the codes its mergeFrom lists.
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
 * Namespace for the request and acknowledgement used to fetch the action history of several rooms
 * at once. The actions arrive in a FIZZPOnFetchBatchedActionHistory event.
 */
public interface FIZZPFetchBatchedActionHistory {
    /**
     * Request: token (field 1), pageSize (field 2) and repeated per-room parameters p (field 3).
     */
    public static final class FIZZFetchBatchedActionHistoryRequestP extends MessageNano {

        /**
         * Created at most once, under the lazy-init lock, by emptyArray.
         */
        private static volatile FIZZFetchBatchedActionHistoryRequestP[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock. The volatile field and the second null check mean every caller gets the same
         * instance.
         */
        public static FIZZFetchBatchedActionHistoryRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchBatchedActionHistoryRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Sent as field 1 unless it is "".
         */
        public String token;

        /**
         * Most actions returned per room.
         */
        public int pageSize;

        /**
         * One entry per room.
         */
        public FIZZActionHistoryParamsP[] p;

        /**
         * A new request has no rooms and pageSize 0, so writing it untouched produces no bytes.
         */
        public FIZZFetchBatchedActionHistoryRequestP() {
            clear();
        }

        /**
         * Resets every field to its default and marks the cached size stale (-1). Arrays reset to
         * shared empty arrays and strings to "", never null, because writeTo and
         * computeSerializedSize call equals on the strings.
         */
        public FIZZFetchBatchedActionHistoryRequestP clear() {
            token = "";
            pageSize = 0;
            // Resets p to a shared zero-length array, so entries added by earlier merges are
            // dropped rather than cleared one by one.
            p = FIZZActionHistoryParamsP.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields holding their default are left off the wire, and a reader restores the same
            // defaults when they are absent. Null array entries are skipped.
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            if (this.pageSize != 0) {
                // Example: pageSize 20 costs 2 bytes, tag 16 and one varint byte; a negative value
                // would be sign-extended to a ten-byte varint.
                output.writeInt32(2, this.pageSize);
            }
            // A null p and an empty one both leave field 3 out.
            if (this.p != null && this.p.length > 0) {
                for (int i = 0; i < this.p.length; i++) {
                    FIZZActionHistoryParamsP element = this.p[i];
                    if (element != null) {
                        // Each entry is written as its own tag-26 record with a length prefix, so
                        // the entries keep their order on the wire.
                        output.writeMessage(3, element);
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
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
            }
            if (this.p != null && this.p.length > 0) {
                for (int i = 0; i < this.p.length; i++) {
                    FIZZActionHistoryParamsP element = this.p[i];
                    if (element != null) {
                        // Example: an entry with roomId "r1" and fetchNew true measures 6 bytes
                        // inside, so this adds 8 once the tag and the length prefix are included.
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FIZZFetchBatchedActionHistoryRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is token, 16 is pageSize, and 26 is p.
            while (true) {
                // readTag yields 0 when the input, or a limit set by an enclosing readMessage, is
                // exhausted.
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
                        // A later token replaces an earlier one.
                        this.token = input.readString();
                        break;
                    }
                    case 16: {
                        // Stored exactly as read, including 0 or negative values.
                        this.pageSize = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Counts the run of consecutive tag-26 entries, then appends them after the
                        // entries already held, so merging twice accumulates.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Example: with p holding 1 entry and 2 tag-26 records in a row, i starts
                        // at 1 and newArray gets 3 slots.
                        int i = this.p == null ? 0 : this.p.length;
                        FIZZActionHistoryParamsP[] newArray = new FIZZActionHistoryParamsP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.p, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag, which consumes the next
                        // copy of the tag. The tag after the last entry is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            // readMessage reads the length prefix and parses just that many bytes
                            // into the new entry.
                            newArray[i] = new FIZZActionHistoryParamsP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZActionHistoryParamsP();
                        input.readMessage(newArray[i]);
                        // Assigned only once every entry has been read, so an IOException midway
                        // leaves the old p.
                        this.p = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a new instance and throws InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static FIZZFetchBatchedActionHistoryRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchBatchedActionHistoryRequestP(), data);
        }

        public static FIZZFetchBatchedActionHistoryRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Unlike the byte[] overload, this does no last-tag check, so parsing may stop at an
            // end-group tag without an exception.
            return new FIZZFetchBatchedActionHistoryRequestP().mergeFrom(input);
        }
    }

    /**
     * Paging parameters for one room: roomId (field 1), lastFetchedActionId (field 2) and fetchNew
     * (field 3).
     */
    public static final class FIZZActionHistoryParamsP extends MessageNano {

        /**
         * Cache for FIZZActionHistoryParamsP.emptyArray, which the request's clear() uses for p.
         */
        private static volatile FIZZActionHistoryParamsP[] _emptyArray;

        /**
         * Double-checked lazy creation: the unlocked check skips the lock once the array exists,
         * and the locked check keeps two threads from each creating one.
         */
        public static FIZZActionHistoryParamsP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZActionHistoryParamsP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, left out when it is "".
         */
        public String roomId;

        /**
         * Action to page from; "" when there is none.
         */
        public String lastFetchedActionId;

        /**
         * True to fetch actions newer than lastFetchedActionId, false for older.
         */
        public boolean fetchNew;

        /**
         * A new entry has an empty roomId, no anchor action and fetchNew false, so it serializes
         * to zero bytes.
         */
        public FIZZActionHistoryParamsP() {
            clear();
        }

        /**
         * Resets every field to its default and marks cachedSize -1 so that the next size request
         * recomputes.
         */
        public FIZZActionHistoryParamsP clear() {
            roomId = "";
            lastFetchedActionId = "";
            fetchNew = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            // An empty lastFetchedActionId is omitted, and a reader restores "" from clear(),
            // matching the "none" meaning given on the field.
            if (!this.lastFetchedActionId.equals("")) {
                output.writeString(2, this.lastFetchedActionId);
            }
            // Only true is written, as a one-byte varint after tag 24.
            if (this.fetchNew != false) {
                output.writeBool(3, this.fetchNew);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.lastFetchedActionId.equals("")) {
                // Example: lastFetchedActionId "a9" adds 4 bytes: the tag, the length 2 and two
                // characters.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.lastFetchedActionId);
            }
            if (this.fetchNew != false) {
                // Adds 2 bytes when true and nothing when false.
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.fetchNew);
            }
            return size;
        }

        @Override
        public FIZZActionHistoryParamsP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is roomId, 18 is lastFetchedActionId, and
            // 24 is fetchNew.
            while (true) {
                // A nested entry is read inside the limit set by readMessage, so readTag returns 0
                // at the end of that entry rather than at the end of the request.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Skips fields this class does not know; a false result, as at an
                        // end-group tag, stops reading this entry.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 18: {
                        // Later occurrences replace earlier ones.
                        this.lastFetchedActionId = input.readString();
                        break;
                    }
                    case 24: {
                        // Any nonzero varint becomes true.
                        this.fetchNew = input.readBool();
                        break;
                    }
                }
            }
        }

        public static FIZZActionHistoryParamsP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a standalone entry; the request reads its nested entries through readMessage
            // instead.
            return MessageNano.mergeFrom(new FIZZActionHistoryParamsP(), data);
        }

        public static FIZZActionHistoryParamsP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZActionHistoryParamsP().mergeFrom(input);
        }
    }

    /**
     * Acknowledgement: repeated warning (1), status (2), errorCode (3) and errorMsg (4).
     */
    public static final class FIZZFetchBatchedActionHistoryResponseP extends MessageNano {

        /**
         * Per-type cache behind emptyArray.
         */
        private static volatile FIZZFetchBatchedActionHistoryResponseP[] _emptyArray;

        public static FIZZFetchBatchedActionHistoryResponseP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchBatchedActionHistoryResponseP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Warnings for the request. mergeFrom never writes into this array; it copies it into a
         * larger one.
         */
        public FIZZPWarning.FIZZWarningP[] warning;

        /**
         * Field 2, written only when true.
         */
        public boolean status;

        /**
         * From the wire this holds only codes listed in mergeFrom; a value assigned in code is
         * written as it is when nonzero.
         */
        public int errorCode;

        public String errorMsg;

        public FIZZFetchBatchedActionHistoryResponseP() {
            clear();
        }

        public FIZZFetchBatchedActionHistoryResponseP clear() {
            // All responses share one zero-length array; with no slots it holds no state.
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    // Null entries are skipped, so [w1, null, w2] reads back with length 2.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.status != false) {
                output.writeBool(2, this.status);
            }
            // Example: errorCode 1001 costs 3 bytes, since values from 128 to 16383 need a
            // two-byte varint.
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
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        // Matches writeTo: each non-null warning adds its size plus a tag and a
                        // length prefix.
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
            return size;
        }

        @Override
        public FIZZFetchBatchedActionHistoryResponseP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is warning, 16 is status, 24 is errorCode,
            // and 34 is errorMsg.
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
                        // Counts this tag-10 record and any directly after it, then rewinds, so
                        // the result is at least 1; a warning arriving after another field starts
                        // a new pass here.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Treats a null array as holding nothing.
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Example: with 3 held and 1 arriving there are 4 slots; the loop does not
                        // run, and slot 3 is read below without consuming the next tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        // Assigned after all reads succeed, so the old array stays if one fails.
                        this.warning = newArray;
                        break;
                    }
                    case 16: {
                        // Any nonzero varint reads as true.
                        this.status = input.readBool();
                        break;
                    }
                    case 24: {
                        // Only the listed codes are stored. Any other value is read and dropped,
                        // and errorCode keeps its previous value, which is 0 after clear().
                        int value = input.readInt32();
                        // Example: 901 and 1000 are stored; 902 matches no case and leaves
                        // errorCode unchanged.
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
                        // A later errorMsg replaces an earlier one.
                        this.errorMsg = input.readString();
                        break;
                    }
                }
            }
        }

        public static FIZZFetchBatchedActionHistoryResponseP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // MessageNano.mergeFrom adds a last-tag check, so input that ends on an end-group tag
            // raises InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new FIZZFetchBatchedActionHistoryResponseP(), data);
        }

        public static FIZZFetchBatchedActionHistoryResponseP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchBatchedActionHistoryResponseP().mergeFrom(input);
        }
    }
}
