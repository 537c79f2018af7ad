/*
 * Defines a single nano protocol-buffer message that holds a profile as ten string fields,
 * numbered 1 to 8, 10 and 12. clear() sets every field to the empty string. writeTo and
 * computeSerializedSize emit and count only the non-empty fields under the same numbers, and
 * mergeFrom reads tags back into fields, keeping the last value seen when a tag repeats. The
 * static parseFrom methods build a fresh instance and merge into it.
 */
package com.syravel.sdk.core.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FIZZPFizzProfile {
    final class FIZZFizzProfileP extends MessageNano {
        /**
         * Shared zero-length array returned by emptyArray(). It is volatile so the double-checked
         * creation publishes a fully built array.
         */
        private static volatile FIZZFizzProfileP[] _emptyArray;
        public String id;
        public String updated;
        public String firstName;
        public String lastName;
        public String email;
        public String language;
        public String gender;
        public String dateOfBirth;
        public String password;
        public String deviceId;

        /**
         * Creates the array once, checking for null before and after taking the library's
         * lazy-init lock.
         */
        public static FIZZFizzProfileP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FIZZFizzProfileP[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Runs clear() so that no field is null after construction.
         */
        public FIZZFizzProfileP() {
            clear();
        }

        /**
         * Every field becomes an empty string rather than null, which writeTo relies on when it
         * calls equals. A cachedSize of -1 forces the next size query to recompute.
         */
        public FIZZFizzProfileP clear() {
            id = "";
            updated = "";
            firstName = "";
            lastName = "";
            email = "";
            language = "";
            gender = "";
            dateOfBirth = "";
            password = "";
            deviceId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes non-empty fields in ascending number order. The numbers skip 9 and 11, so
         * password and deviceId go out as 10 and 12, and mergeFrom and computeSerializedSize must
         * use the same numbers.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string counts as absent, so a cleared profile serializes to no declared
            // fields at all.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }

            if (!this.updated.equals("")) {
                output.writeString(2, this.updated);
            }

            if (!this.firstName.equals("")) {
                output.writeString(3, this.firstName);
            }

            if (!this.lastName.equals("")) {
                output.writeString(4, this.lastName);
            }

            if (!this.email.equals("")) {
                output.writeString(5, this.email);
            }

            if (!this.language.equals("")) {
                output.writeString(6, this.language);
            }

            if (!this.gender.equals("")) {
                output.writeString(7, this.gender);
            }

            if (!this.dateOfBirth.equals("")) {
                output.writeString(8, this.dateOfBirth);
            }

            if (!this.password.equals("")) {
                output.writeString(10, this.password);
            }

            if (!this.deviceId.equals("")) {
                output.writeString(12, this.deviceId);
            }
            // Lets the base class emit anything it holds beyond the declared fields.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's conditions and numbers, so the size returned matches the bytes
         * written; a change to one method must be made in the other.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }

            if (!this.updated.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.updated);
            }

            if (!this.firstName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.firstName);
            }

            if (!this.lastName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.lastName);
            }

            if (!this.email.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.email);
            }

            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.language);
            }

            if (!this.gender.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.gender);
            }

            if (!this.dateOfBirth.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.dateOfBirth);
            }

            if (!this.password.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.password);
            }

            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.deviceId);
            }
            return size;
        }

        /**
         * Each tag here is field*8+2, the length-delimited wire type. For example, 82 is field 10
         * and 98 is field 12.
         */
        public FIZZFizzProfileP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            label71:
            do {
                while (true) {
                    tag = input.readTag();
                    switch (tag) {
                        case 0:
                            break label71;
                        case 10:
                            this.id = input.readString();
                            break;
                        case 18:
                            this.updated = input.readString();
                            break;
                        case 26:
                            this.firstName = input.readString();
                            break;
                        case 34:
                            this.lastName = input.readString();
                            break;
                        case 42:
                            this.email = input.readString();
                            break;
                        case 50:
                            this.language = input.readString();
                            break;
                        case 58:
                            this.gender = input.readString();
                            break;
                        case 66:
                            this.dateOfBirth = input.readString();
                            break;
                        case 82:
                            this.password = input.readString();
                            break;
                        case 98:
                            this.deviceId = input.readString();
                            break;
                        default:
                            // Skips fields this message does not declare, including a known field
                            // number arriving with another wire type. A false return ends parsing.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                break label71;
                            }
                    }
                }
            } while (tag == 0);

            return this;
        }

        /**
         * Parses a whole byte array into a fresh instance through MessageNano.mergeFrom.
         */
        public static FIZZFizzProfileP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FIZZFizzProfileP(), data);
        }

        /**
         * Reads from the stream until end of input or an end-group tag, filling a new instance.
         */
        public static FIZZFizzProfileP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FIZZFizzProfileP()).mergeFrom(input);
        }
    }
}
