/*
 * Holds a user-room update message with repeated warnings, a status flag, an optional nested room
 * record, two timestamp strings, an error code and an error message, and moves it to and from the
 * protocol buffer wire format through the nano runtime. The constructor calls clear(), which puts
 * all fields at their defaults. writeTo and computeSerializedSize go through fields 1 to 7 in one
 * order and leave out default values, and they have to agree on what they skip. mergeFrom consumes
 * tags until the input ends, appending warnings and merging into an existing room record, while
 * the parseFrom helpers begin from a new instance.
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
 * Acts purely as a namespace; the only member is the nested message class.
 */
public interface FIZZPOnUpdateUserRoomRequest
{
    /**
     * Mutable message with public fields and no synchronization of its own; callers set fields
     * directly before writing.
     */
    public static final class FIZZOnUpdateUserRoomRequestP extends MessageNano
    {
        /**
         * Lazily built zero-length array shared by all callers; volatile so its publication is
         * visible across threads.
         */
        private static volatile FIZZOnUpdateUserRoomRequestP[] _emptyArray;
        public static FIZZOnUpdateUserRoomRequestP[] emptyArray()
        {
            // Double-checked: the outer test skips locking once the array exists, the inner test
            // keeps two racing threads from both creating it.
            if ( _emptyArray == null )
            {
                synchronized( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( _emptyArray == null )
                    {
                        _emptyArray = new FIZZOnUpdateUserRoomRequestP[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Repeated field 1; empty rather than null after clear(), and any null entry is left out
         * of the output.
         */
        public FIZZPWarning.FIZZWarningP[] warning;
        
        /**
         * Field 2, written only when true.
         */
        public boolean        status;
        /**
         * Field 3; null means absent, and a later occurrence on the wire merges into this same
         * object.
         */
        public FIZZPUserRoom.FIZZUserRoomP  userInRoom;
        /**
         * Fields 4 and 5; an empty string is treated as unset and not written.
         */
        public String         clientUpdatedTimestamp;
        public String         timestamp;
        /**
         * Field 6, written only when non-zero; on read only listed codes are accepted.
         */
        public int            errorCode	;
        public String         errorMsg;
        
        public FIZZOnUpdateUserRoomRequestP()
        {
            // A freshly built message has every field at its default and encodes to zero bytes.
            clear();
        }
        
        public FIZZOnUpdateUserRoomRequestP clear()
        {
            // Reuses the shared empty array so no allocation happens here.
            warning = FIZZPWarning.FIZZWarningP.emptyArray();
            status = false;
            userInRoom = null;
            clientUpdatedTimestamp = "";
            timestamp = "";
            errorCode = 0;
            errorMsg = "";
            // Invalidates the cached size so getSerializedSize recomputes after any change.
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws IOException
        {
            // Warnings are emitted as consecutive field-1 entries, one per non-null element,
            // matching the batched read in mergeFrom.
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
            if ( this.status != false )
            {
                output.writeBool( 2, this.status );
            }
            if ( this.userInRoom != null )
            {
                output.writeMessage( 3, this.userInRoom );
            }
            // The three string fields must be non-null here because equals is called on them;
            // clear() and readString only store non-null strings.
            if ( !this.clientUpdatedTimestamp.equals( "" ) )
            {
                output.writeString( 4, this.clientUpdatedTimestamp );
            }
            if ( !this.timestamp.equals( "" ) )
            {
                output.writeString( 5, this.timestamp );
            }
            if ( this.errorCode != 0 )
            {
                output.writeInt32( 6, this.errorCode );
            }
            if ( !this.errorMsg.equals( "" ) )
            {
                output.writeString( 7, this.errorMsg );
            }
            // Base class output, if any, follows the known fields.
            super.writeTo( output );
        }
        
        @Override
        protected int computeSerializedSize()
        {
            // Has to mirror every condition in writeTo; the total is the length prefix used when
            // this message sits inside another, so any drift corrupts the framing.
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
            if ( this.status != false )
            {
                size += CodedOutputByteBufferNano.computeBoolSize( 2, this.status );
            }
            if ( this.userInRoom != null )
            {
                size += CodedOutputByteBufferNano.computeMessageSize( 3, this.userInRoom );
            }
            if ( !this.clientUpdatedTimestamp.equals( "" ) )
            {
                size += CodedOutputByteBufferNano.computeStringSize( 4, this.clientUpdatedTimestamp );
            }
            if ( !this.timestamp.equals( "" ) )
            {
                size += CodedOutputByteBufferNano.computeStringSize( 5, this.timestamp );
            }
            if ( this.errorCode != 0 )
            {
                size += CodedOutputByteBufferNano.computeInt32Size( 6, this.errorCode );
            }
            if ( !this.errorMsg.equals( "" ) )
            {
                size += CodedOutputByteBufferNano.computeStringSize( 7, this.errorMsg );
            }
            return size;
        }
        
        @Override
        public FIZZOnUpdateUserRoomRequestP mergeFrom( CodedInputByteBufferNano input ) throws IOException
        {
            // Loops one field at a time until end of input or an end-group tag; field order on the
            // wire does not matter.
            label46:
            while ( true )
            {
                // A tag packs field number and wire type as field << 3 | type: 26 is field 3, type
                // 2, and 48 is field 6, type 0; 0 means the input is exhausted.
                int tag = input.readTag();
                switch ( tag )
                {
                    case 0:
                        break label46;
                    case 10:
                    {
                        // Looks ahead to count the run of consecutive field-1 entries starting at
                        // the current one, then rewinds.
                        int length1 = WireFormatNano.getRepeatedFieldArrayLength( input, 10 );
                        int length0 = this.warning == null ? 0 : this.warning.length;
                        // Incoming warnings are added after existing ones: 1 held plus 4 incoming
                        // gives an array of 5, with slots 1 to 4 read fresh.
                        FIZZPWarning.FIZZWarningP[] newArray = new FIZZPWarning.FIZZWarningP[ length0 + length1 ];
                        if ( length0 != 0 )
                        {
                            System.arraycopy( warning, 0, newArray, 0, length0 );
                        }
                        // Between entries the known tag 10 is consumed; after the last entry the
                        // outer loop reads the next tag itself.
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
                    // Plain values overwrite, so if a field appears twice the later value is kept.
                    case 16:
                        this.status = input.readBool();
                        break;
                    case 26:
                        // Creating the room record only when absent lets several field-3
                        // occurrences merge into one object.
                        if ( this.userInRoom == null )
                        {
                            this.userInRoom = new FIZZPUserRoom.FIZZUserRoomP();
                        }
                        input.readMessage( this.userInRoom );
                        break;
                    case 34:
                        this.clientUpdatedTimestamp = input.readString();
                        break;
                    case 42:
                        this.timestamp = input.readString();
                        break;
                    case 48:
                    {
    
                        // Values outside the accepted list, such as 227 or 818, are ignored and
                        // the previous errorCode remains.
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
                                this.errorCode = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 58:
                        this.errorMsg = input.readString();
                        break;
                    // Skips fields this class does not define without storing them; a false result
                    // signals an end-group tag and stops the loop.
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
         * Throws InvalidProtocolBufferNanoException on malformed or truncated input.
         */
        public static FIZZOnUpdateUserRoomRequestP parseFrom( byte[] data ) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom( new FIZZOnUpdateUserRoomRequestP(), data );
        }
        
        /**
         * Consumes the stream from its current position to end of input or an end-group tag.
         */
        public static FIZZOnUpdateUserRoomRequestP parseFrom( CodedInputByteBufferNano input ) throws IOException
        {
            return new FIZZOnUpdateUserRoomRequestP().mergeFrom( input );
        }
    }
}
