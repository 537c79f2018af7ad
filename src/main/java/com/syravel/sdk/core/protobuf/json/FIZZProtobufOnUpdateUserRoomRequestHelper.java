/*
 * Converts a user-room update result into JSON. It holds the status, the client's update timestamp
 * as passed through getStringValue, the converted room, the error fields and the warnings.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnUpdateUserRoomRequest;

import org.json.JSONObject;

public class FIZZProtobufOnUpdateUserRoomRequestHelper extends FIZZProtobufBaseHelper
{
	public static final String   USER_IN_ROOM_KEY   = "userInRoom";
	/**
	 * Unlike the other keys, this one uses underscores, so readers must match it exactly.
	 */
	public static final String   CLIENT_UPDATED_TIMESTAMP_KEY   = "client_updated_timestamp";

	public static JSONObject convertOnUpdateUserRoomRequestEventToJson(
			FIZZPOnUpdateUserRoomRequest.FIZZOnUpdateUserRoomRequestP
					fizzPOnUpdateUserRoomRequest)
	{
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", fizzPOnUpdateUserRoomRequest.status);
			ret.put(CLIENT_UPDATED_TIMESTAMP_KEY, getStringValue(fizzPOnUpdateUserRoomRequest.clientUpdatedTimestamp));
			// Written before the error fields, so if converting the room throws, errorCode,
			// errorMsg and warning are missing from the result.
			ret.put(USER_IN_ROOM_KEY, FIZZProtobufRoomsHelper.convertRoomAckToJson(fizzPOnUpdateUserRoomRequest.userInRoom));
			ret.put("errorCode", fizzPOnUpdateUserRoomRequest.errorCode);
			ret.put("errorMsg", fizzPOnUpdateUserRoomRequest.errorMsg);
			ret.put("warning", convertWarningsToJson(fizzPOnUpdateUserRoomRequest.warning));
		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}

		return ret;
	}
}
