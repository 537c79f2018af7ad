/*
 * Converts in both directions for room creation. convertCreateRoomAckToJson turns the server ack
 * into JSON, including the new room id. convertJsonToRequest copies a FIZZCreateRoomRequestImpl
 * into the protobuf request and, unlike the ack path, has no catch, so its exceptions reach the
 * caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.models.appmeta.FIZZAvatarInfoImpl;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.protobuf.nano.FIZZPCreateRoom;
import com.syravel.sdk.core.requests.createroom.FIZZCreateRoomRequestImpl;

import org.json.JSONObject;

public class FIZZProtobufCreateRoomHelper extends FIZZProtobufBaseHelper {

	public static final String FCRR_ROOM_ID_KEY = "room_id";

	static public JSONObject convertCreateRoomAckToJson(FIZZPCreateRoom.FIZZCreateRoomAckP proto) {
		JSONObject theRoom = new JSONObject();
		try {
			theRoom.put(STATUS_KEY, proto.status);
			theRoom.put(ERROR_MESSAGE_KEY, proto.errorMsg);
			theRoom.put(ERROR_CODE_KEY, proto.errorCode);
			// getStringValue turns an empty roomId into null. org.json's put with a null value
			// removes the key, so room_id is absent rather than empty.
			theRoom.put(FCRR_ROOM_ID_KEY, getStringValue(proto.roomId));
			theRoom.put(WARNINGS_KEY, convertWarningsToJson(proto.warning));
		} catch (Exception ex) {
			FIZZLog.e(ex);
		}

		return theRoom;
	}

	static public FIZZPCreateRoom.FIZZCreateRoomRequestP convertJsonToRequest(FIZZCreateRoomRequestImpl request) {
		FIZZPCreateRoom.FIZZCreateRoomRequestP protoRequest = new FIZZPCreateRoom.FIZZCreateRoomRequestP();
		protoRequest.name = request.getName();
		protoRequest.userlimit = request.getUserLimit();
		protoRequest.roomSetting = FIZZRoomImpl.createSettingsString(request.getSettings());

		if (request.getAvatar() != null) {
			// The avatar must be a FIZZAvatarInfoImpl; any other implementation fails this cast.
			protoRequest.avatar = ((FIZZAvatarInfoImpl) request.getAvatar()).getAvatarPreset();
		}
		
		// The password is copied only when the request flags one, otherwise the protobuf default
		// stays.
		if (request.getIsPassword()) {
			protoRequest.password = request.getPassword();
		}

		// For a one-on-one room, only the first member id is sent, as the participant, and
		// memberList stays unset. The member list must therefore hold at least one id.
		if (request.getIsOneVOne()) {
			FIZZPCreateRoom.FIZZRoomTypeDetailsP oneVOneDetails = new FIZZPCreateRoom.FIZZRoomTypeDetailsP();
			oneVOneDetails.particpantGameUserId = request.getMemberIds().get(0);
			oneVOneDetails.type = 1;
			protoRequest.roomTypeDetails = oneVOneDetails;
		} else if (request.getMemberIds() != null) {
			int memberSize = request.getMemberIds().size();
			// The member list is copied into an array in list order.
			protoRequest.memberList = request.getMemberIds().toArray(new String[memberSize]);
		}

		return protoRequest;
	}
}
