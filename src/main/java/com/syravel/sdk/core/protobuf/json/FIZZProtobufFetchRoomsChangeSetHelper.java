/*
 * Converts a rooms change-set acknowledgement to JSON. It copies the common status, error and
 * warning fields, then passes the meta array to the room-meta list converter and stores the result
 * under roomMeta. Exceptions are not caught here and reach the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomChangeSet;

import org.json.JSONObject;

public class FIZZProtobufFetchRoomsChangeSetHelper extends FIZZProtobufBaseHelper {

    public static final String FRCS_ROOM_META_KEY = "roomMeta";

    public static JSONObject convertFetchRoomsChangeSetAckToJson(FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetAckP changeSetP)
            throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", changeSetP.status);
        jsonObject.put("errorCode", changeSetP.errorCode);
        jsonObject.put("errorMsg", changeSetP.errorMsg);
        jsonObject.put("warning", convertWarningsToJson(changeSetP.warning));
        jsonObject.put(FRCS_ROOM_META_KEY,
                FIZZProtobufRoomMetaHelper.convertRoomMetaListAckToJson(changeSetP.meta));
        return jsonObject;
    }
}
