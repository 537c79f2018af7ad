/*
 * Defines two nano protocol-buffer messages for a paged fetch of room status changes. The request
 * carries a token, a page size and three paging strings. The acknowledgement carries warnings, a
 * status flag, an error code and message, the same paging strings and a list of room member list
 * entries. Each message resets its public fields in clear(), serializes through writeTo and
 * computeSerializedSize, which must agree on which fields are present, and parses through
 * mergeFrom, which reads tags until end of input; the static parseFrom methods wrap mergeFrom for
 * a fresh instance. Fields holding default values are neither written nor counted.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPFetchUserRoomStatusChangeSet {
    /**
     * Response message. The repeated fields warning (field 1) and user (field 8) are arrays that
     * grow when merged, while the other six fields are singular and keep the last value read.
     */
    final class FIZZFetchUserRoomStatusChangeSetAckP extends MessageNano {
        /**
         * Shared zero-length array returned by emptyArray(). It is volatile so a thread that sees
         * it non-null also sees the fully constructed array.
         */
        private static volatile FIZZFetchUserRoomStatusChangeSetAckP[] _emptyArray;
        /**
         * Repeated field 8; it defaults to the shared empty array rather than null.
         */
        public FIZZPRoomMembersList.FIZZRoomMembersListP[] user;
        public String modifiedSince;
        public String pagingLastRoomId;
        /**
         * Repeated field 1; it defaults to the shared empty array rather than null.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        public boolean status;
        public String pagingLastUpdated;
        public int errorCode;
        public String errorMsg;

        /**
         * Creates the array once, checking for null both before and after taking the library's
         * shared lazy-init lock, so only the first callers contend for the lock.
         */
        public static FIZZFetchUserRoomStatusChangeSetAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchUserRoomStatusChangeSetAckP[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Starts every field at its default through clear(), so the string fields are non-null
         * after construction and writeTo can call equals on them.
         */
        public FIZZFetchUserRoomStatusChangeSetAckP() {
            clear();
        }

        /**
         * Resets to defaults: empty arrays for the repeated fields, false, 0 and empty strings for
         * the rest. Setting cachedSize to -1 marks the memoized size as stale, so the next size
         * query recomputes it. Returns this for chaining.
         */
        public FIZZFetchUserRoomStatusChangeSetAckP clear() {
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            pagingLastUpdated = "";
            pagingLastRoomId = "";
            modifiedSince = "";
            user = FIZZPRoomMembersList.FIZZRoomMembersListP.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the present fields in ascending field-number order, 1 through 8. The string
         * fields must not be null, because each is tested with equals.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    // Null array slots are skipped, so a sparse array serializes as its non-null
                    // elements only. Each element is written as a length-delimited nested message.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            // Only true is written; false is the default and leaves the field off the wire.
            if (this.status) {
                output.writeBool(2, this.status);
            }

            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }

            // An empty string counts as absent, so none of the string fields can carry an explicit
            // empty value through this encoding.
            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }

            if (!this.pagingLastUpdated.equals("")) {
                output.writeString(5, this.pagingLastUpdated);
            }

            if (!this.pagingLastRoomId.equals("")) {
                output.writeString(6, this.pagingLastRoomId);
            }

            if (!this.modifiedSince.equals("")) {
                output.writeString(7, this.modifiedSince);
            }

            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    FIZZPRoomMembersList.FIZZRoomMembersListP element = this.user[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            // Lets the base class emit anything it holds beyond the declared fields, after the
            // declared ones.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo exactly, with the same conditions and the same field numbers, so the
         * size returned matches the bytes writeTo produces. A change to one method must be made in
         * the other.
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

            if (!this.pagingLastRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.pagingLastRoomId);
            }

            if (!this.modifiedSince.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.modifiedSince);
            }

            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    FIZZPRoomMembersList.FIZZRoomMembersListP element = this.user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tag after tag and assigns each to its field. Later values overwrite singular
         * fields and append to repeated ones, so merging into a non-empty message keeps its
         * earlier warnings and users.
         */
        public FIZZFetchUserRoomStatusChangeSetAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            label50:
            do {
                while (true) {
                    // A tag packs the field number and wire type as number*8+type, and tag 0 means
                    // the input is exhausted. For example, 10 = 1*8+2 is field 1,
                    // length-delimited, and 24 = 3*8+0 is field 3 as a varint.
                    tag = input.readTag();
                    switch (tag) {
                        case 0:
                            break label50;
                        case 10: {
                            // Counts how many consecutive field-1 entries follow, this one
                            // included, without consuming input, so the array is resized once per
                            // run rather than once per element. For example, three back-to-back
                            // warnings merged into an existing array of 2 give a new array of 5,
                            // with indices 2 to 4 filled here.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.warning == null ? 0 : this.warning.length;
                            FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.warning, 0, newArray, 0, i);
                            }

                            // Each element except the last is followed by reading the next tag,
                            // which is already known to be another tag 10. The tag after the last
                            // element is left for the outer readTag.
                            for (; i < newArray.length - 1; ++i) {
                                newArray[i] = new FIZZPWarning.FIZZWarningP();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }

                            // The final element of the run. The new array replaces the field only
                            // after every element has parsed, so an exception partway through
                            // leaves the old array in place.
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            this.warning = newArray;
                            break;
                        }
                        case 16:
                            this.status = input.readBool();
                            break;
                        case 24:
                            // Only values from the fixed list below are stored. Any other value is
                            // read and dropped, leaving errorCode as it was, which is 0 after
                            // clear().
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
                            }
                            break;
                        case 34:
                            this.errorMsg = input.readString();
                            break;
                        case 42:
                            this.pagingLastUpdated = input.readString();
                            break;
                        case 50:
                            this.pagingLastRoomId = input.readString();
                            break;
                        case 58:
                            this.modifiedSince = input.readString();
                            break;
                        case 66: {
                            // Applies the same run-length growth as for warnings, here for field
                            // 8. Existing users are copied to the front of the larger array, and
                            // new ones fill the tail.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                            int i = this.user == null ? 0 : this.user.length;
                            FIZZPRoomMembersList.FIZZRoomMembersListP[] newArray = new FIZZPRoomMembersList.FIZZRoomMembersListP[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.user, 0, newArray, 0, i);
                            }

                            for (; i < newArray.length - 1; ++i) {
                                newArray[i] = new FIZZPRoomMembersList.FIZZRoomMembersListP();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }

                            newArray[i] = new FIZZPRoomMembersList.FIZZRoomMembersListP();
                            input.readMessage(newArray[i]);
                            this.user = newArray;
                            break;
                        }
                        default:
                            // Skips fields this message does not declare. A false return ends
                            // parsing, as it does for an end-group tag.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break label50;
                            }
                    }
                }
            } while (tag == 0);

            return this;
        }

        /**
         * Parses a whole byte array into a fresh instance through the library's
         * MessageNano.mergeFrom.
         */
        public static FIZZFetchUserRoomStatusChangeSetAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchUserRoomStatusChangeSetAckP(), data);
        }

        /**
         * Reads from the stream's current position until end of input or an end-group tag, filling
         * a new instance.
         */
        public static FIZZFetchUserRoomStatusChangeSetAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZFetchUserRoomStatusChangeSetAckP()).mergeFrom(input);
        }
    }

    /**
     * Request message with five singular fields. pageSize is a Java int sent as an unsigned
     * varint.
     */
    final class FIZZFetchUserRoomStatusChangeSetRequestP extends MessageNano {
        /**
         * Shared zero-length array, lazily created by emptyArray() under the library lock.
         */
        private static volatile FIZZFetchUserRoomStatusChangeSetRequestP[] _emptyArray;
        public int pageSize;
        public String token;
        public String modifiedSince;
        public String pagingLastRoomId;
        public String pagingLastUpdated;

        public static FIZZFetchUserRoomStatusChangeSetRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchUserRoomStatusChangeSetRequestP[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Starts every field at its default through clear(), so the string fields are non-null
         * when writeTo calls equals.
         */
        public FIZZFetchUserRoomStatusChangeSetRequestP() {
            clear();
        }

        /**
         * Resets to empty strings and a zero page size. A cachedSize of -1 forces the memoized
         * size to be recomputed.
         */
        public FIZZFetchUserRoomStatusChangeSetRequestP clear() {
            token = "";
            pageSize = 0;
            pagingLastUpdated = "";
            pagingLastRoomId = "";
            modifiedSince = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes token, pageSize and then the three paging strings as fields 1 to 5, omitting
         * empty strings and a zero page size. A request holding only a token therefore encodes
         * just field 1.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }

            // A pageSize of 0 is indistinguishable on the wire from an unset one.
            if (this.pageSize != 0) {
                output.writeUInt32(2, this.pageSize);
            }

            if (!this.pagingLastUpdated.equals("")) {
                output.writeString(3, this.pagingLastUpdated);
            }

            if (!this.pagingLastRoomId.equals("")) {
                output.writeString(4, this.pagingLastRoomId);
            }

            if (!this.modifiedSince.equals("")) {
                output.writeString(5, this.modifiedSince);
            }
            super.writeTo(output);
        }

        /**
         * Uses the same conditions and field numbers as writeTo, so the computed size matches the
         * written bytes.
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

            if (!this.pagingLastRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.pagingLastRoomId);
            }

            if (!this.modifiedSince.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.modifiedSince);
            }
            return size;
        }

        /**
         * Tags 10, 16, 26, 34 and 42 are fields 1 to 5. 16 = 2*8+0 is the varint page size, and
         * the rest are length-delimited strings. A field repeated in the input keeps its last
         * value.
         */
        public FIZZFetchUserRoomStatusChangeSetRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            label41:
            do {
                while (true) {
                    tag = input.readTag();
                    switch (tag) {
                        case 0:
                            break label41;
                        case 10:
                            this.token = input.readString();
                            break;
                        case 16:
                            this.pageSize = input.readUInt32();
                            break;
                        case 26:
                            this.pagingLastUpdated = input.readString();
                            break;
                        case 34:
                            this.pagingLastRoomId = input.readString();
                            break;
                        case 42:
                            this.modifiedSince = input.readString();
                            break;
                        default:
                            // Unknown fields are skipped. A false return stops parsing, as at an
                            // end-group tag.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break label41;
                            }
                    }
                }
            } while (tag == 0);

            return this;
        }

        /**
         * Parses a whole byte array into a fresh instance through MessageNano.mergeFrom.
         */
        public static FIZZFetchUserRoomStatusChangeSetRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchUserRoomStatusChangeSetRequestP(), data);
        }

        /**
         * Reads from the stream until end of input or an end-group tag, filling a new instance.
         */
        public static FIZZFetchUserRoomStatusChangeSetRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZFetchUserRoomStatusChangeSetRequestP()).mergeFrom(input);
        }
    }
}
