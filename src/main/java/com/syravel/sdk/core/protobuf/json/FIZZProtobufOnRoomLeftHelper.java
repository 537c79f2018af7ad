/*
 * Converts a transient-room leave event into JSON with its status, room id and warnings.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnLeaveTransientRoom;

import org.json.JSONObject;

public class FIZZProtobufOnRoomLeftHelper extends FIZZProtobufBaseHelper
{
	public static final String LEFT_ROOM_ID_KEY = "roomID";

	public static JSONObject convertOnRoomLeftEventToJson(FIZZPOnLeaveTransientRoom.FIZZOnLeaveTransientRoomP fizzOnLeaveTransientRoomP)
	{
		JSONObject s = new JSONObject();

		try
		{
			s.put("status", fizzOnLeaveTransientRoomP.status);
			// The message field is named id but is written under roomID, the same key the
			// room-deleted helper uses.
			s.put(LEFT_ROOM_ID_KEY, fizzOnLeaveTransientRoomP.id);
			s.put("warning", convertWarningsToJson(fizzOnLeaveTransientRoomP.warning));
		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return s;
	}

}
