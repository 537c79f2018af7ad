/*
 * Serializes and parses three protobuf-nano message types: a request holding a token string and a
 * list of id strings; an acknowledgement holding warnings, a status flag, an error code and
 * message, a list of id strings and a list of failure records; and the failure record itself (id,
 * error code, message), which the acknowledgement nests in its field 6. Each type follows the same
 * cycle. The constructor calls clear() to set defaults, computeSerializedSize() and writeTo() walk
 * the fields in the same order and skip default values so their byte counts agree, and mergeFrom()
 * reads tags until the input ends. Repeated values are appended to existing arrays, and error
 * codes are kept only when they belong to a fixed accepted set.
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
 * Has no members of its own besides the three nested message classes, so callers reach them as
 * FIZZPJoinTransientRooms.<ClassName>.
 */
public interface FIZZPJoinTransientRooms {
    /**
     * Acknowledgement message with six fields: warnings (1), status (2), error code (3), error
     * message (4), subscribed ids (5) and failure records (6); the field numbers set both the wire
     * tags and the write order.
     */
    public static final class FIZZJoinTransientRoomsAckP extends MessageNano {
        /**
         * A single shared zero-length array, so that other messages can default a repeated field
         * of this type without allocating a new array each time.
         */
        private static volatile FIZZJoinTransientRoomsAckP[] _emptyArray;
        public int errorCode;
        public String errorMsg;
        public FIZZTransientRoomsFailedAckP[] failed;
        public boolean status;
        public String[] subscribed;
        public FIZZPWarning.FIZZWarningP[] warning;

        /**
         * Double-checked locking: the volatile read skips the lock once the array exists, and the
         * second null check under the shared nano lock ensures that only one instance is published
         * when two threads race.
         */
        public static FIZZJoinTransientRoomsAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZJoinTransientRoomsAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZJoinTransientRoomsAckP() {
            clear();
        }

        /**
         * Restores every field to its default and sets cachedSize to -1, so the next size query
         * recomputes it instead of returning a stale value; the constructor depends on this to
         * initialize all fields, and the return of this lets a cleared instance be reused in a
         * chain.
         */
        public FIZZJoinTransientRoomsAckP clear() {
            this.warning = FIZZPWarning.FIZZWarningP.emptyArray();
            this.status = false;
            this.errorCode = 0;
            this.errorMsg = "";
            this.subscribed = WireFormatNano.EMPTY_STRING_ARRAY;
            this.failed = FIZZTransientRoomsFailedAckP.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order, omitting any field that holds its default
         * (false, 0, empty string, empty array) and skipping null array elements;
         * computeSerializedSize must apply exactly the same rules, or the length prefix written
         * when this message is nested will not match the bytes actually written.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            FIZZPWarning.FIZZWarningP[] warnings = this.warning;
            // A null or empty array writes nothing; otherwise each non-null element becomes its
            // own tag-1 length-delimited record, so three warnings produce three separate records.
            if (warnings != null && warnings.length > 0) {
                int warningIndex = 0;
                while (true) {
                    FIZZPWarning.FIZZWarningP[] currentWarnings = this.warning;
                    if (warningIndex >= currentWarnings.length) {
                        break;
                    }
                    FIZZPWarning.FIZZWarningP warningElement = currentWarnings[warningIndex];
                    if (warningElement != null) {
                        output.writeMessage(1, warningElement);
                    }
                    warningIndex++;
                }
            }
            boolean statusValue = this.status;
            // False is the default and a reader's clear() restores it, so only true needs to go on
            // the wire.
            if (statusValue) {
                output.writeBool(2, statusValue);
            }
            int errorCodeValue = this.errorCode;
            if (errorCodeValue != 0) {
                output.writeInt32(3, errorCodeValue);
            }
            // An empty message is omitted; a reader sees "" because clear() sets it before
            // parsing.
            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }
            String[] subscribedIds = this.subscribed;
            if (subscribedIds != null && subscribedIds.length > 0) {
                int subscribedIndex = 0;
                while (true) {
                    String[] currentSubscribed = this.subscribed;
                    if (subscribedIndex >= currentSubscribed.length) {
                        break;
                    }
                    String subscribedId = currentSubscribed[subscribedIndex];
                    if (subscribedId != null) {
                        output.writeString(5, subscribedId);
                    }
                    subscribedIndex++;
                }
            }
            FIZZTransientRoomsFailedAckP[] failedAcks = this.failed;
            if (failedAcks != null && failedAcks.length > 0) {
                int failedIndex = 0;
                while (true) {
                    FIZZTransientRoomsFailedAckP[] currentFailed = this.failed;
                    if (failedIndex >= currentFailed.length) {
                        break;
                    }
                    FIZZTransientRoomsFailedAckP failedAck = currentFailed[failedIndex];
                    if (failedAck != null) {
                        output.writeMessage(6, failedAck);
                    }
                    failedIndex++;
                }
            }
            // Any unknown fields kept by the base class are appended after the known ones.
            super.writeTo(output);
        }

        /**
         * Adds up the same fields that writeTo emits under the same skip rules; the base class
         * caches the result in cachedSize, which clear() resets to -1.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            FIZZPWarning.FIZZWarningP[] warnings = this.warning;
            // Declared here but used only as the index of the field-5 loop further down.
            int subscribedIndex = 0;
            if (warnings != null && warnings.length > 0) {
                int warningIndex = 0;
                while (true) {
                    FIZZPWarning.FIZZWarningP[] currentWarnings = this.warning;
                    if (warningIndex >= currentWarnings.length) {
                        break;
                    }
                    FIZZPWarning.FIZZWarningP warningElement = currentWarnings[warningIndex];
                    if (warningElement != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, warningElement);
                    }
                    warningIndex++;
                }
            }
            boolean statusValue = this.status;
            if (statusValue) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, statusValue);
            }
            int errorCodeValue = this.errorCode;
            if (errorCodeValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, errorCodeValue);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);
            }
            String[] subscribedIds = this.subscribed;
            if (subscribedIds != null && subscribedIds.length > 0) {
                // Field 5 sums each element's length-prefixed size without its tag, then adds one
                // tag byte per counted element, since tag 42 fits in one varint byte; for example,
                // {"ab", null, "c"} gives dataSize 3 + 2 = 5 and dataCount 2, adding 7 bytes.
                int dataCount = 0;
                int dataSize = 0;
                while (true) {
                    String[] currentSubscribed = this.subscribed;
                    if (subscribedIndex >= currentSubscribed.length) {
                        break;
                    }
                    String subscribedId = currentSubscribed[subscribedIndex];
                    if (subscribedId != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(subscribedId);
                    }
                    subscribedIndex++;
                }
                // one tag byte per non-null element of field 5
                size = size + dataSize + (dataCount * 1);
            }
            // Each failure record is sized with its tag and length prefix, matching the
            // writeMessage(6, ...) calls in writeTo.
            FIZZTransientRoomsFailedAckP[] failedAcks = this.failed;
            if (failedAcks != null && failedAcks.length > 0) {
                int failedIndex = 0;
                while (true) {
                    FIZZTransientRoomsFailedAckP[] currentFailed = this.failed;
                    if (failedIndex >= currentFailed.length) {
                        break;
                    }
                    FIZZTransientRoomsFailedAckP failedAck = currentFailed[failedIndex];
                    if (failedAck != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, failedAck);
                    }
                    failedIndex++;
                }
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of input; each tag is (field << 3) | wire
         * type, so 10 is field 1 length-delimited, 16 is field 2 varint, 24 is field 3 varint, 34
         * is field 4, 42 is field 5 and 50 is field 6.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public FIZZJoinTransientRoomsAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int readTag = input.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-10 records start
                    // here, including the one whose tag was just read, and rewinds to the current
                    // position; the new array has room for the old elements plus that count, so
                    // repeated warnings accumulate across merges instead of replacing earlier
                    // ones.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    FIZZPWarning.FIZZWarningP[] oldWarnings = this.warning;
                    int length = oldWarnings == null ? 0 : oldWarnings.length;
                    FIZZPWarning.FIZZWarningP[] newWarnings = new FIZZPWarning.FIZZWarningP[length + repeatedFieldArrayLength];
                    if (length != 0) {
                        System.arraycopy(this.warning, 0, newWarnings, 0, length);
                    }
                    // Every element except the last is followed by a readTag that consumes the
                    // next identical tag; the last is read without one, so the outer loop's
                    // readTag sees the following field. For example, with 1 existing warning and 3
                    // incoming, the array has size 4, indices 1 and 2 are filled in the loop and
                    // index 3 after it.
                    while (length < newWarnings.length - 1) {
                        newWarnings[length] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newWarnings[length]);
                        input.readTag();
                        length++;
                    }
                    newWarnings[length] = new FIZZPWarning.FIZZWarningP();
                    input.readMessage(newWarnings[length]);
                    this.warning = newWarnings;
                } else if (readTag == 16) {
                    this.status = input.readBool();
                } else if (readTag == 24) {
                    // The varint is always consumed, but it is stored only when it matches one of
                    // the listed cases; any other value falls to default and leaves errorCode
                    // unchanged, so after clear() an unlisted code reads as 0.
                    int readInt32 = input.readInt32();
                    switch (readInt32) {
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
                            this.errorCode = readInt32;
                            break;
                        default:
                    }
                } else if (readTag == 34) {
                    // A later tag-34 record overwrites an earlier one, so the last occurrence
                    // wins.
                    this.errorMsg = input.readString();
                } else if (readTag == 42) {
                    // Uses the same count, copy and append scheme as the warnings, reading plain
                    // strings; existing subscribed ids stay in front of the new ones.
                    int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    String[] oldSubscribed = this.subscribed;
                    int length2 = oldSubscribed == null ? 0 : oldSubscribed.length;
                    String[] newSubscribed = new String[length2 + repeatedFieldArrayLength2];
                    if (length2 != 0) {
                        System.arraycopy(this.subscribed, 0, newSubscribed, 0, length2);
                    }
                    while (length2 < newSubscribed.length - 1) {
                        newSubscribed[length2] = input.readString();
                        input.readTag();
                        length2++;
                    }
                    newSubscribed[length2] = input.readString();
                    this.subscribed = newSubscribed;
                } else if (readTag == 50) {
                    // Same append scheme as the warnings; each record is parsed into a fresh
                    // FIZZTransientRoomsFailedAckP through readMessage, which bounds it by its
                    // length prefix.
                    int repeatedFieldArrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    FIZZTransientRoomsFailedAckP[] oldFailed = this.failed;
                    int length3 = oldFailed == null ? 0 : oldFailed.length;
                    FIZZTransientRoomsFailedAckP[] newFailed = new FIZZTransientRoomsFailedAckP[length3 + repeatedFieldArrayLength3];
                    if (length3 != 0) {
                        System.arraycopy(this.failed, 0, newFailed, 0, length3);
                    }
                    while (length3 < newFailed.length - 1) {
                        newFailed[length3] = new FIZZTransientRoomsFailedAckP();
                        input.readMessage(newFailed[length3]);
                        input.readTag();
                        length3++;
                    }
                    newFailed[length3] = new FIZZTransientRoomsFailedAckP();
                    input.readMessage(newFailed[length3]);
                    this.failed = newFailed;
                } else if (!WireFormatNano.parseUnknownField(input, readTag)) {
                    return this;
                }
            }
        }

        /**
         * Merges the whole array into a fresh instance; malformed bytes raise
         * InvalidProtocolBufferNanoException instead of returning a partial message.
         */
        public static FIZZJoinTransientRoomsAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZJoinTransientRoomsAckP(), data);
        }

        /**
         * Reads until the stream ends or parseUnknownField rejects a tag, so an input that is not
         * length-bounded must end exactly where this message ends.
         */
        public static FIZZJoinTransientRoomsAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZJoinTransientRoomsAckP().mergeFrom(input);
        }
    }

    /**
     * Failure record with an id (1), error code (2) and error message (3); the acknowledgement's
     * field 6 holds these, each written length-delimited.
     */
    public static final class FIZZTransientRoomsFailedAckP extends MessageNano {
        private static volatile FIZZTransientRoomsFailedAckP[] _emptyArray;
        public int errorCode;
        public String errorMsg;
        public String id;

        public static FIZZTransientRoomsFailedAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZTransientRoomsFailedAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZTransientRoomsFailedAckP() {
            clear();
        }

        /**
         * The constructor calls this to set defaults, and the cachedSize of -1 forces the next
         * size query to recompute.
         */
        public FIZZTransientRoomsFailedAckP clear() {
            this.id = "";
            this.errorCode = 0;
            this.errorMsg = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each field is written only when it differs from its default, in field order 1, 2, 3.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            int errorCodeValue = this.errorCode;
            if (errorCodeValue != 0) {
                output.writeInt32(2, errorCodeValue);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(3, this.errorMsg);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field by field; the final ternary adds the error message size only
         * when it is non-empty, matching the check in writeTo.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            int errorCodeValue = this.errorCode;
            if (errorCodeValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, errorCodeValue);
            }
            return !this.errorMsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.errorMsg) : size;
        }

        /**
         * Dispatches on tag 10 (field 1 length-delimited) for the id, 16 (field 2 varint) for the
         * error code and 26 (field 3 length-delimited) for the message; tag 16 here means the
         * error code, unlike the acknowledgement where it means status.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public FIZZTransientRoomsFailedAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int readTag = input.readTag();
                if (readTag != 0) {
                    if (readTag != 10) {
                        if (readTag != 16) {
                            if (readTag != 26) {
                                if (!WireFormatNano.parseUnknownField(input, readTag)) {
                                    return this;
                                }
                            } else {
                                this.errorMsg = input.readString();
                            }
                        } else {
                            // Applies the same accepted set as the acknowledgement: unlisted
                            // values are read and discarded, leaving the previous errorCode in
                            // place.
                            int readInt32 = input.readInt32();
                            switch (readInt32) {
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
                                    this.errorCode = readInt32;
                                    break;
                                default:
                            }
                        }
                    } else {
                        this.id = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a new record, throwing
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static FIZZTransientRoomsFailedAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZTransientRoomsFailedAckP(), data);
        }

        /**
         * Consumes input up to its end or the first rejected tag, so the caller must bound the
         * stream to this record.
         */
        public static FIZZTransientRoomsFailedAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZTransientRoomsFailedAckP().mergeFrom(input);
        }
    }

    /**
     * Request message with a token (1) and a list of room id strings (2), written in that order.
     */
    public static final class FIZZJoinTransientRoomsRequestP extends MessageNano {
        private static volatile FIZZJoinTransientRoomsRequestP[] _emptyArray;
        public String[] roomIds;
        public String token;

        public static FIZZJoinTransientRoomsRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZJoinTransientRoomsRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZJoinTransientRoomsRequestP() {
            clear();
        }

        public FIZZJoinTransientRoomsRequestP clear() {
            this.token = "";
            this.roomIds = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty token is left off the wire, and a reader gets "" back from clear().
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            // Each non-null id becomes its own tag-2 record, and null entries are skipped, so the
            // count a reader sees can be smaller than the array length.
            String[] ids = this.roomIds;
            if (ids != null && ids.length > 0) {
                int index = 0;
                while (true) {
                    String[] currentIds = this.roomIds;
                    if (index >= currentIds.length) {
                        break;
                    }
                    String roomId = currentIds[index];
                    if (roomId != null) {
                        output.writeString(2, roomId);
                    }
                    index++;
                }
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo exactly: the token is added only when non-empty, and the method
         * returns early when there are no ids.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            String[] ids = this.roomIds;
            if (ids == null || ids.length <= 0) {
                return size;
            }
            // Each non-null id adds its length-prefixed size plus one tag byte; for example,
            // {"r1", null} gives dataSize 3 and dataCount 1, adding 4 bytes.
            int index = 0;
            int dataSize = 0;
            int dataCount = 0;
            while (true) {
                String[] currentIds = this.roomIds;
                if (index >= currentIds.length) {
                    // one tag byte per non-null element of field 2
                    return size + dataSize + (dataCount * 1);
                }
                String roomId = currentIds[index];
                if (roomId != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(roomId);
                }
                index++;
            }
        }

        /**
         * Tag 10 is field 1 (token) and 18 is field 2 length-delimited (2 << 3 | 2); ids are
         * appended to any already present, and a repeated token keeps the last value.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public FIZZJoinTransientRoomsRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int readTag = input.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, readTag)) {
                            return this;
                        }
                    } else {
                        // Counts the run of consecutive tag-18 records and grows the array once
                        // for all of them; the inner loop consumes each following tag, and the
                        // outer loop reads the tag after the final id.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        String[] oldIds = this.roomIds;
                        int length = oldIds == null ? 0 : oldIds.length;
                        String[] newIds = new String[length + repeatedFieldArrayLength];
                        if (length != 0) {
                            System.arraycopy(this.roomIds, 0, newIds, 0, length);
                        }
                        while (length < newIds.length - 1) {
                            newIds[length] = input.readString();
                            input.readTag();
                            length++;
                        }
                        newIds[length] = input.readString();
                        this.roomIds = newIds;
                    }
                } else {
                    this.token = input.readString();
                }
            }
        }

        /**
         * Builds a fresh request from a complete byte array, throwing
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static FIZZJoinTransientRoomsRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZJoinTransientRoomsRequestP(), data);
        }

        /**
         * Reads from the current position to the end of input, so the caller must bound the stream
         * when the request is embedded in other data.
         */
        public static FIZZJoinTransientRoomsRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZJoinTransientRoomsRequestP().mergeFrom(input);
        }
    }
}
