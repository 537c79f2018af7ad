/*
 * Defines three protobuf nano messages for fetching action content: a request holding a token and
 * a list of action ids, a response holding warnings, a status, an error code and message and a
 * list of per-action results, and the per-action result, which wraps an FIZZOnActionRequestP
 * payload. Each message writes its fields in field-number order and skips default values, computes
 * the byte count for exactly those same fields, and reads fields back by wire tag. Repeated
 * entries read from the wire are appended to whatever the instance already holds. Error codes read
 * from the wire are kept only if they match a constant in FIZZPErrorCodes.
 */
package com.syravel.sdk.core.protobuf.nano;

public interface FIZZPFetchActionContent {
  /**
   * The request carries one token and any number of action ids; a new instance starts in the
   * cleared state because the constructor calls clear.
   */
  public static final class FIZZFetchActionContentRequestP extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length array, created at most once; being volatile lets callers skip the lock on
     * every call after the first.
     */
    private static volatile FIZZFetchActionContentRequestP[] _emptyArray;
    /**
     * Callers can use the returned array as an empty default for repeated fields of this type, in
     * the same way that the response's clear uses FIZZActionContentP.emptyArray.
     */
    public static FIZZFetchActionContentRequestP[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          // The second check inside the lock stops two threads that both saw null from each
          // assigning a different array.
          if (_emptyArray == null) {
            _emptyArray = new FIZZFetchActionContentRequestP[0];
          }
        }
      }
      return _emptyArray;
    }

    // string token = 1;
    public java.lang.String token;

    // repeated string actionIds = 2;
    public java.lang.String[] actionIds;

    public FIZZFetchActionContentRequestP() {
      clear();
    }

    /**
     * Resets each field to its default value and returns this, so calls can chain; setting
     * cachedSize to -1 makes the next size query recompute the count instead of reusing a stale
     * one.
     */
    public FIZZFetchActionContentRequestP clear() {
      token = "";
      actionIds = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // token must be non-null here because equals is called on it; an empty token is the default
      // value and is not written.
      if (!this.token.equals("")) {
        output.writeString(1, this.token);
      }
      // Null entries inside actionIds are skipped, so the array {"a", null, "b"} goes out as two
      // field-2 strings.
      if (this.actionIds != null && this.actionIds.length > 0) {
        for (int i = 0; i < this.actionIds.length; i++) {
          java.lang.String element = this.actionIds[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This must add up exactly the fields that writeTo emits, so the two methods have to change
      // together; otherwise the cached size would disagree with the bytes actually written.
      int size = super.computeSerializedSize();
      if (!this.token.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.token);
      }
      if (this.actionIds != null && this.actionIds.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.actionIds.length; i++) {
          java.lang.String element = this.actionIds[i];
          if (element != null) {
            dataCount++;
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        // Each element's tag, 18, fits in one byte, so the tags cost one byte per element: for
        // {"a","bc"} the sizes without tags are 2 and 3 (a length byte plus the content), giving 5
        // + 2 = 7.
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public FIZZFetchActionContentRequestP mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads one tag after another until readTag returns 0 at the end of input; a tag is field
      // number * 8 + wire type, so 10 is field 1 length-delimited and 18 is field 2
      // length-delimited.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // parseUnknownField skips fields this message does not recognise; when it returns
            // false, reading stops and the message is returned as filled so far.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.token = input.readString();
            break;
          }
          case 18: {
            // getRepeatedFieldArrayLength counts how many field-2 entries follow back to back, so
            // the array grows only once; the new entries go after the existing ones, so merging
            // twice keeps both sets.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.actionIds == null ? 0 : this.actionIds.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.actionIds, 0, newArray, 0, i);
            }
            // Every element except the last reads its value and then consumes the next tag, which
            // is known to be 18; the last element leaves the following tag for the outer loop. For
            // example, 2 existing ids plus 3 incoming give an array of length 5, where indexes 2
            // and 3 are filled in the loop and index 4 after it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.actionIds = newArray;
            break;
          }
        }
      }
    }

    /**
     * Builds a new request from a complete byte array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static FIZZFetchActionContentRequestP parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new FIZZFetchActionContentRequestP(), data);
    }

    /**
     * Reads from a stream that is already positioned, consuming tags until input ends or
     * parseUnknownField returns false.
     */
    public static FIZZFetchActionContentRequestP parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FIZZFetchActionContentRequestP().mergeFrom(input);
    }
  }

  /**
   * The status and error fields describe the call as a whole, warning holds any warnings, and
   * actions holds one FIZZActionContentP per action returned.
   */
  public static final class FIZZFetchActionContentResponseP extends
      com.google.protobuf.nano.MessageNano {

    private static volatile FIZZFetchActionContentResponseP[] _emptyArray;
    public static FIZZFetchActionContentResponseP[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FIZZFetchActionContentResponseP[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated FIZZWarningP warning = 1;
    public com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP[] warning;

    // bool status = 2;
    public boolean status;

    // int32 errorCode = 3;
    public int errorCode;

    // string errorMsg = 4;
    public java.lang.String errorMsg;

    // repeated FIZZActionContentP actions = 5;
    public FIZZActionContentP[] actions;

    public FIZZFetchActionContentResponseP() {
      clear();
    }

    /**
     * Repeated fields are reset to shared empty arrays rather than null, so the loops in writeTo
     * and computeSerializedSize run zero times without allocating; an errorCode of 0 matches
     * ERROR_NONE.
     */
    public FIZZFetchActionContentResponseP clear() {
      warning = com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP.emptyArray();
      status = false;
      errorCode = 0;
      errorMsg = "";
      actions = FIZZActionContentP.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields go out in field-number order: warning (1), status (2), errorCode (3), errorMsg (4),
      // actions (5), and only non-default values and non-null elements are written.
      if (this.warning != null && this.warning.length > 0) {
        for (int i = 0; i < this.warning.length; i++) {
          com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP element = this.warning[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.status != false) {
        output.writeBool(2, this.status);
      }
      if (this.errorCode != 0) {
        output.writeInt32(3, this.errorCode);
      }
      // errorMsg must be non-null because equals is called on it.
      if (!this.errorMsg.equals("")) {
        output.writeString(4, this.errorMsg);
      }
      if (this.actions != null && this.actions.length > 0) {
        for (int i = 0; i < this.actions.length; i++) {
          FIZZActionContentP element = this.actions[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // computeMessageSize adds each element's tag, its length prefix and its own serialized size,
      // so nested messages are sized recursively.
      if (this.warning != null && this.warning.length > 0) {
        for (int i = 0; i < this.warning.length; i++) {
          com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP element = this.warning[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      if (this.status != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(2, this.status);
      }
      if (this.errorCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.errorCode);
      }
      if (!this.errorMsg.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.errorMsg);
      }
      if (this.actions != null && this.actions.length > 0) {
        for (int i = 0; i < this.actions.length; i++) {
          FIZZActionContentP element = this.actions[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(5, element);
          }
        }
      }
      return size;
    }

    @Override
    public FIZZFetchActionContentResponseP mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Warnings arrive under tag 10 as length-delimited messages; each entry gets a fresh
          // FIZZWarningP that readMessage fills from its length-prefixed bytes, and the new
          // warnings are appended after any existing ones.
          case 10: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.warning == null ? 0 : this.warning.length;
            com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP[] newArray =
                new com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.warning, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new com.syravel.sdk.core.protobuf.nano.FIZZPWarning.FIZZWarningP();
            input.readMessage(newArray[i]);
            this.warning = newArray;
            break;
          }
          // Tag 16 is field 2 with the varint wire type.
          case 16: {
            this.status = input.readBool();
            break;
          }
          // Tag 24 is field 3 as a varint, and only values that match a FIZZPErrorCodes constant
          // are stored. For example, 815 is kept, while 999 falls to default and leaves errorCode
          // as it was, which is 0 on a fresh instance.
          case 24: {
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
              default:
                break;
            }
            break;
          }
          // Tag 34 is field 4, length-delimited.
          case 34: {
            this.errorMsg = input.readString();
            break;
          }
          // Tag 42 is field 5, and actions are appended the same way as warnings, with one fresh
          // FIZZActionContentP for each entry.
          case 42: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 42);
            int i = this.actions == null ? 0 : this.actions.length;
            FIZZActionContentP[] newArray = new FIZZActionContentP[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.actions, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FIZZActionContentP();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FIZZActionContentP();
            input.readMessage(newArray[i]);
            this.actions = newArray;
            break;
          }
        }
      }
    }

    /**
     * Each call parses into a new response, so nothing carries over from earlier parses; malformed
     * bytes raise InvalidProtocolBufferNanoException.
     */
    public static FIZZFetchActionContentResponseP parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new FIZZFetchActionContentResponseP(), data);
    }

    public static FIZZFetchActionContentResponseP parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FIZZFetchActionContentResponseP().mergeFrom(input);
    }
  }

  /**
   * Holds the result for one action: its id, a status, an error code and message for that action,
   * and the content payload when there is one.
   */
  public static final class FIZZActionContentP extends
      com.google.protobuf.nano.MessageNano {

    private static volatile FIZZActionContentP[] _emptyArray;
    public static FIZZActionContentP[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FIZZActionContentP[0];
          }
        }
      }
      return _emptyArray;
    }

    // string id = 1;
    public java.lang.String id;

    // bool status = 2;
    public boolean status;

    // int32 errorCode = 3;
    public int errorCode;

    // string errorMsg = 4;
    public java.lang.String errorMsg;

    // FIZZOnActionRequestP content = 5;
    public com.syravel.sdk.core.protobuf.nano.FIZZPOnAction.FIZZOnActionRequestP content;

    public FIZZActionContentP() {
      clear();
    }

    /**
     * content defaults to null rather than an empty message, so writeTo and computeSerializedSize
     * include field 5 only once a payload has been set.
     */
    public FIZZActionContentP clear() {
      id = "";
      status = false;
      errorCode = 0;
      errorMsg = "";
      content = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // id and errorMsg must be non-null because equals is called on them; empty strings count as
      // defaults and are omitted.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.status != false) {
        output.writeBool(2, this.status);
      }
      if (this.errorCode != 0) {
        output.writeInt32(3, this.errorCode);
      }
      if (!this.errorMsg.equals("")) {
        output.writeString(4, this.errorMsg);
      }
      // The content payload is written as a nested length-delimited message under field 5, only
      // when it is present.
      if (this.content != null) {
        output.writeMessage(5, this.content);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.id);
      }
      if (this.status != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(2, this.status);
      }
      if (this.errorCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.errorCode);
      }
      if (!this.errorMsg.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.errorMsg);
      }
      if (this.content != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.content);
      }
      return size;
    }

    @Override
    public FIZZActionContentP mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.id = input.readString();
            break;
          }
          case 16: {
            this.status = input.readBool();
            break;
          }
          // Applies the same filter as the response: errorCode changes only for values listed in
          // FIZZPErrorCodes.
          case 24: {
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
              default:
                break;
            }
            break;
          }
          case 34: {
            this.errorMsg = input.readString();
            break;
          }
          case 42: {
            // If content already exists, the incoming bytes are merged into that instance instead
            // of replacing it, so a field 5 that appears twice combines both payloads.
            if (this.content == null) {
              this.content = new com.syravel.sdk.core.protobuf.nano.FIZZPOnAction.FIZZOnActionRequestP();
            }
            input.readMessage(this.content);
            break;
          }
        }
      }
    }

    /**
     * Builds a new result from a complete byte array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static FIZZActionContentP parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new FIZZActionContentP(), data);
    }

    /**
     * Reads from a stream that is already positioned and stops at the end of input, or when
     * parseUnknownField returns false.
     */
    public static FIZZActionContentP parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FIZZActionContentP().mergeFrom(input);
    }
  }
}
