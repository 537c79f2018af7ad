/*
 * Builds a request to leave a room by id, checks it locally, and turns the server's reply into an
 * error or none. create is the only way to build it, since the constructor is private, and it
 * stores the id through init. validateRequest checks the id and that the manager holds a room with
 * it. parseResponse passes the reply to FIZZUtil.validateResponse and records any exception as a
 * parsing error. Both methods write their outcome to the shared mError field and return it.
 */
package com.syravel.sdk.core.requests.leavetransientroom;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZLeaveRoomRequestImpl extends FIZZRequestImpl<IFIZZLeaveRoomRequest> implements IFIZZLeaveRoomRequest {

    /**
     * The id is written to and read from JSON under the key roomId.
     */
    @SerializedName("roomId")
    protected String mRoomId = null;

    private FIZZLeaveRoomRequestImpl(int internalFizzId) {
        super(internalFizzId);
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    public static FIZZLeaveRoomRequestImpl create(String roomId, int internalFizzId) {
        FIZZLeaveRoomRequestImpl request = new FIZZLeaveRoomRequestImpl(internalFizzId);

        request.init(roomId);

        return request;
    }

    protected void init(String roomId) {
        mRoomId = roomId;
    }

    public void setAck(FIZZAck<IFIZZLeaveRoomRequest> ack) {
        mAck = ack;
    }

    @Override
    public IFIZZError parseResponse(JSONObject dict) {
        try {
            mError = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }

        return mError;
    }

    public IFIZZError validateRequest() {
        if (FIZZUtil.isEmptyOrNull(mRoomId)) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);

        } else {
            //Must be in the room which the user is leaving
            IFIZZRoom room = getFizzManager().getRoom(mRoomId);
            // A room id the manager does not know fails with ErrorRoomNotFound; when the room is
            // found, mError is returned as it was.
            if (room == null) {
                mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRoomNotFound, mInternalFizzId);
            }
        }

        return mError;
    }
}
