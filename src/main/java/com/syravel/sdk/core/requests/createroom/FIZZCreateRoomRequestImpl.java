/*
 * A request that creates a chat room from a name, a privacy setting, invitees, a password, a user
 * limit and an avatar. create fills the fields through init and updateWithValues. validateRequest
 * checks them locally, and parseResponse stores the server result and, on success, the new room
 * id. Both methods share mError, and getRoomId stays null until a response has been parsed without
 * an error. The one-on-one flag is transient, so it is kept only locally and is never serialized.
 */
package com.syravel.sdk.core.requests.createroom;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class FIZZCreateRoomRequestImpl extends FIZZRequestImpl<IFIZZCreateRoomRequest> implements IFIZZCreateRoomRequest
{
    @SerializedName("name")
    private String mName;
    @SerializedName("roomId")
    private String mRoomId;
    @SerializedName("isPassword")
    private boolean mIsPassword;
    @SerializedName("password")
    private String mPassword;
    @SerializedName("memberIds")
    private List<String> mMemberIds;
    @SerializedName("settings")
    private FIZZDefines.FIZZRoomPrivacySetting mSettings;
    @SerializedName("userLimit")
    private int mUserLimit;
    @SerializedName("avatar")
    private IFIZZAvatarInfo mAvatar;
    /**
     * Transient, so Gson skips it. When it is set, validateRequest rejects an invitee list that
     * contains the current user.
     */
    private transient boolean mIsOneVOne;

    @Override
    public String getName()
    {
        return mName;
    }

    @Override
    public String getPassword()
    {
        return mPassword;
    }

    @Override
    public boolean getIsPassword()
    {
        return mIsPassword;
    }

    @Override
    public FIZZDefines.FIZZRoomPrivacySetting getSettings()
    {
        return mSettings;
    }

    @Override
    public int getUserLimit() { return mUserLimit; }

    @Override
    public IFIZZAvatarInfo getAvatar()
    {
        return mAvatar;
    }

    @Override
    public List<String> getMemberIds() {
        return mMemberIds;
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    public boolean getIsOneVOne()
    {
        return mIsOneVOne;
    }

    private FIZZCreateRoomRequestImpl(int fizzId)
    {
        super(fizzId);
    }

    /**
     * Factory used because the constructor is private. The arguments go through init into
     * updateWithValues, which stores them in the fields.
     */
    public static FIZZCreateRoomRequestImpl create(String name, boolean isPrivate, FIZZDefines.FIZZRoomPrivacySetting priv, List<String> invitees, String password, boolean isOneVOne, int userLimit, IFIZZAvatarInfo avatarInfo, int fizzInstanceId)
    {
        FIZZCreateRoomRequestImpl createRoomRequestImpl = new FIZZCreateRoomRequestImpl(fizzInstanceId);
        createRoomRequestImpl.init(name, isPrivate, priv, invitees, password, isOneVOne, userLimit, avatarInfo);
        return createRoomRequestImpl;
    }

    private void init(String name, boolean isPrivate, FIZZDefines.FIZZRoomPrivacySetting priv, List<String> invitees, String password, boolean isOneVOne, int userLimit, IFIZZAvatarInfo avatarInfo)
    {
        this.updateWithValues(name, isPrivate, priv, invitees, password, isOneVOne, userLimit, avatarInfo);
    }

    public void setAck(FIZZAck<IFIZZCreateRoomRequest> ack)
    {
        mAck = ack;
    }

    private void updateWithValues(String name, boolean isPrivate, FIZZDefines.FIZZRoomPrivacySetting priv, List<String> invitees, String password, boolean isOneVOne, int userLimit, IFIZZAvatarInfo avatarInfo){
        mName = name;
        mPassword = password;
        mIsOneVOne = isOneVOne;
        mUserLimit = userLimit;
        mAvatar = avatarInfo;
        // The password flag is worked out from the privacy setting, not from the password string.
        // Only the private invite-only-with-password setting makes it true.
        mIsPassword = priv == FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPrivateInviteOnlyPassword;
        mMemberIds = invitees;
        mSettings = priv;
    }

    @Override
    public IFIZZError parseResponse(JSONObject json)
    {
        try {
            mError = FIZZUtil.validateResponse(mClassName, json, mInternalFizzId);

            if (mError == null)
            {
                // The room id is read from the room_id key only when validation found no error.
                mRoomId = FIZZUtil.parseKey(mClassName, json, "room_id", String.class);
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }

        return mError;
    }

    /**
     * The self-chat check runs first and returns early, so it takes priority over the parameter
     * checks. For example, with one-on-one set and invitees ["me"], where "me" is the current user
     * id, the result is the self-chat-not-allowed error. In one-on-one mode the invitee list must
     * not be null, because it is looped over directly.
     */
    public IFIZZError validateRequest()
    {

        if (mIsOneVOne)
        {
            for (int i = 0; i < mMemberIds.size(); i++)
            {
                String memberUserId = mMemberIds.get(i);
                if (FIZZUtil.isSameStrings(memberUserId, getFizzManager().getUserId()))
                {
                    mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeSelfChatNotAllowed, mInternalFizzId);
                    break;
                }
            }
            if (mError != null)
            {
                return mError;
            }
        }

        // A user limit of -1 passes, 0 or -5 fail, and any positive value such as 5 passes. Name
        // and setting are checked before the limit.
        if (FIZZUtil.isEmptyOrNull(mName))
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        }
        else if (mSettings == null)
        {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        }
        else if(mUserLimit <= 0 && mUserLimit != -1)
        {
            // -1 means no user limit
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        }

        return mError;
    }
}
