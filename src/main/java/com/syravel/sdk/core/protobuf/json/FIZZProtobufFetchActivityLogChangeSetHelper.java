/*
 * Turns an activity-log change-set response into JSON.
 * convertFetchActivityLogChangeSetResponseToJson writes status, error, warnings and paging fields,
 * then delegates the log list to convertActivityLogsListAckToJson, which calls
 * convertActivityLogAckToJson for each entry. None of these catch, so any exception reaches the
 * caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchActivityLogChangeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufFetchActivityLogChangeSetHelper extends FIZZProtobufBaseHelper{
    /**
     * Key names for the change-set object and for each log entry inside the activityLogs array.
     */
    public static final String FALCS_ACTIVITY_DATA_KEY = "data",
            FALCS_ACTIVITY_ROOM_ID_KEY = "roomId",
            FALCS_ACTIVITY_TYPE_KEY = "type",
            FALCS_LOGS_KEY = "activityLogs",
            FALCS_MODIFIED_SINCE_KEY = "modifiedSince",
            FALCS_PAGING_LAST_UPDATED_KEY = "pagingLastUpdated",
            FALCS_PAGING_LAST_ROOM_ID_KEY = "pagingLastRoomId",
            FALCS_PAGING_LAST_TYPE_KEY = "pagingLastType";

    /**
     * Converts the change set to a JSON object.
     * @param proto
     * @return
     * @throws Exception
     */
    public static JSONObject convertFetchActivityLogChangeSetResponseToJson(FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogResponseP proto) throws Exception {
        JSONObject changeSetJSON = new JSONObject();

        changeSetJSON.put(STATUS_KEY, proto.status);
        changeSetJSON.put(ERROR_CODE_KEY, proto.errorCode);
        changeSetJSON.put(ERROR_MESSAGE_KEY, proto.errorMsg);
        changeSetJSON.put(WARNINGS_KEY, convertWarningsToJson(proto.warning));
        // The modified-since value and the three paging fields are copied unchanged from the
        // response.
        changeSetJSON.put(FALCS_MODIFIED_SINCE_KEY, proto.modifiedSince);
        changeSetJSON.put(FALCS_PAGING_LAST_UPDATED_KEY, proto.pagingLastUpdated);
        changeSetJSON.put(FALCS_PAGING_LAST_ROOM_ID_KEY, proto.pagingLastRoomId);
        changeSetJSON.put(FALCS_PAGING_LAST_TYPE_KEY, proto.pagingLastType);
        // The log array keeps the response order; an empty log list gives an empty array.
        changeSetJSON.put(FALCS_LOGS_KEY, convertActivityLogsListAckToJson(proto.log));

        return changeSetJSON;
    }

    /**
     * Converts the activity logs to a JSON array.
     * @param protoArr
     * @return
     * @throws Exception
     */
    private static JSONArray convertActivityLogsListAckToJson(FIZZPFetchActivityLogChangeSet.FIZZActivityLogP[] protoArr) throws Exception {
        JSONArray array = new JSONArray();
        // A null protoArr throws a NullPointerException here, which propagates to the caller.
        for(FIZZPFetchActivityLogChangeSet.FIZZActivityLogP proto:protoArr) {
            JSONObject room = convertActivityLogAckToJson(proto);
            array.put(room);
        }
        return array;
    }

    /**
     * Converts an activity log to a JSON object.
     * @param proto
     * @return
     * @throws Exception
     */
    private static JSONObject convertActivityLogAckToJson(FIZZPFetchActivityLogChangeSet.FIZZActivityLogP proto) throws Exception {
        JSONObject room = new JSONObject();

        // Each log's id is written under the roomId key, next to its type and its data, which are
        // copied as-is.
        room.put(FALCS_ACTIVITY_ROOM_ID_KEY, proto.id);
        room.put(FALCS_ACTIVITY_TYPE_KEY, proto.type);
        room.put(FALCS_ACTIVITY_DATA_KEY, proto.data);

        return room;
    }
}
