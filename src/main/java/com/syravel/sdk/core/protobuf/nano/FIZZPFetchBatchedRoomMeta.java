/*
 * Defines three protobuf-nano messages for fetching room metadata in batches: a request carrying a
 * token and a list of ids, a per-room result, and an acknowledgement that holds warnings plus a
 * list of those per-room results. Each class follows the same cycle: clear() resets fields to
 * proto defaults, writeTo() and computeSerializedSize() walk the fields in the same order and skip
 * default values, and mergeFrom() reads tags until end of input. Both size and write must agree
 * field by field, since the base class uses the computed size when serializing. The
 * acknowledgement embeds the per-room message, which in turn embeds a room metadata message
 * defined elsewhere.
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
 * Holds no members of its own; it only namespaces the three message classes so callers refer to
 * them as FIZZPFetchBatchedRoomMeta.<class>.
 */
public interface FIZZPFetchBatchedRoomMeta {
    /**
     * Request message: field 1 is a string token and field 2 is a repeated string of ids, both
     * length-delimited on the wire.
     */
    public static final class FIZZFetchBatchedRoomMetaRequestP extends MessageNano {
        /**
         * Volatile so that the double-checked lazy creation in emptyArray() publishes a fully
         * built array to other threads.
         */
        private static volatile FIZZFetchBatchedRoomMetaRequestP[] _emptyArray;
        public String   token;
        /**
         * Repeated field 2; null entries are tolerated and silently skipped by both writeTo and
         * computeSerializedSize.
         */
        public String[] ids;

        /**
         * Returns one shared zero-length array, created on first use under the library-wide
         * lazy-init lock and reused on every later call.
         */
        public static FIZZFetchBatchedRoomMetaRequestP[] emptyArray() // NOSONAR
        {
            // The first unsynchronized check avoids taking the lock once the array exists; the
            // second check inside the lock stops two racing threads from each creating one.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchBatchedRoomMetaRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here guarantees token and ids are non-null before any write or merge.
         */
        public FIZZFetchBatchedRoomMetaRequestP() {
            clear();
        }

        /**
         * Resets to proto defaults and returns this so calls can be chained, for example new
         * request then clear then mergeFrom for reuse.
         */
        public FIZZFetchBatchedRoomMetaRequestP clear() {
            token = "";
            ids = WireFormatNano.EMPTY_STRING_ARRAY;
            // A value of -1 marks the cached serialized size as unknown, forcing the next size
            // query to recompute after the fields changed.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty token is the default and is not written, so a parsed message with no field
            // 1 reads back as "" from clear().
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            // Each id is written as its own field-2 record rather than packed, which is what
            // mergeFrom expects when it counts a run of tag 18.
            if (this.ids != null && this.ids.length > 0) {
                for (int i = 0; i < this.ids.length; i++) {
                    String element = this.ids[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            // Lets the base class append anything it contributes after the declared fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            if (this.ids != null && this.ids.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.ids.length; i++) {
                    String element = this.ids[i];
                    if (element != null) {
                        dataCount++;
                        // Counts only the length prefix plus UTF-8 bytes of each id; the tag bytes
                        // are added separately below.
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Every id record uses tag 18, which fits in one varint byte, so one byte per
                // non-null element is added; for ids {"ab", "c"} dataSize is 3 + 2 = 5 and the
                // total here is 5 + 2 = 7.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public FIZZFetchBatchedRoomMetaRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag of 0 means the input is exhausted, which ends the message normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); a later occurrence
                    // overwrites the earlier token.
                    case 10:
                        this.token = input.readString();
                        break;
                    case 18:
                        // Counts how many consecutive records starting here carry tag 18, so the
                        // array can be grown once for the whole run instead of per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Starting at the existing length makes new ids land after those already
                        // held, for example 2 existing plus a run of 3 gives a 5-slot array filled
                        // from index 2.
                        int i = this.ids == null ? 0 : this.ids.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            // Consumes the tag of the next record in the run, which
                            // getRepeatedFieldArrayLength already confirmed is another 18.
                            input.readTag();
                            i++;
                        }
                        // The final element is read without consuming a following tag, so the
                        // outer loop's readTag sees whatever comes after the run.
                        newArray[i] = input.readString();
                        this.ids = newArray;
                        break;
                    default:
                        // Unknown fields are skipped; when the library reports the tag cannot be
                        // skipped, such as an end-group marker, parsing stops and returns what was
                        // read.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses an entire byte array into a fresh instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZFetchBatchedRoomMetaRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchBatchedRoomMetaRequestP(), data);
        }

        /**
         * Reads from an already positioned stream into a fresh instance, stopping at end of input
         * or an end-group tag.
         */
        public static FIZZFetchBatchedRoomMetaRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchBatchedRoomMetaRequestP().mergeFrom(input);
        }
    }


    /**
     * Result for one room in a batch: field 1 status flag, field 2 error code, field 3 error text,
     * field 4 nested room metadata and field 5 the room id.
     */
    public static final class FIZZBatchedRoomMetaP extends MessageNano {
        private static volatile FIZZBatchedRoomMetaP[] _emptyArray;
        public boolean         status;
        public int             errorCode;
        public String          errorMsg;
        /**
         * Null means field 4 was absent; writeTo and computeSerializedSize skip it in that case.
         */
        public FIZZPRoomMeta.FIZZRoomMetaP meta;
        public String          id;

        public static FIZZBatchedRoomMetaP[] emptyArray() // NOSONAR
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZBatchedRoomMetaP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZBatchedRoomMetaP() {
            clear();
        }

        public FIZZBatchedRoomMetaP clear() {
            status = false;
            errorCode = 0;
            errorMsg = "";
            meta = null;
            id = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A false status is the default and is omitted, so only true is ever written.
            if (this.status) {
                output.writeBool(1, this.status);
            }
            // Any nonzero code is written here, although mergeFrom accepts only the listed values,
            // so a code such as 999 written out reads back as 0 in a fresh instance.
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(3, this.errorMsg);
            }
            // Written as a length-delimited nested message, so its size must be known before its
            // bytes are emitted.
            if (this.meta != null) {
                output.writeMessage(4, this.meta);
            }
            if (!this.id.equals("")) {
                output.writeString(5, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds each field's tag-plus-value size under the same conditions writeTo uses to
            // decide whether to write it.
            int size = super.computeSerializedSize();
            if (this.status) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.status);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.errorMsg);
            }
            if (this.meta != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.meta);
            }
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.id);
            }
            return size;
        }

        @Override
        public FIZZBatchedRoomMetaP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                    case 8:
                        this.status = input.readBool();
                        break;
                    // Tag 16 is field 2 as a varint; the value is checked against a fixed set
                    // before it is stored.
                    case 16:
                        int value = input.readInt32();
                        // Only values in this list are stored; each case falls through to the
                        // single assignment below.
                        switch (value) {
                            case 0: // fall through
                            case 100: // fall through
                            case 101: // fall through
                            case 102: // fall through
                            case 103: // fall through
                            case 104: // fall through
                            case 200: // fall through
                            case 201: // fall through
                            case 202: // fall through
                            case 203: // fall through
                            case 204: // fall through
                            case 205: // fall through
                            case 206: // fall through
                            case 207: // fall through
                            case 208: // fall through
                            case 209: // fall through
                            case 210: // fall through
                            case 211: // fall through
                            case 212: // fall through
                            case 213: // fall through
                            case 214: // fall through
                            case 215: // fall through
                            case 216: // fall through
                            case 217: // fall through
                            case 218: // fall through
                            case 219: // fall through
                            case 220: // fall through
                            case 221: // fall through
                            case 222: // fall through
                            case 223: // fall through
                            case 224: // fall through
                            case 225: // fall through
                            case 226: // fall through
                            case 300: // fall through
                            case 301: // fall through
                            case 302: // fall through
                            case 303: // fall through
                            case 304: // fall through
                            case 400: // fall through
                            case 500: // fall through
                            case 600: // fall through
                            case 700: // fall through
                            case 701: // fall through
                            case 702: // fall through
                            case 703: // fall through
                            case 704: // fall through
                            case 705: // fall through
                            case 800: // fall through
                            case 801: // fall through
                            case 802: // fall through
                            case 803: // fall through
                            case 804: // fall through
                            case 805: // fall through
                            case 806: // fall through
                            case 807: // fall through
                            case 808: // fall through
                            case 809: // fall through
                            case 810: // fall through
                            case 811: // fall through
                            case 812: // fall through
                            case 813: // fall through
                            case 814: // fall through
                            case 815: // fall through
                            case 816: // fall through
                            case 817: // fall through
                            case 819: // fall through
                            case 900: // fall through
                            case 901: // fall through
                            case 1000: // fall through
                            case 1001: // fall through
                                this.errorCode = value;
                            // Any value not listed is dropped and errorCode keeps whatever it held
                            // before, 0 after clear().
                            default:
                        }
                        break;
                    case 26:
                        this.errorMsg = input.readString();
                        break;
                    // Reuses an existing nested message, so several field-4 records merge into one
                    // object instead of the last replacing the earlier ones.
                    case 34:
                        if (this.meta == null) {
                            this.meta = new FIZZPRoomMeta.FIZZRoomMetaP();
                        }
                        input.readMessage(this.meta);
                        break;
                    // Tag 42 is field 5, length-delimited, holding the room id.
                    case 42:
                        this.id = input.readString();
                        break;
                    default:
                        // Same skip-or-stop handling of unrecognized tags as in the request
                        // message.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        else {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh per-room result.
         */
        public static FIZZBatchedRoomMetaP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZBatchedRoomMetaP(), data);
        }

        /**
         * Parses from a positioned stream into a fresh per-room result.
         */
        public static FIZZBatchedRoomMetaP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZBatchedRoomMetaP().mergeFrom(input);
        }
    }


    /**
     * Acknowledgement for the batched fetch: repeated warnings in field 1, overall status, error
     * code and text in fields 2 to 4, and one per-room result per element of repeated field 5.
     */
    public static final class FIZZFetchBatchedRoomMetaAckP extends MessageNano {
        private static volatile FIZZFetchBatchedRoomMetaAckP[] _emptyArray;
        /**
         * Repeated field 1; null elements are skipped when writing and sizing.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        public boolean      status;
        public int          errorCode;
        public String       errorMsg;
        /**
         * Repeated field 5; each element is written as a separate nested message record.
         */
        public FIZZBatchedRoomMetaP[] metas;

        public static FIZZFetchBatchedRoomMetaAckP[] emptyArray() // NOSONAR
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchBatchedRoomMetaAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZFetchBatchedRoomMetaAckP() {
            clear();
        }

        /**
         * Uses the shared empty arrays instead of null so loops over warning and metas work
         * without allocation on a freshly cleared message.
         */
        public FIZZFetchBatchedRoomMetaAckP clear() {
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            metas = FIZZBatchedRoomMetaP.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null warning becomes its own length-delimited field-1 record, matching how
            // mergeFrom reads a run of tag 10.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.status) {
                output.writeBool(2, this.status);
            }
            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }
            // Per-room results are written last, after the scalar status fields, in ascending
            // field order.
            if (this.metas != null && this.metas.length > 0) {
                for (int i = 0; i < this.metas.length; i++) {
                    FIZZBatchedRoomMetaP element = this.metas[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes each warning with its own tag and length prefix, because every element is a
            // separate record.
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
            if (this.metas != null && this.metas.length > 0) {
                // Same per-element sizing as for warnings, here for field 5.
                for (int i = 0; i < this.metas.length; i++) {
                    FIZZBatchedRoomMetaP element = this.metas[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FIZZFetchBatchedRoomMetaAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, a run of nested warning messages; the braces keep this
                    // case's locals apart from the field-5 case.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Each slot gets a new message before readMessage fills it, and the
                        // trailing readTag consumes the next tag in the counted run.
                        while (i < newArray.length - 1) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last warning in the run is read without consuming a tag, leaving the
                        // following record for the outer loop.
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    // Status is field 2 here (tag 16), unlike the per-room message where status is
                    // field 1.
                    case 16:
                        this.status = input.readBool();
                        break;
                    // Tag 24 is field 3 as a varint; the same fixed set of values is accepted as
                    // in the per-room message.
                    case 24:
                        int value = input.readInt32();
                        switch (value) {
                            case 0: // fall through
                            case 100: // fall through
                            case 101: // fall through
                            case 102: // fall through
                            case 103: // fall through
                            case 104: // fall through
                            case 200: // fall through
                            case 201: // fall through
                            case 202: // fall through
                            case 203: // fall through
                            case 204: // fall through
                            case 205: // fall through
                            case 206: // fall through
                            case 207: // fall through
                            case 208: // fall through
                            case 209: // fall through
                            case 210: // fall through
                            case 211: // fall through
                            case 212: // fall through
                            case 213: // fall through
                            case 214: // fall through
                            case 215: // fall through
                            case 216: // fall through
                            case 217: // fall through
                            case 218: // fall through
                            case 219: // fall through
                            case 220: // fall through
                            case 221: // fall through
                            case 222: // fall through
                            case 223: // fall through
                            case 224: // fall through
                            case 225: // fall through
                            case 226: // fall through
                            case 300: // fall through
                            case 301: // fall through
                            case 302: // fall through
                            case 303: // fall through
                            case 304: // fall through
                            case 400: // fall through
                            case 500: // fall through
                            case 600: // fall through
                            case 700: // fall through
                            case 701: // fall through
                            case 702: // fall through
                            case 703: // fall through
                            case 704: // fall through
                            case 705: // fall through
                            case 800: // fall through
                            case 801: // fall through
                            case 802: // fall through
                            case 803: // fall through
                            case 804: // fall through
                            case 805: // fall through
                            case 806: // fall through
                            case 807: // fall through
                            case 808: // fall through
                            case 809: // fall through
                            case 810: // fall through
                            case 811: // fall through
                            case 812: // fall through
                            case 813: // fall through
                            case 814: // fall through
                            case 815: // fall through
                            case 816: // fall through
                            case 817: // fall through
                            case 819: // fall through
                            case 900: // fall through
                            case 901: // fall through
                            case 1000: // fall through
                            case 1001: // fall through
                                this.errorCode = value;
                            // Values outside the list are ignored and leave errorCode unchanged.
                            default:
                        }
                        break;
                    // Tag 34 is field 4, the error text; a repeated occurrence replaces the
                    // earlier one.
                    case 34:
                        this.errorMsg = input.readString();
                        break;
                    case 42: {
                        // Counts the run of consecutive tag-42 records so all per-room results in
                        // the run are read into one resized array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.metas == null ? 0 : this.metas.length;
                        FIZZBatchedRoomMetaP[] newArray = new FIZZBatchedRoomMetaP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.metas, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new FIZZBatchedRoomMetaP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The final result in the run is read without reading ahead, so the outer
                        // loop sees the next tag.
                        newArray[i] = new FIZZBatchedRoomMetaP();
                        input.readMessage(newArray[i]);
                        this.metas = newArray;
                        break;
                    }
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        else {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh acknowledgement.
         */
        public static FIZZFetchBatchedRoomMetaAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchBatchedRoomMetaAckP(), data);
        }

        /**
         * Parses from a positioned stream into a fresh acknowledgement.
         */
        public static FIZZFetchBatchedRoomMetaAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchBatchedRoomMetaAckP().mergeFrom(input);
        }
    }
}
