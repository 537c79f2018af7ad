/*
 * Models a room-settings change carrying any mix of name, avatar, password, user limit and privacy
 * setting, with a bit mask recording which of them the action carries. Both factory paths end in
 * setProperties, which parses the extension values and sets a mask bit only for a non-empty value
 * or a resolved avatar. The didUpdate methods and getActionDictionary read that mask, so a value
 * is sent only when its bit is set. createAction turns a caller's settings map into a request
 * dictionary and parses it back through the same path.
 */
package com.syravel.sdk.core.actions.roomsettings;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.appmeta.FIZZAvatarInfoImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Values parsed as empty strings are stored but left unflagged, so callers should test the
 * didUpdate methods rather than checking the getters for null.
 */
public class FIZZRoomSettingsActionImpl extends FIZZActionImpl implements IFIZZRoomSettingsAction {
    // flags
    private static int FRSA_PROPERTY_NAME = 0x01;
    /**
     * Each flag is a distinct bit, so several combine in mUpdatedProperties; name plus password
     * gives 0x01 | 0x04 = 0x05.
     */
    private static int FRSA_PROPERTY_SETTING = 0x02;
    private static int FRSA_PROPERTY_PASSWORD = 0x04;
    private static int FRSA_PROPERTY_USER_LIMIT = 0x08;
    private static int FRSA_PROPERTY_AVATAR = 0x10;

    // members
    @SerializedName("updatedProperties")
    private int mUpdatedProperties;

    @SerializedName("name")
    private String mName;

    /**
     * Set only from a non-empty "setting" string via FIZZRoomImpl.settingsFromString, and null
     * otherwise.
     */
    @SerializedName("roomSettings")
    private FIZZDefines.FIZZRoomPrivacySetting mRoomSettings;

    /**
     * Raw setting text as parsed; because it is transient, Gson leaves it out of serialized
     * output, unlike mRoomSettings.
     */
    private transient String mSettingsStr;

    /**
     * Kept as a string; validateRequest parses it as a decimal int.
     */
    @SerializedName("userLimit")
    private String mUserLimit;

    @SerializedName("passwordUpdated")
    private boolean mPasswordUpdated;

    @SerializedName("avatar")
    private IFIZZAvatarInfo mAvatar;

    /**
     * Transient, so Gson skips it; a serialized copy shows only mPasswordUpdated.
     */
    private transient String mPassword;

    // getters
    public FIZZDefines.FIZZRoomPrivacySetting getRoomSettings() {
        return mRoomSettings;
    }

    public String getUserLimit() {
        return mUserLimit;
    }

    public boolean isPasswordUpdated() {
        return mPasswordUpdated;
    }

    public String getName() {
        return mName;
    }

    public IFIZZAvatarInfo getAvatar() {
        return mAvatar;
    }

    public boolean didUpdateRoomSettings() {
        // Each didUpdate method tests its own bit of mUpdatedProperties through didUpdateProperty.
        return didUpdateProperty(FRSA_PROPERTY_SETTING);
    }

    public boolean didUpdateUserLimit() {
        return didUpdateProperty(FRSA_PROPERTY_USER_LIMIT);
    }

    public boolean didUpdatePassword() {
        return didUpdateProperty(FRSA_PROPERTY_PASSWORD);
    }

    public boolean didUpdateName() {
        return didUpdateProperty(FRSA_PROPERTY_NAME);
    }

    public boolean didUpdateAvatar() {
        return didUpdateProperty(FRSA_PROPERTY_AVATAR);
    }

    // constructor
    private FIZZRoomSettingsActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Private; updateWithModel uses it to copy the mask from another action.
     */
    private int getUpdatedProperties() {
        return mUpdatedProperties;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getSettingsStr() {
        return mSettingsStr;
    }

    // private functions
    private boolean didUpdateProperty(int property) {
        // True only if every bit of property is set; with mask 0x05, 0x01 and 0x04 test true and
        // 0x02 tests false.
        return ((mUpdatedProperties & property) == property);
    }

    // public functions
    public static FIZZRoomSettingsActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        // Returns null unless both dictionaries are non-null; otherwise the values are parsed from
        // mExtensionFields after the base init.
        FIZZRoomSettingsActionImpl action = null;
        if (actionDict != null && extDict != null) {
            action = new FIZZRoomSettingsActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }
        return action;
    }

    public static FIZZRoomSettingsActionImpl create(JSONObject requestDict, int internalFizzId) {
        FIZZRoomSettingsActionImpl action = null;
        // Request path: the settings live in requestDict's "extensions" object; a null request
        // gives null.
        if (requestDict != null) {
            action = new FIZZRoomSettingsActionImpl(internalFizzId);
            action.initWithMsg(requestDict);
        }
        return action;
    }

    private void initWithMsg(JSONObject requestDict) {
        updateWithMsg(requestDict);
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    private void updateWithMsg(JSONObject requestDict) {
        // Base init runs without an extension dictionary, then the mask and password flag are
        // cleared and the action is stamped as room settings. Only after that is the extensions
        // object parsed, if present. Exceptions are logged, leaving whatever was set before the
        // failure.
        try {
            super.init(requestDict, null);

            mUpdatedProperties = 0;
            mPasswordUpdated = false;

            setSelfActionDefaultProperties(FIZZDefines.FIZZActionType.ActionRoomSettings);

            JSONObject extDict = FIZZUtil.parseKey(mClassName, requestDict, "extensions", JSONObject.class);
            if (extDict != null) {
                setProperties(extDict);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void setPropertyAvailable(int property) {
        // ORs the bit in; nothing here clears bits, so repeated calls only add flags.
        mUpdatedProperties |= property;
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        // Received-action path: after the base init, the values are read from mExtensionFields.
        try {
            super.init(actionDict, extDict);
            if (mExtensionFields != null) {
                setProperties(mExtensionFields);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void setProperties(JSONObject roomSettingsDict) {
        // Reads every key even when absent, then flags only non-empty strings and a resolved
        // avatar. For example, {"name":"Lobby","password":""} flags the name only (mask 0x01) and
        // leaves mPasswordUpdated false. A failure partway through is logged, and the flags after
        // it are not set.
        try {
            mName = FIZZUtil.parseKey(mClassName, roomSettingsDict, "name", String.class);
            mUserLimit = FIZZUtil.parseKey(mClassName, roomSettingsDict, "userLimit", String.class);
            mPassword = FIZZUtil.parseKey(mClassName, roomSettingsDict, "password", String.class);
            mSettingsStr = FIZZUtil.parseKey(mClassName, roomSettingsDict, "setting", String.class);

            // The avatar arrives as a preset string and is resolved through the app meta. Its bit
            // depends on that lookup returning an avatar, not on the string being present.
            String avatarPreset = FIZZUtil.parseKey(mClassName, roomSettingsDict, "avatar", String.class);
            FIZZAppMetaImpl appMetaImpl = getFizzManager().getAppMeta();
            mAvatar = appMetaImpl.getAvatarFromPreset(avatarPreset);

            if (mName != null && mName.length() > 0)
                setPropertyAvailable(FRSA_PROPERTY_NAME);

            if (mUserLimit != null && mUserLimit.length() > 0)
                setPropertyAvailable(FRSA_PROPERTY_USER_LIMIT);

            // The password is the only value that also sets a separate boolean, which is
            // serialized while the password itself is transient.
            if (mPassword != null && mPassword.length() > 0) {
                mPasswordUpdated = true;
                setPropertyAvailable(FRSA_PROPERTY_PASSWORD);
            }

            // The bit is set even if settingsFromString returns null; validateRequest then rejects
            // the action.
            if (mSettingsStr != null && mSettingsStr.length() > 0) {
                mRoomSettings = FIZZRoomImpl.settingsFromString(mSettingsStr);
                setPropertyAvailable(FRSA_PROPERTY_SETTING);
            }

            if (mAvatar != null)
                setPropertyAvailable(FRSA_PROPERTY_AVATAR);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    public static FIZZRoomSettingsActionImpl createAction(HashMap<String, Object> settings, String roomId, int internalFizzId) {
        // Copies only the listed keys from settings into an extensions object on the room's
        // default action properties, then parses it through create(requestDict), so the flags
        // follow the same non-empty rules. The "setting" entry must be an Integer, which is turned
        // into the enum and then into the settings string. Any exception, including a failed cast,
        // is logged and null is returned.
        FIZZRoomSettingsActionImpl action = null;
        try {
            JSONObject actionDict = getActionDefaultProperties(roomId, internalFizzId);

            JSONObject extDict = new JSONObject();
            actionDict.put("extensions", extDict);

            if (settings.containsKey("name"))
                extDict.put("name", settings.get("name"));

            if (settings.containsKey("avatar"))
                extDict.put("avatar", settings.get("avatar"));

            if (settings.containsKey("password"))
                extDict.put("password", settings.get("password"));

            if (settings.containsKey("userLimit"))
                extDict.put("userLimit", settings.get("userLimit"));

            if (settings.containsKey("setting")) {
                int rSettings = (int) settings.get("setting");
                String settingStr = FIZZRoomImpl.createSettingsString(FIZZDefines.FIZZRoomPrivacySetting.getEnum(rSettings));

                extDict.put("setting", settingStr);
            }

            action = FIZZRoomSettingsActionImpl.create(actionDict, internalFizzId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return action;
    }

    public void updateWithModel(FIZZRoomSettingsActionImpl action) {
        // Copies the mask along with the values, so the didUpdate checks and getActionDictionary
        // behave as they do on the source action.
        try {
            super.updateWithModel(action);

            mUpdatedProperties = action.getUpdatedProperties();
            mName = action.getName();
            mUserLimit = action.getUserLimit();
            mRoomSettings = action.getRoomSettings();
            mPasswordUpdated = action.isPasswordUpdated();
            mPassword = action.getPassword();
            mAvatar = action.getAvatar();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    @Override
    public JSONObject getActionDictionary() {
        // Writes only flagged values into the "fields" object of the first "extensions" entry of
        // the base dictionary. The avatar goes out as its preset string, which needs the
        // FIZZAvatarInfoImpl cast, and the setting is re-encoded from the enum. A missing
        // structure is logged, and the dictionary is returned as far as it was filled.
        JSONObject actionDict = null;
        try {
            actionDict = super.getActionDictionary();

            // try access entity
            JSONArray extArray = actionDict.getJSONArray("extensions");
            JSONObject extDict = extArray.getJSONObject(0);
            JSONObject fieldsDict = extDict.getJSONObject("fields");
            if (didUpdateName())
                fieldsDict.put("name", mName);

            if (didUpdateAvatar() && mAvatar != null) {
                FIZZAvatarInfoImpl avatarImpl = (FIZZAvatarInfoImpl) mAvatar;
                fieldsDict.put("avatar", avatarImpl.getAvatarPreset());
            }

            if (didUpdatePassword())
                fieldsDict.put("password", mPassword);

            if (didUpdateRoomSettings())
                fieldsDict.put("setting", FIZZRoomImpl.createSettingsString(mRoomSettings));

            if (didUpdateUserLimit())
                fieldsDict.put("userLimit", mUserLimit);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return actionDict;
    }

    public IFIZZError validateRequest() {
        // A base validation error is returned without further checks. After that the checks run in
        // order and the first failure wins: each continue re-tests the loop condition, which is
        // now false, so the loop exits with that error.
        IFIZZError fizzError = validateActionRequest();

        while (fizzError == null) {
            if (didUpdateName() && FIZZUtil.isEmptyOrNull(mName)) {
                fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                continue;
            }

            if (didUpdateAvatar() && (mAvatar == null)) {
                fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                continue;
            }

            if (didUpdatePassword() && FIZZUtil.isEmptyOrNull(mPassword)) {
                fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                continue;
            }

            if (didUpdateRoomSettings() && (mRoomSettings == null)) {
                fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                continue;
            }

            // mUserLimit must be a decimal integer within int range, or the request is rejected. When
            // flagged, it must lie in 1 to the app's default room user limit inclusive. With a
            // default of 50, "0" and "51" are rejected.
            if (!FIZZUtil.isEmptyOrNull(mUserLimit)) {
                int uLimit;
                try {
                    uLimit = Integer.parseInt(mUserLimit);
                } catch (NumberFormatException ex) {
                    fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                    break;
                }
                if (didUpdateUserLimit() && (uLimit < 1 || uLimit > getFizzManager().getAppMeta().getDefaultRoomUserLimit()))
                    fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
            }

            break;
        }
        return fizzError;
    }
}
