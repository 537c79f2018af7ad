/*
 * Turns a user's room list from protobuf into JSON. Each room becomes an object with thirteen
 * values under snake_case and mixed-case key constants. Unlike the metadata helper, the per-room
 * converter catches failures and logs them. It then returns null, which the list converter places
 * in the array as is.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom.FIZZUserRoomP;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufRoomsHelper extends FIZZProtobufBaseHelper
{
    /**
     * These are the JSON keys for each user-room entry. Some are snake_case ("room_id",
     * "is_deleted") and others are camelCase or lower-cased ("isMute", "userlimit").
     */
    public static final String FR_USER_ID_KEY = "app_user_id";
    public static final String FR_ROOM_ID_KEY = "room_id";
    public static final String FR_NAME_KEY = "name";
    public static final String FR_SETTINGS_KEY = "settings";
    public static final String FR_ROLES_KEY = "roles";
    public static final String FR_OPTIONS_KEY = "options";
    public static final String FR_STATUS_KEY = "status";
    public static final String FR_IS_MUTE_KEY = "isMute";
    public static final String FR_OWNER_USER_APP_ID_KEY = "owner_user_app_id";
    public static final String FR_IS_DELETED_KEY = "is_deleted";
    public static final String FR_TYPE_KEY = "type";
    public static final String FR_USER_LIMIT_KEY = "userlimit";
    public static final String FR_ROOM_AVATAR_ID = "avatar_id";


    /**
     * Passes each returned value straight to JSONArray.put in input order, so an entry whose
     * conversion failed goes in as null. The input array must be non-null.
     */
    static JSONArray convertRoomsAckToJson(FIZZUserRoomP[] roomsList)
    {
        JSONArray userRooms = new JSONArray();

        for(FIZZUserRoomP userRoomP : roomsList)
        {
            JSONObject jUserRoom = convertRoomAckToJson(userRoomP);
            userRooms.put(jUserRoom);
        }

        return userRooms;
    }

    /**
     * Writes every field unconditionally, with no presence checks, so defaults appear in the
     * output.
     */
    static JSONObject convertRoomAckToJson(FIZZUserRoomP userRoom)
    {
        JSONObject jUserRoom = new JSONObject();

        try
        {
            jUserRoom.put(FR_USER_ID_KEY, userRoom.appUserId);
            jUserRoom.put(FR_ROOM_ID_KEY, userRoom.roomId);
            jUserRoom.put(FR_NAME_KEY, userRoom.name);

            jUserRoom.put(FR_SETTINGS_KEY, userRoom.settings);
            jUserRoom.put(FR_ROLES_KEY, userRoom.roles);
            jUserRoom.put(FR_OPTIONS_KEY, userRoom.options);

            jUserRoom.put(FR_STATUS_KEY, userRoom.status);
            jUserRoom.put(FR_IS_MUTE_KEY, userRoom.ismute);
            jUserRoom.put(FR_OWNER_USER_APP_ID_KEY, userRoom.ownerUserAppId);
            jUserRoom.put(FR_IS_DELETED_KEY, userRoom.isDeleted);
            jUserRoom.put(FR_TYPE_KEY, userRoom.type);
            jUserRoom.put(FR_USER_LIMIT_KEY, userRoom.userlimit);
            jUserRoom.put(FR_ROOM_AVATAR_ID, userRoom.avatar);
        }
        catch (Exception e)
        {
            FIZZLog.e(e);
            // Returning null rather than the partial object means a caller sees either a complete
            // entry or none.
            jUserRoom = null;
        }

        return jUserRoom;
    }
}
