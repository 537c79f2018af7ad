/*
 * Maps per-room membership change markers both ways: a room id plus its modifiedSince and
 * nextModifiedSince values. Model objects become protobuf arrays for sending, and received
 * protobuf arrays become JSON arrays. The JSON side uses the three public key constants. Neither
 * direction catches exceptions, so a failing put propagates to the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.models.room.FIZZRoomMemberModifiedInfo;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomMembersChangeSet.FIZZRoomsModifiedSinceListP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufRoomMemberModifiedInfoHelper
{
    /**
     * The JSON keys written for each room entry; the outgoing path to protobuf does not use them.
     */
    public static final String FRMCS_ROOM_ID_KEY = "roomId";
    public static final String FRMCS_MODIFIED_SINCE_KEY = "modifiedSince";
    public static final String FRMCS_NEXT_MODIFIED_SINCE_KEY = "nextModifiedSince";

    /**
     * Produces one JSON object per protobuf entry, in order. A null array throws, and any
     * JSONException from put reaches the caller.
     */
    static JSONArray convertRoomMemberModifiedInfoListAckToJson(FIZZRoomsModifiedSinceListP[] roomsModifiedSinceList) throws Exception
    {
        JSONArray jArr = new JSONArray();

        for(FIZZRoomsModifiedSinceListP obj : roomsModifiedSinceList)
        {
            JSONObject jobj = convertRoomMemberModifiedInfoAckToJson(obj);
            jArr.put(jobj);
        }

        return jArr;
    }

    private static JSONObject convertRoomMemberModifiedInfoAckToJson(FIZZRoomsModifiedSinceListP roomMemberModifiedInfo) throws Exception
    {
        JSONObject jObj = new JSONObject();

        jObj.put(FRMCS_ROOM_ID_KEY, roomMemberModifiedInfo.id);
        jObj.put(FRMCS_MODIFIED_SINCE_KEY, roomMemberModifiedInfo.modifiedSince);
        jObj.put(FRMCS_NEXT_MODIFIED_SINCE_KEY, roomMemberModifiedInfo.nextModifiedSince);

        return jObj;

    }


    /**
     * The output array has the same size and order as the list. An empty list gives a zero-length
     * array, and a null list throws on size().
     */
    public static FIZZRoomsModifiedSinceListP[] convertRoomMemberModifiedInfoListToProtobuf(List<FIZZRoomMemberModifiedInfo> roomMemberModifiedInfos)
    {
        FIZZRoomsModifiedSinceListP[] arr = new FIZZRoomsModifiedSinceListP[roomMemberModifiedInfos.size()];

        for(int i = 0; i < roomMemberModifiedInfos.size(); i++)
            arr[i] = convertRoomMemberModifiedInfoToProtobuf(roomMemberModifiedInfos.get(i));

        return arr;
    }

    /**
     * Copies the three values straight from the model's getters into a fresh protobuf entry, with
     * no validation or defaults added.
     */
    private static FIZZRoomsModifiedSinceListP convertRoomMemberModifiedInfoToProtobuf(FIZZRoomMemberModifiedInfo roomMemberModifiedInfo)
    {
        FIZZRoomsModifiedSinceListP roomModifiedSinceList = new FIZZRoomsModifiedSinceListP();

        roomModifiedSinceList.id = roomMemberModifiedInfo.getRoomId();
        roomModifiedSinceList.modifiedSince = roomMemberModifiedInfo.getModifiedSince();
        roomModifiedSinceList.nextModifiedSince = roomMemberModifiedInfo.getNextModifiedSince();

        return roomModifiedSinceList;
    }


}
