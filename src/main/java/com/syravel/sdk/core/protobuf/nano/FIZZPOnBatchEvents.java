/*
 * Defines two protobuf nano messages: an outer batch holding a string field and a repeated list of
 * inner events, and the inner event holding a name and a byte payload. The outer writeTo and
 * computeSerializedSize hand each event to writeMessage and computeMessageSize, which use the
 * event's own size and write methods. The outer mergeFrom creates an event per record and lets the
 * event's mergeFrom read it. Both classes follow one pattern: clear sets defaults, fields at those
 * defaults are not written, and parseFrom builds a cleared instance before merging input into it.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface FIZZPOnBatchEvents {
    public final static class FIZZOnBatchEventsP extends MessageNano {


        private static volatile FIZZOnBatchEventsP[] _emptyArray;
        public static FIZZOnBatchEventsP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZOnBatchEventsP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // message fields
        public String pubTimestamp;

        /**
         * Repeated field 2; defaults to the shared empty array from FIZZBatchEventP.emptyArray,
         * and null elements are skipped when writing.
         */
        public FIZZBatchEventP[] event;

        public FIZZOnBatchEventsP() {
            clear();
        }

        public FIZZOnBatchEventsP clear() {
            pubTimestamp = "";
            event = FIZZBatchEventP.emptyArray();
            // -1 marks the cached size as unknown so it is recomputed on next use.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.pubTimestamp.equals("")) {
                output.writeString(1, this.pubTimestamp);
            }
            // Each non-null event becomes a separate field 2 record, all with tag 18 (2 << 3 | 2).
            if (this.event != null && this.event.length > 0) {
                for (int i = 0; i < this.event.length; i++) {
                    FIZZBatchEventP element = this.event[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.pubTimestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.pubTimestamp);
            }
            if (this.event != null && this.event.length > 0) {
                for (int i = 0; i < this.event.length; i++) {
                    FIZZBatchEventP element = this.event[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FIZZOnBatchEventsP mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        this.pubTimestamp = input.readString();
                        break;
                    }
                    // Counts the run of consecutive tag-18 records without consuming them, then
                    // appends that many events after those already held. Example: an empty array
                    // and 2 events on the wire give a 2-slot array; slot 0 is read and followed by
                    // readTag, slot 1 is read last and its following tag is left for the outer
                    // loop.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.event == null ? 0 : this.event.length;
                        FIZZBatchEventP[] newArray =
                                new FIZZBatchEventP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.event, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZBatchEventP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZBatchEventP();
                        input.readMessage(newArray[i]);
                        this.event = newArray;
                        break;
                    }
                }
            }
        }

        public static FIZZOnBatchEventsP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZOnBatchEventsP(), data);
        }

        public static FIZZOnBatchEventsP parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new FIZZOnBatchEventsP().mergeFrom(input);
        }
    }


    /**
     * Inner message carrying a string name as field 1 and raw bytes as field 2.
     */
    public final static class FIZZBatchEventP extends MessageNano {

        private static volatile FIZZBatchEventP[] _emptyArray;
        public static FIZZBatchEventP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZBatchEventP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;

        /**
         * Field 2 payload; mergeFrom replaces it with the bytes read rather than appending.
         */
        public byte[] data;

        public FIZZBatchEventP() {
            clear();
        }

        public FIZZBatchEventP clear() {
            name = "";
            // EMPTY_BYTES is a shared zero-length array, so the default costs no allocation.
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            // Arrays.equals compares contents, so any zero-length array is treated as the default
            // and omitted, not only the shared instance.
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(2, this.data);
            }
            return size;
        }

        @Override
        public FIZZBatchEventP mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        // continue restarts the loop just as break would, since the switch is the
                        // last statement in the loop body.
                        continue;
                    }
                    case 10: {
                        this.name = input.readString();
                        continue;
                    }
                    case 18: {
                        // A later record with tag 18 replaces this value; earlier bytes are not
                        // kept.
                        this.data = input.readBytes();
                        continue;
                    }
                }
            }
        }

        /**
         * Wraps the array in a fresh cleared event; read errors surface as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZBatchEventP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZBatchEventP(), data);
        }

        public static FIZZBatchEventP parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZBatchEventP().mergeFrom(input);
        }
    }
}
