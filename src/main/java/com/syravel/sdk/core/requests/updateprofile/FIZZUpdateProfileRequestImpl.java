/*
 * Request that updates the user's profile from a map of setting names to new values. init keeps
 * the map and records in a bitmask which of the keys status, presence, privacy, nick and avatar it
 * contains. The didUpdate methods test that mask, and the getUpdated methods read and cast the
 * matching map values. validateRequest combines both to reject missing or empty values before
 * sending.
 */
package com.syravel.sdk.core.requests.updateprofile;

import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import org.json.JSONObject;

public class FIZZUpdateProfileRequestImpl extends FIZZRequestImpl<IFIZZUpdateProfileRequest>
        implements IFIZZUpdateProfileRequest {

    /**
     * Each flag is a distinct power of two, so the flags can be OR-ed into mUpdatedProperties
     * without overlapping.
     */
    private static int FRSA_PROPERTY_STATUS     = 1;
    private static int FRSA_PROPERTY_PRESENCE   = 2;
    private static int FRSA_PROPERTY_PRIVACY    = 4;
    private static int FRSA_PROPERTY_NICK       = 8;
    private static int FRSA_PROPERTY_AVATAR     = 16;

    /**
     * Bitmask of the keys present in the map. For example, a map with nick and avatar gives 8 | 16
     * = 24.
     */
    @SerializedName("updatedProperties")
    private int mUpdatedProperties;

    @SerializedName("profileSettings")
    private HashMap<String, Object> mProfileSettings;

    @Override
    public boolean didUpdateStatus() {
        return didUpdateProperty(FRSA_PROPERTY_STATUS);
    }

    @Override
    public boolean didUpdatePresence() {
        return didUpdateProperty(FRSA_PROPERTY_PRESENCE);
    }

    @Override
    public boolean didUpdatePrivacy() {
        return didUpdateProperty(FRSA_PROPERTY_PRIVACY);
    }

    @Override
    public boolean didUpdateNick() {
        return didUpdateProperty(FRSA_PROPERTY_NICK);
    }

    @Override
    public boolean didUpdateAvatar() {
        return didUpdateProperty(FRSA_PROPERTY_AVATAR);
    }

    @Override
    public String getUpdatedStatus() {
        return (String) mProfileSettings.get("status");
    }

    @Override
    public FIZZSDKEnums.FIZZPresence getUpdatedPresence() {
        // The presence value must be stored as an Integer and privacy as a String, because any
        // other type makes these casts throw ClassCastException.
        return FIZZSDKEnums.FIZZPresence.getEnum((Integer) mProfileSettings.get("presence"));
    }

    @Override
    public FIZZSDKEnums.FIZZUserPrivacyFlags getUpdatedPrivacy() {
        return FIZZSDKEnums.FIZZUserPrivacyFlags.getEnum((String) mProfileSettings.get("privacy"));
    }

    @Override
    public String getUpdatedNick() {
        return (String) mProfileSettings.get("nick");
    }

    @Override
    public String getUpdatedAvatar() {
        return (String) mProfileSettings.get("avatar");
    }

    public HashMap<String, Object> getProfileSettings() {
        return mProfileSettings;
    }

    private FIZZUpdateProfileRequestImpl(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZUpdateProfileRequestImpl create(HashMap<String, Object> profileSettings, int internalFizzId) {
        FIZZUpdateProfileRequestImpl request = new FIZZUpdateProfileRequestImpl(internalFizzId);
        request.init(profileSettings);

        return request;
    }

    /**
     * The map reference is stored as given, so later edits to it change what the getters return.
     * The mask, however, is computed only here.
     */
    protected void init(HashMap<String, Object> profileSettings) {
        mProfileSettings = profileSettings;
        updateProfileSettings(profileSettings);
    }

    public void setAck(FIZZAck<IFIZZUpdateProfileRequest> ack) {
        mAck = ack;
    }

    private void updateProfileSettings(HashMap<String, Object> profileSettings) {
        // The mask is reset first so that a repeated init does not keep flags from an earlier map.
        // containsKey is true even for a key mapped to null, so such a key is still flagged and
        // left for validateRequest to reject.
        mUpdatedProperties = 0;
        if (profileSettings.containsKey("status")) {
            setPropertyAvailable(FRSA_PROPERTY_STATUS);
        }

        if (profileSettings.containsKey("presence")) {
            setPropertyAvailable(FRSA_PROPERTY_PRESENCE);
        }

        if (profileSettings.containsKey("privacy")) {
            setPropertyAvailable(FRSA_PROPERTY_PRIVACY);
        }

        if (profileSettings.containsKey("nick")) {
            setPropertyAvailable(FRSA_PROPERTY_NICK);
        }

        if (profileSettings.containsKey("avatar")) {
            setPropertyAvailable(FRSA_PROPERTY_AVATAR);
        }
    }

    @Override
    public IFIZZError parseResponse(JSONObject dict) {
        return super.parseResponse(dict);
    }

    private void setPropertyAvailable(int updatedProperty) {
        mUpdatedProperties = mUpdatedProperties | updatedProperty;
    }

    private boolean didUpdateProperty(int property) {
        // Tests every bit of the given flag. With mask 24, property 8 gives 24 & 8 = 8, so the
        // result is true, while property 2 gives 0, so the result is false.
        return (mUpdatedProperties & property) == property;
    }

    public IFIZZError validateRequest() {
        // Checks run in the order avatar, privacy, presence, nick, status, and only the first
        // failure sets mError. Avatar and nick must not be empty or null, and privacy and presence
        // must give a non-null enum. Status only has to be non-null, so an empty status passes.
        // When nothing fails, mError is returned as it was.
        if (didUpdateAvatar() && FIZZUtil.isEmptyOrNull(getUpdatedAvatar())) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, "", mInternalFizzId);
        } else if (didUpdatePrivacy() && getUpdatedPrivacy() == null) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, "", mInternalFizzId);
        } else if (didUpdatePresence() && getUpdatedPresence() == null) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, "", mInternalFizzId);
        } else if (didUpdateNick() && FIZZUtil.isEmptyOrNull(getUpdatedNick())) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, "", mInternalFizzId);
        } else if (didUpdateStatus() && getUpdatedStatus() == null) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, "", mInternalFizzId);
        }

        return mError;
    }
}
