/*
 * Converts a change-relationship ack into a JSON object holding status, error message, error code
 * and a warnings array; any exception is logged and the partly filled object is returned.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPChangeRelationship;

import org.json.JSONObject;

public class FIZZProtobufChangeRelationshipHelper extends FIZZProtobufBaseHelper {

	static public JSONObject convertChangeRelationshipAckToJson(FIZZPChangeRelationship.FIZZChangeRelationshipAckP ackP) {
		JSONObject ack = new JSONObject();
		try {
			ack.put(STATUS_KEY, ackP.status);
			ack.put(ERROR_MESSAGE_KEY, ackP.errorMsg);
			ack.put(ERROR_CODE_KEY, ackP.errorCode);
			ack.put(WARNINGS_KEY, convertWarningsToJson(ackP.warning));
		} catch (Exception ex) {
			FIZZLog.e(ex);
		}
		return ack;
	}
}
