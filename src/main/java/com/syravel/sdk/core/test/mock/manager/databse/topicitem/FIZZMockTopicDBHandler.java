/*
 * Test double for the topic database handler: it takes the topic rows the parent returns and
 * appends "1" to the info URL of each user topic, leaving rows of other types unchanged. The array
 * from the parent is edited in place and that same array is returned.
 */
package com.syravel.sdk.core.test.mock.manager.databse.topicitem;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.database.FIZZTopicDBHandler;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FIZZMockTopicDBHandler extends FIZZTopicDBHandler {

    public FIZZMockTopicDBHandler(int tag) {
        super(tag);
    }

    @Override
    public JSONArray getAllTopics() {
        JSONArray topics = super.getAllTopics();
        // A JSONException, such as a row lacking the type or info URL key, ends the loop at that
        // row; rows already changed keep their suffix, and the array is still returned.
        try {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject topic = topics.getJSONObject(i);
                final int topicType = topic.getInt(FIZZTopicDBHandler.FIZZ_DB_TOPIC_TYPE_KEY);

                if (FIZZSDKEnums.FIZZTopicType.getEnum(topicType) == FIZZSDKEnums.FIZZTopicType.UserTopic) {
                    String info = topic.getString(FIZZTopicDBHandler.FIZZ_DB_TOPIC_INFO_URL_KEY);
                    info = info + "1";
                    topic.put(FIZZTopicDBHandler.FIZZ_DB_TOPIC_INFO_URL_KEY, info);
                }
            }
        } catch (final JSONException e) {
            FIZZLog.e(e);
        }

        return topics;
    }
}
