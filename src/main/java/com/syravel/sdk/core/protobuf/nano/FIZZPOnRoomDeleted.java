/*
 * A nano protocol-buffer message carrying a list of FIZZWarningP entries, a room identifier, a
 * status flag, a timestamp, an integer error code and an error message. The constructor runs
 * clear, so every field starts at its default rather than null. writeTo and computeSerializedSize
 * follow the same order and skip the same defaults, keeping the measured size equal to the bytes
 * written. mergeFrom reads field after field until the input ends, appending warnings and
 * replacing the single values, and the two parseFrom methods wrap it for byte arrays and for
 * streams.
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
 * The interface holds nothing but the message class and serves only as its enclosing name.
 */
public interface FIZZPOnRoomDeleted {
    final class FIZZOnRoomDeletedP extends MessageNano {
        /**
         * Zero-length array created once and reused; volatile so that the unlocked read in
         * emptyArray sees a completed assignment.
         */
        private static volatile FIZZOnRoomDeletedP[] _emptyArray;

        /**
         * Takes the shared runtime lock only while the array is still null; the second check
         * inside the lock keeps two racing callers from both creating it.
         */
        public static FIZZOnRoomDeletedP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnRoomDeletedP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers here are warning 1, roomID 2, status 3, timestamp 4, errorCode 5 and
         * errorMsg 6, which differ from the relationship-change message's numbering.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        public String roomID;
        public boolean status;
        public String timestamp;
        public int errorCode;
        public String errorMsg;

        public FIZZOnRoomDeletedP() {
            clear();
        }

        /**
         * Returns this so calls can be chained; the empty warning array comes from FIZZWarningP's
         * shared emptyArray.
         */
        public FIZZOnRoomDeletedP clear() {
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            roomID = "";
            status = false;
            timestamp = "";
            errorCode = 0;
            errorMsg = "";
            // Marks the size as unmeasured so the next cached-size lookup reflects the cleared
            // fields.
            cachedSize = -1;
            return this;
        }

        /**
         * An empty roomID, a false status, a zero errorCode and empty strings produce no bytes.
         * roomID, timestamp and errorMsg must not be null, since equals is called on each of them.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Every non-null warning is written as a separate field 1 entry; null elements are
            // passed over without any marker.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.roomID.equals("")) {
                output.writeString(2, this.roomID);
            }
            if (this.status != false) {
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
            // The base class output is placed after all known fields.
            super.writeTo(output);
        }

        /**
         * Mirror of writeTo: any field added or reordered there needs the matching term here, or a
         * nested copy of this message will carry a wrong length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        // Includes the one-byte tag, the length prefix and the warning's own size.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.roomID.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomID);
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
            return size;
        }

        /**
         * Tags combine field number and wire type: 18 is field 2 as a string (2 << 3 | 2), 24 is
         * field 3 as a varint (3 << 3 | 0) and 40 is field 5 as a varint.
         */
        @Override
        public FIZZOnRoomDeletedP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 signals the end of input and returns the message as filled so far.
                    case 0:
                        return this;
                    case 10: {
                        // Looks ahead to count the run of consecutive tag-10 entries, then returns
                        // to the start of the run so each one can be read below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }

                        // Trace with no old warnings and a run of three: length 3, the loop fills
                        // indexes 0 and 1, each followed by readTag consuming the repeated tag 10,
                        // and index 2 is read after the loop so the outer loop gets the next
                        // different tag.
                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        this.warning = newArray;
                        break;
                    }
                    case 18: {
                        // A later roomID entry replaces the earlier one rather than being
                        // appended.
                        this.roomID = input.readString();
                        break;
                    }
                    case 24: {
                        this.status = input.readBool();
                        break;
                    }
                    case 34: {
                        this.timestamp = input.readString();
                        break;
                    }
                    // Only values from this fixed set reach errorCode; any other number is read
                    // and discarded, so errorCode keeps its previous value.
                    case 40: {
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
                            // Whether or not the value was stored, continue goes straight back to
                            // the outer loop for the next tag.
                            default:
                                continue;
                        }
                    }
                    case 50: {
                        this.errorMsg = input.readString();
                        break;
                    }
                    // Unrecognised tags are skipped; parseUnknownField returns false at an
                    // end-group tag, which ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance and reports malformed input as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZOnRoomDeletedP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZOnRoomDeletedP(), data);
        }

        /**
         * Fills a new instance from the stream until its end or an end-group tag.
         */
        public static FIZZOnRoomDeletedP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZOnRoomDeletedP()).mergeFrom(input);
        }
    }
}
