/*
 * Turns room metadata protobufs into JSON, one object per room. Each object has all nine values
 * written under the public camelCase key constants, whatever their value. Exceptions from put are
 * not caught and pass to the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMeta.FIZZRoomMetaP;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufRoomMetaHelper extends FIZZProtobufBaseHelper
{
    /**
     * These keys are camelCase ("roomId", "userLimit"), unlike the snake_case keys
     * FIZZProtobufRoomsHelper uses for similar values.
     */
    public static final String FR_ROOM_ID_KEY = "roomId";
    public static final String FR_NAME_KEY = "name";
    public static final String FR_USER_LIMIT_KEY = "userLimit";
    public static final String FR_SETTINGS_KEY = "settings";
    public static final String FR_ROLES_KEY = "roles";
    public static final String FR_TYPE_KEY = "type";
    public static final String FR_IS_DELETED_KEY = "isDeleted";
    public static final String FR_ROOM_AVATAR_ID = "avatarId";
    public static final String FR_OWNER_USER_APP_ID_KEY = "ownerUserAppId";



    static JSONArray convertRoomMetaListAckToJson(FIZZRoomMetaP[] roomsMetaArr) throws Exception
    {
        JSONArray jArr = new JSONArray();

        for(FIZZRoomMetaP obj : roomsMetaArr)
        {
            JSONObject jObj = convertRoomMetaAckToJson(obj);
            jArr.put(jObj);
        }

        return jArr;
    }

    /**
     * The protobuf avatar field is written under "avatarId", and userlimit under "userLimit".
     * Every field is written, even when empty or default.
     */
    static JSONObject convertRoomMetaAckToJson(FIZZRoomMetaP roomMeta) throws Exception
    {
        JSONObject jObj = new JSONObject();

        jObj.put(FR_ROOM_ID_KEY, roomMeta.id);
        jObj.put(FR_NAME_KEY, roomMeta.name);
        jObj.put(FR_USER_LIMIT_KEY, roomMeta.userlimit);
        jObj.put(FR_SETTINGS_KEY, roomMeta.settings);
        jObj.put(FR_ROLES_KEY, roomMeta.roles);
        jObj.put(FR_TYPE_KEY, roomMeta.type);
        jObj.put(FR_IS_DELETED_KEY, roomMeta.isDeleted);
        jObj.put(FR_ROOM_AVATAR_ID, roomMeta.avatar);
        jObj.put(FR_OWNER_USER_APP_ID_KEY, roomMeta.ownerUserAppId);
        return jObj;
    }
}
