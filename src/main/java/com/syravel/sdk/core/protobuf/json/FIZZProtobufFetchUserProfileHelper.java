/*
 * Converts a fetch-user-profiles acknowledgement to a JSONObject holding only the status, error
 * code, error message and warning fields. Exceptions are logged and swallowed, so the caller gets
 * an object back, possibly missing the fields after the failing put.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchUserProfiles;

import org.json.JSONObject;

public class FIZZProtobufFetchUserProfileHelper extends FIZZProtobufBaseHelper {

    public static JSONObject convertFetchUserProfileAckToJson(FIZZPFetchUserProfiles.FIZZFetchUserProfilesAckP profilesAckP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", profilesAckP.status);
            jsonObject.put("errorCode", profilesAckP.errorCode);
            jsonObject.put("errorMsg", profilesAckP.errorMsg);
            jsonObject.put("warning", convertWarningsToJson(profilesAckP.warning));
        }catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonObject;
    }
}
