/*
 * Maps user profiles between FIZZUserProfileP and JSON. convertUserProfileAckToJson writes a fixed
 * set of fields, and the search helper also uses it for its user list.
 * convertUserProfileEventToJson wraps that same output under userProfile. convertJsonToRequest
 * reads whichever FUP_ keys are present in a JSON object back into a FIZZUserProfileP. The FUP_
 * constants are the shared key names, so output and input stay in step only while both sides use
 * them.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile;

import org.json.JSONObject;

public class FIZZProtobufUserProfileHelper extends FIZZProtobufBaseHelper {
    public final static String FUP_ID_KEY = "id";

    public final static String FUP_IS_ANONYMOUS_KEY = "isAnonymous";

    public final static String FUP_FIZZ_USER_ID_KEY = "fizz_user_id";

    public final static String FUP_UPDATED_KEY = "updated";

    public final static String FUP_AVATAR_KEY = "avatar";

    public final static String FUP_NICK_KEY = "nick";

    public final static String FUP_STATUS_KEY = "status";

    public final static String FUP_PRIVACY_SETTINGS_KEY = "privacy_settings";

    public final static String FUP_PRESENSE_KEY = "presence";

    public final static String FUP_ROLE_KEY = "role";

    public final static String FUP_CLIENT_UPDATED_TIMESTAMP = "client_updated_timestamp";

    public final static String FUP_ISBANNED_KEY = "isBanned";

    public final static String FUP_IS_PRIVILEGED_KEY = "isPrivileged";

    public final static String USER_PROFILE_KEY = "userProfile";

    /**
     * An exception from the inner conversion, including one from a null profile, is logged and
     * leaves an empty wrapper without the userProfile key.
     */
    static JSONObject convertUserProfileEventToJson(FIZZPUserProfile.FIZZUserProfileP userProfile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(USER_PROFILE_KEY, convertUserProfileAckToJson(userProfile));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonObject;
    }

    /**
     * Writes only id, nick, updated, avatar, status, isAnonymous and isPrivileged. Nothing is
     * caught here, so a null profile or a failed put throws to the caller. In the search helper
     * that failure ends the whole ack.
     */
    static JSONObject convertUserProfileAckToJson(FIZZPUserProfile.FIZZUserProfileP profile) throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUP_ID_KEY, profile.id);
        jsonObject.put(FUP_NICK_KEY, profile.nick);
        jsonObject.put(FUP_UPDATED_KEY, profile.updated);
        jsonObject.put(FUP_AVATAR_KEY, profile.avatar);
        jsonObject.put(FUP_STATUS_KEY, profile.status);
        jsonObject.put(FUP_IS_ANONYMOUS_KEY, profile.isAnonymous);
        jsonObject.put(FUP_IS_PRIVILEGED_KEY, profile.isPrivileged);
        return jsonObject;
    }

    /**
     * Each key is copied only when present, in the order shown. The first value of the wrong type
     * throws and is logged, and every later field keeps its default. For example, if isAnonymous
     * is the string "yes", id is set but fizz_user_id and every field after it are skipped.
     */
    static FIZZPUserProfile.FIZZUserProfileP convertJsonToRequest(JSONObject jsonObject) {
        FIZZPUserProfile.FIZZUserProfileP userProfileP = new FIZZPUserProfile.FIZZUserProfileP();

        try {
            if (jsonObject.has(FUP_ID_KEY))userProfileP.id = jsonObject.getString(FUP_ID_KEY);
            if(jsonObject.has(FUP_IS_ANONYMOUS_KEY))userProfileP.isAnonymous = jsonObject.getBoolean(FUP_IS_ANONYMOUS_KEY);
            if(jsonObject.has(FUP_FIZZ_USER_ID_KEY))userProfileP.fizzUserId = jsonObject.getString(FUP_FIZZ_USER_ID_KEY);
            if(jsonObject.has(FUP_UPDATED_KEY))userProfileP.updated = jsonObject.getString(FUP_UPDATED_KEY);
            if(jsonObject.has(FUP_AVATAR_KEY))userProfileP.avatar = jsonObject.getString(FUP_AVATAR_KEY);
            if (jsonObject.has(FUP_NICK_KEY))userProfileP.nick = jsonObject.getString(FUP_NICK_KEY);
            if(jsonObject.has(FUP_STATUS_KEY))userProfileP.status = jsonObject.getString(FUP_STATUS_KEY);
            if(jsonObject.has(FUP_PRIVACY_SETTINGS_KEY))userProfileP.privacySettings = jsonObject.getString(FUP_PRIVACY_SETTINGS_KEY);
            if(jsonObject.has(FUP_PRESENSE_KEY))userProfileP.presence = jsonObject.getInt(FUP_PRESENSE_KEY);
            if(jsonObject.has(FUP_ROLE_KEY))userProfileP.role = jsonObject.getString(FUP_ROLE_KEY);
            if(jsonObject.has(FUP_CLIENT_UPDATED_TIMESTAMP))userProfileP.clientUpdatedTimestamp = jsonObject.getString(FUP_CLIENT_UPDATED_TIMESTAMP);
            if(jsonObject.has(FUP_ISBANNED_KEY))userProfileP.isBanned = jsonObject.getBoolean(FUP_ISBANNED_KEY);
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return userProfileP;
    }
}
