/*
 * Defines a pair of protocol-buffer nano messages: a request with a token, a page size, paging
 * cursor strings, a repeated string list and two timestamp strings, and an acknowledgement that
 * carries the same cursors and timestamps plus warnings, a status flag, an error code and message,
 * and repeated list and detail sub-messages. Each class follows one cycle. The constructor calls
 * clear to set defaults. writeTo emits only non-default fields in field-number order, and
 * computeSerializedSize must count exactly those bytes. mergeFrom reads tags until input ends,
 * overwriting scalars and appending to repeated fields, and the parseFrom helpers run mergeFrom on
 * a fresh instance.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.syravel.sdk.core.protobuf.nano.FIZZPRelationships.FIZZListDetailsP;
import com.syravel.sdk.core.protobuf.nano.FIZZPRelationships.FIZZListP;
import com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace grouping the two nested message classes; it declares no methods of its
 * own.
 */
public interface FIZZPFetchPaginatedRelationsChangeSet {
    /**
     * Acknowledgement message with fields 1 to 12. The tags matched in mergeFrom are the field
     * number shifted left three bits, OR'd with the wire type; for example, field 11
     * length-delimited is 11*8+2 = 90.
     */
    final class FIZZFetchPaginatedRelationsChangeSetAckP extends MessageNano {
        /**
         * Volatile so that a thread seeing a non-null value in emptyArray also sees the fully
         * built array.
         */
        private static volatile FIZZFetchPaginatedRelationsChangeSetAckP[] _emptyArray;

        /**
         * Returns one shared zero-length array instead of allocating a new one per call. The outer
         * check skips the lock once the array exists, and the inner check under
         * InternalNano.LAZY_INIT_LOCK stops two racing threads from each creating one.
         */
        public static FIZZFetchPaginatedRelationsChangeSetAckP[] emptyArray() {
            if (FIZZFetchPaginatedRelationsChangeSetAckP._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (FIZZFetchPaginatedRelationsChangeSetAckP._emptyArray == null) {
                        FIZZFetchPaginatedRelationsChangeSetAckP._emptyArray = new FIZZFetchPaginatedRelationsChangeSetAckP[0];
                    }
                }
            }
            return FIZZFetchPaginatedRelationsChangeSetAckP._emptyArray;
        }

        /**
         * Repeated field 1; null entries are skipped by both writeTo and computeSerializedSize.
         */
        public FIZZWarningP[] warning;
        public boolean status;
        /**
         * Field 3; mergeFrom stores only values from a fixed accepted set.
         */
        public int errorCode;
        public String errorMsg;
        public String pagingLastUpdated;
        public String pagingLastListId;
        public String pagingLastMemberId;
        public String modifiedSinceListTimestamp;
        public String modifiedSinceDetailsTimestamp;
        /**
         * Repeated string field 8, written as one tagged entry per non-null string, not packed.
         */
        public String[] pagingFullListFetch;
        public FIZZListP[] lists;
        public FIZZListDetailsP[] details;

        /**
         * Calling clear here gives every string field a non-null value, which the equals checks in
         * writeTo and computeSerializedSize rely on.
         */
        public FIZZFetchPaginatedRelationsChangeSetAckP() {
            super();
            this.clear();
        }

        /**
         * Resets every field to its default and returns this, so one instance can be reused for
         * another mergeFrom without old repeated entries being appended to.
         */
        public FIZZFetchPaginatedRelationsChangeSetAckP clear() {
            this.warning = FIZZWarningP.emptyArray();
            this.status = false;
            this.errorCode = 0;
            this.errorMsg = "";
            this.pagingLastUpdated = "";
            this.pagingLastListId = "";
            this.pagingLastMemberId = "";
            this.pagingFullListFetch = WireFormatNano.EMPTY_STRING_ARRAY;
            this.modifiedSinceListTimestamp = "";
            this.modifiedSinceDetailsTimestamp = "";
            this.lists = FIZZListP.emptyArray();
            this.details = FIZZListDetailsP.emptyArray();
            // A value of -1 marks the cached size as stale, so the next size query in MessageNano
            // recomputes it through computeSerializedSize.
            this.cachedSize = -1;
            return this;
        }

        /**
         * A field still equal to its default (false, 0, "" or an empty array) is omitted, so a
         * freshly cleared message writes zero bytes, and the reader's clear restores the same
         * defaults.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; ++i) {
                    FIZZWarningP element = this.warning[i];
                    // Skipping nulls here must match the same skip in computeSerializedSize, or
                    // the precomputed size would disagree with the bytes written.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // A bool is written only when true, since false is its default.
            if (this.status) {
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
            if (!this.pagingLastListId.equals("")) {
                output.writeString(6, this.pagingLastListId);
            }
            if (!this.pagingLastMemberId.equals("")) {
                output.writeString(7, this.pagingLastMemberId);
            }
            // Each string goes out as its own field-8 entry, so mergeFrom sees a run of identical
            // tags and can size the array in one pass.
            if (this.pagingFullListFetch != null && this.pagingFullListFetch.length > 0) {
                for (int j = 0; j < this.pagingFullListFetch.length; ++j) {
                    String element2 = this.pagingFullListFetch[j];
                    if (element2 != null) {
                        output.writeString(8, element2);
                    }
                }
            }
            if (!this.modifiedSinceListTimestamp.equals("")) {
                output.writeString(9, this.modifiedSinceListTimestamp);
            }
            if (!this.modifiedSinceDetailsTimestamp.equals("")) {
                output.writeString(10, this.modifiedSinceDetailsTimestamp);
            }
            if (this.lists != null && this.lists.length > 0) {
                for (int j = 0; j < this.lists.length; ++j) {
                    FIZZListP element3 = this.lists[j];
                    if (element3 != null) {
                        output.writeMessage(11, element3);
                    }
                }
            }
            if (this.details != null && this.details.length > 0) {
                for (int j2 = 0; j2 < this.details.length; ++j2) {
                    FIZZListDetailsP element4 = this.details[j2];
                    if (element4 != null) {
                        output.writeMessage(12, element4);
                    }
                }
            }
            // Base-class output comes after all twelve fields.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo condition for condition. A field written without being counted here,
         * or counted without being written, makes the stored size wrong for anything that frames
         * messages by length.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; ++i) {
                    FIZZWarningP element = this.warning[i];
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
            if (!this.pagingLastUpdated.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.pagingLastUpdated);
            }
            if (!this.pagingLastListId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.pagingLastListId);
            }
            if (!this.pagingLastMemberId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.pagingLastMemberId);
            }
            // Instead of calling computeStringSize per element, this sums the length-prefixed
            // payloads and adds the tag bytes separately.
            if (this.pagingFullListFetch != null && this.pagingFullListFetch.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int j = 0; j < this.pagingFullListFetch.length; ++j) {
                    String element2 = this.pagingFullListFetch[j];
                    if (element2 != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
                    }
                }
                size += dataSize;
                // Each field-8 tag is (8<<3)|2 = 66, which fits in one varint byte, hence one byte
                // per non-null element. For example, {"ab", null, "cde"} gives dataSize
                // (1+2)+(1+3) = 7 and dataCount 2, for 9 bytes in total.
                size += 1 * dataCount;
            }
            if (!this.modifiedSinceListTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.modifiedSinceListTimestamp);
            }
            if (!this.modifiedSinceDetailsTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.modifiedSinceDetailsTimestamp);
            }
            if (this.lists != null && this.lists.length > 0) {
                for (int j2 = 0; j2 < this.lists.length; ++j2) {
                    FIZZListP element3 = this.lists[j2];
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element3);
                    }
                }
            }
            if (this.details != null && this.details.length > 0) {
                for (int j3 = 0; j3 < this.details.length; ++j3) {
                    FIZZListDetailsP element4 = this.details[j3];
                    if (element4 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element4);
                    }
                }
            }
            return size;
        }

        /**
         * Scalars that appear more than once keep the last value read, while repeated fields grow
         * by appending to whatever the instance already holds.
         */
        public FIZZFetchPaginatedRelationsChangeSetAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, which ends the loop through case 0.
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Unknown tags are skipped through parseUnknownField. A false result, given
                    // for an end-group tag, stops parsing of this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    // Tag 10 is field 1, length-delimited.
                    case 10: {
                        // The library looks ahead, counts how many consecutive fields carry this
                        // same tag, and rewinds, so the count is at least one and the array is
                        // resized once per run.
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing entries are kept. For example, with 2 warnings already held and
                        // 3 consecutive tag-10 entries, the new array has 5 slots: 0 and 1 are
                        // copied and 2 to 4 are read.
                        int i = (this.warning == null) ? 0 : this.warning.length;
                        final FIZZWarningP[] newArray = new FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // repeated tag already counted. The last element is read without consuming
                        // the following tag, which the outer loop then reads.
                        while (i < newArray.length - 1) {
                            newArray[i] = new FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = new FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        continue;
                    }
                    // Tag 16 is field 2 as a varint.
                    case 16: {
                        this.status = input.readBool();
                        continue;
                    }
                    // Tag 24 is field 3 as a varint. The value is always consumed so that parsing
                    // stays aligned, whether or not it is kept.
                    case 24: {
                        final int value = input.readInt32();
                        // A value outside the listed set is discarded, leaving errorCode at its
                        // previous value. The continue statements inside this switch resume the
                        // outer while loop.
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
                            case 1001: {
                                this.errorCode = value;
                                continue;
                            }
                            // An unlisted code is neither stored nor kept as an unknown field.
                            default: {
                                continue;
                            }
                        }
                    }
                    // Tags 34, 42, 50 and 58 are the length-delimited string fields 4 to 7.
                    case 34: {
                        this.errorMsg = input.readString();
                        continue;
                    }
                    case 42: {
                        this.pagingLastUpdated = input.readString();
                        continue;
                    }
                    case 50: {
                        this.pagingLastListId = input.readString();
                        continue;
                    }
                    case 58: {
                        this.pagingLastMemberId = input.readString();
                        continue;
                    }
                    // Tag 66 is field 8. It uses the same run-counting scheme as field 1, but
                    // strings are read directly instead of into new sub-message instances.
                    case 66: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = (this.pagingFullListFetch == null) ? 0 : this.pagingFullListFetch.length;
                        final String[] newArray2 = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pagingFullListFetch, 0, newArray2, 0, i);
                        }
                        while (i < newArray2.length - 1) {
                            newArray2[i] = input.readString();
                            input.readTag();
                            ++i;
                        }
                        newArray2[i] = input.readString();
                        this.pagingFullListFetch = newArray2;
                        continue;
                    }
                    // Tags 74 and 82 are the string fields 9 and 10.
                    case 74: {
                        this.modifiedSinceListTimestamp = input.readString();
                        continue;
                    }
                    case 82: {
                        this.modifiedSinceDetailsTimestamp = input.readString();
                        continue;
                    }
                    // Tag 90 is repeated sub-message field 11, appended the same way as field 1.
                    case 90: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = (this.lists == null) ? 0 : this.lists.length;
                        final FIZZListP[] newArray3 = new FIZZListP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.lists, 0, newArray3, 0, i);
                        }
                        while (i < newArray3.length - 1) {
                            newArray3[i] = new FIZZListP();
                            input.readMessage(newArray3[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray3[i] = new FIZZListP();
                        input.readMessage(newArray3[i]);
                        this.lists = newArray3;
                        continue;
                    }
                    // Tag 98 is repeated sub-message field 12, appended the same way as field 1.
                    case 98: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = (this.details == null) ? 0 : this.details.length;
                        final FIZZListDetailsP[] newArray4 = new FIZZListDetailsP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.details, 0, newArray4, 0, i);
                        }
                        while (i < newArray4.length - 1) {
                            newArray4[i] = new FIZZListDetailsP();
                            input.readMessage(newArray4[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray4[i] = new FIZZListDetailsP();
                        input.readMessage(newArray4[i]);
                        this.details = newArray4;
                        continue;
                    }
                }
            }
        }

        /**
         * Fills a new instance from the whole byte array. Malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZFetchPaginatedRelationsChangeSetAckP parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchPaginatedRelationsChangeSetAckP(), data);
        }

        /**
         * Reads from the current position until the end of input or an end-group tag, into a new
         * instance so no prior entries are appended to.
         */
        public static FIZZFetchPaginatedRelationsChangeSetAckP parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchPaginatedRelationsChangeSetAckP().mergeFrom(input);
        }
    }

    /**
     * Request message with fields 1 to 8. Its numbering differs from the acknowledgement: here the
     * cursors are fields 3 to 5, the repeated strings field 6 and the timestamps fields 7 and 8,
     * so equally named fields do not share tag numbers across the two classes.
     */
    final class FIZZFetchPaginatedRelationsChangeSetRequestP extends MessageNano {
        private static volatile FIZZFetchPaginatedRelationsChangeSetRequestP[] _emptyArray;

        public static FIZZFetchPaginatedRelationsChangeSetRequestP[] emptyArray() {
            if (FIZZFetchPaginatedRelationsChangeSetRequestP._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (FIZZFetchPaginatedRelationsChangeSetRequestP._emptyArray == null) {
                        FIZZFetchPaginatedRelationsChangeSetRequestP._emptyArray = new FIZZFetchPaginatedRelationsChangeSetRequestP[0];
                    }
                }
            }
            return FIZZFetchPaginatedRelationsChangeSetRequestP._emptyArray;
        }

        /**
         * Field 1; an empty token is omitted from the output.
         */
        public String token;
        /**
         * Field 2, encoded as an unsigned 32-bit varint; 0 is the default and is not written.
         */
        public int pageSize;
        public String pagingLastUpdated;
        public String pagingLastListId;
        public String pagingLastMemberId;
        /**
         * Repeated string field 6, one tagged entry per non-null element.
         */
        public String[] pagingFullListFetch;
        public String modifiedSinceListTimestamp;
        public String modifiedSinceDetailsTimestamp;

        public FIZZFetchPaginatedRelationsChangeSetRequestP() {
            super();
            this.clear();
        }

        /**
         * Resets all eight fields and invalidates the cached size, returning this so the instance
         * can be reused.
         */
        public FIZZFetchPaginatedRelationsChangeSetRequestP clear() {
            this.token = "";
            this.pageSize = 0;
            this.pagingLastUpdated = "";
            this.pagingLastListId = "";
            this.pagingLastMemberId = "";
            this.pagingFullListFetch = WireFormatNano.EMPTY_STRING_ARRAY;
            this.modifiedSinceListTimestamp = "";
            this.modifiedSinceDetailsTimestamp = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in ascending number order, and any field at its default is left out.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            // Written with writeUInt32 and read back with readUInt32, so both sides use the same
            // unsigned varint encoding.
            if (this.pageSize != 0) {
                output.writeUInt32(2, this.pageSize);
            }
            if (!this.pagingLastUpdated.equals("")) {
                output.writeString(3, this.pagingLastUpdated);
            }
            if (!this.pagingLastListId.equals("")) {
                output.writeString(4, this.pagingLastListId);
            }
            if (!this.pagingLastMemberId.equals("")) {
                output.writeString(5, this.pagingLastMemberId);
            }
            // Null entries are skipped, matching the count in computeSerializedSize.
            if (this.pagingFullListFetch != null && this.pagingFullListFetch.length > 0) {
                for (int i = 0; i < this.pagingFullListFetch.length; ++i) {
                    String element = this.pagingFullListFetch[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            if (!this.modifiedSinceListTimestamp.equals("")) {
                output.writeString(7, this.modifiedSinceListTimestamp);
            }
            if (!this.modifiedSinceDetailsTimestamp.equals("")) {
                output.writeString(8, this.modifiedSinceDetailsTimestamp);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes that writeTo emits, under the same conditions.
         */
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
            if (!this.pagingLastListId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.pagingLastListId);
            }
            if (!this.pagingLastMemberId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.pagingLastMemberId);
            }
            if (this.pagingFullListFetch != null && this.pagingFullListFetch.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.pagingFullListFetch.length; ++i) {
                    String element = this.pagingFullListFetch[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // The field-6 tag is (6<<3)|2 = 50, one varint byte per non-null element. For
                // example, {"x"} contributes 2 payload bytes plus 1 tag byte.
                size += 1 * dataCount;
            }
            if (!this.modifiedSinceListTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.modifiedSinceListTimestamp);
            }
            if (!this.modifiedSinceDetailsTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.modifiedSinceDetailsTimestamp);
            }
            return size;
        }

        /**
         * Follows the same loop as the acknowledgement's mergeFrom: tag 0 ends parsing, unknown
         * tags are skipped, and repeated strings are appended.
         */
        public FIZZFetchPaginatedRelationsChangeSetRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    // Tag 10 is field 1, the token.
                    case 10: {
                        this.token = input.readString();
                        continue;
                    }
                    case 16: {
                        // Tag 16 is field 2 as a varint.
                        this.pageSize = input.readUInt32();
                        continue;
                    }
                    // Tags 26, 34 and 42 are the string fields 3 to 5.
                    case 26: {
                        this.pagingLastUpdated = input.readString();
                        continue;
                    }
                    case 34: {
                        this.pagingLastListId = input.readString();
                        continue;
                    }
                    case 42: {
                        this.pagingLastMemberId = input.readString();
                        continue;
                    }
                    // Tag 50 is field 6. The run of identical tags is counted ahead, and existing
                    // entries are copied before the new strings are read.
                    case 50: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = (this.pagingFullListFetch == null) ? 0 : this.pagingFullListFetch.length;
                        final String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pagingFullListFetch, 0, newArray, 0, i);
                        }
                        // Each string except the last is followed by readTag, which consumes the
                        // repeated tag. The final tag is left for the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = input.readString();
                        this.pagingFullListFetch = newArray;
                        continue;
                    }
                    // Tags 58 and 66 are the timestamp string fields 7 and 8.
                    case 58: {
                        this.modifiedSinceListTimestamp = input.readString();
                        continue;
                    }
                    case 66: {
                        this.modifiedSinceDetailsTimestamp = input.readString();
                        continue;
                    }
                }
            }
        }

        /**
         * Fills a new request from a whole byte array, raising InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static FIZZFetchPaginatedRelationsChangeSetRequestP parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchPaginatedRelationsChangeSetRequestP(), data);
        }

        /**
         * Parses from the stream's current position into a new request until the end of input or
         * an end-group tag.
         */
        public static FIZZFetchPaginatedRelationsChangeSetRequestP parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchPaginatedRelationsChangeSetRequestP().mergeFrom(input);
        }
    }
}
