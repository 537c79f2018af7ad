/*
 * Turns received room-member lists into JSON. There is one object per room, holding its id and a
 * "members" array. Each member carries an id, status and options under the public key constants.
 * Exceptions are not caught here, so a failed put propagates up through every level.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMembersList.FIZZRoomMembersListP;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMembersList.FIZZRoomMembersP;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufRoomMembersListHelper extends FIZZProtobufBaseHelper
{
    /**
     * The room-level keys are used by convertRoomMembersAckToJson; the member-level keys are used
     * by convertMemberAckToJson.
     */
    public static final String RML_ROOM_ID_KEY = "roomId";
    public static final String RML_MEMBERS_KEY = "members";

    public static final String RML_MEMBER_ID_KEY = "memberId";
    public static final String RML_MEMBER_STATUS_KEY = "memberStatus";
    public static final String RML_MEMBER_OPTIONS_KEY = "memberOptions";

    static JSONArray convertRoomMembersListAckToJson(FIZZRoomMembersListP[] roomssListArr) throws Exception
    {
        JSONArray jArr = new JSONArray();

        for(FIZZRoomMembersListP obj : roomssListArr)
        {
            JSONObject jObj = convertRoomMembersAckToJson(obj);
            jArr.put(jObj);
        }

        return jArr;
    }

    /**
     * The member array m is converted as a whole and nested under "members". A null m throws in
     * the member loop.
     */
    private static JSONObject convertRoomMembersAckToJson(FIZZRoomMembersListP roomsList) throws Exception
    {
        JSONObject jObj = new JSONObject();

        jObj.put(RML_ROOM_ID_KEY, roomsList.id);

        JSONArray jMembersArr = convertMembersAckToJson(roomsList.m);
        jObj.put(RML_MEMBERS_KEY, jMembersArr);


        return jObj;
    }

    /**
     * Keeps the protobuf order of the members. It has package visibility, so other helpers in this
     * package can reuse it without a room wrapper.
     */
    static JSONArray convertMembersAckToJson(FIZZRoomMembersP[] membersArr) throws Exception
    {
        JSONArray members = new JSONArray();

        for(FIZZRoomMembersP obj : membersArr)
        {
            JSONObject jObj = convertMemberAckToJson(obj);
            members.put(jObj);
        }

        return members;
    }

    /**
     * Each of the three values is written unconditionally, so defaults such as 0 or empty appear
     * in the JSON.
     */
    static JSONObject convertMemberAckToJson(FIZZRoomMembersP member) throws Exception
    {
        JSONObject jObj = new JSONObject();

        jObj.put(RML_MEMBER_ID_KEY, member.id);
        jObj.put(RML_MEMBER_STATUS_KEY, member.status);
        jObj.put(RML_MEMBER_OPTIONS_KEY, member.options);

        return jObj;
    }
}
