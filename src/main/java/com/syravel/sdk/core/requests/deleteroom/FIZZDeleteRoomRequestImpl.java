/*
 * Builds and checks a request to delete one room: create stores the room id, and validateRequest
 * rejects a null or empty id with an invalid-params error. parseResponse checks the server reply
 * with FIZZUtil.validateResponse. Both methods write to the shared mError field, so the value they
 * return is also what the request holds afterwards.
 */
package com.syravel.sdk.core.requests.deleteroom;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZDeleteRoomRequestImpl extends FIZZRequestImpl<IFIZZDeleteRoomRequest> implements IFIZZDeleteRoomRequest {

    /**
     * Gson writes this field under the key roomId; it stays null until create sets it.
     */
    @SerializedName("roomId")
    protected String mRoomId;

    private FIZZDeleteRoomRequestImpl(int internalFizzId) {
        super(internalFizzId);
        mRoomId = null;
    }

    @Override
    public String getRoomId() {
        return this.mRoomId;
    }

    public static FIZZDeleteRoomRequestImpl create(String roomId, int internalFizzId) {
        FIZZDeleteRoomRequestImpl instance = new FIZZDeleteRoomRequestImpl(internalFizzId);
        instance.init(roomId);
        return instance;
    }

    protected void init(String roomId) {
        mRoomId = roomId;
    }

    public void setAck(FIZZAck<IFIZZDeleteRoomRequest> ack) {
        mAck = ack;
    }

    @Override
    public IFIZZError parseResponse(JSONObject dict) {
        try {
            mError = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
        } catch (Exception ex) {
            // Any exception while checking the reply is logged and replaced by a parsing error
            // carrying its message, so callers get an error object rather than an exception.
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }

        return mError;
    }

    public IFIZZError validateRequest() {
        if (FIZZUtil.isEmptyOrNull(mRoomId)) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        }
        return mError;
    }

}
