/*
 * Models a room's metadata, filled from a server JSON object: id, name, user limit, privacy
 * setting, the current user's role, type, deleted flag, avatar and owner id. create returns null
 * for a null object; otherwise it builds an instance and passes the object through init to
 * updateWithDict, which callers can also invoke again to refresh an existing instance. Settings
 * and roles strings are converted by static helpers on FIZZRoomImpl, and the type integer by the
 * enum's getEnum. The avatar id is resolved through the manager's app meta presets.
 */
package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZRoomMetaImpl extends FIZZObject implements IFIZZRoomMeta {

    /** Room's ID */
    @SerializedName("roomId")
    private String mRoomId = null;

    /** Room's name */
    @SerializedName("name")
    private String mName = null;

    /** Room's user limit */
    @SerializedName("userLimit")
    private int mUserLimit = 0;

    /**
     * Defaults to the secret setting, which stays in place when the settings key yields null.
     */
    @SerializedName("roomSettings")
    private FIZZDefines.FIZZRoomPrivacySetting mRoomSettings = FIZZDefines.FIZZRoomPrivacySetting.RoomSettingSecret;

    /**
     * Defaults to the member role, which stays in place when the roles key yields null.
     */
    @SerializedName("userRole")
    private FIZZDefines.FIZZRoomUserRole mUserRole = FIZZDefines.FIZZRoomUserRole.RoomRoleMember;

    @SerializedName("type")
    private FIZZDefines.FIZZRoomType mType = FIZZDefines.FIZZRoomType.RoomTypeDefault;

    @SerializedName("isDeleted")
    private boolean mIsDeleted = false;

    @SerializedName("avatar")
    private IFIZZAvatarInfo mAvatar = null;

    @SerializedName("ownerId")
    private String mOwnerId = null;

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getUserLimit() {
        return mUserLimit;
    }

    @Override
    public FIZZDefines.FIZZRoomPrivacySetting getRoomSettings() {
        return mRoomSettings;
    }

    @Override
    public FIZZDefines.FIZZRoomUserRole getUserRole() {
        return mUserRole;
    }

    @Override
    public FIZZDefines.FIZZRoomType getType() {
        return mType;
    }

    @Override
    public boolean isDeleted() {
        return mIsDeleted;
    }

    @Override
    public IFIZZAvatarInfo getAvatar() {
        return mAvatar;
    }

    @Override
    public String getOwnerId() {
        return mOwnerId;
    }

    /**
     * Constructor
     * @param internalFizzId Parent internalFizzId
     */
    public FIZZRoomMetaImpl(final int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Instantiate the room meta object
     *
     * @param dict dict to instantiate the request with
     * @param internalFizzId Internal Parent fizz id
     * @return Instance of FIZZRoomMetaImpl Model type
     */
    public static FIZZRoomMetaImpl create(final JSONObject dict, final int internalFizzId) {
        FIZZRoomMetaImpl roomImpl = null;
        // A null dict yields null rather than an empty object, so callers must check the result.
        if (dict != null) {
            roomImpl = new FIZZRoomMetaImpl(internalFizzId);
            roomImpl.init(dict);
        }

        return roomImpl;
    }

    /**
     * Init with room details
     * @param dict Dictionary of infos of room
     */
    private void init(final JSONObject dict) {
        this.updateWithDict(dict);
    }

    /**
     * Update this object
     *
     * @param dict Room meta dictionary
     */
    public void updateWithDict(final JSONObject dict) {
        try {
            this.mRoomId = FIZZUtil.<String>parseKey(this.mClassName, dict, "roomId", String.class);
            this.mName = FIZZUtil.<String>parseKey(this.mClassName, dict, "name", String.class);
            // The Integer result is unboxed into an int; if parseKey returns null here, the
            // NullPointerException is caught below and every later field keeps its previous value.
            this.mUserLimit = FIZZUtil.<Integer>parseKey(this.mClassName, dict, "userLimit", Integer.TYPE);

            final String roomSettings = FIZZUtil.<String>parseKey(this.mClassName, dict, "settings", String.class);
            // Only a non-null string replaces the setting, so an update that lacks it leaves the
            // current or default value in place.
            if (roomSettings != null) {
                this.mRoomSettings = FIZZRoomImpl.settingsFromString(roomSettings);
            }

            final String roles = FIZZUtil.<String>parseKey(this.mClassName, dict, "roles", String.class);
            if (roles != null) {
                this.mUserRole = FIZZRoomImpl.stringToRole(roles);
            }


            final int typeInt = FIZZUtil.<Integer>parseKey(this.mClassName, dict, "type", Integer.TYPE);
            this.mType = FIZZDefines.FIZZRoomType.getEnum(typeInt);


            final String avatar = FIZZUtil.<String>parseKey(this.mClassName, dict, "avatarId", String.class);
            this.mAvatar = this.getFizzManager().getAppMeta().getAvatarFromPreset(avatar);

            this.mIsDeleted = FIZZUtil.<Boolean>parseKey(this.mClassName, dict, "isDeleted", Boolean.TYPE);
            this.mOwnerId = FIZZUtil.<String>parseKey(this.mClassName, dict, "ownerUserAppId", String.class);
        } catch (Exception e) {
            // Exceptions are logged and swallowed: fields assigned before the failing key hold new
            // values while later ones keep their old values, so one bad key leaves a partly
            // updated object.
            FIZZLog.e(e);
        }
    }
}
