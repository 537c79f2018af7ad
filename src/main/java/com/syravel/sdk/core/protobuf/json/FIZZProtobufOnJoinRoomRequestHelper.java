/*
 * Converts a join-room request event into JSON holding the converted request list, the source
 * value as received and the warnings. A conversion failure is logged, and the keys written before
 * it are kept.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoomRequest;

import org.json.JSONObject;

public class FIZZProtobufOnJoinRoomRequestHelper extends FIZZProtobufBaseHelper
{
	public static final String REQUESTS_KEY = "requests";
	public static final String SOURCE_KEY = "source";

	public static JSONObject convertOnJoinRoomRequestEventToJson(FIZZPOnJoinRoomRequest.FIZZOnJoinRoomRequestP roomAckP)
	{
		JSONObject s = new JSONObject();

		try
		{
			s.put(REQUESTS_KEY, FIZZProtobufRoomsHelper.convertRoomsAckToJson(roomAckP.requests));
			s.put(SOURCE_KEY, roomAckP.source);
			s.put("warning", convertWarningsToJson(roomAckP.warning));
		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return s;
	}
}
