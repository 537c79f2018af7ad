/*
 * Converts join-room and join-transient-rooms acknowledgements to JSON. The plain join copies the
 * status, error and warning fields plus the user-in-room data from the rooms helper. The transient
 * join adds an array of subscribed room id strings and an array of failure objects, one per room,
 * each with its id, error message and code. Each method catches and logs its own exceptions, so
 * callers get a possibly partial object instead of an exception.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPJoinRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPJoinTransientRooms;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufJoinRoomHelper extends FIZZProtobufBaseHelper {

    public static final String USER_IN_ROOM_KEY = "userInRoom";
    public static final String ROOM_ID = "roomId";
    public static final String ROOM_SUBSCRIBED_LIST = "subscribed_list";
    public static final String ROOM_SUBSCRIBED_FAILED_LIST = "subscribed_failed_list";
    
    public static JSONObject convertJoinRoomAckToJson(FIZZPJoinRoom.FIZZJoinRoomAckP roomAckP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", roomAckP.status);
            jsonObject.put("errorMsg", roomAckP.errorMsg);
            jsonObject.put("errorCode", roomAckP.errorCode);
            // The warning is written after userInRoom, so if the rooms conversion throws, the
            // warning field is missing too.
            jsonObject.put(USER_IN_ROOM_KEY,
                    FIZZProtobufRoomsHelper.convertRoomsAckToJson(roomAckP.userInRoom));
            jsonObject.put("warning", convertWarningsToJson(roomAckP.warning));
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return jsonObject;
    }

    public static JSONObject convertJoinTransientRoomAckToJson(FIZZPJoinTransientRooms.FIZZJoinTransientRoomsAckP roomAckP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", roomAckP.status);
            jsonObject.put("errorMsg", roomAckP.errorMsg);
            jsonObject.put("errorCode", roomAckP.errorCode);
            jsonObject.put("warning", convertWarningsToJson(roomAckP.warning));
            JSONArray jsonArray = new JSONArray();
            // Ids are copied in order, and an empty subscribed array still writes an empty
            // JSONArray. A null one throws NullPointerException, which the catch below logs,
            // leaving both list keys absent.
            for (String id : roomAckP.subscribed) {
                jsonArray.put(id);
            }
            jsonObject.put(ROOM_SUBSCRIBED_LIST, jsonArray);
            jsonObject.put(ROOM_SUBSCRIBED_FAILED_LIST,
                    convertFailedTransientJoinAckToJson(roomAckP.failed));
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return jsonObject;
    }

    /**
     * The try wraps the whole loop, so a failure on one entry stops the loop and returns only the
     * entries added before it; the caller still stores that shortened array.
     */
    private static JSONArray convertFailedTransientJoinAckToJson(FIZZPJoinTransientRooms.FIZZTransientRoomsFailedAckP[] failedAckPs) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (FIZZPJoinTransientRooms.FIZZTransientRoomsFailedAckP failedAckP : failedAckPs) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ROOM_ID, failedAckP.id);
                jsonObject.put("errorMsg", failedAckP.errorMsg);
                jsonObject.put("errorCode", failedAckP.errorCode);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonArray;
    }
}
