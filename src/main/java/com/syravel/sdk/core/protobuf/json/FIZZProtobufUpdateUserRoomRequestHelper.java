/*
 * Converts the acknowledgement for a user-room update into JSON, nesting the membership under
 * userInRoom. convertUserInRoomsAckToJson turns an array of memberships into a JSONArray. Both
 * paths use convertUserRoomAckToJson, which writes updated, status, options and app_user_id.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateUserRoomRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufUpdateUserRoomRequestHelper extends FIZZProtobufBaseHelper {

    public final static String FUIR_USER_ID_KEY = "app_user_id";
    public final static String FUIR_OPTIONS_KEY = "options";
    public final static String FUIR_UPDATED_KEY = "updated";
    public final static String USER_IN_ROOM_KEY = "userInRoom";

    public static JSONObject convertUpdateUserRoomRequestAckToJson(FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestAckP roomRequestAckP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", roomRequestAckP.status);
            jsonObject.put("errorMsg", roomRequestAckP.errorMsg);
            jsonObject.put("errorCode", roomRequestAckP.errorCode);
            jsonObject.put(USER_IN_ROOM_KEY,  convertUserRoomAckToJson(roomRequestAckP.userInRoom));
            jsonObject.put("warning", convertWarningsToJson(roomRequestAckP.warning));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonObject;
    }

    /**
     * Each membership becomes one JSON object, in the same order. A null entry gives an empty
     * object, but the array itself must be non-null because the for-each loop dereferences it.
     */
    static JSONArray convertUserInRoomsAckToJson(FIZZPUserRoom.FIZZUserRoomP[] userRoomPs) {
        JSONArray jsonArray = new JSONArray();
        for (FIZZPUserRoom.FIZZUserRoomP userRoomP : userRoomPs) {
            JSONObject jsonObject = convertUserRoomAckToJson(userRoomP);
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * A null membership yields an empty JSONObject rather than null, so userInRoom in the ack is
     * an object, never JSON null.
     */
    private static JSONObject convertUserRoomAckToJson(FIZZPUserRoom.FIZZUserRoomP userRoomP) {
        JSONObject jsonObject = new JSONObject();
        if (userRoomP != null) {
            try {
                jsonObject.put(FUIR_UPDATED_KEY, userRoomP.updated);
                jsonObject.put("status", userRoomP.status);
                jsonObject.put(FUIR_OPTIONS_KEY, userRoomP.options);
                jsonObject.put(FUIR_USER_ID_KEY, userRoomP.appUserId);
            } catch (Exception e) {
                FIZZLog.e(e);
            }
        }
        return jsonObject;
    }
}
