/*
 * Converts a leave-transient-room acknowledgement to a JSONObject with just status, error message,
 * error code and warning. Exceptions are logged and swallowed, so a failure leaves out the fields
 * that would have been written after it rather than reaching the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPLeaveTransientRoom;

import org.json.JSONObject;

public class FIZZProtobufLeaveTransientRoomHelper extends FIZZProtobufBaseHelper {

    public static JSONObject convertLeaveTransientRoomAckToJson(FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomAckP roomAckP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", roomAckP.status);
            jsonObject.put("errorMsg", roomAckP.errorMsg);
            jsonObject.put("errorCode", roomAckP.errorCode);
            jsonObject.put("warning", convertWarningsToJson(roomAckP.warning));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonObject;
    }
}
