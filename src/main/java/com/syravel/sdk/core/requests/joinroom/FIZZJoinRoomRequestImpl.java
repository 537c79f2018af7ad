/*
 * Builds and checks a room join, either for one room with an optional password or from a list of
 * room ids, and handles its reply. validateRequest needs a non-empty room id; for a transient room
 * the app asked for itself, it also fails when the manager already holds that room. After a
 * successful reply, parseResponse passes each returned room entry to the room manager, while
 * parseResponseTransientRoom reads a list of failed subscriptions instead. Both methods store
 * their outcome in the shared mError.
 */
package com.syravel.sdk.core.requests.joinroom;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZJoinRoomRequestImpl extends FIZZRequestImpl<IFIZZJoinRoomRequest>
                                    implements
                                    IFIZZJoinRoomRequest {

    @SerializedName("roomId")
    private String mRoomId;
    @SerializedName("password")
    private String mPassword;
    /**
     * These flags and the room id list are excluded from Gson output; only roomId and password are
     * sent.
     */
    private transient boolean mIsTransient;
    private transient boolean mIsInternalRequest;

    private transient List<String> mRoomIds;

    private FIZZJoinRoomRequestImpl(int internalFizzId) {
        super(internalFizzId);
        this.mRoomId = null;
        this.mPassword = null;
        this.mIsTransient = false;
        this.mIsInternalRequest = false;
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    public static FIZZJoinRoomRequestImpl create(String roomId, String password, boolean isTransient, boolean isInternalRequest, int internalFizzId) {
        FIZZJoinRoomRequestImpl instance = new FIZZJoinRoomRequestImpl(internalFizzId);
        instance.init(roomId, password, isTransient, isInternalRequest);
        return instance;
    }

    /**
     * This variant takes no password, so mPassword stays null.
     */
    public static FIZZJoinRoomRequestImpl create(List<String> roomIds, boolean isTransient, boolean isInternalRequest, int internalFizzId) {
        FIZZJoinRoomRequestImpl instance = new FIZZJoinRoomRequestImpl(internalFizzId);
        instance.init(roomIds, isTransient, isInternalRequest);
        return instance;
    }

    protected void init(String roomId, String password, boolean isTransient, boolean isInternalRequest) {
        mRoomId = roomId;
        mPassword = password;
        mIsTransient = isTransient;
        mIsInternalRequest = isInternalRequest;
    }

    /**
     * The list must not be empty: its first element becomes mRoomId, the only id validateRequest
     * checks, and an empty list makes get(0) throw.
     */
    protected void init(List<String> roomIds, boolean isTransient, boolean isInternalRequest) {
        mRoomIds = roomIds;
        mRoomId = roomIds.get(0);
        mIsTransient = isTransient;
        mIsInternalRequest = isInternalRequest;
    }

    public void setAck(FIZZAck<IFIZZJoinRoomRequest> ack) {
        mAck = ack;
    }

    public boolean isTransient() {
        return mIsTransient;
    }

    public boolean isInternalRequest() {
        return mIsInternalRequest;
    }

    public List<String> getRoomIds() {
        return this.mRoomIds;
    }

    @Override
    public IFIZZError parseResponse(JSONObject dict) {
        try {
            mError = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
            // Returning here on a reply error means no room metadata is updated from a failed
            // join.
            if (mError != null) {
                return mError;
            }

            JSONArray userInRooms = FIZZUtil.parseKey(mClassName, dict, "userInRoom", JSONArray.class);
            // update user room meta after join room
            for (int i = 0; i < userInRooms.length(); i++) {
                JSONObject userInRoomDict = userInRooms.getJSONObject(i);
                // Each entry is wrapped under a room key before it is passed on, so an entry E
                // becomes {"room": E}.
                JSONObject jsonOutRoomDict = new JSONObject();
                jsonOutRoomDict.put("room", userInRoomDict);
                getFizzManager().getRoomManager().updateUserRoomMeta(jsonOutRoomDict);
            }

        } catch (Exception ex) {
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }
        return mError;
    }

    public IFIZZError parseResponseTransientRoom(JSONObject dict) {
        try {
            mError = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
            if (mError != null) {
                return mError;
            }

            JSONArray listJoinFail = FIZZUtil.parseKey(mClassName, dict, "subscribed_failed_list", JSONArray.class);
            // Only the first failed entry becomes the error, and later failures in the list are
            // not reported; a missing or empty list leaves mError null, since the reply check
            // above passed.
            if(listJoinFail != null && listJoinFail.length() > 0) {
                JSONObject joinFailDict = listJoinFail.getJSONObject(0);
                mError = FIZZErrorImpl.create(joinFailDict, mInternalFizzId);
            }

        } catch (Exception ex) {
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }
        return mError;
    }

    public IFIZZError validateRequest() {
        // An empty id fails first. The transient lookup runs only for a non-empty id on a
        // non-internal request, so an internal join of a transient room the manager already holds
        // still passes.
        if (FIZZUtil.isEmptyOrNull(mRoomId)) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        } else if (mIsTransient == true && mIsInternalRequest == false) {
            // a transient room already known to the manager counts as joined
            IFIZZRoom transientRoomIfAny = getFizzManager().getRoom(mRoomId);
            if (transientRoomIfAny != null) {
                mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRoomAlreadyJoined, mInternalFizzId);
            }
        }
        return mError;
    }

}
