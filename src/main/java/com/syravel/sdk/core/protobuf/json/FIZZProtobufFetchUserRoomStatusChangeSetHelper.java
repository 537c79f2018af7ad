/*
 * Converts a user-room-status change-set acknowledgement to JSON. It copies the common status,
 * error and warning fields, the modifiedSince value and the paging cursor, then stores the user
 * array, converted by the room-members list helper, under userRoomStatusList. Nothing is caught,
 * so any failure reaches the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchUserRoomStatusChangeSet;

import org.json.JSONObject;

public class FIZZProtobufFetchUserRoomStatusChangeSetHelper extends FIZZProtobufBaseHelper {

    /**
     * The paging keys share their strings with the room-members change-set helper.
     */
    public static final String FURSCS_PAGING_LAST_UPDATED_KEY = "pagingLastUpdated";
    public static final String FURSCS_PAGING_LAST_ROOM_ID_KEY = "pagingLastRoomId";
    public static final String FURSCS_MODIFIED_SINCE_KEY = "modifiedSince";
    public static final String FURSCS_STATUS_LIST_KEY = "userRoomStatusList";

    public static JSONObject convertFetchUserRoomStatusChangeSetResponseToJson(FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetAckP changeSetP)
            throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", changeSetP.status);
        jsonObject.put("errorCode", changeSetP.errorCode);
        jsonObject.put("errorMsg", changeSetP.errorMsg);
        jsonObject.put("warning", convertWarningsToJson(changeSetP.warning));
        jsonObject.put(FURSCS_MODIFIED_SINCE_KEY, changeSetP.modifiedSince);
        jsonObject.put(FURSCS_PAGING_LAST_UPDATED_KEY, changeSetP.pagingLastUpdated);
        jsonObject.put(FURSCS_PAGING_LAST_ROOM_ID_KEY, changeSetP.pagingLastRoomId);
        // This is the same converter the room-members change-set helper applies to its user array,
        // so entries in both responses have the same shape.
        jsonObject.put(FURSCS_STATUS_LIST_KEY,
                FIZZProtobufRoomMembersListHelper.convertRoomMembersListAckToJson(changeSetP.user));
        return jsonObject;
    }
}
