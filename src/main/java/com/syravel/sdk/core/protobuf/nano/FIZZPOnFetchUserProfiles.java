/*
 * Holds the reply to a profile fetch as a protocol buffer nano message and converts it to and from
 * the wire format. writeTo emits the fields in field-number order, and computeSerializedSize
 * predicts the byte count using the same skip rules. mergeFrom reads tags until end of input,
 * overwriting scalar fields and appending repeated entries to any arrays already present. The two
 * static parseFrom methods create a fresh instance and run mergeFrom on it. Nested profile and
 * warning messages are created, sized and read through their own classes.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPOnFetchUserProfiles {

final class FIZZOnFetchUserProfilesP extends
        MessageNano {

    /**
     * Shared zero-length array, created on first use. It is volatile so that a thread seeing a
     * non-null value also sees the finished array under the double-checked lock below.
     */
    private static volatile FIZZOnFetchUserProfilesP[] _emptyArray;
    /**
     * Returns the same zero-length instance on every call, so clear can reset repeated fields
     * without allocating. The second null check inside the lock stops two racing threads from each
     * creating an array.
     */
    public static FIZZOnFetchUserProfilesP[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FIZZOnFetchUserProfilesP[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Repeated field 1. Null entries are skipped when writing and sizing, and parsing appends to
     * whatever is already held rather than replacing it.
     */
    public com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP[] userProfiles;
    /**
     * Repeated string field 2, handled like userProfiles: null entries are not written, and parsed
     * strings go after the existing ones.
     */
    public String[] filteredIds;
    public String profileFetchedClientTimestamp;
    public boolean status;
    public String timestamp;
    public com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP[] warning;
    /**
     * Parsing stores only the values listed in mergeFrom; any other number read for field 7 leaves
     * this field as it was.
     */
    public int errorCode;
    public String errorMsg;

    public FIZZOnFetchUserProfilesP() {
        clear();
    }

    /**
     * Resets every field to the value that writeTo treats as absent (empty arrays, empty strings,
     * false, 0), so a cleared message writes none of its own fields. The constructor relies on
     * this for its initial state.
     */
    public FIZZOnFetchUserProfilesP clear() {
        userProfiles = com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP.emptyArray();
        filteredIds = WireFormatNano.EMPTY_STRING_ARRAY;
        profileFetchedClientTimestamp = "";
        status = false;
        timestamp = "";
        warning = com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP.emptyArray();
        errorCode = 0;
        errorMsg = "";
        // -1 marks the cached serialized size as stale, so the next size request recomputes it for
        // the reset contents.
        cachedSize = -1;
        return this;
    }

    /**
     * The skip conditions here must match computeSerializedSize exactly, or a size computed
     * beforehand will disagree with the bytes produced.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each non-null element becomes its own length-delimited record under field 1; three
        // profiles with one null produce two records.
        if (this.userProfiles != null && this.userProfiles.length > 0) {
            for (int i = 0; i < this.userProfiles.length; i++) {
                com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP element = this.userProfiles[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.filteredIds != null && this.filteredIds.length > 0) {
            for (int i = 0; i < this.filteredIds.length; i++) {
                String element = this.filteredIds[i];
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        // Only a non-empty string is written, so an empty value and an absent field parse back to
        // the same state.
        if (!this.profileFetchedClientTimestamp.equals("")) {
            output.writeString(3, this.profileFetchedClientTimestamp);
        }
        if (this.status != false) {
            output.writeBool(4, this.status);
        }
        if (!this.timestamp.equals("")) {
            output.writeString(5, this.timestamp);
        }
        if (this.warning != null && this.warning.length > 0) {
            for (int i = 0; i < this.warning.length; i++) {
                com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP element = this.warning[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        if (this.errorCode != 0) {
            output.writeInt32(7, this.errorCode);
        }
        if (!this.errorMsg.equals("")) {
            output.writeString(8, this.errorMsg);
        }
        super.writeTo(output);
    }

    /**
     * Adds up the bytes writeTo will emit, field by field, under the same conditions; this is the
     * figure that clear marks stale.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userProfiles != null && this.userProfiles.length > 0) {
            for (int i = 0; i < this.userProfiles.length; i++) {
                com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP element = this.userProfiles[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        // Strings are sized without their tags, and tag bytes are added once per counted element.
        // Field 2 with wire type 2 encodes as tag 18, which fits in one byte, hence 1 * dataCount.
        // For example, two ASCII ids of 3 and 5 characters give (1+3)+(1+5) = 10 data bytes plus 2
        // tag bytes, 12 in total.
        if (this.filteredIds != null && this.filteredIds.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.filteredIds.length; i++) {
                String element = this.filteredIds[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                        .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (!this.profileFetchedClientTimestamp.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.profileFetchedClientTimestamp);
        }
        if (this.status != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.status);
        }
        if (!this.timestamp.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.timestamp);
        }
        if (this.warning != null && this.warning.length > 0) {
            for (int i = 0; i < this.warning.length; i++) {
                com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP element = this.warning[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(6, element);
                }
            }
        }
        if (this.errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.errorCode);
        }
        if (!this.errorMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.errorMsg);
        }
        return size;
    }

    /**
     * Each tag is field number times 8 plus wire type, so 10 is field 1 length-delimited and 32 is
     * field 4 varint. readTag returns 0 at end of input, which ends the loop.
     */
    @Override
    public FIZZOnFetchUserProfilesP mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unknown fields are skipped and dropped; parseUnknownField returns false on an
                // end-group tag, which ends parsing of this message.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // getRepeatedFieldArrayLength counts this tag and the identical tags that
                    // follow it back to back, then returns the input to its current position, so
                    // the array is sized once. For example, with 2 profiles already held and 3
                    // consecutive records, newArray has 5 slots. Slots 2 and 3 are each read and
                    // followed by readTag, and slot 4 is read alone.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userProfiles == null ? 0 : this.userProfiles.length;
                    com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP[] newArray =
                            new com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.userProfiles, 0, newArray, 0, i);
                    }
                    // readTag consumes the repeated tag in front of the next element. Not calling
                    // it after the last element leaves the following, different tag for the outer
                    // loop to read.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile.FIZZUserProfileP();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every element has been read, so an
                    // IOException partway through leaves the previous array in place.
                    this.userProfiles = newArray;
                    break;
                }
                // Same counting and appending as field 1, with each element read as a UTF-8
                // string.
                case 18: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.filteredIds == null ? 0 : this.filteredIds.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.filteredIds, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    this.filteredIds = newArray;
                    break;
                }
                case 26: {
                    this.profileFetchedClientTimestamp = input.readString();
                    break;
                }
                case 32: {
                    this.status = input.readBool();
                    break;
                }
                case 42: {
                    this.timestamp = input.readString();
                    break;
                }
                case 50: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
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
                // Field 7 is a varint. Any code outside this list, including negatives, is
                // consumed from the input but ignored, so errorCode keeps its earlier value.
                case 56: {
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
                case 66: {
                    this.errorMsg = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses the whole byte array into a fresh instance; parse failures surface as
     * InvalidProtocolBufferNanoException.
     */
    public static FIZZOnFetchUserProfilesP parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FIZZOnFetchUserProfilesP(), data);
    }

    /**
     * Parses into a fresh instance until the stream reports end of input or an end-group tag.
     */
    public static FIZZOnFetchUserProfilesP parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new FIZZOnFetchUserProfilesP().mergeFrom(input);
    }
}

}
