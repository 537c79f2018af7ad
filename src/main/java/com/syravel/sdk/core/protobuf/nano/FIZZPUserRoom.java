/*
 * Holds a user-room record as a protobuf nano message with nineteen optional scalar fields,
 * numbered 1 through 19, and converts it to and from the protobuf wire format. The constructor
 * runs clear(), which leaves strings as "" and numbers and flags as 0 or false. writeTo and
 * computeSerializedSize both skip fields at those defaults, so the two must be kept in step.
 * mergeFrom overwrites only the fields present in the input, and the static parseFrom methods
 * apply it to a new instance. Field 6 is filtered to a fixed set of values on read, and the two
 * uint32 fields are carried in signed Java ints.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPUserRoom {
  public static final class FIZZUserRoomP extends
      MessageNano {
    /**
     * Lazily created shared zero-length array; the volatile field and the repeated null check
     * under the library lock keep it to a single instance even when several threads request it
     * first.
     */
    private static volatile FIZZUserRoomP[] _emptyArray;
    public static FIZZUserRoomP[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FIZZUserRoomP[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string roomId = 1;
    public String roomId;

    // optional string name = 2;
    public String name;

    // optional string settings = 3;
    public String settings;

    // optional string roles = 4;
    public String roles;

    // optional string options = 5;
    public String options;

    // optional int32 status = 6;
    public int status;

    // optional bool ismute = 7;
    public boolean ismute;

    // optional string appUserId = 8;
    public String appUserId;

    // optional uint32 type = 9;
    public int type;

    // optional bool isDeleted = 10;
    public boolean isDeleted;

    // optional string avatar = 11;
    public String avatar;

    // optional uint32 userlimit = 12;
    public int userlimit;

    // optional string ownerUserAppId = 13;
    public String ownerUserAppId;

    // optional string clientUpdatedTimestamp = 14;
    public String clientUpdatedTimestamp;

    // optional string invitedById = 15;
    public String invitedById;

    // optional string created = 16;
    public String created;

    // optional string updated = 17;
    public String updated;

    // optional string id = 18;
    public String id;

    // optional string roomMetaId = 19;
    public String roomMetaId;

    public FIZZUserRoomP() {
      // Required before serializing, since writeTo and computeSerializedSize call equals on every
      // string field and a null would throw.
      clear();
    }

    public FIZZUserRoomP clear() {
      roomId = "";
      name = "";
      settings = "";
      roles = "";
      options = "";
      status = 0;
      ismute = false;
      appUserId = "";
      type = 0;
      isDeleted = false;
      avatar = "";
      userlimit = 0;
      ownerUserAppId = "";
      clientUpdatedTimestamp = "";
      invitedById = "";
      created = "";
      updated = "";
      id = "";
      roomMetaId = "";
      // Invalidates the cached size, so a later size query recomputes it from the cleared fields.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Fields go out in field-number order and only when non-default. A room with only name set
      // encodes to a single field: key 18 (field 2, length-delimited), then the length, then the
      // UTF-8 bytes.
      if (!this.roomId.equals("")) {
        output.writeString(1, this.roomId);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.settings.equals("")) {
        output.writeString(3, this.settings);
      }
      if (!this.roles.equals("")) {
        output.writeString(4, this.roles);
      }
      if (!this.options.equals("")) {
        output.writeString(5, this.options);
      }
      if (this.status != 0) {
        // status is encoded as a signed int32, so a negative value costs 10 varint bytes.
        output.writeInt32(6, this.status);
      }
      if (this.ismute != false) {
        output.writeBool(7, this.ismute);
      }
      if (!this.appUserId.equals("")) {
        output.writeString(8, this.appUserId);
      }
      if (this.type != 0) {
        // type and userlimit are uint32 values held in a Java int. writeUInt32 sends the 32 bits
        // as unsigned, so -1 goes out as 4294967295 in 5 bytes rather than the 10 bytes that
        // writeInt32 would use.
        output.writeUInt32(9, this.type);
      }
      if (this.isDeleted != false) {
        output.writeBool(10, this.isDeleted);
      }
      if (!this.avatar.equals("")) {
        output.writeString(11, this.avatar);
      }
      if (this.userlimit != 0) {
        output.writeUInt32(12, this.userlimit);
      }
      if (!this.ownerUserAppId.equals("")) {
        output.writeString(13, this.ownerUserAppId);
      }
      if (!this.clientUpdatedTimestamp.equals("")) {
        output.writeString(14, this.clientUpdatedTimestamp);
      }
      if (!this.invitedById.equals("")) {
        output.writeString(15, this.invitedById);
      }
      if (!this.created.equals("")) {
        output.writeString(16, this.created);
      }
      if (!this.updated.equals("")) {
        output.writeString(17, this.updated);
      }
      if (!this.id.equals("")) {
        // Fields 16 to 19 have keys above 127, which take two varint bytes; field 18's key is 18
        // << 3 | 2 = 146.
        output.writeString(18, this.id);
      }
      if (!this.roomMetaId.equals("")) {
        output.writeString(19, this.roomMetaId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Mirrors writeTo check for check. For example, roomId = "r1" adds 1 key byte + 1 length
      // byte + 2 bytes = 4.
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (!this.settings.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.settings);
      }
      if (!this.roles.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.roles);
      }
      if (!this.options.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.options);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
      }
      if (this.ismute != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.ismute);
      }
      if (!this.appUserId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.appUserId);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(9, this.type);
      }
      if (this.isDeleted != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.isDeleted);
      }
      if (!this.avatar.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.avatar);
      }
      if (this.userlimit != 0) {
        // computeUInt32Size counts the unsigned varint length, so even a negative userlimit adds
        // at most 5 value bytes plus the key.
        size += CodedOutputByteBufferNano.computeUInt32Size(12, this.userlimit);
      }
      if (!this.ownerUserAppId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.ownerUserAppId);
      }
      if (!this.clientUpdatedTimestamp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.clientUpdatedTimestamp);
      }
      if (!this.invitedById.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.invitedById);
      }
      if (!this.created.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(16, this.created);
      }
      if (!this.updated.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(17, this.updated);
      }
      if (!this.id.equals("")) {
        // Field 18 has a two-byte key, so id = "x" adds 2 + 1 length byte + 1 = 4.
        size += CodedOutputByteBufferNano.computeStringSize(18, this.id);
      }
      if (!this.roomMetaId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(19, this.roomMetaId);
      }
      return size;
    }

    @Override
    public FIZZUserRoomP mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      // Merges tag by tag until the input ends; absent fields keep their current values, and a
      // repeated field keeps the last value read.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A 0 tag means the input is exhausted.
          case 0:
            return this;
          default: {
            // Unrecognised fields are skipped and not retained, so re-serializing drops them;
            // false signals an end-group tag and stops the merge.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.roomId = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 26: {
            this.settings = input.readString();
            break;
          }
          case 34: {
            this.roles = input.readString();
            break;
          }
          case 42: {
            this.options = input.readString();
            break;
          }
          case 48: {
            int value = input.readInt32();
            // Accepts 0, 1, 2 and 4 through 10; 3 and every other number are dropped, and status
            // keeps its previous value.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10:
                this.status = value;
                break;
            }
            break;
          }
          case 56: {
            this.ismute = input.readBool();
            break;
          }
          case 66: {
            this.appUserId = input.readString();
            break;
          }
          case 72: {
            // readUInt32 returns the raw 32 bits, so a wire value of 4294967295 arrives here as
            // -1.
            this.type = input.readUInt32();
            break;
          }
          case 80: {
            this.isDeleted = input.readBool();
            break;
          }
          case 90: {
            this.avatar = input.readString();
            break;
          }
          case 96: {
            // Same unsigned-in-signed handling as type: wire values above 2147483647 become
            // negative ints.
            this.userlimit = input.readUInt32();
            break;
          }
          case 106: {
            this.ownerUserAppId = input.readString();
            break;
          }
          case 114: {
            this.clientUpdatedTimestamp = input.readString();
            break;
          }
          case 122: {
            this.invitedById = input.readString();
            break;
          }
          // Tags from 130 upward belong to fields 16 to 19, whose keys take two bytes on the wire.
          case 130: {
            this.created = input.readString();
            break;
          }
          case 138: {
            this.updated = input.readString();
            break;
          }
          case 146: {
            this.id = input.readString();
            break;
          }
          case 154: {
            this.roomMetaId = input.readString();
            break;
          }
        }
      }
    }

    public static FIZZUserRoomP parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Fresh instance, so nothing from an earlier parse carries over; malformed bytes surface as
      // InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new FIZZUserRoomP(), data);
    }

    public static FIZZUserRoomP parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Consumes the stream from its current position until a 0 tag or an end-group tag.
      return new FIZZUserRoomP().mergeFrom(input);
    }
  }


}
