/*
 * Converts a delete-room ack into a JSON object holding status, error message, error code and a
 * warnings array; any exception is logged and the partly filled object is returned.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPDeleteRoom;

import org.json.JSONObject;

public class FIZZProtobufDeleteRoomHelper extends FIZZProtobufBaseHelper {

	static public JSONObject convertDeleteRoomAckToJson(FIZZPDeleteRoom.FIZZDeleteRoomAckP proto) {
		JSONObject ack = new JSONObject();
		try {
			ack.put(STATUS_KEY, proto.status);
			ack.put(ERROR_MESSAGE_KEY, proto.errorMsg);
			ack.put(ERROR_CODE_KEY, proto.errorCode);
			ack.put(WARNINGS_KEY, convertWarningsToJson(proto.warning));
		} catch (Exception ex) {
			FIZZLog.e(ex);
		}
		return ack;
	};

}
