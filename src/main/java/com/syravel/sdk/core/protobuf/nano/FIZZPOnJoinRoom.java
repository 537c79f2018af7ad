/*
 * Holds the reply to a room join as a protocol buffer nano message: two optional nested messages,
 * two repeated lists, and an error code and message. writeTo and computeSerializedSize walk the
 * six fields in the same order under the same skip rules. mergeFrom reads tags until end of input,
 * merging into nested objects that already exist and appending to existing arrays. The parseFrom
 * methods create a fresh instance and hand it to mergeFrom.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPOnJoinRoom {

final class FIZZOnJoinRoomP extends
        MessageNano {

    /**
     * Shared zero-length array. It is volatile so the double-checked lock below publishes a fully
     * built array to every thread.
     */
    private static volatile FIZZOnJoinRoomP[] _emptyArray;
    /**
     * Returns one shared empty instance, created on first use under the library's lock. The inner
     * null check keeps concurrent first callers from creating two arrays.
     */
    public static FIZZOnJoinRoomP[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FIZZOnJoinRoomP[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Optional field 1; null means absent and nothing is written for it. A parsed value is merged
     * into an existing object rather than replacing it.
     */
    public com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP room;
    /**
     * Optional field 2, with the same null-means-absent and merge behaviour as room.
     */
    public com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP invitedBy;
    /**
     * Repeated field 3. Null elements are skipped on output, and parsed elements are appended
     * after the existing ones.
     */
    public com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP[] usersInRoom;
    public com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP[] warning;
    /**
     * Holds only values from the list in mergeFrom once parsed. Other codes read from the input
     * leave it unchanged.
     */
    public int errorCode;
    public String errorMsg;

    public FIZZOnJoinRoomP() {
        clear();
    }

    /**
     * The nested messages reset to null and the arrays to shared empty arrays. writeTo and
     * computeSerializedSize both read these values as absent, so a cleared message writes none of
     * its own fields.
     */
    public FIZZOnJoinRoomP clear() {
        room = null;
        invitedBy = null;
        usersInRoom = com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP.emptyArray();
        warning = com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP.emptyArray();
        errorCode = 0;
        errorMsg = "";
        // -1 marks the cached size as stale so it is recomputed for the reset contents.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields 1 to 6 in order, skipping null messages, empty arrays, a zero code and an
     * empty message. computeSerializedSize must apply the same conditions so that the size it
     * predicts matches these bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.room != null) {
            output.writeMessage(1, this.room);
        }
        if (this.invitedBy != null) {
            output.writeMessage(2, this.invitedBy);
        }
        // Each non-null element is written as a separate field-3 record, not as one packed block.
        if (this.usersInRoom != null && this.usersInRoom.length > 0) {
            for (int i = 0; i < this.usersInRoom.length; i++) {
                com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP element = this.usersInRoom[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.warning != null && this.warning.length > 0) {
            for (int i = 0; i < this.warning.length; i++) {
                com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP element = this.warning[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (this.errorCode != 0) {
            output.writeInt32(5, this.errorCode);
        }
        if (!this.errorMsg.equals("")) {
            output.writeString(6, this.errorMsg);
        }
        super.writeTo(output);
    }

    /**
     * Totals the bytes writeTo emits, field by field under the same conditions, starting from the
     * base class's contribution.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.room != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.room);
        }
        if (this.invitedBy != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, this.invitedBy);
        }
        if (this.usersInRoom != null && this.usersInRoom.length > 0) {
            for (int i = 0; i < this.usersInRoom.length; i++) {
                com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP element = this.usersInRoom[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        if (this.warning != null && this.warning.length > 0) {
            for (int i = 0; i < this.warning.length; i++) {
                com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP element = this.warning[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                }
            }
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
     * Tags decode as field times 8 plus wire type: 10, 18, 26, 34 and 50 are fields 1, 2, 3, 4 and
     * 6 length-delimited, and 40 is field 5 as a varint. A tag of 0 signals end of input.
     */
    @Override
    public FIZZOnJoinRoomP mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unrecognised fields are skipped and discarded; an end-group tag makes
                // parseUnknownField return false, which stops parsing.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Reuses an existing room, so a second occurrence of field 1 merges into the
                // first; only a missing room gets a new object.
                case 10: {
                    if (this.room == null) {
                        this.room = new com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP();
                    }
                    input.readMessage(this.room);
                    break;
                }
                case 18: {
                    if (this.invitedBy == null) {
                        this.invitedBy = new com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP();
                    }
                    input.readMessage(this.invitedBy);
                    break;
                }
                case 26: {
                    // Counts the back-to-back records with this tag and grows the array once. For
                    // example, after clear the array is empty, so i = 0; two consecutive records
                    // give a 2-slot array. Slot 0 is read and followed by readTag to consume the
                    // next field-3 tag, and slot 1 is read alone. The null check also covers a
                    // caller having set the field to null.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.usersInRoom == null ? 0 : this.usersInRoom.length;
                    com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP[] newArray =
                            new com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.usersInRoom, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP();
                    input.readMessage(newArray[i]);
                    // Assigned only after all reads succeed, so a failure partway through keeps
                    // the old array.
                    this.usersInRoom = newArray;
                    break;
                }
                case 34: {
                    // Same scheme as usersInRoom, for warning records under tag 34.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.warning == null ? 0 : this.warning.length;
                    com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP[] newArray =
                            new com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.warning, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP();
                    input.readMessage(newArray[i]);
                    this.warning = newArray;
                    break;
                }
                case 40: {
                    // Reads the varint for field 5 and keeps it only if it appears in the list
                    // below; otherwise the value is consumed and dropped.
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
                // A later occurrence of field 6 overwrites any earlier one.
                case 50: {
                    this.errorMsg = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static FIZZOnJoinRoomP parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FIZZOnJoinRoomP(), data);
    }

    /**
     * Parses from an open stream into a new instance, stopping at end of input or an end-group
     * tag.
     */
    public static FIZZOnJoinRoomP parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new FIZZOnJoinRoomP().mergeFrom(input);
    }
}

}
