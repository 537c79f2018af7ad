/*
 * Models one room returned by a room search, filled from a JSON object. create builds an instance
 * only for a non-null object, runs the base init, then calls update. update reads each key in turn
 * and turns the settings string, avatar preset and type number into model values through
 * FIZZRoomImpl, the app meta and FIZZRoomType. isPasswordProtected, canJoin and isInviteOnlyRoom
 * all derive their answer from mRoomSettings, and canJoin also compares the user count with the
 * limit.
 */
package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * FIZZSearchedRoomImpl is an implementation of IFIZZSearchedRoom interface.
 *
 */

public class FIZZSearchedRoomImpl extends FIZZObject implements IFIZZSearchedRoom {

    /**
     * The Gson names on these fields differ from the keys update reads (for example "id" rather
     * than "roomId"), so the two sets of names cannot be swapped.
     */
    @SerializedName("roomId")
    private String mRoomId;

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private FIZZDefines.FIZZRoomType mType;

    @SerializedName("avatar")
    private IFIZZAvatarInfo mAvatar;

    /**
     * Compared with mUserCount in canJoin to decide whether the room is full.
     */
    @SerializedName("userLimit")
    private int mUserLimit;

    @SerializedName("userCount")
    private int mUserCount;

    /**
     * All three derived checks switch on this value, so setting it to null would make them throw a
     * NullPointerException.
     */
    @SerializedName("roomSettings")
    private FIZZDefines.FIZZRoomPrivacySetting mRoomSettings;

    /**
     * Private, so instances come only from create. With limit and count both 0, canJoin returns
     * false until update sets them, because 0 >= 0 counts as full.
     */
    private FIZZSearchedRoomImpl(int internalFizzId) {
        super(internalFizzId);

        mRoomId = null;
        mName = null;
        mType = null;
        mAvatar = null;
        mUserLimit = 0;
        mUserCount = 0;

        mRoomSettings = FIZZDefines.FIZZRoomPrivacySetting.RoomSettingSecret;
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public FIZZDefines.FIZZRoomType getType() {
        return mType;
    }

    @Override
    public int getUserLimit() {
        return mUserLimit;
    }

    @Override
    public IFIZZAvatarInfo getAvatarId() {
        return mAvatar;
    }

    @Override
    public FIZZDefines.FIZZRoomPrivacySetting getRoomSettings() {
        return mRoomSettings;
    }

    @Override
    public int getUserCount() {
        return mUserCount;
    }

    @Override
    public boolean isPasswordProtected() {
        boolean isPswdProtected = false;

        // Only RoomSettingPrivateInviteOnlyPassword counts as password protected. Every other
        // setting gives false, including RoomSettingPrivateInviteOnly.
        switch (mRoomSettings) {
            case RoomSettingPrivateInviteOnlyPassword:
                isPswdProtected = true;
                break;
            default:
                break;
        }

        return isPswdProtected;
    }

    @Override
    public boolean canJoin() {
        boolean joinable = true;

        boolean isOpenGroup = true;

        // Only RoomSettingPrivateClosed shuts the room here. Invite-only and password settings
        // still count as open for this check.
        switch(mRoomSettings) {
            case RoomSettingPrivateClosed:
                isOpenGroup = false;
                break;
            default:
                break;
        }

        boolean isUserLimitReached = false;
        // The room counts as full once the count reaches or exceeds the limit, e.g. limit 50 and
        // count 50 gives false.
        if (mUserCount >= mUserLimit) {
            isUserLimitReached = true;
        }

        // Either condition blocks joining. An open room with limit 10 and count 3 gives true,
        // while a closed room with count 0 gives false.
        if (!isOpenGroup || isUserLimitReached) {
            joinable = false;
        }

        return joinable;
    }

    @Override
    public boolean isInviteOnlyRoom() {
        boolean isInviteOnly = false;

        // The first case falls through into the second, so both invite-only settings give true.
        switch (mRoomSettings) {
            case RoomSettingPrivateInviteOnlyPassword:
            case RoomSettingPrivateInviteOnly:
                isInviteOnly = true;
                break;
            default:
                break;
        }

        return isInviteOnly;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    /// Factory method to create an instance of FIZZSearchedRoomImpl.
    //////////////////////////////////////////////////////////////////////////////////////////////

    public static FIZZSearchedRoomImpl create(JSONObject dict, int internalFizzId) {
        FIZZSearchedRoomImpl room = null;

        // A null dict yields null rather than an empty instance, so callers must check the result.
        if (dict != null) {
            room = new FIZZSearchedRoomImpl(internalFizzId);
            // The base init runs before any field is parsed from the JSON.
            room.init(dict);
        }

        return room;
    }

    private void init(JSONObject dict) {
        super.init();
        update(dict);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    /// Update this model instance with given room data.
    //////////////////////////////////////////////////////////////////////////////////////////////

    public void update(JSONObject dict)
    {
        // Keys are parsed in this order. If any step throws, the fields after it keep their
        // earlier values.
        try {
            //
            // Room ID
            //
            mRoomId = (String) FIZZUtil.parseKey(mClassName, dict, "id", String.class);

            //
            // Room Name
            //
            mName = (String) FIZZUtil.parseKey(mClassName, dict, "name", String.class);

            //
            // Settings
            //
            String settings = (String) FIZZUtil.parseKey(mClassName, dict, "settings", String.class);

            // The settings string goes through the same mapping that FIZZRoomImpl uses.
            mRoomSettings = FIZZRoomImpl.settingsFromString(settings);

            //
            // Avatar
            //
            String avatarPreset = (String) FIZZUtil.parseKey(mClassName, dict, "avatar", String.class);

            // The avatar is resolved through the manager's app meta and stored as the preset's
            // avatar object, not as the raw string.
            FIZZAppMetaImpl appMetaImpl = getFizzManager().getAppMeta();

            mAvatar = appMetaImpl.getAvatarFromPreset(avatarPreset);

            //
            // User Limit
            //
            mUserLimit = (int) FIZZUtil.parseKey(mClassName, dict, "userlimit", int.class);

            //
            // User Count
            //
            mUserCount = (int) FIZZUtil.parseKey(mClassName, dict, "userCount", int.class);

            //
            // Room Type
            //
            int roomType = (int) FIZZUtil.parseKey(mClassName, dict, "type", int.class);
            // The numeric type from the JSON becomes a FIZZRoomType through getEnum.
            mType = FIZZDefines.FIZZRoomType.getEnum(roomType);
        }
        catch (Exception ex) {
            // The exception is only logged, not rethrown, so create still returns the partly
            // filled instance.
            FIZZLog.e(ex);
        }
    }

}
