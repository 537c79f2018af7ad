package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Namespace for the request and acknowledgement used to fetch other users' profiles. The profiles
 * themselves arrive in a separate onFetchUserProfiles event.
 */
public interface FIZZPFetchUserProfiles {
    /**
     * Request with the token (field 1) and repeated userIds (field 2).
     */
    public static final class FIZZFetchUserProfilesRequestP extends MessageNano {

        private static volatile FIZZFetchUserProfilesRequestP[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock. The volatile field and the second null check mean every caller gets the same
         * instance.
         */
        public static FIZZFetchUserProfilesRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchUserProfilesRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String token;

        public String[] userIds;

        public FIZZFetchUserProfilesRequestP() {
            clear();
        }

        /**
         * Resets every field to its default and marks the cached size stale (-1). Arrays reset to
         * shared empty arrays and strings to "", never null, because writeTo and
         * computeSerializedSize call equals on the strings.
         */
        public FIZZFetchUserProfilesRequestP clear() {
            token = "";
            userIds = WireFormatNano.EMPTY_STRING_ARRAY;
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
            if (this.userIds != null && this.userIds.length > 0) {
                for (int i = 0; i < this.userIds.length; i++) {
                    String element = this.userIds[i];
                    if (element != null) {
                        output.writeString(2, element);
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
            if (this.userIds != null && this.userIds.length > 0) {
                // Each written id costs its length-prefixed bytes plus one tag byte, since tag 18
                // fits in a single varint byte. Only non-null ids count, matching writeTo.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.userIds.length; i++) {
                    String element = this.userIds[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public FIZZFetchUserProfilesRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is token and 18 is userIds.
            while (true) {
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
                        this.token = input.readString();
                        break;
                    }
                    case 18: {
                        // Counts the run of consecutive tag-18 entries, then appends them after the
                        // entries already held, so merging twice accumulates.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.userIds == null ? 0 : this.userIds.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userIds, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag, which consumes the next
                        // copy of the tag. The tag after the last entry is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.userIds = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a new instance and throws InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static FIZZFetchUserProfilesRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchUserProfilesRequestP(), data);
        }

        public static FIZZFetchUserProfilesRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchUserProfilesRequestP().mergeFrom(input);
        }
    }

    /**
     * Acknowledgement: repeated warning (1), status (2), errorCode (3) and errorMsg (4).
     */
    public static final class FIZZFetchUserProfilesAckP extends MessageNano {

        private static volatile FIZZFetchUserProfilesAckP[] _emptyArray;

        public static FIZZFetchUserProfilesAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchUserProfilesAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZPWarning.FIZZWarningP[] warning;

        public boolean status;

        public int errorCode;

        public String errorMsg;

        public FIZZFetchUserProfilesAckP() {
            clear();
        }

        public FIZZFetchUserProfilesAckP clear() {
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
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.status != false) {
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
        public FIZZFetchUserProfilesAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    case 16: {
                        this.status = input.readBool();
                        break;
                    }
                    case 24: {
                        // Only the listed codes are stored. Any other value is read and dropped,
                        // and errorCode keeps its previous value, which is 0 after clear().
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
                        }
                        break;
                    }
                    case 34: {
                        this.errorMsg = input.readString();
                        break;
                    }
                }
            }
        }

        public static FIZZFetchUserProfilesAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchUserProfilesAckP(), data);
        }

        public static FIZZFetchUserProfilesAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchUserProfilesAckP().mergeFrom(input);
        }
    }
}
