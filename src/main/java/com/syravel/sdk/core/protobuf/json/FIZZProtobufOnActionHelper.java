/*
 * Converts on-action request records to JSON, either one at a time through the public converter or
 * as a JSONArray through the package-visible list method, which keeps input order. Each object
 * carries the room id, nick, timestamp, id, user id, room extensions from the extension helper,
 * and warnings.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufOnActionHelper extends FIZZProtobufBaseHelper {

    static JSONArray convertOnActionListAckToJson(
            FIZZPOnAction.FIZZOnActionRequestP[] requestPS) {
        JSONArray jsonArray = new JSONArray();
        for (FIZZPOnAction.FIZZOnActionRequestP requestP :requestPS) {
            JSONObject object = convertOnActionObjectAckToJson(requestP);
            jsonArray.put(object);
        }
        return jsonArray;
    }

    /**
     * Put failures are logged and the partial object is returned, so one element's failure does
     * not abort the list method.
     */
    public static JSONObject convertOnActionObjectAckToJson(
            FIZZPOnAction.FIZZOnActionRequestP requestP) {
        JSONObject object = new JSONObject();
        try {
            object.put("roomID", requestP.roomID);
            object.put("nick", requestP.nick);
            // The timestamp goes through the base helper's getStringValue rather than being put as
            // its raw value.
            object.put("timestamp", getStringValue(requestP.timestamp));
            object.put("id", requestP.id);
            object.put("fizz_user_id", requestP.fizzUserId);
            object.put("extensions",
                    FIZZProtobufRoomExtensionHelper.convertRoomExtensionsAckToJsonArray(requestP.extensions));
            object.put("warning", convertWarningsToJson(requestP.warning));
        }catch (Exception e) {
            FIZZLog.e(e);
        }
        return object;
    }
}
