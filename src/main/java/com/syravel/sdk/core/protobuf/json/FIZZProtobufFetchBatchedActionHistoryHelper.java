/*
 * Converts for batched action-history fetches. convertFetchBatchedActionHistoryAckToJson keeps
 * only status, error and warnings from the response and logs any exception.
 * convertHistoryRequestToProtoRequest builds the protobuf request from a client request and a user
 * token, with one params entry per page request, and has no catch.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.models.room.FIZZActionHistoryPageRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchBatchedActionHistory;
import com.syravel.sdk.core.requests.fetchactionhistory.IFIZZFetchActionHistoryRequest;

import java.util.List;

import org.json.JSONObject;

public class FIZZProtobufFetchBatchedActionHistoryHelper extends FIZZProtobufBaseHelper{

    /**
     * Converts the given 'FIZZFetchBatchedActionHistoryResponseP' to a 'JSONObject'.
     *
     * @param protoResp The 'FIZZFetchBatchedActionHistoryResponseP' to convert.
     * @return JSONObject
     */
    public static JSONObject convertFetchBatchedActionHistoryAckToJson(FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryResponseP protoResp) {

        JSONObject resp = new JSONObject();
        try {

            resp.put(STATUS_KEY, protoResp.status);
            resp.put(ERROR_MESSAGE_KEY, protoResp.errorMsg);
            resp.put(ERROR_CODE_KEY, protoResp.errorCode);
            // Only these four fields are converted; no other data from the response is placed in
            // the JSON.
            resp.put(WARNINGS_KEY, convertWarningsToJson(protoResp.warning));

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return resp;
    }

    /**
     * Converts a "IFIZZFetchActionHistoryRequest" posted from the client to a FIZZFetchBatchedActionHistoryRequestP protobuf.
     * @param fetchHistoryRequest
     * @param userToken
     * @return
     */
    public static FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryRequestP convertHistoryRequestToProtoRequest(IFIZZFetchActionHistoryRequest fetchHistoryRequest, String userToken) {
        FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryRequestP protoRequest = new FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryRequestP();

        // The token comes from the caller rather than from the request object.
        protoRequest.token = userToken;

        protoRequest.pageSize = fetchHistoryRequest.getPageSize();

        List<FIZZActionHistoryPageRequest> actionHistoryRequests = fetchHistoryRequest.getActionHistoryRequests();
        // The params array is sized to the list, so entry i always matches page request i.
        protoRequest.p = new FIZZPFetchBatchedActionHistory.FIZZActionHistoryParamsP[actionHistoryRequests.size()];
        for (int i = 0; i < actionHistoryRequests.size(); i++) {
            FIZZActionHistoryPageRequest actionHistoryRequest = actionHistoryRequests.get(i);
            FIZZPFetchBatchedActionHistory.FIZZActionHistoryParamsP p = new FIZZPFetchBatchedActionHistory.FIZZActionHistoryParamsP();
            p.roomId = actionHistoryRequest.getRoomId();
            // A null last-fetched action id is sent as an empty string, so this field is never
            // null.
            p.lastFetchedActionId = actionHistoryRequest.getLastFetchedActionId() != null ? actionHistoryRequest.getLastFetchedActionId() : "";
            p.fetchNew = actionHistoryRequest.isFetchNew();

            protoRequest.p[i] = p;
        }

        return protoRequest;
    }
}
