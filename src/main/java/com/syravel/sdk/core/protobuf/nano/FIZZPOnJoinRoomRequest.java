/*
 * Serializes and parses one protobuf nano message made of two repeated sub-message lists plus
 * scalar status, text and integer fields. The constructor calls clear(), so every field starts at
 * its proto default. writeTo and computeSerializedSize then walk the same fields in ascending
 * field-number order under the same skip-if-default checks, so the size they report matches the
 * bytes written. mergeFrom reads wire tags back into the same public fields, appending to the
 * repeated arrays and overwriting scalars. Both parseFrom overloads merge into a fresh instance.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP;
import com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPOnJoinRoomRequest {
    final class FIZZOnJoinRoomRequestP extends MessageNano {
        /**
         * Shared zero-length array, created lazily; volatile lets the double-checked lock in
         * emptyArray() publish it safely to other threads.
         */
        private static volatile FIZZOnJoinRoomRequestP[] _emptyArray;
        /**
         * Returns the same empty array on every call; the second null check inside the lock stops
         * two racing first callers from each creating one.
         */
        public static FIZZOnJoinRoomRequestP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnJoinRoomRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated field 1; null elements are skipped both when writing and when sizing.
         */
        public FIZZWarningP[] warning;
        public FIZZUserRoomP[] requests;
        public boolean status;
        public String timestamp;
        /**
         * Field 5. On parse, only codes in the accepted list are stored; any other value leaves
         * the current one in place.
         */
        public int errorCode;
        public String errorMsg;
        /**
         * Field 7; unlike errorCode, any int32 read from the wire is stored.
         */
        public int source;

        public FIZZOnJoinRoomRequestP() {
            clear();
        }

        /**
         * Resets every field to its proto default and returns this for chaining. Repeated fields
         * get the shared empty arrays rather than null, and cachedSize = -1 marks the serialized
         * size as not yet computed, so it is recomputed after the reset.
         */
        public FIZZOnJoinRoomRequestP clear() {
            this.warning = FIZZWarningP.emptyArray();
            this.requests = FIZZUserRoomP.emptyArray();
            this.status = false;
            this.timestamp = "";
            this.errorCode = 0;
            this.errorMsg = "";
            this.source = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            // Each non-null element becomes its own length-delimited entry with field number 1, so
            // a three-element array holding one null writes two entries.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        out.writeMessage(1, element);
                    }
                }
            }
            if (this.requests != null && this.requests.length > 0) {
                for (int i = 0; i < this.requests.length; i++) {
                    FIZZUserRoomP element = this.requests[i];
                    if (element != null) {
                        out.writeMessage(2, element);
                    }
                }
            }
            // Default values (false, empty string, 0) are left off the wire, so a freshly cleared
            // message writes only what super adds. timestamp and errorMsg must be non-null here
            // because equals is called on them; clear() sets them to "".
            if (this.status != false) {
                out.writeBool(3, this.status);
            }
            if (!this.timestamp.equals("")) {
                out.writeString(4, this.timestamp);
            }
            if (this.errorCode != 0) {
                out.writeInt32(5, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                out.writeString(6, this.errorMsg);
            }
            if (this.source != 0) {
                out.writeInt32(7, this.source);
            }
            // Appends whatever the base class contributes after the known fields.
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            // Must apply exactly the conditions used in writeTo; a field counted here but skipped
            // there, or the reverse, would make the cached size disagree with the bytes written.
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.requests != null && this.requests.length > 0) {
                for (int i = 0; i < this.requests.length; i++) {
                    FIZZUserRoomP element = this.requests[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.status != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.status);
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
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.source);
            }
            return size;
        }

        @Override
        public FIZZOnJoinRoomRequestP mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                // A tag is the field number times 8 plus the wire type: 10 is field 1
                // length-delimited, 24 is field 3 varint, 40 is field 5 varint. readTag returns 0
                // at end of input, which ends the merge.
                int tag = in.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many tag-10 entries follow back to back, then rewinds, so the
                        // array is grown once per run instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(in, 10);
                        // Merging appends: warnings already present stay ahead of the new ones.
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZWarningP[] newArray = new FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // next tag 10 of the same run. Example: 2 existing warnings and a run of 3
                        // give length 5; indexes 2 and 3 are read in the loop, index 4 after it,
                        // and the tag after index 4 is left for the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new FIZZWarningP();
                            in.readMessage(newArray[i]);
                            in.readTag();
                            i++;
                        }
                        newArray[i] = new FIZZWarningP();
                        in.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    case 18: {
                        // Same run-based append as the warnings case, applied to field 2.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(in, 18);
                        int i = this.requests == null ? 0 : this.requests.length;
                        FIZZUserRoomP[] newArray = new FIZZUserRoomP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.requests, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new FIZZUserRoomP();
                            in.readMessage(newArray[i]);
                            in.readTag();
                            i++;
                        }
                        newArray[i] = new FIZZUserRoomP();
                        in.readMessage(newArray[i]);
                        this.requests = newArray;
                        break;
                    }
                    case 24: {
                        this.status = in.readBool();
                        break;
                    }
                    case 34: {
                        this.timestamp = in.readString();
                        break;
                    }
                    case 40: {
                        // The value is always read, even when it is then discarded, so the stream
                        // stays positioned at the next tag.
                        int value = in.readInt32();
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
                            case 1001: {
                                // Only listed codes reach this branch; 818, for example, is absent
                                // from the list, so it falls to default and errorCode keeps its
                                // previous value.
                                this.errorCode = value;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 50: {
                        this.errorMsg = in.readString();
                        break;
                    }
                    case 56: {
                        this.source = in.readInt32();
                        break;
                    }
                    default: {
                        // Skips fields with unrecognized tags; parseUnknownField returns false on
                        // an end-group tag, which stops the merge and returns the message read so
                        // far.
                        if (!WireFormatNano.parseUnknownField(in, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static FIZZOnJoinRoomRequestP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Merges the bytes into a new instance; malformed input raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new FIZZOnJoinRoomRequestP(), data);
        }

        public static FIZZOnJoinRoomRequestP parseFrom(CodedInputByteBufferNano in) throws IOException {
            // Reads from the stream until end of input or an end-group tag, merging into a new
            // instance.
            return new FIZZOnJoinRoomRequestP().mergeFrom(in);
        }
    }
}
