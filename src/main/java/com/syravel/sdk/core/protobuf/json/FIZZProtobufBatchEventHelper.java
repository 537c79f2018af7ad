package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnBatchEvents;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufBatchEventHelper extends FIZZProtobufBaseHelper {

    public static final String KEY_BATCH_EVENTS = "events",
                                KEY_NAME = "name",
                                KEY_DATA = "data",
                                KEY_TIMESTAMP = "timestamp";

    /**
     * Parses a single batch event and returns it as a JSONObject
     * @param fizzOnBatchEventsP
     * @return
     */
    private static JSONObject convertBatchEventToJsonObject(FIZZPOnBatchEvents.FIZZBatchEventP fizzOnBatchEventsP) {
        // A null event throws inside the try and becomes an empty JSON object in the array.
        JSONObject BatchEventJson = new JSONObject();
        try {

            BatchEventJson.put(KEY_NAME, fizzOnBatchEventsP.name);
            BatchEventJson.put(KEY_DATA, fizzOnBatchEventsP.data);

        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return BatchEventJson;
    }

    /**
     * Parses an array of OnBatchEvents and returns them as a JSONArray
     * @param onBatchEventsPArray
     * @return
     */
    private static JSONArray convertBatchEventsToJsonArray(FIZZPOnBatchEvents.FIZZBatchEventP[] onBatchEventsPArray) {
        // There is no catch here. A null array throws NullPointerException, which is caught by
        // parseBatchEventsResponse.
        JSONArray batchEventsJson = new JSONArray();

        for(FIZZPOnBatchEvents.FIZZBatchEventP event : onBatchEventsPArray) {
            JSONObject batchEventJson = convertBatchEventToJsonObject(event);
            batchEventsJson.put(batchEventJson);
        }

        return batchEventsJson;
    }

    /**
     * Parses a OnBatchEventsResponse and returns it as a JSONObject
     * @param batchEventsAckP
     * @return
     */
    public static JSONObject parseBatchEventsResponse(FIZZPOnBatchEvents.FIZZOnBatchEventsP batchEventsAckP) {
        JSONObject resJson = null;
        try {
            // resJson is assigned before anything can throw, so the result is never null. If the
            // events fail, the timestamp is kept without the events key.
            resJson = new JSONObject();
            //Set timestamp
            resJson.put(KEY_TIMESTAMP, batchEventsAckP.pubTimestamp);
            //Set events array
            resJson.put(KEY_BATCH_EVENTS, convertBatchEventsToJsonArray(batchEventsAckP.event));
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return resJson;
    }
}
