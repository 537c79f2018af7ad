package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Namespace for the event pushed when the user has left a transient room.
 */
public interface FIZZPOnLeaveTransientRoom {
    /**
     * Event with repeated warning (1), status (2) and the room id (3). Unlike most events it
     * carries no errorCode or errorMsg.
     */
    public static final class FIZZOnLeaveTransientRoomP extends MessageNano {

        private static volatile FIZZOnLeaveTransientRoomP[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock. The volatile field and the second null check mean every caller gets the same
         * instance.
         */
        public static FIZZOnLeaveTransientRoomP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnLeaveTransientRoomP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FIZZPWarning.FIZZWarningP[] warning;

        public boolean status;

        /**
         * Id of the room that was left.
         */
        public String id;

        public FIZZOnLeaveTransientRoomP() {
            clear();
        }

        /**
         * Resets every field to its default and marks the cached size stale (-1). Arrays reset to
         * shared empty arrays and strings to "", never null, because writeTo and
         * computeSerializedSize call equals on the strings.
         */
        public FIZZOnLeaveTransientRoomP clear() {
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            id = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields holding their default are left off the wire, and a reader restores the same
            // defaults when they are absent. Null array entries are skipped.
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
            if (!this.id.equals("")) {
                output.writeString(3, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must skip exactly what writeTo skips, or the length prefix of an enclosing message
            // disagrees with the bytes written.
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
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.id);
            }
            return size;
        }

        @Override
        public FIZZOnLeaveTransientRoomP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is field number << 3 | wire type: 10 is warning, 16 is status, and 26 is id.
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
                        // Counts the run of consecutive tag-10 entries, then appends them after the
                        // entries already held, so merging twice accumulates.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.warning == null ? 0 : this.warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.warning, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag, which consumes the next
                        // copy of the tag. The tag after the last entry is left for the outer loop.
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
                    case 26: {
                        this.id = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a new instance and throws InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static FIZZOnLeaveTransientRoomP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZOnLeaveTransientRoomP(), data);
        }

        public static FIZZOnLeaveTransientRoomP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FIZZOnLeaveTransientRoomP().mergeFrom(input);
        }
    }
}
