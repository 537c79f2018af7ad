/*
 * Converts a room subscribe result into JSON with the status, error and warning fields and both
 * the single room id and the list of room ids. Exceptions go to the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPOnRoomSubscribe;

import org.json.JSONObject;

public class FIZZProtobufOnRoomSubscribeHelper extends FIZZProtobufBaseHelper
{
	public static final String SUBSCRIBED_ROOM_ID_KEY = "roomId";
	public static final String SUBSCRIBED_ROOM_ID_LIST_KEY = "roomIdsList";

	public static JSONObject convertOnRoomSubscribeEventToJson(FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP fizzOnRoomSubscribeP)
			throws Exception
	{
		JSONObject s = new JSONObject();

		s.put("status", fizzOnRoomSubscribeP.status);
		s.put("errorCode", fizzOnRoomSubscribeP.errorCode);
		s.put("errorMsg", fizzOnRoomSubscribeP.errorMsg);
		s.put("warning", convertWarningsToJson(fizzOnRoomSubscribeP.warning));
		s.put(SUBSCRIBED_ROOM_ID_KEY, fizzOnRoomSubscribeP.roomId);
		// roomIds is put as received, with no per-element conversion.
		s.put(SUBSCRIBED_ROOM_ID_LIST_KEY, fizzOnRoomSubscribeP.roomIds);
		return s;
	}
}
