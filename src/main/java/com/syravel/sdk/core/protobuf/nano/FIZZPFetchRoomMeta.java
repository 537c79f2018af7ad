/*
 * Defines the request and the acknowledgement for fetching room metadata as hand-written protobuf
 * nano messages nested in one interface. Each message keeps its state in public fields, and
 * clear() resets them to defaults. writeTo and computeSerializedSize walk the fields in the same
 * order and skip every field still at its default, so the two must stay in step. mergeFrom reads
 * tags until the input ends and sends each one to a field, and the parseFrom methods wrap it
 * around a fresh instance. The ack holds warning, room-meta and member messages of sibling types
 * and decodes each through that type's own mergeFrom.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPFetchRoomMeta {
    /**
     * Request with two length-delimited strings, token as field 1 and id as field 2. An empty
     * string counts as absent and is never written.
     */
    public static final class FIZZFetchRoomMetaRequestP extends MessageNano {
        /**
         * One shared zero-length array, created by emptyArray() and handed to any code that needs
         * an empty default for a repeated field of this type.
         */
        private static volatile FIZZFetchRoomMetaRequestP[] _emptyArray;
        public String token;
        public String id;

        /**
         * Uses double-checked lazy initialization. The volatile read skips the lock once the array
         * exists, and the second check under the library-wide lock stops two threads from each
         * allocating and assigning one.
         */
        public static FIZZFetchRoomMetaRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchRoomMetaRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from clear() so both strings are non-null before writeTo or computeSerializedSize
         * calls equals on them.
         */
        public FIZZFetchRoomMetaRequestP() {
            this.clear();
        }

        public FIZZFetchRoomMetaRequestP clear() {
            this.token = "";
            this.id = "";
            // -1 marks the cached size as unknown, so the next size query recomputes it instead of
            // reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Both strings must be non-null, because token.equals and id.equals throw
         * NullPointerException on null. Output goes in field order 1 then 2, matching
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }

            if (!this.id.equals("")) {
                output.writeString(2, this.id);
            }

            super.writeTo(output);
        }

        /**
         * Must apply exactly the same skip conditions as writeTo. If they diverge, the size used
         * to allocate the output no longer matches the bytes written.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }

            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
            }

            return size;
        }

        /**
         * Each tag is the field number shifted left 3 bits, ORed with the wire type. So 10 =
         * (1<<3)|2 is token and 18 = (2<<3)|2 is id. A later record for the same field overwrites
         * an earlier one, and tag 0 means the input is exhausted.
         */
        public FIZZFetchRoomMetaRequestP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.token = input.readString();
                        break;
                    case 18:
                        this.id = input.readString();
                        break;
                    default:
                        // Unrecognized fields are skipped and not kept. When the library returns
                        // false, parsing stops and the fields read so far stay set.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole array; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZFetchRoomMetaRequestP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchRoomMetaRequestP(), data);
        }

        public static FIZZFetchRoomMetaRequestP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchRoomMetaRequestP().mergeFrom(input);
        }
    }

    /**
     * Ack for the room-metadata fetch. It carries repeated warnings (field 1), status (2), error
     * code (3), error message (4), one room meta (5), repeated members (6) and one user entry (7).
     */
    public static final class FIZZFetchRoomMetaAckP extends MessageNano {
        private static volatile FIZZFetchRoomMetaAckP[] _emptyArray;
        public FIZZPWarning.FIZZWarningP[] warning;
        public boolean status;
        public int errorCode;
        public String errorMsg;
        public FIZZPRoomMeta.FIZZRoomMetaP meta;
        public FIZZPRoomMembersList.FIZZRoomMembersP[] members;
        public FIZZPRoomMembersList.FIZZRoomMembersP user;

        public static FIZZFetchRoomMetaAckP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchRoomMetaAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZFetchRoomMetaAckP() {
            this.clear();
        }

        /**
         * Repeated fields reset to shared empty arrays rather than null, so their length can be
         * read right away. The nested messages reset to null, which writeTo and
         * computeSerializedSize treat as absent.
         */
        public FIZZFetchRoomMetaAckP clear() {
            this.warning = com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP.emptyArray();
            this.status = false;
            this.errorCode = 0;
            this.errorMsg = "";
            this.meta = null;
            this.members = com.syravel.sdk.core.protobuf.nano.FIZZPRoomMembersList.FIZZRoomMembersP.emptyArray();
            this.user = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null array element is written as its own field-1 or field-6 record. Null
            // elements are dropped, so the decoded array can be shorter than the one written.
            int i;
            if (this.warning != null && this.warning.length > 0) {
                for (i = 0; i < this.warning.length; ++i) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            // false, 0, the empty string and null are defaults and produce no bytes, so a decoder
            // cannot tell them apart from a field that was never set.
            if (this.status) {
                output.writeBool(2, this.status);
            }

            if (this.errorCode != 0) {
                output.writeInt32(3, this.errorCode);
            }

            if (!this.errorMsg.equals("")) {
                output.writeString(4, this.errorMsg);
            }

            if (this.meta != null) {
                output.writeMessage(5, this.meta);
            }

            if (this.members != null && this.members.length > 0) {
                for (i = 0; i < this.members.length; ++i) {
                    FIZZPRoomMembersList.FIZZRoomMembersP element = this.members[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }

            if (this.user != null) {
                output.writeMessage(7, this.user);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field, adding each record's tag, length prefix and body size. A
         * change to the conditions in one method has to be made in the other.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int i;
            if (this.warning != null && this.warning.length > 0) {
                for (i = 0; i < this.warning.length; ++i) {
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

            if (this.meta != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.meta);
            }

            if (this.members != null && this.members.length > 0) {
                for (i = 0; i < this.members.length; ++i) {
                    FIZZPRoomMembersList.FIZZRoomMembersP element = this.members[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }

            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.user);
            }

            return size;
        }

        /**
         * Uses the same tag loop as the request, with tag = field*8 + wire type: 10 warnings, 16
         * status, 24 errorCode, 34 errorMsg, 42 meta, 50 members, 58 user.
         */
        public FIZZFetchRoomMetaAckP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag;
                do {
                    tag = input.readTag();
                    int itemLen;
                    int code;
                    int value;
                    int j;
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            // getRepeatedFieldArrayLength counts the consecutive tag-10 records,
                            // the one just read included, so the array grows only once per run.
                            // For example, with 2 warnings already held and 3 consecutive records,
                            // the new array has 5 slots, and the first 2 are copied over.
                            itemLen = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            code = this.warning == null ? 0 : this.warning.length;
                            FIZZPWarning.FIZZWarningP[] newWarning = new FIZZPWarning.FIZZWarningP[code + itemLen];
                            if (code != 0) {
                                System.arraycopy(this.warning, 0, newWarning, 0, code);
                            }

                            // After each element but the last, the loop reads the next tag, which
                            // is known to be another 10. The last element is read without taking a
                            // tag, so the outer loop sees whatever field follows.
                            for (j = code; j < (newWarning.length - 1); ++j) {
                                newWarning[j] = new FIZZPWarning.FIZZWarningP();
                                input.readMessage(newWarning[j]);
                                input.readTag();
                            }

                            newWarning[j] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newWarning[j]);
                            this.warning = newWarning;
                            break;
                        case 16:
                            this.status = input.readBool();
                            break;
                        case 24:
                            // Only values in this list are stored. Any other value is read and
                            // dropped, leaving errorCode at its previous value, which is 0 after
                            // clear(). Case 0 also assigns, so an explicit 0 replaces an earlier
                            // code.
                            value = input.readInt32();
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
                            // An existing meta is reused, so a second field-5 record merges into
                            // the first rather than replacing it.
                            if (this.meta == null) {
                                this.meta = new FIZZPRoomMeta.FIZZRoomMetaP();
                            }

                            input.readMessage(this.meta);
                            break;
                        case 50:
                            // Uses the same grow-once scheme as warnings, counting consecutive
                            // tag-50 records and appending them after any members already held.
                            itemLen = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                            code = this.members == null ? 0 : this.members.length;
                            FIZZPRoomMembersList.FIZZRoomMembersP[] newMembers = new FIZZPRoomMembersList.FIZZRoomMembersP[code + itemLen];
                            if (code != 0) {
                                System.arraycopy(this.members, 0, newMembers, 0, code);
                            }

                            for (j = code; j < (newMembers.length - 1); ++j) {
                                newMembers[j] = new FIZZPRoomMembersList.FIZZRoomMembersP();
                                input.readMessage(newMembers[j]);
                                input.readTag();
                            }

                            newMembers[j] = new FIZZPRoomMembersList.FIZZRoomMembersP();
                            input.readMessage(newMembers[j]);
                            this.members = newMembers;
                            break;
                        case 58:
                            // Like meta, user is created only on its first record, and later
                            // records merge into it.
                            if (this.user == null) {
                                this.user = new FIZZPRoomMembersList.FIZZRoomMembersP();
                            }

                            input.readMessage(this.user);
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                    }
                } while (true);
            }
        }

        public static FIZZFetchRoomMetaAckP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchRoomMetaAckP(), data);
        }

        /**
         * Starts from a cleared instance. To merge more input into an existing ack, call mergeFrom
         * on that ack directly.
         */
        public static FIZZFetchRoomMetaAckP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZFetchRoomMetaAckP().mergeFrom(input);
        }
    }
}
