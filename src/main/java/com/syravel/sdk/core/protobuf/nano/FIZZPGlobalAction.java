/*
 * Defines three protobuf-nano message types inside one interface. Each type can reset itself,
 * measure and write its encoded form, and read that form back from a byte stream.
 * FIZZGlobalActionRequestP holds four strings. FIZZGlobalActionAckP holds repeated warnings, a
 * status flag, an error code and an error text. FIZZOnGlobalActionRequestP holds repeated
 * warnings, an error code and ten strings. For every type the constructor calls clear, writeTo and
 * computeSerializedSize visit fields in the same order and leave out any field at its default, and
 * mergeFrom dispatches on wire tags until the input ends.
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
 * Only nested classes live here; as interface members they are implicitly public and static, so
 * callers reach them as FIZZPGlobalAction.FIZZGlobalActionAckP and so on.
 */
public interface FIZZPGlobalAction {

    /**
     * Message with warnings as field 1, status as field 2, errorCode as field 3 and errorMsg as
     * field 4; a new instance starts with all fields at their defaults.
     */
    final class FIZZGlobalActionAckP extends MessageNano {
        /**
         * Volatile so that a fully built array written by one thread is seen by others in the
         * double-checked read in emptyArray.
         */
        private static volatile FIZZGlobalActionAckP[] _emptyArray;
        /**
         * Repeated field 1; null slots are allowed and are left out by writeTo and
         * computeSerializedSize, while mergeFrom appends parsed elements after any already
         * present.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        public boolean status;
        /**
         * Zero means absent on the wire; mergeFrom only stores values found in its accepted set.
         */
        public int errorCode;
        public String errorMsg;

        /**
         * Builds one shared zero-length array on first use and returns that same instance
         * afterwards. The second null check inside the lock stops two racing threads from each
         * creating an array.
         */
        public static FIZZGlobalActionAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZGlobalActionAckP[0];
                    }
                }
            }

            return _emptyArray;
        }

        public FIZZGlobalActionAckP() {
            this.clear();
        }

        /**
         * Returns every field to its protobuf default and returns this, so calls can be chained.
         * String fields must stay non-null afterwards, because writeTo and computeSerializedSize
         * call equals on them.
         */
        public FIZZGlobalActionAckP clear() {
            this.warning = FIZZPWarning.FIZZWarningP.emptyArray();
            this.status = false;
            this.errorCode = 0;
            this.errorMsg = "";
            // -1 marks the cached size as unknown, so the next size request recomputes it instead
            // of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order. It must emit exactly what
         * computeSerializedSize counts, or a length prefix taken from the cached size would
         * disagree with the bytes written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            if (this.warning != null && this.warning.length > 0) {
                for(i = 0; i < this.warning.length; ++i) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            // A false status is not written, and a reader that finds no field 2 keeps false, so
            // both cases decode the same.
            if (this.status) {
                output.writeBool(2, this.status);
            }

            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }

            // An empty errorMsg is not written, which makes an empty text and an unset one
            // indistinguishable after decoding.
            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }

            // Appends whatever the base MessageNano contributes after this type's own fields.
            super.writeTo(output);
        }

        /**
         * Adds the encoded length of every field writeTo would emit. For example, status true
         * costs 2 bytes: one tag byte for tag 16 plus one varint byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int i;
            if (this.warning != null && this.warning.length > 0) {
                for(i = 0; i < this.warning.length; ++i) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            if (this.status) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.status);
            }

            // errorCode 100 costs 2 bytes, one for tag 24 and one for the value, since 100 fits in
            // a single varint byte.
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.errorMsg);
            }

            return size;
        }

        /**
         * Reads fields into this instance rather than a fresh one. Scalars and strings are
         * overwritten by later occurrences, and warnings are appended. Parsing stops at end of
         * input or at an end-group tag.
         */
        @Override
        public com.syravel.sdk.core.protobuf.nano.FIZZPGlobalAction.FIZZGlobalActionAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                // readTag yields 0 once the input is exhausted, which ends the loop through case
                // 0.
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited embedded
                    // message.
                    case 10:
                        // Counts how many consecutive tag-10 fields start here, including the one
                        // just read, so the array is grown once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int oldLength;
                        if (this.warning == null) {
                            oldLength = 0;
                        } else {
                            oldLength = this.warning.length;
                        }

                        // With 2 existing warnings and a run of 3, the new array has length 5:
                        // slots 0 and 1 are copied, and slots 2 to 4 are parsed below.
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[oldLength + arrayLength];
                        if (oldLength != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, oldLength);
                        }

                        // Every element but the last is followed by a readTag that consumes the
                        // next tag 10 of the run. The last element is read after the loop without
                        // that call, so the outer loop's readTag sees the tag that follows the
                        // run.
                        for(; oldLength < newArray.length - 1; ++oldLength) {
                            newArray[oldLength] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[oldLength]);
                            input.readTag();
                        }

                        newArray[oldLength] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[oldLength]);
                        this.warning = newArray;
                        break;
                    // Tag 16 is field 2 as a varint, decoded as a boolean.
                    case 16:
                        this.status = input.readBool();
                        break;
                    // Tag 24 is field 3 as a varint. The value is always consumed, but any number
                    // outside the listed cases falls out of the inner switch and errorCode keeps
                    // its previous value.
                    case 24:
                        int value = input.readInt32();
                        switch(value) {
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
                        }
                        break;
                    // Tag 34 is field 4, length-delimited, decoded as a string.
                    case 34:
                        this.errorMsg = input.readString();
                        break;
                    // Any other tag is passed to parseUnknownField, which skips that field's data;
                    // a false result, given for an end-group tag, ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance; MessageNano.mergeFrom reports
         * malformed data as InvalidProtocolBufferNanoException.
         */
        public static FIZZGlobalActionAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZGlobalActionAckP(), data);
        }

        /**
         * Reads into a new instance until the stream ends, so the caller must limit the stream to
         * this one message.
         */
        public static FIZZGlobalActionAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZGlobalActionAckP()).mergeFrom(input);
        }
    }

    /**
     * Message carrying four strings: token as field 1, roomID as field 2, msg as field 3 and
     * userLang as field 4.
     */
    final class FIZZGlobalActionRequestP extends MessageNano {
        private static volatile FIZZGlobalActionRequestP[] _emptyArray;
        public String roomID;
        public String msg;
        /**
         * Declared third but encoded first, because the wire order follows field numbers rather
         * than declaration order.
         */
        public String token;
        public String userLang;

        public static FIZZGlobalActionRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZGlobalActionRequestP[0];
                    }
                }
            }

            return _emptyArray;
        }

        public FIZZGlobalActionRequestP() {
            this.clear();
        }

        /**
         * Empty strings are the protobuf defaults and are what writeTo treats as unset.
         */
        public FIZZGlobalActionRequestP clear() {
            this.token = "";
            this.roomID = "";
            this.msg = "";
            this.userLang = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-empty string is written with its field number, in ascending order from token up
         * to userLang.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }

            if (!this.roomID.equals("")) {
                output.writeString(2, this.roomID);
            }

            if (!this.msg.equals("")) {
                output.writeString(3, this.msg);
            }

            if (!this.userLang.equals("")) {
                output.writeString(4, this.userLang);
            }

            super.writeTo(output);
        }

        /**
         * A token of "abc" adds 5 bytes: one tag byte, one length byte and three content bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }

            if (!this.roomID.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomID);
            }

            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.msg);
            }

            if (!this.userLang.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.userLang);
            }

            return size;
        }

        /**
         * If a field appears more than once, the last value read wins, since each case simply
         * overwrites the field.
         */
        @Override
        public FIZZGlobalActionRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, each read as a
                    // string.
                    case 10:
                        this.token = input.readString();
                        break;
                    case 18:
                        this.roomID = input.readString();
                        break;
                    case 26:
                        this.msg = input.readString();
                        break;
                    case 34:
                        this.userLang = input.readString();
                        break;
                    // Unknown fields are passed over so that data containing extra fields still
                    // decodes; a false result from parseUnknownField ends the message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Fails with InvalidProtocolBufferNanoException when the bytes are not a well-formed
         * message.
         */
        public static FIZZGlobalActionRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZGlobalActionRequestP(), data);
        }

        public static FIZZGlobalActionRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZGlobalActionRequestP()).mergeFrom(input);
        }
    }

    /**
     * Message with repeated warnings as field 1, strings as fields 2 to 7 and 9 to 12, and
     * errorCode as field 8.
     */
    final class FIZZOnGlobalActionRequestP extends MessageNano {
        private static volatile FIZZOnGlobalActionRequestP[] _emptyArray;
        /**
         * Repeated field 1, handled in mergeFrom the same way as the warnings of
         * FIZZGlobalActionAckP.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        public String roomID;
        /**
         * Held and encoded as text, not as a number.
         */
        public String timestamp;
        public String nick;
        public String id;
        public String fizzUserId;
        public String pubTimestamp;
        /**
         * Field 8; mergeFrom only stores values from its accepted list.
         */
        public int errorCode;
        public String errorMsg;
        public String msg;
        public String userLang;
        public String actionId;

        public static FIZZOnGlobalActionRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnGlobalActionRequestP[0];
                    }
                }
            }

            return _emptyArray;
        }

        public FIZZOnGlobalActionRequestP() {
            this.clear();
        }

        /**
         * Restores all twelve fields to their defaults and marks the cached size unknown.
         */
        public FIZZOnGlobalActionRequestP clear() {
            this.warning = FIZZPWarning.FIZZWarningP.emptyArray();
            this.roomID = "";
            this.timestamp = "";
            this.nick = "";
            this.id = "";
            this.fizzUserId = "";
            this.pubTimestamp = "";
            this.errorCode = 0;
            this.errorMsg = "";
            this.msg = "";
            this.userLang = "";
            this.actionId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes warnings first, then fields 2 through 12 in order, leaving out null warning
         * slots, empty strings and a zero errorCode.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            if (this.warning != null && this.warning.length > 0) {
                for(i = 0; i < this.warning.length; ++i) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            if (!this.roomID.equals("")) {
                output.writeString(2, this.roomID);
            }

            if (!this.timestamp.equals("")) {
                output.writeString(3, this.timestamp);
            }

            if (!this.nick.equals("")) {
                output.writeString(4, this.nick);
            }

            if (!this.id.equals("")) {
                output.writeString(5, this.id);
            }

            if (!this.fizzUserId.equals("")) {
                output.writeString(6, this.fizzUserId);
            }

            if (!this.pubTimestamp.equals("")) {
                output.writeString(7, this.pubTimestamp);
            }

            // A negative errorCode set by a caller is still written, as a ten-byte varint.
            if (this.errorCode != 0) {
                output.writeInt32(8, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                output.writeString(9, this.errorMsg);
            }

            if (!this.msg.equals("")) {
                output.writeString(10, this.msg);
            }

            if (!this.userLang.equals("")) {
                output.writeString(11, this.userLang);
            }

            if (!this.actionId.equals("")) {
                output.writeString(12, this.actionId);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field. A negative errorCode assigned directly costs 11 bytes:
         * one tag byte plus ten varint bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int i;
            if (this.warning != null && this.warning.length > 0) {
                for(i = 0; i < this.warning.length; ++i) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            if (!this.roomID.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomID);
            }

            if (!this.timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.timestamp);
            }

            if (!this.nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.nick);
            }

            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.id);
            }

            if (!this.fizzUserId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.fizzUserId);
            }

            if (!this.pubTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.pubTimestamp);
            }

            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.errorMsg);
            }

            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.msg);
            }

            if (!this.userLang.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.userLang);
            }

            if (!this.actionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.actionId);
            }

            return size;
        }

        /**
         * Merges fields into this instance; strings and errorCode are overwritten by later
         * occurrences, and warnings are appended in the order read.
         */
        @Override
        public com.syravel.sdk.core.protobuf.nano.FIZZPGlobalAction.FIZZOnGlobalActionRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // As in FIZZGlobalActionAckP, the run of consecutive tag-10 fields is
                        // counted first so the array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int oldLength;
                        if (this.warning == null) {
                            oldLength = 0;
                        } else {
                            oldLength = this.warning.length;
                        }

                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[oldLength + arrayLength];
                        if (oldLength != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, oldLength);
                        }

                        // Consumes the next tag 10 after each element but the last, leaving the
                        // tag after the run for the outer loop.
                        for(; oldLength < newArray.length - 1; ++oldLength) {
                            newArray[oldLength] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[oldLength]);
                            input.readTag();
                        }

                        newArray[oldLength] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[oldLength]);
                        this.warning = newArray;
                        break;
                    case 18:
                        this.roomID = input.readString();
                        break;
                    case 26:
                        this.timestamp = input.readString();
                        break;
                    case 34:
                        this.nick = input.readString();
                        break;
                    case 42:
                        this.id = input.readString();
                        break;
                    case 50:
                        this.fizzUserId = input.readString();
                        break;
                    case 58:
                        this.pubTimestamp = input.readString();
                        break;
                    // Tag 64 is field 8 as a varint; a value outside the listed cases is read and
                    // then discarded.
                    case 64:
                        int value = input.readInt32();
                        switch(value) {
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
                        }
                        break;
                    // Tags 74, 82, 90 and 98 are fields 9 to 12, each length-delimited and read as
                    // a string.
                    case 74:
                        this.errorMsg = input.readString();
                        break;
                    case 82:
                        this.msg = input.readString();
                        break;
                    case 90:
                        this.userLang = input.readString();
                        break;
                    case 98:
                        this.actionId = input.readString();
                        break;
                    // Fields with other tags are skipped over; an end-group tag ends parsing of
                    // this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes one complete message from the array into a new instance.
         */
        public static FIZZOnGlobalActionRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZOnGlobalActionRequestP(), data);
        }

        /**
         * Consumes the stream up to its end, so the stream must hold only this message.
         */
        public static FIZZOnGlobalActionRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZOnGlobalActionRequestP()).mergeFrom(input);
        }
    }
}
