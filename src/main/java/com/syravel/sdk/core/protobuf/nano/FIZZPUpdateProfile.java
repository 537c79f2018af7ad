/*
 * Defines two nano-protobuf messages for a profile update exchange. The request carries a token,
 * optional wrapped string values, a presence code and a client timestamp. The acknowledgement
 * carries warnings, a success flag, an error code and an error message. In each class, clear()
 * resets every field to its default and invalidates the cached size. writeTo and
 * computeSerializedSize walk the same fields under the same skip conditions, so the computed size
 * matches the bytes written. mergeFrom reads tags until end of input: it overwrites scalars,
 * merges into existing sub-messages, appends repeated warnings and drops enum values outside the
 * accepted sets, and the static parseFrom methods run it on a fresh instance.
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
 * Serves only as a namespace: classes nested in an interface are implicitly public and static, so
 * callers write FIZZPUpdateProfile.FIZZUpdateProfileRequestP without needing an outer instance.
 */
public interface FIZZPUpdateProfile {

    /**
     * Request message whose field numbers 1 to 7 follow declaration order. A null wrapper is left
     * out entirely, but a wrapper holding an empty string is still written, so the two cases stay
     * distinct on the wire. The plain string fields have no such distinction: there, "" and absent
     * look the same.
     */
    final class FIZZUpdateProfileRequestP extends MessageNano {
        private static volatile FIZZUpdateProfileRequestP[] _emptyArray;
        /**
         * Returns one shared zero-length array, built lazily with double-checked locking; the
         * volatile field makes the published array visible to other threads, and the lock is the
         * library's common lazy-init lock.
         */
        public static FIZZUpdateProfileRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZUpdateProfileRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // message fields
        public String token;
        public FIZZPWrapper.StringValueP avatar;
        public FIZZPWrapper.StringValueP nick;
        public FIZZPWrapper.StringValueP status;
        /**
         * Plain varint field. writeTo sends any value that is set, but mergeFrom stores only 0 to
         * 4 into it.
         */
        public int presence;
        public FIZZPWrapper.StringValueP privacySettings;
        public String clientTimestamp;

        public FIZZUpdateProfileRequestP() {
            clear();
        }

        /**
         * Restores proto defaults and returns this for chaining. Strings go to "" rather than
         * null, because writeTo calls equals on them. cachedSize goes to -1 so the next size
         * request recomputes instead of reusing a stale value.
         */
        public FIZZUpdateProfileRequestP clear() {
            token = "";
            avatar = null;
            nick = null;
            status = null;
            presence = 0;
            privacySettings = null;
            clientTimestamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field equal to its default is skipped, so an empty token produces no bytes; token
            // "abc" produces tag byte 10, a length byte of 3, then the 3 characters.
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            if (this.avatar != null) {
                output.writeMessage(2, this.avatar);
            }
            if (this.nick != null) {
                output.writeMessage(3, this.nick);
            }
            if (this.status != null) {
                output.writeMessage(4, this.status);
            }
            if (this.presence != 0) {
                output.writeInt32(5, this.presence);
            }
            if (this.privacySettings != null) {
                output.writeMessage(6, this.privacySettings);
            }
            if (!this.clientTimestamp.equals("")) {
                output.writeString(7, this.clientTimestamp);
            }
            // Adds the base class contribution after the known fields; the matching super call in
            // computeSerializedSize keeps the size consistent with this.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo condition for condition, or a length prefix written for this
            // message would disagree with its bytes. Example: token "abc" and presence 3 give 5 +
            // 2 = 7 bytes (tag, length and 3 characters; then tag and one varint byte).
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            if (this.avatar != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.avatar);
            }
            if (this.nick != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.nick);
            }
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.status);
            }
            if (this.presence != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.presence);
            }
            if (this.privacySettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.privacySettings);
            }
            if (!this.clientTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.clientTimestamp);
            }
            return size;
        }

        @Override
        public FIZZUpdateProfileRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tag after tag until the stream is exhausted. A repeated occurrence of a scalar
            // field overwrites the earlier value, while a repeated message field merges into the
            // existing instance.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends a normal parse.
                    case 0:
                        return this;
                    // Each tag is the field number shifted left by 3 plus the wire type. Here 10
                    // is field 1 with wire type 2 (length-delimited), and 18, 26, 34, 50 and 58
                    // are fields 2, 3, 4, 6 and 7 in the same way.
                    case 10:
                        this.token = input.readString();
                        break;
                    case 18:
                        // Reuses an existing wrapper, so repeated occurrences merge into it
                        // instead of replacing it.
                        if (this.avatar == null) {
                            this.avatar = new FIZZPWrapper.StringValueP();
                        }
                        input.readMessage(this.avatar);
                        break;
                    case 26:
                        if (this.nick == null) {
                            this.nick = new FIZZPWrapper.StringValueP();
                        }
                        input.readMessage(this.nick);
                        break;
                    case 34:
                        if (this.status == null) {
                            this.status = new FIZZPWrapper.StringValueP();
                        }
                        input.readMessage(this.status);
                        break;
                    // 40 is field 5 with wire type 0 (varint).
                    case 40:
                        int value = input.readInt32();
                        // Only 0 to 4 are stored. Any other value, such as 7, is consumed and
                        // dropped, leaving presence at its previous value (0 after clear).
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.presence = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 50:
                        if (this.privacySettings == null) {
                            this.privacySettings = new FIZZPWrapper.StringValueP();
                        }
                        input.readMessage(this.privacySettings);
                        break;
                    case 58:
                        this.clientTimestamp = input.readString();
                        break;
                    default:
                        // Skips fields this class does not define, so input with extra fields
                        // still parses. parseUnknownField returns false on an end-group tag, which
                        // also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; the library wrapper reports truncated or
         * malformed input as InvalidProtocolBufferNanoException.
         */
        public static FIZZUpdateProfileRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZUpdateProfileRequestP(), data);
        }

        /**
         * Reads from a stream that is already positioned, into a new instance; it stops at end of
         * input or at an end-group tag.
         */
        public static FIZZUpdateProfileRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZUpdateProfileRequestP().mergeFrom(input);
        }
    }

    /**
     * Acknowledgement message: field 1 is the repeated warnings, field 2 a flag, field 3 an error
     * code restricted on reading, and field 4 a message string.
     */
    final class FIZZUpdateProfileAckP extends MessageNano {
        private static volatile FIZZUpdateProfileAckP[] _emptyArray;
        public static FIZZUpdateProfileAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZUpdateProfileAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // message fields
        public FIZZPWarning.FIZZWarningP[] warning;
        /**
         * A false value is the default and is never written, so a receiver sees false whether the
         * sender set it or left it out.
         */
        public boolean status;
        /**
         * Written whatever its value; only mergeFrom restricts it to the listed codes.
         */
        public int errorCode;
        public String errorMsg;

        public FIZZUpdateProfileAckP() {
            clear();
        }

        public FIZZUpdateProfileAckP clear() {
            // Defaults to the shared zero-length array instead of null, although writeTo and
            // mergeFrom both tolerate null too.
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element is written as its own field-1 entry. Null elements are skipped
            // without error, and computeSerializedSize skips them the same way.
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
            super.writeTo(output);
        }

        @Override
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
            if (this.status) {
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
        public FIZZUpdateProfileAckP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts how many field-1 entries follow back to back, starting from the
                        // one whose tag was just read, then rewinds the stream so they can all be
                        // read into one array of the right size.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // Existing warnings are kept and new ones appended after them. Example: 2
                        // existing and 3 consecutive incoming entries give a 5-slot array; indices
                        // 0 and 1 are copied, 2 and 3 are read in the loop, and 4 after it.
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray =
                                new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Stops one short of the end, because each pass also consumes the tag of
                        // the next entry, which the count guarantees is another field 1.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without a following readTag, so the next tag
                        // (another field or end of input) is left for the outer loop.
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    case 16:
                        this.status = input.readBool();
                        break;
                    case 24:
                        // 24 is field 3 as a varint. Only the listed codes are kept; any other
                        // value, for example 5, is read and dropped, leaving errorCode unchanged.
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
                    case 34:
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
         * Parses onto a fresh instance, so no warnings from an earlier message carry over.
         */
        public static FIZZUpdateProfileAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZUpdateProfileAckP(), data);
        }

        public static FIZZUpdateProfileAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZUpdateProfileAckP().mergeFrom(input);
        }
    }
}
