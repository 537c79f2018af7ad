/*
 * Handles updates to join-room requests. convertJsonToRequest turns a JSON object with a requests
 * array into a FIZZUpdateJoinRoomRequestP, building each FIZZUserRoomP entry with
 * convertUserRoomJsonToRequest. convertUpdateJoinRoomRequestsAckToJson reports the status, error
 * and warning fields as JSON. Each entry is read from room_id, app_user_id and an integer status.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateJoinRoomRequests;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufUpdateJoinRoomRequestsHelper extends FIZZProtobufBaseHelper {
    public final static String REQUESTS_KEY = "requests";
    public final static String ROOM_ID_KEY = "room_id";
    public final static String USER_ID_KEY = "app_user_id";
    public final static String STATUS_KEY = "status";

    public final static String NAME_KEY = "name";

    /**
     * A failure is logged and the object is returned with the keys written before it.
     */
    public static JSONObject convertUpdateJoinRoomRequestsAckToJson(FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomAckP requestsAckP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", requestsAckP.status);
            jsonObject.put("errorMsg", requestsAckP.errorMsg);
            jsonObject.put("errorCode", requestsAckP.errorCode);
            jsonObject.put("warning", convertWarningsToJson(requestsAckP.warning));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonObject;
    }

    /**
     * When the requests key is absent, requestsP.requests keeps its default rather than becoming
     * an empty array.
     */
    public static FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomRequestP convertJsonToRequest(JSONObject jsonObject) {
        FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomRequestP requestsP =
                new FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomRequestP();
        try {

            if (jsonObject.has(REQUESTS_KEY)) {
                JSONArray requestArray = jsonObject.getJSONArray(REQUESTS_KEY);

                FIZZPUserRoom.FIZZUserRoomP[] userRoomPs;

                if (requestArray != null) {
                    userRoomPs = new FIZZPUserRoom.FIZZUserRoomP[requestArray.length()];

                    // If an element is not an object, getJSONObject throws. Because requests is
                    // assigned only after the loop, it stays unassigned, so a bad third entry
                    // discards the two already converted.
                    for (int i=0; i<requestArray.length(); i++) {
                        userRoomPs[i] = convertUserRoomJsonToRequest(requestArray.getJSONObject(i));
                    }
                } else {
                    userRoomPs = new FIZZPUserRoom.FIZZUserRoomP[0];
                }

                requestsP.requests = userRoomPs;
            }

        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return requestsP;
    }

    /**
     * Missing keys are skipped. status is read with getInt, so a non-numeric status throws and is
     * logged, and the entry keeps the room and user ids already copied.
     */
    private static FIZZPUserRoom.FIZZUserRoomP convertUserRoomJsonToRequest(JSONObject jsonObject) {
        FIZZPUserRoom.FIZZUserRoomP userRoomP = new FIZZPUserRoom.FIZZUserRoomP();

        try {
            if (jsonObject.has(ROOM_ID_KEY)) userRoomP.roomId = jsonObject.getString(ROOM_ID_KEY);
            if (jsonObject.has(USER_ID_KEY)) userRoomP.appUserId = jsonObject.getString(USER_ID_KEY);
            if (jsonObject.has(STATUS_KEY)) userRoomP.status = jsonObject.getInt(STATUS_KEY);
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return userRoomP;
    }
}
