/*
 * Holds a protobuf nano message with eleven fields: two repeated nested messages, eight strings
 * and one int32 code. Callers fill the public fields and serialize through MessageNano, which
 * calls computeSerializedSize and then writeTo. Both methods must test the same conditions so that
 * a length prefix matches the bytes actually written. Parsing runs the other way: parseFrom
 * creates a cleared instance, and mergeFrom reads tags until the input ends, dispatching on the
 * combined field number and wire type. clear sets every field back to the default that writeTo
 * skips, so a fresh or cleared message serializes to an empty body.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.syravel.sdk.core.protobuf.nano.FIZZPRoomExtension.FIZZRoomExtensionP;
import com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The interface has no members of its own and serves only as an enclosing namespace for the nested
 * message class.
 */
public interface FIZZPOnAction {
    public final static class FIZZOnActionRequestP extends MessageNano {


        /**
         * Shared zero-length array, created once on first use; volatile so the double-checked lock
         * in emptyArray publishes the fully built array to other threads.
         */
        private static volatile FIZZOnActionRequestP[] _emptyArray;
        /**
         * Returns one cached zero-length array so callers needing an empty array of this type
         * share a single instance; the second null check inside the lock stops two racing threads
         * from each creating one.
         */
        public static FIZZOnActionRequestP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnActionRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // message fields
        public FIZZWarningP[] warning;

        /**
         * Field 2; like every string field here it must not be null, because writeTo and
         * computeSerializedSize call equals on it.
         */
        public String token;

        public String roomID;

        public FIZZRoomExtensionP[] extensions;

        public String timestamp;

        public String nick;

        public String id;

        public String fizzUserId;

        public String pubTimestamp;

        /**
         * Field 10, written as a varint; mergeFrom stores only values from its fixed accepted set.
         */
        public int errorCode;

        public String errorMsg;

        public FIZZOnActionRequestP() {
            // clear sets non-null defaults, which the serialization methods rely on since they
            // call equals on the strings without a null check.
            clear();
        }

        /**
         * Resets every field and returns this for chaining; setting cachedSize to -1 forces the
         * next size query to recompute instead of reusing a size from before the reset.
         */
        public FIZZOnActionRequestP clear() {
            warning = FIZZWarningP.emptyArray();
            token = "";
            roomID = "";
            extensions = FIZZRoomExtensionP.emptyArray();
            timestamp = "";
            nick = "";
            id = "";
            fizzUserId = "";
            pubTimestamp = "";
            errorCode = 0;
            errorMsg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each non-null element is written as its own length-delimited field 1 record, so an
            // array of three produces three records with the same tag; the null check on the array
            // lets callers assign null as well as an empty array.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Strings equal to the cleared default are omitted, so a receiver parsing the message
            // back gets the same default from clear.
            if (!this.token.equals("")) {
                output.writeString(2, this.token);
            }
            if (!this.roomID.equals("")) {
                output.writeString(3, this.roomID);
            }
            if (this.extensions != null && this.extensions.length > 0) {
                for (int i = 0; i < this.extensions.length; i++) {
                    FIZZRoomExtensionP element = this.extensions[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (!this.timestamp.equals("")) {
                output.writeString(5, this.timestamp);
            }
            if (!this.nick.equals("")) {
                output.writeString(6, this.nick);
            }
            if (!this.id.equals("")) {
                output.writeString(7, this.id);
            }
            if (!this.fizzUserId.equals("")) {
                output.writeString(8, this.fizzUserId);
            }
            if (!this.pubTimestamp.equals("")) {
                output.writeString(9, this.pubTimestamp);
            }
            // Zero is the default and is not written; writeInt32 encodes negative values as
            // ten-byte varints.
            if (this.errorCode != 0) {
                output.writeInt32(10, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(11, this.errorMsg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly the bytes writeTo emits, under the same conditions; a mismatch
            // would make the length prefix written for this message as a nested field disagree
            // with its body.
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        // computeMessageSize counts the tag, the length varint and the nested
                        // message's own size.
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.token.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.token);
            }
            if (!this.roomID.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.roomID);
            }
            if (this.extensions != null && this.extensions.length > 0) {
                for (int i = 0; i < this.extensions.length; i++) {
                    FIZZRoomExtensionP element = this.extensions[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (!this.timestamp.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, this.timestamp);
            }
            if (!this.nick.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.nick);
            }
            if (!this.id.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, this.id);
            }
            if (!this.fizzUserId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(8, this.fizzUserId);
            }
            if (!this.pubTimestamp.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9, this.pubTimestamp);
            }
            if (this.errorCode != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(10, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(11, this.errorMsg);
            }
            return size;
        }

        @Override
        public FIZZOnActionRequestP mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            // Each pass reads one tag, whose value is the field number shifted left three bits
            // plus the wire type, e.g. field 3 length-delimited gives 3 << 3 | 2 = 26.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends parsing.
                    case 0:
                        return this;
                    default: {
                        // Unrecognized fields are skipped; parseUnknownField returns false on an
                        // end-group tag, which also ends this message.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 length-delimited. getRepeatedFieldArrayLength counts how
                    // many records with this tag follow in a row without consuming them, so the
                    // array grows once per run. Example: with 2 warnings already held and 3 on the
                    // wire, newArray has 5 slots, slots 0 and 1 are copied, and slots 2 to 4 are
                    // read.
                    case 10: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZWarningP[] newArray =
                                new FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by readTag to consume the next
                        // repeated tag, which the count already showed matches; the last element
                        // leaves the following tag for the outer loop to read.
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
                    case 18: {
                        // For singular fields the last occurrence wins: a repeated tag 18
                        // overwrites the value read earlier.
                        this.token = input.readString();
                        break;
                    }
                    case 26: {
                        this.roomID = input.readString();
                        break;
                    }
                    // Same run-based append as for warning, here for field 4 (4 << 3 | 2 = 34).
                    case 34: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.extensions == null ? 0 : this.extensions.length;
                        FIZZRoomExtensionP[] newArray =
                                new FIZZRoomExtensionP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extensions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZRoomExtensionP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZRoomExtensionP();
                        input.readMessage(newArray[i]);
                        this.extensions = newArray;
                        break;
                    }
                    case 42: {
                        this.timestamp = input.readString();
                        break;
                    }
                    case 50: {
                        this.nick = input.readString();
                        break;
                    }
                    case 58: {
                        this.id = input.readString();
                        break;
                    }
                    case 66: {
                        this.fizzUserId = input.readString();
                        break;
                    }
                    case 74: {
                        this.pubTimestamp = input.readString();
                        break;
                    }
                    // Tag 80 is field 10 as a varint (10 << 3 | 0). The value is kept only if it
                    // appears in the list below; any other number is read and dropped, leaving
                    // errorCode as it was, which is 0 after clear.
                    case 80: {
                        final int value = input.readInt32();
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
                    case 90: {
                        this.errorMsg = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom parses the whole array into a new cleared instance and reports
         * malformed data as InvalidProtocolBufferNanoException.
         */
        public static FIZZOnActionRequestP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZOnActionRequestP(), data);
        }

        /**
         * Reads from the stream's current position until readTag returns 0 or an end-group tag
         * ends the message.
         */
        public static FIZZOnActionRequestP parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZOnActionRequestP().mergeFrom(input);
        }
    }

}
