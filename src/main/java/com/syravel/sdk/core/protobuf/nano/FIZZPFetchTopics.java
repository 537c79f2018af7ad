/*
 * Defines the request and the acknowledgement for fetching topics, plus the topic entry the ack
 * carries as a repeated field, all as hand-written protobuf nano messages. The request holds only
 * a token. The ack combines a status flag, warnings, an error code and message, and a list of
 * topic entries, which it decodes by calling each entry's mergeFrom. Every type follows the same
 * cycle: clear() sets defaults, writeTo and computeSerializedSize emit only non-default fields in
 * field order, and mergeFrom consumes tags until the input ends.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPFetchTopics {
    /**
     * Request with one field, token as field 1, written only when non-empty.
     */
    public static final class FIZZFetchTopicsRequestP extends MessageNano {
        private static volatile FIZZFetchTopicsRequestP[] _emptyArray;
        public String token;

        /**
         * Creates one shared zero-length array lazily and thread-safely. The second null check
         * inside the lock stops two racing threads from both assigning.
         */
        public static FIZZFetchTopicsRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchTopicsRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZFetchTopicsRequestP() {
            this.clear();
        }

        /**
         * Resets token to the empty string, which writeTo needs to be non-null, and marks the
         * cached size as unknown.
         */
        public FIZZFetchTopicsRequestP clear() {
            this.token = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * An empty token writes no bytes, so an encoded request with an empty token is zero bytes
         * long.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }

            super.writeTo(output);
        }

        /**
         * Must agree with writeTo on the empty-token check, or the computed size and the written
         * bytes differ.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }

            return size;
        }

        /**
         * Tag 10 is field 1 with wire type 2 (1*8+2). Any other tag is skipped by the library, and
         * tag 0 ends the input.
         */
        public FIZZFetchTopicsRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.token = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static FIZZFetchTopicsRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchTopicsRequestP(), data);
        }

        public static FIZZFetchTopicsRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchTopicsRequestP().mergeFrom(input);
        }
    }

    /**
     * Ack for the topics fetch. Its field numbers differ from the room-meta ack: here status is
     * field 1 and warnings field 2, so bytes written as one ack type do not decode correctly as
     * the other.
     */
    public static final class FIZZFetchTopicsAckP extends MessageNano {
        private static volatile FIZZFetchTopicsAckP[] _emptyArray;
        public boolean status;
        public FIZZPWarning.FIZZWarningP[] warning;
        public int errorCode;
        public String errorMsg;
        public FIZZTopicsP[] topics;

        public static FIZZFetchTopicsAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchTopicsAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZFetchTopicsAckP() {
            this.clear();
        }

        /**
         * Repeated fields start as shared empty arrays, so callers can read their length without a
         * null check right after construction or clear().
         */
        public FIZZFetchTopicsAckP clear() {
            this.status = false;
            this.warning = com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP.emptyArray();
            this.errorCode = 0;
            this.errorMsg = "";
            this.topics = FIZZTopicsP.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes status, warnings, error code, error message and then topics, in field-number
         * order. Null entries in either array are skipped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            if (this.status) {
                output.writeBool(1, this.status);
            }

            if (this.warning != null && this.warning.length > 0) {
                for (i = 0; i < this.warning.length; ++i) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }

            if (this.topics != null && this.topics.length > 0) {
                for (i = 0; i < this.topics.length; ++i) {
                    FIZZTopicsP element = this.topics[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Sums the same records writeTo emits. Each topic adds its tag, a length prefix and its
         * own computed size, so a topic's size depends on its non-default fields.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.status);
            }

            int i;
            if (this.warning != null && this.warning.length > 0) {
                for (i = 0; i < this.warning.length; ++i) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }

            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);
            }

            if (this.topics != null && this.topics.length > 0) {
                for (i = 0; i < this.topics.length; ++i) {
                    FIZZTopicsP element = this.topics[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }

            return size;
        }

        /**
         * Tags decode as field*8 + wire type: 8 status (varint), 18 warnings, 24 errorCode, 34
         * errorMsg and 42 topics, the last three length-delimited except errorCode.
         */
        public FIZZFetchTopicsAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.status = input.readBool();
                        break;
                    case 18:
                        // itemLen counts this record plus the tag-18 records directly after it.
                        // Records separated by another field arrive in later passes and are
                        // appended. For example, input of warning, status, warning grows the array
                        // to 1 slot and then to 2.
                        int itemLen = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newWarning = new FIZZPWarning.FIZZWarningP[i + itemLen];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newWarning, 0, i);
                        }

                        int j;
                        // The loop takes the tag between consecutive warnings. The final element
                        // leaves the next tag for the outer readTag, which keeps the tag stream
                        // aligned.
                        for (j = i; j < (newWarning.length - 1); ++j) {
                            newWarning[j] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newWarning[j]);
                            input.readTag();
                        }

                        newWarning[j] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newWarning[j]);
                        this.warning = newWarning;
                        break;
                    case 24:
                        // Unlisted values are read and discarded, and errorCode keeps whatever it
                        // held. Listed values, 0 included, replace it.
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
                            default:
                                break;
                        }
                        break;
                    case 34:
                        this.errorMsg = input.readString();
                        break;
                    case 42:
                        // itemLen, i and j are declared in the warnings case but reassigned here
                        // before use. With no topics held and 4 consecutive tag-42 records, a
                        // 4-slot array is filled with 4 freshly parsed entries.
                        itemLen = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        i = this.topics == null ? 0 : this.topics.length;
                        FIZZTopicsP[] newTopics = new FIZZTopicsP[i + itemLen];
                        if (i != 0) {
                            System.arraycopy(this.topics, 0, newTopics, 0, i);
                        }

                        for (j = i; j < (newTopics.length - 1); ++j) {
                            newTopics[j] = new FIZZTopicsP();
                            input.readMessage(newTopics[j]);
                            input.readTag();
                        }

                        // The last entry is parsed without taking the tag that follows it, so the
                        // outer loop dispatches the next field.
                        newTopics[j] = new FIZZTopicsP();
                        input.readMessage(newTopics[j]);
                        this.topics = newTopics;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a new ack; truncated or malformed bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZFetchTopicsAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchTopicsAckP(), data);
        }

        public static FIZZFetchTopicsAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchTopicsAckP().mergeFrom(input);
        }
    }

    /**
     * One topic entry with id (1), type (2, int32), url (3), isPublic (4) and title (5). Each
     * field is optional on the wire and defaults to empty, 0 or false.
     */
    public static final class FIZZTopicsP extends MessageNano {
        private static volatile FIZZTopicsP[] _emptyArray;
        public String id;
        public int type;
        public String url;
        public boolean isPublic;
        public String title;

        public static FIZZTopicsP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZTopicsP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZTopicsP() {
            this.clear();
        }

        /**
         * All strings reset to empty rather than null, because writeTo and computeSerializedSize
         * call equals on them.
         */
        public FIZZTopicsP clear() {
            this.id = "";
            this.type = 0;
            this.url = "";
            this.isPublic = false;
            this.title = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * A topic with every field at its default encodes to zero bytes. Inside the ack it still
         * yields a field-5 record of length 0, which decodes back to a default entry.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }

            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }

            if (!this.url.equals("")) {
                output.writeString(3, this.url);
            }

            if (this.isPublic) {
                output.writeBool(4, this.isPublic);
            }

            if (!this.title.equals("")) {
                output.writeString(5, this.title);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. type uses int32 varint sizing, so a negative type is sign-extended and
         * costs 10 bytes on the wire.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }

            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }

            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
            }

            if (this.isPublic) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isPublic);
            }

            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
            }

            return size;
        }

        /**
         * type is stored as read, with no check against a list of allowed values, unlike errorCode
         * in the acks. Tags are 10 id, 16 type, 26 url, 32 isPublic and 42 title.
         */
        public FIZZTopicsP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 16:
                        this.type = input.readInt32();
                        break;
                    case 26:
                        this.url = input.readString();
                        break;
                    case 32:
                        this.isPublic = input.readBool();
                        break;
                    case 42:
                        this.title = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static FIZZTopicsP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZTopicsP(), data);
        }

        /**
         * Creates a new entry and reads it from the stream's current position until tag 0, or
         * until parseUnknownField reports it cannot skip a field.
         */
        public static FIZZTopicsP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZTopicsP().mergeFrom(input);
        }
    }
}
