/*
 * Request that answers one pending room join request by setting the user's status to joined or
 * rejected. create stores the pending request info and the chosen status. validateRequest checks
 * that status, getRequestDictionary builds the outgoing JSON from both fields, and parseResponse
 * turns the server reply into an error or none. Errors land in the shared mError field, which both
 * validateRequest and parseResponse return.
 */
package com.syravel.sdk.core.requests.updatependingjoinroomrequest;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZPendingJoinRoomRequestInfoImpl;
import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZUpdatePendingJoinRoomRequestImpl extends FIZZRequestImpl<IFIZZUpdatePendingJoinRoomRequest>
        implements IFIZZUpdatePendingJoinRoomRequest {

    /**
     * Gson writes this field under the key pendingJoinRoomRequest, while the requested status
     * below is transient and so is left out of that output.
     */
    @SerializedName("pendingJoinRoomRequest")
    private IFIZZPendingJoinRoomRequestInfo mPendingJoinRoomRequest;

    private transient FIZZDefines.FIZZRoomUserStatus mRequestedRoomUserStatus;

    private FIZZUpdatePendingJoinRoomRequestImpl(int internalFizzId) {
        super(internalFizzId);
    }

    @Override
    public IFIZZPendingJoinRoomRequestInfo getPendingJoinRoomRequest() {
        return mPendingJoinRoomRequest;
    }

    public FIZZDefines.FIZZRoomUserStatus getRequestedRoomUserStatus() {
        return mRequestedRoomUserStatus;
    }

    public static FIZZUpdatePendingJoinRoomRequestImpl create(IFIZZPendingJoinRoomRequestInfo pendingJoinRoomRequestInfo, FIZZDefines.FIZZRoomUserStatus requestedRoomUserStatus, int internalFizzId) {

        FIZZUpdatePendingJoinRoomRequestImpl request = new FIZZUpdatePendingJoinRoomRequestImpl(internalFizzId);
        request.init(pendingJoinRoomRequestInfo, requestedRoomUserStatus);

        return request;
    }

    protected void init(IFIZZPendingJoinRoomRequestInfo pendingJoinRoomRequestInfo, FIZZDefines.FIZZRoomUserStatus requestedRoomUserStatus) {
        mPendingJoinRoomRequest = pendingJoinRoomRequestInfo;
        mRequestedRoomUserStatus = requestedRoomUserStatus;
    }

    public void setAck(FIZZAck<IFIZZUpdatePendingJoinRoomRequest> ack) {
        mAck = ack;
    }

    @Override
    public IFIZZError parseResponse(JSONObject dict) {
        try {
            // A reply is accepted only when its status key parses to true. Any exception from
            // parsing or unboxing is caught below and reported as a parsing error that carries the
            // stack trace text.
            boolean isValidResponse = FIZZUtil.parseKey(mClassName, dict, "status", boolean.class).booleanValue();
            if (!isValidResponse) {
                mError = FIZZErrorImpl.create(dict, getInternalFizzId());
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(Arrays.toString(ex.getStackTrace()), getInternalFizzId());
        }

        return mError;
    }

    public IFIZZError validateRequest() {
        // Only RoomStatusJoined and RoomStatusJoinRequestRejected are allowed, and any other
        // status, null included, gives an invalid-params error. When the status passes, mError is
        // returned unchanged.
        if (mRequestedRoomUserStatus != FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined &&
                mRequestedRoomUserStatus != FIZZDefines.FIZZRoomUserStatus.RoomStatusJoinRequestRejected) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        }

        return mError;
    }

    public JSONObject getRequestDictionary() {
        JSONObject params = new JSONObject();

        try {
            final String REQUESTS_KEY = "requests";

            // The body is a requests array holding a single object with room id, user id and the
            // numeric status value, using the key names defined by the pending-request info class.
            JSONObject innerParams = new JSONObject();
            innerParams.put(FIZZPendingJoinRoomRequestInfoImpl.ROOM_ID_KEY, mPendingJoinRoomRequest.getRoomId());
            innerParams.put(FIZZPendingJoinRoomRequestInfoImpl.USER_ID_KEY, mPendingJoinRoomRequest.getUserId());
            innerParams.put(FIZZPendingJoinRoomRequestInfoImpl.STATUS_KEY, mRequestedRoomUserStatus.getValue());

            JSONArray requests = new JSONArray();
            requests.put(innerParams);

            // The array is attached last, so if any earlier step throws, the exception is only
            // logged and an empty object is returned.
            params.put(REQUESTS_KEY, requests);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return params;
    }
}
