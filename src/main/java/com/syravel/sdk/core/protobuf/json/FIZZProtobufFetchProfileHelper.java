/*
 * Converts a fetch-profile acknowledgement to JSON by copying the common status, error and warning
 * fields, then passing the nested user profile to the user-profile helper and storing the result
 * under the userProfile key. Any exception from a put or from that helper reaches the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchProfile;

import org.json.JSONObject;

public class FIZZProtobufFetchProfileHelper extends FIZZProtobufBaseHelper {

    public static final String FP_USER_RPOFILE_KEY = "userProfile";

    public static JSONObject convertFetchProfileAckToJson(FIZZPFetchProfile.FIZZFetchProfileAckP fetchAckS)
            throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", fetchAckS.status);
        jsonObject.put("errorMsg", fetchAckS.errorMsg);
        jsonObject.put("errorCode", fetchAckS.errorCode);
        jsonObject.put("warning", convertWarningsToJson(fetchAckS.warning));
        jsonObject.put(FP_USER_RPOFILE_KEY,
                FIZZProtobufUserProfileHelper.convertUserProfileAckToJson(fetchAckS.userProfile));
        return jsonObject;
    }
}
