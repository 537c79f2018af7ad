/*
 * Converts a fetch-topics acknowledgement to JSON. After the common status, error and warning
 * fields, it adds a topics array built by walking the protobuf topics in order, each turned into
 * an object with id, title, type, public flag and info URL under the topic key constants. Every
 * method declares throws Exception and none catches, so one failing topic aborts the whole
 * conversion, unlike helpers that log per element.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchTopics;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufFetchTopicsHelper extends FIZZProtobufBaseHelper {

    public static final String TOPIC_ID_KEY = "topicId";
    public static final String TOPIC_TITLE_KEY = "topicTitle";
    public static final String TOPIC_TYPE_KEY = "topicType";
    public static final String TOPIC_IS_PUBLIC_KEY = "topicIsPublic";
    public static final String TOPIC_INFO_URL_KEY = "topicInfoUrl";
    public static final String TOPICS_LIST_KEY = "topics";

    public static JSONObject convertFetchTopicsAckToJson(FIZZPFetchTopics.FIZZFetchTopicsAckP fetchedAckP)
            throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", fetchedAckP.status);
        jsonObject.put("errorMsg", fetchedAckP.errorMsg);
        jsonObject.put("errorCode", fetchedAckP.errorCode);
        jsonObject.put("warning", convertWarningsToJson(fetchedAckP.warning));
        jsonObject.put(TOPICS_LIST_KEY,
                convertTopicsListAckToJson(fetchedAckP.topics));
        return jsonObject;
    }

    /**
     * An empty topics array gives an empty JSONArray; a null one throws NullPointerException from
     * the loop.
     */
    private static JSONArray convertTopicsListAckToJson(FIZZPFetchTopics.FIZZTopicsP[] topicsPs) throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (FIZZPFetchTopics.FIZZTopicsP topicsP: topicsPs) {
            JSONObject jsonObject = convertTopicAckToJson(topicsP);
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    private static JSONObject convertTopicAckToJson(FIZZPFetchTopics.FIZZTopicsP topicP) throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(TOPIC_ID_KEY, topicP.id);
        jsonObject.put(TOPIC_TITLE_KEY, topicP.title);
        jsonObject.put(TOPIC_TYPE_KEY,  topicP.type);
        // The boolean is stored as an integer, 1 for true and 0 for false, so readers must compare
        // against 1 rather than read a JSON boolean.
        jsonObject.put(TOPIC_IS_PUBLIC_KEY, (topicP.isPublic)? 1:0);
        jsonObject.put(TOPIC_INFO_URL_KEY, topicP.url);
        return jsonObject;
    }

}
