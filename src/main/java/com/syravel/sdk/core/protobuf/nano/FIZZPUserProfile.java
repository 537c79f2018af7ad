/*
 * Holds a user profile as a protobuf nano message with sixteen optional scalar fields, numbered 1
 * through 16, and converts it to and from the protobuf wire format. The constructor runs clear(),
 * which sets strings to "", numbers to 0 and flags to false. writeTo and computeSerializedSize
 * both skip any field still at that default, so the two must be kept in step. Parsing goes through
 * mergeFrom, which overwrites only the fields found in the input; the static parseFrom methods
 * apply it to a new instance.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPUserProfile {
  public static final class FIZZUserProfileP extends
      MessageNano {
    /**
     * Shared zero-length array created on the first call to emptyArray(); the volatile field and
     * the second null check under the library-wide lock mean concurrent first callers all get the
     * same instance.
     */
    private static volatile FIZZUserProfileP[] _emptyArray;
    public static FIZZUserProfileP[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FIZZUserProfileP[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string id = 1;
    public String id;

    // optional string updated = 2;
    public String updated;

    // optional string avatar = 3;
    public String avatar;

    // optional string nick = 4;
    public String nick;

    // optional string status = 5;
    public String status;

    // optional int32 presence = 6;
    public int presence;

    // optional string role = 7;
    public String role;

    // optional string fizzUserId = 8;
    public String fizzUserId;

    // optional string privacySettings = 9;
    public String privacySettings;

    // optional string clientUpdatedTimestamp = 10;
    public String clientUpdatedTimestamp;

    // optional string appInternalId = 11;
    public String appInternalId;

    // optional string created = 12;
    public String created;

    // optional bool isBanned = 13;
    public boolean isBanned;

    // optional string bannedBy = 14;
    public String bannedBy;

    // optional bool isAnonymous = 15;
    public boolean isAnonymous;

    // optional bool isPrivileged = 16;
    public boolean isPrivileged;

    public FIZZUserProfileP() {
      // Needed before use: every string field must be non-null, because writeTo and
      // computeSerializedSize call equals on each one and would throw NullPointerException on a
      // null.
      clear();
    }

    public FIZZUserProfileP clear() {
      id = "";
      updated = "";
      avatar = "";
      nick = "";
      status = "";
      presence = 0;
      role = "";
      fizzUserId = "";
      privacySettings = "";
      clientUpdatedTimestamp = "";
      appInternalId = "";
      created = "";
      isBanned = false;
      bannedBy = "";
      isAnonymous = false;
      isPrivileged = false;
      // -1 marks the cached size as stale, so the next size query recomputes it through
      // computeSerializedSize instead of returning a size from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Fields are written in ascending field-number order and only when they differ from their
      // default, so a default value produces no bytes and a reader gets the default back because
      // the field is absent.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.updated.equals("")) {
        output.writeString(2, this.updated);
      }
      if (!this.avatar.equals("")) {
        output.writeString(3, this.avatar);
      }
      if (!this.nick.equals("")) {
        output.writeString(4, this.nick);
      }
      if (!this.status.equals("")) {
        output.writeString(5, this.status);
      }
      // Any nonzero int is written here, including numbers outside the 0 to 4 that mergeFrom
      // keeps; as a signed int32 varint, a negative value takes 10 bytes.
      if (this.presence != 0) {
        output.writeInt32(6, this.presence);
      }
      if (!this.role.equals("")) {
        output.writeString(7, this.role);
      }
      if (!this.fizzUserId.equals("")) {
        output.writeString(8, this.fizzUserId);
      }
      if (!this.privacySettings.equals("")) {
        output.writeString(9, this.privacySettings);
      }
      if (!this.clientUpdatedTimestamp.equals("")) {
        output.writeString(10, this.clientUpdatedTimestamp);
      }
      if (!this.appInternalId.equals("")) {
        output.writeString(11, this.appInternalId);
      }
      if (!this.created.equals("")) {
        output.writeString(12, this.created);
      }
      if (this.isBanned != false) {
        output.writeBool(13, this.isBanned);
      }
      if (!this.bannedBy.equals("")) {
        output.writeString(14, this.bannedBy);
      }
      if (this.isAnonymous != false) {
        output.writeBool(15, this.isAnonymous);
      }
      if (this.isPrivileged != false) {
        output.writeBool(16, this.isPrivileged);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must make the same skip-if-default checks as writeTo, field for field, or the computed
      // size disagrees with the bytes written. Example: id = "abc" adds 1 key byte + 1 length byte
      // + 3 UTF-8 bytes = 5.
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.updated.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.updated);
      }
      if (!this.avatar.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
      }
      if (!this.nick.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.nick);
      }
      if (!this.status.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.status);
      }
      if (this.presence != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.presence);
      }
      if (!this.role.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.role);
      }
      if (!this.fizzUserId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.fizzUserId);
      }
      if (!this.privacySettings.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.privacySettings);
      }
      if (!this.clientUpdatedTimestamp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.clientUpdatedTimestamp);
      }
      if (!this.appInternalId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.appInternalId);
      }
      if (!this.created.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.created);
      }
      if (this.isBanned != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, this.isBanned);
      }
      if (!this.bannedBy.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.bannedBy);
      }
      if (this.isAnonymous != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(15, this.isAnonymous);
      }
      if (this.isPrivileged != false) {
        // Field 16's key (16 << 3 | 0 = 128) is over 127, so it needs two varint bytes; a true
        // value adds 2 + 1 = 3.
        size += CodedOutputByteBufferNano.computeBoolSize(16, this.isPrivileged);
      }
      return size;
    }

    @Override
    public FIZZUserProfileP mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      // Reads tags until the input ends and merges them into the current values: fields missing
      // from the stream keep what they had, and a field seen twice ends with the last value read.
      while (true) {
        // Each tag is the field number shifted left 3 bits, ORed with the wire type; 10 is field 1
        // with type 2 (length-delimited) and 48 is field 6 with type 0 (varint).
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 when the input is exhausted, which ends the merge normally.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped and not kept, so writing the object back drops them;
            // false comes back for an end-group tag, which also stops the merge.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.id = input.readString();
            break;
          }
          case 18: {
            this.updated = input.readString();
            break;
          }
          case 26: {
            this.avatar = input.readString();
            break;
          }
          case 34: {
            this.nick = input.readString();
            break;
          }
          case 42: {
            this.status = input.readString();
            break;
          }
          case 48: {
            int value = input.readInt32();
            // Only values 0 through 4 are stored; any other number read for field 6 is dropped,
            // and presence keeps its earlier value.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.presence = value;
                break;
            }
            break;
          }
          case 58: {
            this.role = input.readString();
            break;
          }
          case 66: {
            this.fizzUserId = input.readString();
            break;
          }
          case 74: {
            this.privacySettings = input.readString();
            break;
          }
          case 82: {
            this.clientUpdatedTimestamp = input.readString();
            break;
          }
          case 90: {
            this.appInternalId = input.readString();
            break;
          }
          case 98: {
            this.created = input.readString();
            break;
          }
          case 104: {
            this.isBanned = input.readBool();
            break;
          }
          case 114: {
            this.bannedBy = input.readString();
            break;
          }
          case 120: {
            this.isAnonymous = input.readBool();
            break;
          }
          case 128: {
            this.isPrivileged = input.readBool();
            break;
          }
        }
      }
    }

    public static FIZZUserProfileP parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses the whole array into a fresh instance, so no earlier values carry over; malformed
      // input surfaces as InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new FIZZUserProfileP(), data);
    }

    public static FIZZUserProfileP parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Consumes the stream from its current position until a 0 tag or an end-group tag.
      return new FIZZUserProfileP().mergeFrom(input);
    }
  }


}
