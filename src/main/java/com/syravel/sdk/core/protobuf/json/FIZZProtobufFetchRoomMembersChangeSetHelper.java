/*
 * Converts a room-members change-set acknowledgement into one JSONObject. It copies the common
 * status, error and warning fields and the paging cursor values, then adds the modified-rooms list
 * and the member list, each built by its own helper class. Nothing is caught here, so a failure in
 * a put or in either delegate aborts the conversion and reaches the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomMembersChangeSet;

import org.json.JSONObject;

public class FIZZProtobufFetchRoomMembersChangeSetHelper extends FIZZProtobufBaseHelper {

    /**
     * pagingLastUpdated and pagingLastMemberId use the same strings as the paginated relations
     * helper, so one key works for reading either response.
     */
    public static final String FRMCS_PAGING_LAST_UPDATED_KEY = "pagingLastUpdated";
    public static final String FRMCS_PAGING_LAST_ROOM_ID_KEY = "pagingLastRoomId";
    public static final String FRMCS_PAGING_LAST_MEMBER_ID_KEY = "pagingLastMemberId";
    public static final String FRMCS_ROOMS_MODIFIED_INFO_LIST_KEY = "roomsModifiedList";
    public static final String FRMCS_ROOM_MEMBERS_KEY = "roomMembers";

    public static JSONObject convertFetchRoomMembersChangeSetResponseToJson(FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetAckP changeSetP)
            throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", changeSetP.status);
        jsonObject.put("errorCode", changeSetP.errorCode);
        jsonObject.put("errorMsg", changeSetP.errorMsg);
        jsonObject.put("warning", convertWarningsToJson(changeSetP.warning));
        jsonObject.put(FRMCS_PAGING_LAST_UPDATED_KEY, changeSetP.pagingLastUpdated);
        jsonObject.put(FRMCS_PAGING_LAST_ROOM_ID_KEY, changeSetP.pagingLastRoomId);
        jsonObject.put(FRMCS_PAGING_LAST_MEMBER_ID_KEY, changeSetP.pagingLastMemberId);
        // The rooms and user arrays go to different helpers, and the converted user array is
        // stored under the roomMembers key.
        jsonObject.put(FRMCS_ROOMS_MODIFIED_INFO_LIST_KEY,
                FIZZProtobufRoomMemberModifiedInfoHelper.convertRoomMemberModifiedInfoListAckToJson(changeSetP.rooms));
        jsonObject.put(FRMCS_ROOM_MEMBERS_KEY,
                FIZZProtobufRoomMembersListHelper.convertRoomMembersListAckToJson(changeSetP.user));
        return jsonObject;
    }
}
