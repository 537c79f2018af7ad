/*
 * Defines nano-protobuf messages for updating a user's state in a room. The request carries a
 * token, a room ID, an update-type code and a client timestamp. The acknowledgement returns
 * warnings, a success flag, a user-room sub-message, a timestamp string, an error code and an
 * error message. Both messages serialize only non-default fields, with writeTo and
 * computeSerializedSize checking identical conditions in field order. mergeFrom loops over tags
 * until end of input, skips unknown fields and drops enum values outside the accepted sets, and
 * the static parseFrom methods run it on a new instance.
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
 * Serves only as a namespace; the nested message classes are implicitly public and static.
 */
public interface FIZZPUpdateUserRoomRequest {

    /**
     * Request message with four singular scalar fields numbered 1 to 4. It has no sub-messages to
     * merge, so a repeated occurrence of any field simply overwrites the earlier value.
     */
    final class FIZZUpdateUserRoomRequestP extends MessageNano {
        private static volatile FIZZUpdateUserRoomRequestP[] _emptyArray;
        /**
         * Lazily creates one shared zero-length array under the library lock, using double-checked
         * locking on a volatile field.
         */
        public static FIZZUpdateUserRoomRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZUpdateUserRoomRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // message fields
        public String token;
        public String roomID;
        /**
         * writeTo sends whatever int is set here, but mergeFrom stores only the values it lists.
         */
        public int updateType;
        public String clientUpdatedTimestamp;

        public FIZZUpdateUserRoomRequestP() {
            clear();
        }

        /**
         * Strings reset to "" rather than null, because writeTo and computeSerializedSize call
         * equals on them. cachedSize -1 forces the size to be computed afresh.
         */
        public FIZZUpdateUserRoomRequestP clear() {
            token = "";
            roomID = "";
            updateType = 0;
            clientUpdatedTimestamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Defaults are omitted: an empty roomID costs no bytes, while roomID "r1" costs 4 (tag
            // 18, a length byte of 2, then two characters).
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            if (!this.roomID.equals("")) {
                output.writeString(2, this.roomID);
            }
            if (this.updateType != 0) {
                output.writeInt32(3, this.updateType);
            }
            if (!this.clientUpdatedTimestamp.equals("")) {
                output.writeString(4, this.clientUpdatedTimestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo check for check. Example: token "abc" plus updateType 2 gives 5 + 2
            // = 7 bytes.
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            if (!this.roomID.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomID);
            }
            if (this.updateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.updateType);
            }
            if (!this.clientUpdatedTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.clientUpdatedTimestamp);
            }
            return size;
        }

        @Override
        public FIZZUpdateUserRoomRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10, 18 and 34 are fields 1, 2 and 4 as length-delimited strings (field
                    // number times 8, plus wire type 2).
                    case 10:
                        this.token = input.readString();
                        break;
                    case 18:
                        this.roomID = input.readString();
                        break;
                    case 24:
                        // 24 is field 3 as a varint. Accepted values are 0, 1, 2 and 4 to 10; a 3
                        // or an 11 is consumed and ignored, so updateType keeps its previous
                        // value, which is 0 on a fresh instance.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                                this.updateType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 34:
                        this.clientUpdatedTimestamp = input.readString();
                        break;
                    default:
                        // Skips unknown fields so extra input does not break parsing; a false
                        // return means an end-group tag, which also stops this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance, reporting malformed or truncated input
         * as InvalidProtocolBufferNanoException.
         */
        public static FIZZUpdateUserRoomRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZUpdateUserRoomRequestP(), data);
        }

        /**
         * Parses from a stream that is already positioned, into a new instance, until end of input
         * or an end-group tag.
         */
        public static FIZZUpdateUserRoomRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZUpdateUserRoomRequestP().mergeFrom(input);
        }
    }

    /**
     * Acknowledgement message. Like the profile acknowledgement it carries warnings, a flag, an
     * error code and an error message. It adds a user-room sub-message as field 3 and a timestamp
     * string as field 4, which moves the error code and message to fields 5 and 6.
     */
    final class FIZZUpdateUserRoomRequestAckP extends MessageNano {
        private static volatile FIZZUpdateUserRoomRequestAckP[] _emptyArray;
        public static FIZZUpdateUserRoomRequestAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZUpdateUserRoomRequestAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // message fields
        public FIZZPWarning.FIZZWarningP[] warning;
        public boolean status;
        public FIZZPUserRoom.FIZZUserRoomP userInRoom;
        public String timestamp;
        public int errorCode;
        public String errorMsg;

        public FIZZUpdateUserRoomRequestAckP() {
            clear();
        }

        public FIZZUpdateUserRoomRequestAckP clear() {
            // Shared empty array rather than null as the default, though null is still tolerated
            // by writeTo and mergeFrom.
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            userInRoom = null;
            timestamp = "";
            errorCode = 0;
            errorMsg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes every non-null element as a separate field-1 entry; null elements are
            // skipped, matching the sizing loop below.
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
            // The sub-message is written with a length prefix, so its own size computation must
            // agree with its own writeTo, as in this class.
            if (this.userInRoom != null) {
                output.writeMessage(3, this.userInRoom);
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
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must follow writeTo's conditions exactly, or a length prefix computed for this
            // message would not match the bytes written.
            int size = super.computeSerializedSize();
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
            if (this.userInRoom != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.userInRoom);
            }
            if (!this.timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.timestamp);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.errorMsg);
            }
            return size;
        }

        @Override
        public FIZZUpdateUserRoomRequestAckP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts the run of consecutive field-1 entries starting at the current
                        // one, then rewinds, so the whole run is read into one new array.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // Appends after any existing warnings. Example: 1 existing and 2 incoming
                        // entries give 3 slots; index 0 is copied, 1 is read in the loop, and 2
                        // after it.
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray =
                                new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Runs to one before the end, because each pass consumes the next tag,
                        // which the count guarantees is another field 1.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // No readTag after the final entry, so the following tag is left for the
                        // outer loop to interpret.
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    case 16:
                        this.status = input.readBool();
                        break;
                    case 26:
                        // Merges into an existing userInRoom instead of replacing it, so two
                        // field-3 entries combine field by field.
                        if (this.userInRoom == null) {
                            this.userInRoom = new FIZZPUserRoom.FIZZUserRoomP();
                        }
                        input.readMessage(this.userInRoom);
                        break;
                    case 34:
                        this.timestamp = input.readString();
                        break;
                    case 40:
                        // 40 is field 5 as a varint here, whereas the profile acknowledgement uses
                        // field 3 (tag 24) for its error code. Only the listed codes are stored;
                        // any other value is consumed and leaves errorCode unchanged.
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
                    // 50 is field 6, the error message, as a length-delimited string.
                    case 50:
                        this.errorMsg = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses onto a fresh instance, so warnings and userInRoom start empty before merging.
         */
        public static FIZZUpdateUserRoomRequestAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZUpdateUserRoomRequestAckP(), data);
        }

        public static FIZZUpdateUserRoomRequestAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZUpdateUserRoomRequestAckP().mergeFrom(input);
        }
    }
}
