package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The join-request state of one user in one room, derived from the server's numeric user status.
 */
public class FIZZPendingJoinRoomRequestInfoImpl extends FIZZObject implements IFIZZPendingJoinRoomRequestInfo {
    /**
     * Key room id of server meta join room request
     */
    public static String ROOM_ID_KEY = "room_id";

    /**
     * Key user id of server meta join room request
     */
    public static String USER_ID_KEY = "app_user_id";

    /**
     * Key pending join room status of server meta join room request
     */
    public static String STATUS_KEY = "status";

    /**
     * Id of the room
     */
    @SerializedName("roomId")
    private String mRoomId;

    /**
     * Id of the user
     */
    @SerializedName("userId")
    private String mUserId;

    /**
     * Is there a pending join room request
     */
    @SerializedName("isRequestPending")
    private boolean mIsRequestPending;

    /**
     * Join request status
     */
    private transient FIZZSDKEnums.FIZZRoomRequestStatus mRequestStatus;

    /**
     * Current user status
     */
    private transient FIZZDefines.FIZZRoomUserStatus mUserStatus;

    /**
     * Get pending room request's room id
     * @return room id
     */
    @Override
    public String getRoomId() {
        return mRoomId;
    }

    /**
     * Get pending room request's user id
     * @return user id
     */
    @Override
    public String getUserId() {
        return mUserId;
    }

    /**
     * Is pending room request
     * @return Is there pending room join request
     */
    @Override
    public boolean isRequestPending() {
        return mIsRequestPending;
    }


    /**
     * Get room request status
     * @return FIZZRoomRequestStatus Accepted, Pending, Rejected, Cancelled or NotFound
     */
    public FIZZSDKEnums.FIZZRoomRequestStatus getRequestStatus() {
        // This field and mUserStatus are transient, so Gson neither writes nor reads them. An
        // instance restored through Gson returns null here until it is set again, and
        // validateRequest then reports invalid params.
        return mRequestStatus;
    }

    /**
     * This and setRequestStatus are independent, so setting one does not update the other. update
     * keeps them consistent by deriving the pending flag from the status.
     */
    public void setIsRequestPending(boolean isRequestPending) {
        this.mIsRequestPending = isRequestPending;
    }

    public void setRequestStatus(FIZZSDKEnums.FIZZRoomRequestStatus requestStatus) {
        this.mRequestStatus = requestStatus;
    }

    /**
     * Get user status in the room
     * @return FIZZRoomUserStatus status
     */
    public FIZZDefines.FIZZRoomUserStatus getUserStatus() {
        return mUserStatus;
    }

    /**
     * Instantiate this class
     * @param dict dict to instantiate the request with
     * @param internalFizzId Internal Parent fizz id
     * @return Instance of FIZZPendingJoinRoomRequestInfoImpl Model type
     */
    public static FIZZPendingJoinRoomRequestInfoImpl create(final JSONObject dict, final int internalFizzId) {
        FIZZPendingJoinRoomRequestInfoImpl responseModel =  null;
        if (dict != null) {
            responseModel =  new FIZZPendingJoinRoomRequestInfoImpl(internalFizzId);
            responseModel.init(dict);
        }

        return responseModel;
    }

    /**
     * <p><b>Private, Must only be called by the instantiate function</b></p>
     * Constructor call internal
     * @param internalFizzId Internal Parent Fizz Id
     */
    private FIZZPendingJoinRoomRequestInfoImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Init this instance
     * @param dict dict to instantiate the request with
     */
    protected void init(final JSONObject dict) {
        super.init();
        this.update(dict);
    }

    /**
     * Update this instance
     * @param dict dict used to update members
     */
    protected void update(final JSONObject dict) {
        try {
            this.mUserId = FIZZUtil.<String>parseKey(this.mClassName, dict, USER_ID_KEY, String.class );
            this.mRoomId = FIZZUtil.<String>parseKey(this.mClassName, dict, ROOM_ID_KEY, String.class);

            // The value is unboxed into an int. If parseKey yields null, unboxing throws and the
            // catch logs it. The status fields and the pending flag then keep their previous
            // values, while the room and user ids keep what was just parsed.
            int fizzUserStatus = FIZZUtil.<Integer>parseKey(this.mClassName, dict, STATUS_KEY, Integer.TYPE);
            this.mUserStatus = FIZZDefines.FIZZRoomUserStatus.getEnum(fizzUserStatus);

            // userStatus must not be null here. If getEnum returns null, the switch in the mapper
            // throws NullPointerException, which the catch below logs.
            mRequestStatus = getRoomRequestStatusForUserStatus(mUserStatus);

            // Pending is true only for the invited and join-request-sent statuses.
            this.mIsRequestPending = mRequestStatus == FIZZSDKEnums.FIZZRoomRequestStatus.Pending;

        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    /**
     * Update this instance based on model
     * @param pendingJoinRoomRequestInfoImpl - model to update this instance
     */
    public void updateWithModel(final FIZZPendingJoinRoomRequestInfoImpl pendingJoinRoomRequestInfoImpl) {
        // Copies every field, including the transient ones Gson skips. The model must not be null.
        this.mRoomId = pendingJoinRoomRequestInfoImpl.getRoomId();
        this.mUserId = pendingJoinRoomRequestInfoImpl.getUserId();

        this.mRequestStatus = pendingJoinRoomRequestInfoImpl.getRequestStatus();
        this.mUserStatus = pendingJoinRoomRequestInfoImpl.getUserStatus();
        this.mIsRequestPending = pendingJoinRoomRequestInfoImpl.isRequestPending();
    }

    /**
     * Converts room user status to room request status
     * @param userStatus Current user status
     * @return FIZZRoomRequestStatus Pending, Accepted, Rejected, Cancelled or NotFound
     */
    public static FIZZSDKEnums.FIZZRoomRequestStatus getRoomRequestStatusForUserStatus(final FIZZDefines.FIZZRoomUserStatus userStatus) {
        // Statuses not listed below map to NotFound. For example, RoomStatusKicked maps to
        // Rejected and RoomStatusJoined maps to Accepted. A null userStatus throws
        // NullPointerException at the switch.
        FIZZSDKEnums.FIZZRoomRequestStatus result = FIZZSDKEnums.FIZZRoomRequestStatus.NotFound;

        switch (userStatus) {
            case RoomStatusInvited:
            case RoomStatusJoinRequestSent:
                result = FIZZSDKEnums.FIZZRoomRequestStatus.Pending; break;
            case RoomStatusLeft:
            case RoomStatusCanceledJoinRequest:
            case RoomStatusAdminCanceledJoinRequest:
                result = FIZZSDKEnums.FIZZRoomRequestStatus.Cancelled; break;
            case RoomStatusKicked:
            case RoomStatusJoinRequestRejected:
            case RoomStatusRejectedJoinInvitation:
                result = FIZZSDKEnums.FIZZRoomRequestStatus.Rejected; break;
            case RoomStatusJoined:
                result = FIZZSDKEnums.FIZZRoomRequestStatus.Accepted; break;

            //Not found cases
            default:
                break;
        }

        return result;
    }

    /**
     * Any exception thrown during validation is logged and turned into a parsing error that
     * carries the exception message, so this method does not throw from validation.
     */
    public IFIZZError parseResponse(final JSONObject response) {
        IFIZZError error = null;
        try {
            error = FIZZUtil.validateResponse(mClassName, response, this.mInternalFizzId);
        } catch (Exception e) {
            FIZZLog.e(e);
            error = FIZZErrorImpl.createParsingError(e.getMessage(), this.mInternalFizzId);
        }

        return error;
    }

    /**
     * Checks run in order: room id, user id, then request status. The first failure is returned.
     * Every failure uses ErrorCodeInvalidParams, so the error does not say which field failed.
     * Null means all three are present.
     */
    public IFIZZError validateRequest() {
        IFIZZError error = null;
        if (FIZZUtil.isEmptyOrNull(this.mRoomId)) {
            /** Valid room id */
            error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, this.mInternalFizzId);
        } else if (FIZZUtil.isEmptyOrNull(this.mUserId)) {
            /** Valid user id */
            error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, this.mInternalFizzId);
        } else if (this.mRequestStatus == null) {
            /** Valid room request status */
            error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, this.mInternalFizzId);
        }

        return error;
    }
}
