/*
 * Converts action messages between protobuf and org.json form. convertActionAckToJson flattens an
 * action ack into status, error message, error code and a warnings array.
 * convertJsonObjectToRequest builds an action request from JSON and hands each extension entry to
 * FIZZProtobufRoomExtensionHelper through convertJsonExtensionArrayToRequest. Each method catches
 * its own exceptions, logs them through FIZZLog and returns whatever it had built by then.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPAction;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomExtension;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomRequestStatus;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufActionHelper extends FIZZProtobufBaseHelper {

	/**
	 * Converts the given 'FIZZActionAckP' to a 'JSONObject'.
	 *
	 * @param proto The 'FIZZActionAckP' to convert.
	 * @return JSONObject
     */
	static public JSONObject convertActionAckToJson(FIZZPAction.FIZZActionAckP proto) {
		JSONObject theAck = new JSONObject();
		try {
			// The ack's own status and error fields are written first so that the later blocks can
			// overwrite the same keys.
			theAck.put(STATUS_KEY, proto.status);
			theAck.put(ERROR_MESSAGE_KEY, proto.errorMsg);
			theAck.put(ERROR_CODE_KEY, proto.errorCode);

			// Only the first entry of responseArr is used, and its status, message and code
			// replace the ack-level values.
			if (proto.responseArr != null && proto.responseArr.length > 0) {
				FIZZPAction.FIZZActionStatusP actionStatus = proto.responseArr[0];
				if (actionStatus != null) {
					theAck.put(STATUS_KEY, actionStatus.status);
					theAck.put(ERROR_MESSAGE_KEY, actionStatus.errorMsg);
					theAck.put(ERROR_CODE_KEY, actionStatus.errorCode);
				}
			}

			// This runs after the responseArr block, so when both arrays have a first entry, the
			// room request status wins. For example, ack status 0, responseArr[0].status 1 and
			// result[0].status 2 give a JSON status of 2.
			if (proto.result != null && proto.result.length > 0) {
				FIZZPRoomRequestStatus.FIZZRoomRequestStatusP roomRequestStatus = proto.result[0];
				if (roomRequestStatus != null) {
					theAck.put(STATUS_KEY, roomRequestStatus.status);
					theAck.put(ERROR_MESSAGE_KEY, roomRequestStatus.errorMsg);
					theAck.put(ERROR_CODE_KEY, roomRequestStatus.errorCode);
				}
			}

			// If proto.warning is null, the loop in convertWarningsToJson throws inside its own
			// try, so this still stores an empty array.
			theAck.put(WARNINGS_KEY, convertWarningsToJson(proto.warning));

		} catch (Exception ex) {
			FIZZLog.e(ex);
		}

		return theAck;
	}

	/**
	 * Converts the given 'JSONObject' to a 'FIZZActionRequestP'.
	 * 
	 * @return FIZZActionRequestP
	 */
	static public FIZZPAction.FIZZActionRequestP convertJsonObjectToRequest(JSONObject json) {
		FIZZPAction.FIZZActionRequestP request = new FIZZPAction.FIZZActionRequestP();
		try {
			// An absent key leaves the protobuf default. A roomID that is not a String fails the
			// cast, and the catch below leaves the rest unset.
			if (json.has(FIZZProtobufActionKeyHelper.FA_ROOMID_KEY))
				request.roomID = (String) json.get(FIZZProtobufActionKeyHelper.FA_ROOMID_KEY);
			if (json.has(FIZZProtobufActionKeyHelper.FA_EXTENSIONS_KEY))
				request.extensions = convertJsonExtensionArrayToRequest(json.getJSONArray(FIZZProtobufActionKeyHelper.FA_EXTENSIONS_KEY));

		} catch (Exception ex) {
			FIZZLog.e(ex);
		}
		return request;
	}

	/**
	 * Converts the given 'JSONArray' to a 'FIZZRoomExtensionP[]'.
	 * 
	 * @return FIZZRoomExtensionP[]
	 */
	private static FIZZPRoomExtension.FIZZRoomExtensionP[] convertJsonExtensionArrayToRequest(JSONArray jsonArray) {
		FIZZPRoomExtension.FIZZRoomExtensionP[] extensions = null;

		try {
			if (jsonArray != null) {
				// The array is assigned before the loop, so a failure partway returns an array
				// whose later slots stay null.
				extensions = new FIZZPRoomExtension.FIZZRoomExtensionP[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					extensions[i] = FIZZProtobufRoomExtensionHelper.convertJsonToRoomExtensionObject(jsonArray.getJSONObject(i));
				}
			} else {
				// With a null input the result is an empty array, not null.
				extensions = new FIZZPRoomExtension.FIZZRoomExtensionP[] {};
			}
		} catch (Exception ex) {
			FIZZLog.e(ex);
		}

		return extensions;
	}
}
