/*
 * Builds a request that sets a user's status in one room, and checks the server's reply. create
 * runs the private constructor with the internal id and then init, which calls update to store the
 * room id and status and to stamp a fresh client request id. validateRequest checks the room id
 * before sending. parseResponse turns the reply, or any exception raised while validating it, into
 * the stored error.
 */
package com.syravel.sdk.core.requests.updateuserroomstatus;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import org.json.JSONObject;

public class FIZZUpdateJoinRoomRequestImpl extends FIZZRequestImpl<IFIZZUpdateJoinRoomRequest> implements IFIZZUpdateJoinRoomRequest {

    @SerializedName("roomId")
    private String mRoomId;

    @SerializedName("roomStatus")
    private FIZZDefines.FIZZRoomUserStatus mRoomStatus;

    // Not serialized with the request
    private transient String mClientRequestId;

    @Override
    public String getRoomId(){

        return mRoomId;
    }

    @Override
    public FIZZDefines.FIZZRoomUserStatus getRoomStatus(){

        return mRoomStatus;
    }

    public void setRoomId(String roomId){

        mRoomId = roomId;
    }

    public void setStatus(FIZZDefines.FIZZRoomUserStatus roomStatus){

        mRoomStatus = roomStatus;
    }

    public String getClientRequestId() {
        return mClientRequestId;
    }

    public void setClientRequestId(String clientRequestId) {
        this.mClientRequestId = clientRequestId;
    }

    /**
     * Private Constructor
     */
    private FIZZUpdateJoinRoomRequestImpl(int internalFizzId){
        super(internalFizzId);
    }

    public static FIZZUpdateJoinRoomRequestImpl create(String roomId, FIZZDefines.FIZZRoomUserStatus roomStatus, int internalFizzId){
        FIZZUpdateJoinRoomRequestImpl request = new FIZZUpdateJoinRoomRequestImpl(internalFizzId);
        request.init(roomId, roomStatus);
        return request;
    }

    protected void init(String roomId, FIZZDefines.FIZZRoomUserStatus roomStatus){
        update(roomId, roomStatus);
    }

    public void setAck(FIZZAck<IFIZZUpdateJoinRoomRequest> ack) {
        this.mAck = ack;
    }

    protected void update(String roomId, final FIZZDefines.FIZZRoomUserStatus roomStatus){
        mRoomId = roomId;
        mRoomStatus = roomStatus;
        // The client request id is the current time in milliseconds, so each call to update
        // replaces it; two updates within the same millisecond get the same id.
        mClientRequestId = String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public IFIZZError parseResponse(JSONObject dict)    {

        try{
            mError = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
        } catch(Exception ex){
            FIZZLog.e(ex);
            // An exception while validating, such as one from a malformed reply, is logged and
            // stored as a parsing error with the exception's message instead of propagating to the
            // caller.
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }

        return mError;
    }

    public IFIZZError validateRequest() {

        // A null or empty room id sets an invalid-params error; otherwise mError is returned
        // unchanged.
        if (FIZZUtil.isEmptyOrNull(mRoomId)) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);

        }

        return mError;
    }
}
