package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A user as described in a room action: id, nick and how the user joined.
 */
public class FIZZRoomUserDataImpl extends FIZZObject implements IFIZZRoomUserData {

    /**
     * Id of the user
     */
    @SerializedName("userId")
    private String mUserId;

    /**
     * Nick/name of the user
     */
    @SerializedName("userNick")
    private String mUserNick;

    /**
     * Join method of the user
     */
    @SerializedName("joinMethod")
    private FIZZDefines.FIZZRoomJoinMethod mJoinMethod;

    /**
     * Constructor for FIZZRoomUserDataImpl
     * @param internalFizzId Internal Parent Fizz Id
     */
    public FIZZRoomUserDataImpl(final int internalFizzId) {
        super(internalFizzId);
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getUserNick() {
        return mUserNick;
    }

    @Override
    public FIZZDefines.FIZZRoomJoinMethod getJoinMethod() {
        return mJoinMethod;
    }

    /**
     * Create the room user data
     * @param dict Dictionary representation of the user data
     * @param internalFizzId Internal Parent Fizz Id
     * @return IFIZZRoomUserData instance
     */
    public static IFIZZRoomUserData create(final JSONObject dict, final int internalFizzId) {
        FIZZRoomUserDataImpl fizzRoomUserData = null;
        if (dict != null) {
            fizzRoomUserData = new FIZZRoomUserDataImpl(internalFizzId);
            // A null dict gives null rather than an empty instance.
            fizzRoomUserData.initWithActionDict(dict);
        }

        return fizzRoomUserData;
    }

    /**
     * <p><b>Private, Must only be called by the instantiate function</b></p>
     * Init for constructor
     *
     * @param dict - dictionary representation of the user data
     */
    private void initWithActionDict(final JSONObject dict) {
        super.init();
        this.updateWithActionDict(dict);
    }

    /**
     * Update members
     * @param dict - dictionary representation of the user data
     */
    private void updateWithActionDict(final JSONObject dict) {
        try {

            this.mUserId = FIZZUtil.<String>parseKey(this.mClassName, dict, "id", String.class);
            this.mUserNick = FIZZUtil.<String>parseKey(this.mClassName, dict, "nick", String.class);
            this.mJoinMethod = FIZZDefines.FIZZRoomJoinMethod.JoinedDirectly;

            /** Join method defaults to JoinedDirectly when no status is given */
            if (dict.has("status")) {
                // If "status" is present but fails to parse, the exception leaves JoinedDirectly
                // in place while the id and nick keep their parsed values.
                final int joinMethodInt = FIZZUtil.<Integer>parseKey(this.mClassName, dict, "status", Integer.TYPE);
                this.mJoinMethod = FIZZDefines.FIZZRoomJoinMethod.getEnum(joinMethodInt);
            }

        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    /**
     * Writes the same keys that updateWithActionDict reads, so create can read the output back. If
     * mJoinMethod is null, getValue throws, the error is logged, and the object is returned
     * without "status".
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", mUserId);
            json.put("nick", mUserNick);
            json.put("status", mJoinMethod.getValue());
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return json;
    }

}
