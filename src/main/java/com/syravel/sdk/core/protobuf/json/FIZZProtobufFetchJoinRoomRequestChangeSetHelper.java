/*
 * Converts a join-room change-set ack into JSON with only status, error message, error code and
 * warnings; it has no catch, so a null ack or conversion failure throws to the caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchJoinRoomRequestsChangeSet;

import org.json.JSONObject;

public class FIZZProtobufFetchJoinRoomRequestChangeSetHelper extends FIZZProtobufBaseHelper{


    public static JSONObject convertFetchJoinRoomRequestChangeSetAckToJson(FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomChangeSetAckP protoResp)
            throws Exception {
        JSONObject resp = new JSONObject();

        resp.put(STATUS_KEY, protoResp.status);
        resp.put(ERROR_MESSAGE_KEY, protoResp.errorMsg);
        resp.put(ERROR_CODE_KEY, protoResp.errorCode);
        resp.put(WARNINGS_KEY, convertWarningsToJson(protoResp.warning));
        return resp;
    }

}
