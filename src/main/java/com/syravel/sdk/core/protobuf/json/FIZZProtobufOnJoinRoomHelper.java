/*
 * Converts a join-room event into JSON from the room, its users and the warnings, each made by
 * another helper. It adds the inviting user's profile only when the server sent one.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoom;

import org.json.JSONObject;

public class FIZZProtobufOnJoinRoomHelper extends FIZZProtobufBaseHelper
{
	public static final String OJR_ROOM_KEY       = "room";
	public static final String OJR_USER_IN_ROOM_KEY       = "usersInRoom";

	//send invitedBy returned by server to clients, which tells who initiates join rooms
	public static final String OJR_INVITEDBY_KEY = "invitedBy";

	public static JSONObject convertOnJoinRoomEventToJson(FIZZPOnJoinRoom.FIZZOnJoinRoomP fizzOnJoinRoomP)
	{
		JSONObject s = new JSONObject();

		try
		{
			s.put(OJR_ROOM_KEY, FIZZProtobufRoomsHelper.convertRoomAckToJson(fizzOnJoinRoomP.room));
			s.put(OJR_USER_IN_ROOM_KEY, FIZZProtobufUpdateUserRoomRequestHelper.convertUserInRoomsAckToJson(fizzOnJoinRoomP.usersInRoom));
			// When no inviter is present the invitedBy key is left out entirely rather than
			// written as an empty value.
			if (fizzOnJoinRoomP.invitedBy != null)
				s.put(OJR_INVITEDBY_KEY, FIZZProtobufUserProfileHelper.convertUserProfileAckToJson(fizzOnJoinRoomP.invitedBy));
			s.put("warning", convertWarningsToJson(fizzOnJoinRoomP.warning));
		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return s;
	}
}
