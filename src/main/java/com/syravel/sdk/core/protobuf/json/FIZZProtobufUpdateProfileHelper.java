/*
 * Builds a FIZZUpdateProfileRequestP from the settings map of a FIZZUpdateProfileRequestImpl, and
 * converts the update-profile acknowledgement into JSON. Only keys present in the map are copied,
 * so the outgoing request carries just the settings placed there. String settings are wrapped in
 * StringValueP objects; presence is assigned directly from an Integer.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPWrapper;
import com.syravel.sdk.core.requests.updateprofile.FIZZUpdateProfileRequestImpl;

import java.util.HashMap;

import org.json.JSONObject;

public class FIZZProtobufUpdateProfileHelper extends FIZZProtobufBaseHelper {
    // Update Profile Setting Request Key Names
    public final static String FUPSR_STATUS_KEY = "status";

    public final static String FUPSR_PRESENCE_KEY = "presence";

    public final static String FUPSR_PRIVACY_KEY = "privacy";

    public final static String FUPSR_AVATAR_KEY = "avatar";

    public final static String FUPSR_NICK_KEY = "nick";

    /**
     * A failure is logged and the object is returned with the keys written before it.
     */
    public static JSONObject convertUpdateProfileAckToJson(FIZZPUpdateProfile.FIZZUpdateProfileAckP updateProfileAckP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", updateProfileAckP.status);
            jsonObject.put("errorMsg", updateProfileAckP.errorMsg);
            jsonObject.put("errorCode", updateProfileAckP.errorCode);
            jsonObject.put("warning", convertWarningsToJson(updateProfileAckP.warning));
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return jsonObject;
    }

    /**
     * Map values are cast without checks, so status, privacy, nick and avatar entries must be
     * Strings and presence an Integer. Otherwise a ClassCastException leaves this method, which
     * has no try block.
     */
    public static FIZZPUpdateProfile.FIZZUpdateProfileRequestP
    convertJsonToRequest(FIZZUpdateProfileRequestImpl request) {
        FIZZPUpdateProfile.FIZZUpdateProfileRequestP requestP =
                new FIZZPUpdateProfile.FIZZUpdateProfileRequestP();

        HashMap<String, Object> profileSettings =
                request.getProfileSettings();

        // The test is containsKey, not a null check, so a key mapped to null still creates a
        // wrapper whose value is null rather than leaving the field unset.
        if (profileSettings.containsKey(FUPSR_STATUS_KEY)) {
            requestP.status = new FIZZPWrapper.StringValueP();
            requestP.status.value = (String)profileSettings.get(FUPSR_STATUS_KEY);
        }

        if (profileSettings.containsKey(FUPSR_PRESENCE_KEY)) {
            requestP.presence = (Integer)profileSettings.get(FUPSR_PRESENCE_KEY);
        }

        // The map key is privacy, while the protobuf field it fills is privacySettings.
        if (profileSettings.containsKey(FUPSR_PRIVACY_KEY)) {
            requestP.privacySettings = new FIZZPWrapper.StringValueP();
            requestP.privacySettings.value = (String)profileSettings.get(FUPSR_PRIVACY_KEY);
        }

        if (profileSettings.containsKey(FUPSR_NICK_KEY)) {
            requestP.nick = new FIZZPWrapper.StringValueP();
            requestP.nick.value = (String)profileSettings.get(FUPSR_NICK_KEY);
        }

        if (profileSettings.containsKey(FUPSR_AVATAR_KEY)) {
            requestP.avatar = new FIZZPWrapper.StringValueP();
            requestP.avatar.value = (String)profileSettings.get(FUPSR_AVATAR_KEY);
        }

        return requestP;
    }
}
