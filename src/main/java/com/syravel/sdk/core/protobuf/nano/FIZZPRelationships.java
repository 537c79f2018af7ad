/*
 * Defines three protobuf nano message classes nested in one interface: a container holding two
 * repeated submessage fields, and two flat messages made only of string fields. Each class works
 * the same way: clear() resets every field to its default and sets cachedSize to -1, writeTo emits
 * only non-default fields in field-number order, and computeSerializedSize adds up the encoded
 * size of exactly those same fields. mergeFrom reads tags until the input ends or an unknown field
 * cannot be skipped. The container's mergeFrom appends to its arrays instead of replacing them,
 * and each static parseFrom builds a fresh instance and merges into it.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public interface FIZZPRelationships {

    /**
     * Container message whose field 1 holds FIZZListP entries and field 2 holds FIZZListDetailsP
     * entries; both are encoded as length-delimited submessages.
     */
    final class FIZZRelationshipsP extends MessageNano {

        /**
         * Volatile so that a thread seeing a non-null value also sees the fully built array
         * published inside the lock below.
         */
        private static volatile FIZZRelationshipsP[] _emptyArray = null;

        /**
         * Double-checked lazy init: the unlocked null test keeps later calls lock-free, and the
         * locked re-test stops two racing threads from each creating an array.
         */
        public static FIZZRelationshipsP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZRelationshipsP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Default is the shared zero-length array from emptyArray(), never null after clear(), but
         * writers below still test for null because the field is public and can be reassigned.
         */
        public FIZZListP[] lists;
        public FIZZListDetailsP[] details;

        public FIZZRelationshipsP() {
            clear();
        }

        /**
         * Returns this so callers can chain, as the constructor does; mergeFrom depends on arrays
         * being non-null or length-checked, which this reset satisfies.
         */
        public FIZZRelationshipsP clear() {
            lists = FIZZListP.emptyArray();
            details = FIZZListDetailsP.emptyArray();
            // A value of -1 marks the cached serialized size as unknown, so the next size query
            // recomputes it instead of reusing a stale number.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (lists != null && lists.length > 0) {
                for (int i = 0; i < lists.length; i++) {
                    FIZZListP element = lists[i];
                    // Null slots in the array are skipped silently, so they are neither written
                    // nor counted in the size.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (details != null && details.length > 0) {
                for (int i = 0; i < details.length; i++) {
                    FIZZListDetailsP element = details[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Runs after this class's own fields, so anything the base class writes comes last.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo, or the size computed ahead of
            // writing would disagree with the bytes actually written.
            int size = super.computeSerializedSize();
            if (lists != null && lists.length > 0) {
                for (int i = 0; i < lists.length; i++) {
                    FIZZListP element = lists[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (details != null && details.length > 0) {
                for (int i = 0; i < details.length; i++) {
                    FIZZListDetailsP element = details[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FIZZRelationshipsP mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each pass reads one tag and dispatches on it; the loop exits only through a return.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input has ended (or hit a limit), so the message is
                    // complete.
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10; likewise 18
                    // below is (2 << 3) | 2.
                    case 10: {
                        // Counts how many consecutive records with tag 10 follow, starting with
                        // the one whose tag was just read, so the array can be grown once instead
                        // of once per element.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // New elements are appended after any already parsed: with 2 existing
                        // lists and 3 incoming records, newArray has length 5, slots 0 and 1 are
                        // copied, and slots 2 to 4 are filled from input.
                        int i = lists == null ? 0 : lists.length;
                        FIZZListP[] newArray = new FIZZListP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(lists, 0, newArray, 0, i);
                        }
                        // Fills every new slot except the last; after each message it consumes the
                        // following tag, which is known to be another tag 10 because of the count
                        // above.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZListP();
                            input.readMessage(newArray[i]);
                            // The tag after the final element is left unread because it belongs to
                            // whatever follows, and the outer loop's readTag must see it.
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZListP();
                        input.readMessage(newArray[i]);
                        // Assigned only after all elements are read, so an exception partway
                        // through leaves the previous array in place.
                        lists = newArray;
                        break;
                    }
                    // Same append scheme as field 1, applied to the details array.
                    case 18: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = details == null ? 0 : details.length;
                        FIZZListDetailsP[] newArray = new FIZZListDetailsP[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(details, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FIZZListDetailsP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FIZZListDetailsP();
                        input.readMessage(newArray[i]);
                        details = newArray;
                        break;
                    }
                    default: {
                        // Unrecognised tags are skipped so that newer senders can add fields; if
                        // the helper returns false, parsing stops and the message built so far is
                        // returned.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new message; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZRelationshipsP parseFrom(byte[] data)
                throws com.google.protobuf.nano
                .InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new FIZZRelationshipsP(), data);
        }

        /**
         * Reads from an already open stream until tag 0 or a stop from the unknown-field handling,
         * rather than requiring the input to hold exactly one message.
         */
        public static FIZZRelationshipsP parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new FIZZRelationshipsP().mergeFrom(input);
        }
    }

    /**
     * Flat message carrying three string fields numbered 1 to 3.
     */
    final class FIZZListDetailsP extends MessageNano {

        private static volatile FIZZListDetailsP[] _emptyArray = null;

        public static FIZZListDetailsP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZListDetailsP[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All three default to the empty string, which is also the protobuf default, so an empty
         * value is simply not sent.
         */
        public String listId;
        public String appUserId2;
        public String updated;

        public FIZZListDetailsP() {
            clear();
        }

        public FIZZListDetailsP clear() {
            listId = "";
            appUserId2 = "";
            updated = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Empty strings are omitted; a receiver that finds the field absent falls back to ""
            // in its own clear(), so the round trip keeps the value.
            if (!this.listId.equals("")) {
                output.writeString(1, this.listId);
            }
            if (!this.appUserId2.equals("")) {
                output.writeString(2, this.appUserId2);
            }
            if (!this.updated.equals("")) {
                output.writeString(3, this.updated);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.listId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.listId);
            }
            if (!this.appUserId2.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.appUserId2);
            }
            if (!this.updated.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.updated);
            }
            return size;
        }

        @Override
        public FIZZListDetailsP mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                // A field that appears more than once overwrites the earlier value, so the last
                // occurrence wins.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.listId = input.readString();
                        break;
                    }
                    case 18: {
                        this.appUserId2 = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2, since (3 << 3) | 2 = 26.
                    case 26: {
                        this.updated = input.readString();
                        break;
                    }
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static FIZZListDetailsP parseFrom(byte[] data)
                throws com.google.protobuf.nano
                .InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new FIZZListDetailsP(), data);
        }

        public static FIZZListDetailsP parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new FIZZListDetailsP().mergeFrom(input);
        }
    }

    /**
     * Flat message carrying six string fields numbered 1 to 6.
     */
    final class FIZZListP extends MessageNano {

        private static volatile FIZZListP[] _emptyArray = null;

        public static FIZZListP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZListP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String appUserId;
        public String listId;
        public String name;
        /**
         * The fields update and updated are distinct, with numbers 4 and 5; created is number 6
         * even though it is declared before updated.
         */
        public String update;
        public String created;
        public String updated;

        public FIZZListP() {
            clear();
        }

        /**
         * The order in which the fields are reset does not matter, since each one is set on its
         * own to "".
         */
        public FIZZListP clear() {
            appUserId = "";
            listId = "";
            name = "";
            update = "";
            updated = "";
            created = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!appUserId.equals("")) {
                output.writeString(1, appUserId);
            }
            if (!listId.equals("")) {
                output.writeString(2, listId);
            }
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            // Fields are written in ascending number order (4, 5, 6) no matter what order they are
            // declared in.
            if (!update.equals("")) {
                output.writeString(4, update);
            }
            if (!updated.equals("")) {
                output.writeString(5, updated);
            }
            if (!created.equals("")) {
                output.writeString(6, created);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!appUserId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, appUserId);
            }
            if (!listId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, listId);
            }
            if (!name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, name);
            }
            // Each computeStringSize term counts the tag, the length prefix and the string's
            // encoded bytes for that field.
            if (!update.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, update);
            }
            if (!updated.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, updated);
            }
            if (!created.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, created);
            }
            return size;
        }

        @Override
        public FIZZListP mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        appUserId = input.readString();
                        break;
                    }
                    case 18: {
                        listId = input.readString();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    // Tags 34, 42 and 50 are fields 4, 5 and 6 with wire type 2, computed as (n <<
                    // 3) | 2.
                    case 34: {
                        update = input.readString();
                        break;
                    }
                    case 42: {
                        updated = input.readString();
                        break;
                    }
                    case 50: {
                        created = input.readString();
                        break;
                    }
                    // Same unknown-field handling as the other two messages: skip the field if
                    // possible, otherwise return the partial message.
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static FIZZListP parseFrom(byte[] data)
                throws com.google.protobuf.nano
                .InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new FIZZListP(), data);
        }

        /**
         * Each call builds a fresh instance, so nothing from a previous parse carries over, unlike
         * calling mergeFrom on an existing object.
         */
        public static FIZZListP parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new FIZZListP().mergeFrom(input);
        }
    }
}
