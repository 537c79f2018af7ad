/*
 * Defines the wire messages for joining a room as nano protobuf classes: a request with three
 * string fields, and an acknowledgement with repeated warning and user-in-room messages plus
 * status, timestamp and error details. Both classes follow one pattern. clear() sets the defaults.
 * writeTo and computeSerializedSize emit only non-default fields and must stay in step. mergeFrom
 * reads tags until the input ends. The static parseFrom methods build a fresh instance and merge
 * into it, and the shared arrays from emptyArray() stand in for unset repeated fields.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPJoinRoom {
    /**
     * Acknowledgement message whose field numbers 1 to 6 map to warning, userInRoom, status,
     * timestamp, errorCode and errorMsg, as used consistently by writeTo, computeSerializedSize
     * and mergeFrom.
     */
    final class FIZZJoinRoomAckP extends MessageNano {
        /**
         * Lazily created zero-length array shared by every caller of emptyArray(); volatile so the
         * double-checked lock below publishes it fully to other threads.
         */
        private static volatile FIZZJoinRoomAckP[] _emptyArray;
        public int errorCode;
        public String errorMsg;
        public boolean status;
        public String timestamp;
        /**
         * After clear() the repeated fields hold shared empty arrays rather than null, though
         * writeTo also tolerates null arrays and null slots by skipping them.
         */
        public FIZZPUserRoom.FIZZUserRoomP[] userInRoom;
        public FIZZPWarning.FIZZWarningP[] warning;

        public static FIZZJoinRoomAckP[] emptyArray() {
            if (_emptyArray == null) {
                // The second null check inside the lock keeps two racing threads from each
                // creating their own array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZJoinRoomAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear() so a new instance starts at the field defaults, which are exactly
         * the values writeTo leaves out.
         */
        public FIZZJoinRoomAckP() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1, meaning not yet measured,
         * so a reused instance is measured again before its next write; returns this for chaining.
         */
        public FIZZJoinRoomAckP clear() {
            this.warning = FIZZPWarning.FIZZWarningP.emptyArray();
            this.userInRoom = FIZZPUserRoom.FIZZUserRoomP.emptyArray();
            this.status = false;
            this.timestamp = "";
            this.errorCode = 0;
            this.errorMsg = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in field-number order and any at its default is skipped; the string
         * fields must be non-null because equals is called on them.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    // Null slots are skipped, so an array like {a, null, b} encodes as two
                    // messages; computeSerializedSize skips the same slots so the counts agree.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.userInRoom != null && this.userInRoom.length > 0) {
                for (int i = 0; i < this.userInRoom.length; i++) {
                    FIZZPUserRoom.FIZZUserRoomP element = this.userInRoom[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // false is the default for a bool, so it is omitted and a reader sees the absent field
            // as false.
            if (this.status) {
                output.writeBool(3, this.status);
            }
            if (!this.timestamp.equals("")) {
                output.writeString(4, this.timestamp);
            }
            if (this.errorCode != 0) {
                output.writeInt32(5, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(6, this.errorMsg);
            }
            // The base class contribution follows this message's own fields.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field by field; if one counts a field the other does not write, the
         * length prefix written when this message is nested would not match its bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.userInRoom != null && this.userInRoom.length > 0) {
                for (int i = 0; i < this.userInRoom.length; i++) {
                    FIZZPUserRoom.FIZZUserRoomP element = this.userInRoom[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.status) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.status);
            }
            if (!this.timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.timestamp);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.errorCode);
            }
            // The early return is equivalent to the conditional add used for the other fields.
            if (this.errorMsg.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.errorMsg);
        }

        /**
         * Loops until tag 0 (end of input) or an end-group tag; scalar fields are overwritten so
         * the last occurrence wins, while repeated fields are appended to.
         */
        public FIZZJoinRoomAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits plus the wire type: 10 is
                // field 1 length-delimited, 24 is field 3 varint, 40 is field 5 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        int i = 0;
                        // Counts the run of consecutive entries carrying this same tag, starting
                        // with the current one, so the array grows once per run rather than once
                        // per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        if (this.warning != null) {
                            i = this.warning.length;
                        }
                        // Appends to the existing entries; with 2 warnings already held and a run
                        // of 3, the new array has length 5, slots 0 and 1 are copied and slots 2
                        // to 4 are parsed.
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Each element but the last is followed by consuming the next tag, which
                        // is the repeat of 10 already counted; the last is read without consuming,
                        // so the outer loop reads whatever tag comes next.
                        while (i < newArray.length - 1) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    // Same run-based append as above, for field 2 with tag 18.
                    case 18:
                        int userIndex = 0;
                        int userArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        if (this.userInRoom != null) {
                            userIndex = this.userInRoom.length;
                        }
                        FIZZPUserRoom.FIZZUserRoomP[] newUserArray = new FIZZPUserRoom.FIZZUserRoomP[(userArrayLength + userIndex)];
                        if (userIndex != 0) {
                            System.arraycopy(this.userInRoom, 0, newUserArray, 0, userIndex);
                        }
                        while (userIndex < newUserArray.length - 1) {
                            newUserArray[userIndex] = new FIZZPUserRoom.FIZZUserRoomP();
                            input.readMessage(newUserArray[userIndex]);
                            input.readTag();
                            userIndex++;
                        }
                        newUserArray[userIndex] = new FIZZPUserRoom.FIZZUserRoomP();
                        input.readMessage(newUserArray[userIndex]);
                        this.userInRoom = newUserArray;
                        break;
                    case 24:
                        this.status = input.readBool();
                        break;
                    case 34:
                        this.timestamp = input.readString();
                        break;
                    case 40:
                        // Only the values listed below are stored; any other value is read and
                        // dropped, leaving errorCode unchanged, so 205 is stored while 818, absent
                        // from the list, leaves a freshly parsed message at 0.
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
                            default:
                                break;
                        }
                        break;
                    case 50:
                        this.errorMsg = input.readString();
                        break;
                    default:
                        // Unknown tags are skipped and parsing continues; parseUnknownField
                        // returns false only for an end-group tag, which ends this message.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZJoinRoomAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZJoinRoomAckP(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag appears, so the caller must bound the
         * stream to this one message.
         */
        public static FIZZJoinRoomAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZJoinRoomAckP().mergeFrom(input);
        }
    }

    /**
     * Request message with token as field 1, roomID as field 2 and password as field 3, all
     * strings.
     */
    final class FIZZJoinRoomRequestP extends MessageNano {
        private static volatile FIZZJoinRoomRequestP[] _emptyArray;
        public String password;
        public String roomID;
        public String token;

        public static FIZZJoinRoomRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZJoinRoomRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZJoinRoomRequestP() {
            clear();
        }

        /**
         * Empty strings are the defaults and are never written, so an unset roomID and an
         * explicitly empty one encode the same way.
         */
        public FIZZJoinRoomRequestP clear() {
            this.token = "";
            this.roomID = "";
            this.password = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes only the non-empty strings, in field-number order; each field must be non-null
         * since equals is called on it.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            if (!this.roomID.equals("")) {
                output.writeString(2, this.roomID);
            }
            if (!this.password.equals("")) {
                output.writeString(3, this.password);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo, so a change to one must be matched in the other.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            if (!this.roomID.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomID);
            }
            if (this.password.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.password);
        }

        /**
         * Tags 10, 18 and 26 are fields 1 to 3 with the length-delimited wire type; a repeated tag
         * overwrites the earlier value.
         */
        public FIZZJoinRoomRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.token = input.readString();
                        break;
                    case 18:
                        this.roomID = input.readString();
                        break;
                    case 26:
                        this.password = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static FIZZJoinRoomRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZJoinRoomRequestP(), data);
        }

        public static FIZZJoinRoomRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZJoinRoomRequestP().mergeFrom(input);
        }
    }
}
