/*
 * Converts a room-deleted event into JSON with the deleted room's id under roomID and the
 * warnings. Any failure is logged, and the partly filled object is returned.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRoomDeleted;

import org.json.JSONObject;

public class FIZZProtobufOnRoomDeletedHelper extends FIZZProtobufBaseHelper
{
	public static final String DELETED_ROOM_ID_KEY = "roomID";

	public static JSONObject convertOnRoomDeletedEventToJson(FIZZPOnRoomDeleted.FIZZOnRoomDeletedP fizzOnRoomDeletedP)
	{
		JSONObject s = new JSONObject();

		try
		{
			s.put(DELETED_ROOM_ID_KEY, fizzOnRoomDeletedP.roomID);
			s.put("warning", convertWarningsToJson(fizzOnRoomDeletedP.warning));
		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return s;
	}
}
