/*
 * Holds a profile-update message with repeated warnings, an optional nested user profile, a status
 * flag, an error code, an error message and a timestamp, and converts it to and from the protocol
 * buffer wire format through the nano runtime. The constructor calls clear(), which puts every
 * field at its default. writeTo and computeSerializedSize walk fields 1 to 6 in the same order and
 * skip fields left at their defaults, so the two must stay in step. mergeFrom reads tags until the
 * input ends, appending warnings to the existing array and merging into an existing profile, and
 * the parseFrom helpers always start from a fresh instance.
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
 * Serves only as a namespace: its sole member is the nested message class below.
 */
public interface FIZZPOnUpdateProfile {
    /**
     * Mutable message whose public fields are read and written directly; it has no locking of its
     * own around those fields.
     */
    public  static final class FIZZOnUpdateProfileRequestP extends MessageNano {
        /**
         * Shared zero-length array, created lazily once; volatile so a thread that sees it
         * non-null also sees the finished array.
         */
        private static volatile FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP[] _emptyArray;
        public static FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP[] emptyArray()
        {
            // The first check avoids taking the lock once the array exists; the second check
            // inside the lock stops two threads that both saw null from each creating one.
            if ( _emptyArray == null )
            {
                // Locks on the runtime's shared lazy-init lock rather than on an object of this
                // class.
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( _emptyArray == null )
                    {
                        _emptyArray = new FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Repeated field 1; clear() leaves it as an empty array rather than null, and null entries
         * are skipped when writing.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        
        /**
         * Field 2; null means absent, and mergeFrom fills an existing instance instead of
         * replacing it.
         */
        public FIZZPUserProfile.FIZZUserProfileP userProfile;
        
        /**
         * Fields 3 to 6; false, 0 and empty strings count as unset and are not written, so after a
         * round trip they cannot be told apart from absent.
         */
        public boolean status;
        public int     errorCode;
        public String  errorMsg;
        public String  timestamp;
        
        public FIZZOnUpdateProfileRequestP()
        {
            // Starting from clear() means a new message serializes to zero bytes until a field is
            // set.
            clear();
        }
        
        public FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP clear()
        {
            // Points at the shared empty array, so clearing allocates nothing for warnings.
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            userProfile = null;
            status = false;
            errorCode = 0;
            errorMsg = "";
            timestamp = "";
            // -1 marks the cached size as stale, so the next getSerializedSize call recomputes it.
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            // Each non-null warning is written as its own field-1 entry, back to back, which is
            // the layout the batched read in mergeFrom expects.
            if ( this.warning != null && this.warning.length > 0 )
            {
                for ( int i = 0; i < this.warning.length; i ++ )
                {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if ( element != null )
                    {
                        output.writeMessage( 1, element );
                    }
                }
            }
            if ( this.userProfile != null )
            {
                output.writeMessage( 2, this.userProfile );
            }
            if ( this.status != false )
            {
                output.writeBool( 3, this.status );
            }
            if ( this.errorCode != 0 )
            {
                output.writeInt32( 4, this.errorCode );
            }
            // errorMsg and timestamp must be non-null here, because equals is called on them;
            // clear() and readString never store null.
            if ( !this.errorMsg.equals( "" ) )
            {
                output.writeString( 5, this.errorMsg );
            }
            if ( ! this.timestamp.equals( "" ) )
            {
                output.writeString( 6, this.timestamp );
            }
            // Lets the base class append whatever it writes after the known fields.
            super.writeTo( output );
        }
        
        @Override
        protected int computeSerializedSize()
        {
            // Must test exactly the same conditions as writeTo, because this total becomes the
            // length prefix when the message is nested; a mismatch would misframe the bytes that
            // follow.
            int size = super.computeSerializedSize();
            if ( this.warning != null && this.warning.length > 0 )
            {
                for ( int i = 0; i < this.warning.length; i ++ )
                {
                    FIZZPWarning.FIZZWarningP element = this.warning[i];
                    if ( element != null )
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize( 1, element );
                    }
                }
            }
            if ( this.userProfile != null )
            {
                size += CodedOutputByteBufferNano.computeMessageSize( 2, this.userProfile );
            }
            if ( this.status != false )
            {
                size += CodedOutputByteBufferNano.computeBoolSize( 3, this.status );
            }
            if ( this.errorCode != 0 )
            {
                size += CodedOutputByteBufferNano.computeInt32Size( 4, this.errorCode );
            }
            if ( !this.errorMsg.equals( "" ) )
            {
                size += CodedOutputByteBufferNano.computeStringSize( 5, this.errorMsg );
            }
            if ( !this.timestamp.equals( "" ) )
            {
                size += CodedOutputByteBufferNano.computeStringSize( 6, this.timestamp );
            }
            return size;
        }
        
        @Override
        public FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP mergeFrom( CodedInputByteBufferNano input ) throws IOException
        {
            // Reads one field per pass until the input ends or an end-group tag is met; fields may
            // come in any order and repeats are merged.
            label46:
            while ( true )
            {
                // Each tag is the field number shifted left three bits plus the wire type: 10 is
                // field 1 with type 2 (length-delimited), 32 is field 4 with type 0 (varint);
                // readTag returns 0 at end of input.
                int tag = input.readTag();
                switch ( tag )
                {
                    case 0:
                        break label46;
                    case 10:
                    {
                        // Counts how many field-1 entries follow back to back, including the one
                        // whose tag was just read, without consuming them.
                        int length1 = WireFormatNano.getRepeatedFieldArrayLength( input, 10 );
                        int length0 = this.warning == null ? 0 : this.warning.length;
                        // New warnings are appended to any already held: with 2 existing and 3
                        // incoming, the array grows to 5, the first 2 are copied and slots 2 to 4
                        // are read.
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[ length0 + length1 ];
                        if ( length0 != 0 )
                        {
                            System.arraycopy( warning, 0, newArray, 0, length0 );
                        }
                        // Every entry but the last consumes the next tag, which is known to be 10;
                        // the last leaves tag reading to the outer loop.
                        for ( ; length0 < newArray.length - 1; length0 ++ )
                        {
                            newArray[length0] = new FIZZPWarning.FIZZWarningP();
                            input.readMessage( newArray[length0] );
                            input.readTag();
                        }
                        newArray[length0] = new FIZZPWarning.FIZZWarningP();
                        input.readMessage( newArray[length0] );
                        this.warning = newArray;
                        break;
                    }
                    case 18:
                        // Reusing an existing profile makes repeated occurrences merge into one
                        // object, as the wire format requires for message fields.
                        if ( this.userProfile == null )
                        {
                            this.userProfile = new FIZZPUserProfile.FIZZUserProfileP();
                        }
                        input.readMessage( this.userProfile );
                        break;
                    case 24:
                        // Scalar and string fields simply overwrite, so the last occurrence wins.
                        this.status = input.readBool();
                        break;
                    case 32:
                    {
    
                        // Only listed codes are stored; any other value, such as 105 or 818, is
                        // dropped and errorCode keeps what it held before.
                        int value = input.readInt32();
                        switch ( value )
                        {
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
                                this.errorCode =  value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 42:
                        this.errorMsg = input.readString();
                        break;
                    case 50:
                        this.timestamp = input.readString();
                        break;
                    // Unknown fields are skipped and not kept, so they are lost if this message is
                    // written again; parseUnknownField returns false on an end-group tag, which
                    // ends the read.
                    default:
                        {
                            if ( !WireFormatNano.parseUnknownField( input, tag ) )
                            {
                                break label46;
                            }
                            break;
                        }
                }
            }
            return this;
        }
        
        /**
         * Malformed or truncated bytes raise InvalidProtocolBufferNanoException instead of
         * returning a partial message.
         */
        public static FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP parseFrom( byte[] data ) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom( new FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP(), data );
        }
        
        /**
         * Reads from the stream's current position until end of input or an end-group tag.
         */
        public static FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP parseFrom( CodedInputByteBufferNano input ) throws IOException
        {
            return new FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP().mergeFrom( input );
        }
    }
}
