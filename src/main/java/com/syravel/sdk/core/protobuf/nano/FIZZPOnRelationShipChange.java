/*
 * A nano protocol-buffer message carrying a list of FIZZWarningP entries, two lists of
 * FIZZListDetailsP entries named addedTo and removedFrom, a status flag, a timestamp, an integer
 * error code and an error message. The constructor runs clear, so a new instance starts with empty
 * arrays and strings rather than nulls. writeTo and computeSerializedSize walk the fields in the
 * same order under the same skip rules, which keeps the cached size equal to the written bytes.
 * mergeFrom reads tags until the input ends or an end-group tag appears, appending to repeated
 * fields and overwriting single ones, and both parseFrom methods merge into a fresh instance.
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
 * The interface declares nothing of its own and only serves as the enclosing name for the message
 * class.
 */
public interface FIZZPOnRelationShipChange {
    final class FIZZOnRelationShipChangeP extends MessageNano {
        /**
         * One zero-length array is created on first request and then handed out to every caller;
         * volatile lets a thread that skips the lock in emptyArray still see the finished
         * assignment.
         */
        private static volatile FIZZOnRelationShipChangeP[] _emptyArray;

        /**
         * Double-checked lazy creation: the outer null test avoids the lock once the array exists,
         * and the inner test under InternalNano.LAZY_INIT_LOCK stops two threads that both passed
         * the first test from each assigning an array.
         */
        public static FIZZOnRelationShipChangeP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnRelationShipChangeP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The three repeated message fields. A null element is skipped when writing and sizing,
         * and an empty array produces no bytes at all.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        public FIZZPRelationships.FIZZListDetailsP[] addedTo;
        public FIZZPRelationships.FIZZListDetailsP[] removedFrom;
        /**
         * Single-value fields are only written when they differ from their defaults (false, empty
         * string, 0), so a field holding its default and a field absent from the input read back
         * the same.
         */
        public boolean status;
        public String timestamp;
        public int errorCode;
        public String errorMsg;

        public FIZZOnRelationShipChangeP() {
            clear();
        }

        public FIZZOnRelationShipChangeP clear() {
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            addedTo = FIZZPRelationships.FIZZListDetailsP.emptyArray();
            removedFrom = FIZZPRelationships.FIZZListDetailsP.emptyArray();
            status = false;
            timestamp = "";
            errorCode = 0;
            errorMsg = "";
            // -1 marks the size as not yet measured, so a later cached-size lookup computes it
            // again instead of returning the size of the contents before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field number. timestamp and errorMsg must not be null here,
         * because equals is called on them; clear and readString both leave them as strings.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null warning becomes its own length-delimited field 1 entry, one per
            // element, so the reader sees a run of consecutive tag-10 entries.
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.addedTo != null && this.addedTo.length > 0) {
                for (int i = 0; i < this.addedTo.length; i++) {
                    FIZZPRelationships.FIZZListDetailsP element = this.addedTo[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.removedFrom != null && this.removedFrom.length > 0) {
                for (int i = 0; i < this.removedFrom.length; i++) {
                    FIZZPRelationships.FIZZListDetailsP element = this.removedFrom[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.status != false) {
                output.writeBool(4, this.status);
            }
            if (!this.timestamp.equals("")) {
                output.writeString(5, this.timestamp);
            }
            if (this.errorCode != 0) {
                output.writeInt32(6, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                output.writeString(7, this.errorMsg);
            }
            // Whatever the base class writes comes after all known fields.
            super.writeTo(output);
        }

        /**
         * Must add up exactly what writeTo emits, with the same null and default checks; if one of
         * the two changes alone, a nested copy of this message gets a length prefix that does not
         * match its bytes.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class size so that any bytes super.writeTo adds are counted as
            // well.
            int size = super.computeSerializedSize();
            if (this.warning != null && this.warning.length > 0) {
                for (int i = 0; i < this.warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if (element != null) {
                        // computeMessageSize covers the tag, the length prefix and the nested
                        // message's own serialized size.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.addedTo != null && this.addedTo.length > 0) {
                for (int i = 0; i < this.addedTo.length; i++) {
                    FIZZPRelationships.FIZZListDetailsP element = this.addedTo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.removedFrom != null && this.removedFrom.length > 0) {
                for (int i = 0; i < this.removedFrom.length; i++) {
                    FIZZPRelationships.FIZZListDetailsP element = this.removedFrom[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.status != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.status);
            }
            if (!this.timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.timestamp);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.errorCode);
            }
            if (!this.errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.errorMsg);
            }
            return size;
        }

        /**
         * Each tag is the field number shifted left three bits ORed with the wire type, so 10 is
         * field 1 length-delimited (1 << 3 | 2) and 48 is field 6 as a varint (6 << 3 | 0).
         */
        @Override
        public FIZZOnRelationShipChangeP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means there are no more bytes, which ends this message.
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many consecutive tag-10 entries start here without consuming
                        // them, so the array is grown once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        // The new entries go after any warnings already present, so merging into a
                        // filled message keeps the old ones.
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }

                        // Each entry but the last reads its message, then consumes the next tag,
                        // already known to be 10. The last is read below with no readTag, leaving
                        // the following tag to the outer loop. With one old warning and a run of
                        // two: length 3, the loop fills index 1, and index 2 is read after it.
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
                    // Same run-based append for field 2, addedTo.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.addedTo == null ? 0 : this.addedTo.length;
                        FIZZPRelationships.FIZZListDetailsP[] newArray = new FIZZPRelationships.FIZZListDetailsP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.addedTo, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new FIZZPRelationships.FIZZListDetailsP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new FIZZPRelationships.FIZZListDetailsP();
                        input.readMessage(newArray[i]);
                        this.addedTo = newArray;
                        break;
                    }
                    // Same run-based append for field 3, removedFrom.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.removedFrom == null ? 0 : this.removedFrom.length;
                        FIZZPRelationships.FIZZListDetailsP[] newArray = new FIZZPRelationships.FIZZListDetailsP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.removedFrom, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new FIZZPRelationships.FIZZListDetailsP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new FIZZPRelationships.FIZZListDetailsP();
                        input.readMessage(newArray[i]);
                        this.removedFrom = newArray;
                        break;
                    }
                    // Field 4 as a varint; a later occurrence replaces any earlier value.
                    case 32: {
                        this.status = input.readBool();
                        break;
                    }
                    case 42: {
                        this.timestamp = input.readString();
                        break;
                    }
                    // Field 6 is kept only if the value is in this fixed set. A listed value is
                    // stored, and any other, such as 105, is read and dropped, leaving errorCode
                    // as it was.
                    case 48: {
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
                            // Both paths end in continue, which restarts the outer while loop to
                            // read the next tag, so control never falls into case 58.
                            default:
                                continue;
                        }
                    }
                    case 58: {
                        this.errorMsg = input.readString();
                        break;
                    }
                    // Fields this message does not know are skipped by parseUnknownField, which
                    // returns false on an end-group tag, and that ends the message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a complete byte array into a new message; malformed input is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZOnRelationShipChangeP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZOnRelationShipChangeP(), data);
        }

        /**
         * Reads from an already open stream into a new instance until the stream ends or an
         * end-group tag is met.
         */
        public static FIZZOnRelationShipChangeP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZOnRelationShipChangeP()).mergeFrom(input);
        }
    }
}
