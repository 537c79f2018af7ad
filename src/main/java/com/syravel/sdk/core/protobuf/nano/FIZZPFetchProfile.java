/*
 * Defines the two protobuf-nano messages of a profile fetch exchange: a request with four string
 * fields, and an ack that bundles two nested profile messages, repeated room and warning lists, a
 * status flag, an error code and several strings. Each message sets its defaults in clear().
 * writeTo emits only fields that differ from those defaults, and computeSerializedSize repeats the
 * same checks so the size cached by the base class matches the bytes written. mergeFrom reads tag
 * by tag until the input ends: it overwrites scalars, merges into nested messages already present
 * and appends to repeated arrays. The static parseFrom helpers run mergeFrom on a freshly cleared
 * instance.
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
 * Serves only as a namespace for the nested message classes; it declares no methods of its own.
 */
public interface FIZZPFetchProfile {
    /**
     * Request message whose fields are all strings, numbered 1 to 4 on the wire.
     */
    final class FIZZFetchProfileRequestP extends MessageNano {

        /**
         * Shared zero-length array created at most once; volatile so the double-checked init in
         * emptyArray publishes it fully to other threads.
         */
        private static volatile FIZZFetchProfileRequestP[] _emptyArray;

        /**
         * Returns the same instance on every call after the first, so callers can use it as a
         * default for repeated fields of this type without allocating.
         */
        public static FIZZFetchProfileRequestP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Locks on the library-wide lazy-init lock, then checks again because another
                // thread may have created the array while this one waited.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchProfileRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string token = 1;
        public String token;

        // optional string deviceToken = 2;
        public String deviceToken;

        // optional string language = 3;
        public String language;

        // optional string lastFetched = 4;
        public String lastFetched;

        /**
         * Calling clear here means every string field starts as an empty string rather than null,
         * which the equals checks in writeTo depend on.
         */
        public FIZZFetchProfileRequestP() {
            clear();
        }

        /**
         * Resets every field to its default, which writeTo treats as absent, and returns this so
         * calls can chain. Setting cachedSize to -1 discards any size cached by getSerializedSize,
         * so a reused instance is measured again.
         */
        public FIZZFetchProfileRequestP clear() {
            token = "";
            deviceToken = "";
            language = "";
            lastFetched = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each field is compared with equals, so it must be non-null here. An empty string is
            // never written, so a receiver cannot tell it apart from an unset field.
            if (!this.token.equals(""))
                output.writeString(1, this.token);

            if (!this.deviceToken.equals(""))
                output.writeString(2, this.deviceToken);

            if (!this.language.equals(""))
                output.writeString(3, this.language);

            if (!this.lastFetched.equals(""))
                output.writeString(4, this.lastFetched);

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo; if the two drift apart, the cached
            // size no longer matches the bytes written, and a parent that length-prefixes this
            // message goes wrong.
            int size = super.computeSerializedSize();
            if (!this.token.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(1, this.token);

            if (!this.deviceToken.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(2, this.deviceToken);

            if (!this.language.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(3, this.language);

            if (!this.lastFetched.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(4, this.lastFetched);

            return size;
        }

        @Override
        public FIZZFetchProfileRequestP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Each tag is (field number << 3) | wire type, so 10, 18, 26 and 34 are fields 1 to 4
            // sent as length-delimited strings.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, so the message is complete.
                    case 0:
                        return this;
                    default: {
                        // Skips a field this class does not know. The call returns false on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag))
                            return this;
                        break;
                    }
                    case 10:
                        // If the same field appears twice, the later value overwrites the earlier
                        // one, so the last occurrence on the wire wins.
                        this.token = input.readString();
                        break;
                    case 18:
                        this.deviceToken = input.readString();
                        break;
                    case 26:
                        this.language = input.readString();
                        break;
                    case 34:
                        this.lastFetched = input.readString();
                        break;
                }
            }
        }

        /**
         * Parses a complete serialized message from the array into a new cleared instance;
         * malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static FIZZFetchProfileRequestP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchProfileRequestP(), data);
        }

        public static FIZZFetchProfileRequestP parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until tag 0 or an end-group tag, so the
            // caller decides how much input belongs to this message.
            return new FIZZFetchProfileRequestP().mergeFrom(input);
        }
    }

    /**
     * Ack message for the profile fetch, carrying nested messages, two repeated lists and scalar
     * status fields numbered 1 to 12.
     */
    final class FIZZFetchProfileAckP extends MessageNano {

        /**
         * Shared zero-length array, lazily created under the same double-checked scheme as the
         * request's.
         */
        private static volatile FIZZFetchProfileAckP[] _emptyArray;

        public static FIZZFetchProfileAckP[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFetchProfileAckP[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional FIZZUserProfileP userProfile = 1;
        public FIZZPUserProfile.FIZZUserProfileP userProfile;

        // optional FIZZFizzProfileP fizzProfile = 2;
        public FIZZPFizzProfile.FIZZFizzProfileP fizzProfile;

        // repeated FIZZUserRoomP rooms = 3;
        public FIZZPUserRoom.FIZZUserRoomP[] rooms;

        // optional string appName = 4;
        public String appName;

        // optional string appFlags = 5;
        public String appFlags;

        // optional string appId = 6;
        public String appId;

        // optional string timestamp = 7;
        public String timestamp;

        // repeated FIZZWarningP warning = 8;
        public FIZZPWarning.FIZZWarningP[] warning;

        // optional bool status = 9;
        public boolean status;

        // optional errorCode = 10;
        public int errorCode;

        // optional string errorMsg = 11;
        public String errorMsg;

        // optional string maxRoomMetaTimeStamp = 12;
        public String maxRoomMetaTimeStamp;

        /**
         * Delegates to clear so nested messages start null and repeated fields start as shared
         * empty arrays.
         */
        public FIZZFetchProfileAckP() {
            clear();
        }

        /**
         * Nested messages reset to null, which writeTo skips. Repeated fields get the static empty
         * arrays rather than null, though writeTo and computeSerializedSize also accept null
         * arrays.
         */
        public FIZZFetchProfileAckP clear() {
            userProfile = null;
            fizzProfile = null;
            rooms = FIZZPUserRoom.FIZZUserRoomP.emptyArray();
            appName = "";
            appFlags = "";
            appId = "";
            timestamp = "";
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            errorCode = 0;
            errorMsg = "";
            maxRoomMetaTimeStamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // writeMessage emits a length prefix taken from the nested message's own serialized
            // size, followed by its bytes.
            if (userProfile != null)
                output.writeMessage(1, userProfile);

            if (fizzProfile != null)
                output.writeMessage(2, fizzProfile);

            // Each non-null room gets its own tag-3 entry. Null entries are skipped, so a decoded
            // array can be shorter than the one that was sent.
            if (rooms != null && rooms.length > 0)
                for (int i = 0; i < rooms.length; i++) {
                    FIZZPUserRoom.FIZZUserRoomP element = rooms[i];
                    if (element != null)
                        output.writeMessage(3, element);
                }

            // These string fields must be non-null before writing, since each is compared with
            // equals.
            if (!this.appName.equals(""))
                output.writeString(4, this.appName);

            if (!this.appFlags.equals(""))
                output.writeString(5, this.appFlags);

            if (!this.appId.equals(""))
                output.writeString(6, this.appId);

            if (!this.timestamp.equals(""))
                output.writeString(7, this.timestamp);

            if (warning != null && warning.length > 0)
                for (int i = 0; i < warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = warning[i];
                    if (element != null)
                        output.writeMessage(8, element);
                }

            // Only true is written; false equals the default and is omitted.
            if (this.status)
                output.writeBool(9, this.status);

            // Any nonzero value is written; the filtering of codes happens only in mergeFrom.
            if (this.errorCode != 0)
                output.writeInt32(10, this.errorCode);

            if (!this.errorMsg.equals(""))
                output.writeString(11, this.errorMsg);

            if (!this.maxRoomMetaTimeStamp.equals(""))
                output.writeString(12, this.maxRoomMetaTimeStamp);

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field for field; any field added to one method must be added to the
            // other under the same condition.
            int size = super.computeSerializedSize();
            if (userProfile != null)
                size += CodedOutputByteBufferNano.computeMessageSize(1, userProfile);

            if (fizzProfile != null)
                size += CodedOutputByteBufferNano.computeMessageSize(2, fizzProfile);

            // Each non-null room adds its tag, its length prefix and its own serialized size, the
            // same entries writeTo emits.
            if (rooms != null && rooms.length > 0)
                for (int i = 0; i < rooms.length; i++) {
                    FIZZPUserRoom.FIZZUserRoomP element = rooms[i];
                    if (element != null)
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }

            if (!this.appName.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(4, this.appName);

            if (!this.appFlags.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(5, this.appFlags);

            if (!this.appId.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(6, this.appId);

            if (!this.timestamp.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(7, this.timestamp);

            if (warning != null && warning.length > 0)
                for (int i = 0; i < warning.length; i++) {
                    FIZZPWarning.FIZZWarningP element = warning[i];
                    if (element != null)
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }

            if (this.status)
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.status);

            if (this.errorCode != 0)
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.errorCode);

            if (!this.errorMsg.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(11, this.errorMsg);

            if (!this.maxRoomMetaTimeStamp.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(12, this.maxRoomMetaTimeStamp);

            return size;
        }

        @Override
        public FIZZFetchProfileAckP mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                            return this;
                        break;
                    }
                    case 10:
                        // When a userProfile is already present, the new bytes merge into it
                        // instead of replacing it, following protobuf's merge rule for embedded
                        // messages.
                        if (userProfile == null)
                            userProfile = new FIZZPUserProfile.FIZZUserProfileP();
                        input.readMessage(userProfile);
                        break;
                    case 18:
                        if (fizzProfile == null)
                            fizzProfile = new FIZZPFizzProfile.FIZZFizzProfileP();
                        input.readMessage(fizzProfile);
                        break;
                    case 26: {
                        // Counts how many consecutive tag-26 entries start at the current position
                        // and then rewinds, so the whole run can be read into one array sized in a
                        // single step.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Rooms already held are kept, and the new ones are appended after them.
                        int i = rooms == null ? 0 : rooms.length;
                        FIZZPUserRoom.FIZZUserRoomP[] newArray = new FIZZPUserRoom.FIZZUserRoomP[i + arrayLength];
                        if (i != 0)
                            System.arraycopy(rooms, 0, newArray, 0, i);
                        // Reads all but the last element, consuming the tag in front of each
                        // following element; the last one is read without readTag because the
                        // outer loop reads the next tag. For example, with 2 rooms held and a run
                        // of 3, newArray has 5 slots: slots 0 and 1 are copied, slots 2 and 3 are
                        // read here and slot 4 after the loop.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new FIZZPUserRoom.FIZZUserRoomP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPUserRoom.FIZZUserRoomP();
                        input.readMessage(newArray[i]);
                        rooms = newArray;
                        break;
                    }
                    case 34:
                        this.appName = input.readString();
                        break;
                    case 42:
                        this.appFlags = input.readString();
                        break;
                    case 50:
                        this.appId = input.readString();
                        break;
                    case 58:
                        this.timestamp = input.readString();
                        break;
                    case 66: {
                        // Same append pattern as rooms, for warnings under tag 66 (field 8).
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = warning == null ? 0 : warning.length;
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[i + arrayLength];
                        if (i != 0)
                            System.arraycopy(warning, 0, newArray, 0, i);
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        warning = newArray;
                        break;
                    }
                    case 72:
                        // Tag 72 is field 9 as a varint.
                        this.status = input.readBool();
                        break;
                    case 80: {
                        // The int is read first and stored only if it is one of the listed codes.
                        // Any other value, such as 105, is consumed and discarded, and errorCode
                        // keeps what it held before, which is 0 on a fresh instance.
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
                    case 90:
                        this.errorMsg = input.readString();
                        break;
                    case 98:
                        this.maxRoomMetaTimeStamp = input.readString();
                        break;
                }
            }
        }

        /**
         * Builds a new ack from a complete byte array; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static FIZZFetchProfileAckP parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFetchProfileAckP(), data);
        }

        public static FIZZFetchProfileAckP parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FIZZFetchProfileAckP().mergeFrom(input);
        }
    }
}
