/*
 * Converts single and batched room-meta fetch acknowledgements to JSON. The single form nests the
 * meta, the member list and the user entry under three key constants, each built by a delegate
 * helper. The batched form walks the metas array and builds one object per entry holding its
 * status, its id as roomId and its meta, collected under roomMetaList. Neither method catches
 * exceptions, so any failure reaches the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchBatchedRoomMeta;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomMeta;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufFetchRoomMetaHelper extends FIZZProtobufBaseHelper {

    public static final String ROOM_META_KEY = "roomMeta";
    public static final String ROOM_MEMBERS_KEY = "roomMembers";
    public static final String USER_STATUS_KEY = "userStatus";
    public static final String ROOM_META_LIST = "roomMetaList";

    public static JSONObject convertFetchRoomMetaAckToJson(FIZZPFetchRoomMeta.FIZZFetchRoomMetaAckP fetchedAckP)
            throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", fetchedAckP.status);
        jsonObject.put("errorMsg", fetchedAckP.errorMsg);
        jsonObject.put("errorCode", fetchedAckP.errorCode);
        jsonObject.put("warning", convertWarningsToJson(fetchedAckP.warning));
        jsonObject.put(ROOM_META_KEY,
                FIZZProtobufRoomMetaHelper.convertRoomMetaAckToJson(fetchedAckP.meta));
        jsonObject.put(ROOM_MEMBERS_KEY,
                FIZZProtobufRoomMembersListHelper.convertMembersAckToJson(fetchedAckP.members));
        // The user field goes through the single-member converter of the room-members helper, not
        // the list converter used for members.
        jsonObject.put(USER_STATUS_KEY,
                FIZZProtobufRoomMembersListHelper.convertMemberAckToJson(fetchedAckP.user));
        return jsonObject;
    }

    public static JSONObject convertFetchRoomMetaBatchAckToJson(FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaAckP fetchedAckP)
            throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", fetchedAckP.status);
        jsonObject.put("errorMsg", fetchedAckP.errorMsg);
        jsonObject.put("errorCode", fetchedAckP.errorCode);
        jsonObject.put("warning", convertWarningsToJson(fetchedAckP.warning));
        FIZZPFetchBatchedRoomMeta.FIZZBatchedRoomMetaP[] metaSs  = fetchedAckP.metas;
        JSONArray metaArray = new JSONArray();
        // Each entry carries its own status alongside the top-level one. Entries stay in input
        // order, and a null metas array throws NullPointerException here.
        for (FIZZPFetchBatchedRoomMeta.FIZZBatchedRoomMetaP metaP: metaSs) {
            JSONObject json = new JSONObject();
            json.put("status", metaP.status);
            json.put("roomId", metaP.id);
            // ROOM_META_KEY is reused inside each entry, so the nested meta sits under the same
            // key as in the single-room response.
            json.put(ROOM_META_KEY, FIZZProtobufRoomMetaHelper.convertRoomMetaAckToJson(metaP.meta));
            metaArray.put(json);
        }

        jsonObject.put(ROOM_META_LIST,metaArray);
        return jsonObject;
    }
}
