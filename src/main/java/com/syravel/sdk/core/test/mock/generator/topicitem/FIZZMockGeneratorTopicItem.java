package com.syravel.sdk.core.test.mock.generator.topicitem;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.models.topic.FIZZItemImpl;
import com.syravel.sdk.core.models.topic.FIZZTopicItemImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the user topic detail bodies that FIZZTestHelper hands to FIZZMockHttpService, one per
 * mock type. Each is the JSON FIZZTopicDetailController parses: the topic's fields and an "items"
 * array of FIZZTopicItemImpl dictionaries.
 *
 * A valid item is live at the server timestamp (started a day before, ending a day after), enabled
 * on android and ios, and allows client versions 0.0.1 to 99.99.99, which holds the SDK's 0.5.14.
 * Item i has the id "topicId_item_i" in every scenario, so the update, delete and new scenarios
 * line up with the valid one item by item.
 *
 * In the invalid scenarios the first payload items (at most totalItems) carry the fault and the
 * rest stay valid, so FIZZTopicsManager.getItemsForTopic should list totalItems - payload items.
 */
public class FIZZMockGeneratorTopicItem {

    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;
    private static final String VALID_MIN_VERSION = "0.0.1";
    private static final String VALID_MAX_VERSION = "99.99.99";
    /** Above the SDK's client version 0.5.14, as a minimum. */
    private static final String HIGHER_MIN_VERSION = "99.0.0";
    /** Below the SDK's client version 0.5.14, as a maximum. */
    private static final String LESSER_MAX_VERSION = "0.0.1";
    private static final String PLATFORM_ANDROID = "android";
    private static final String PLATFORM_IOS = "ios";
    /** FIZZSDKEnums.FIZZTopicType.UserTopic */
    private static final int USER_TOPIC_TYPE = 1;

    /** Which way a faulty item is broken. */
    private enum Fault {
        None,
        StartDate,
        EndDate,
        StartEndDate,
        PlatformDisabled,
        PlatformKeyNotFound,
        HigherMinVersion,
        LesserMaxVersion,
        Updated
    }

    private FIZZMockGeneratorTopicItem() {
    }

    /** The first payload items start a day after the server timestamp. */
    public static String getTopicItemInvalidStartDate(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, payload, Fault.StartDate, serverTimeStamp);
    }

    /** The first payload items ended an hour before the server timestamp. */
    public static String getTopicItemInvalidEndDate(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, payload, Fault.EndDate, serverTimeStamp);
    }

    /** The first payload items start after the server timestamp and end before it. */
    public static String getTopicItemInvalidStartEndDate(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, payload, Fault.StartEndDate, serverTimeStamp);
    }

    /** The first payload items have the android flag set to false. */
    public static String getTopicItemPlatformDisabled(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, payload, Fault.PlatformDisabled, serverTimeStamp);
    }

    /** The first payload items have no android key in enabledOn. */
    public static String getTopicItemPlatformKeyNotFound(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, payload, Fault.PlatformKeyNotFound, serverTimeStamp);
    }

    /** The first payload items need a newer client than the SDK's. */
    public static String getTopicItemHigherMinVersion(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, payload, Fault.HigherMinVersion, serverTimeStamp);
    }

    /** The first payload items allow only clients older than the SDK's. */
    public static String getTopicItemLesserMaxVersion(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, payload, Fault.LesserMaxVersion, serverTimeStamp);
    }

    /** totalItems valid items. */
    public static String getValidMockItems(String topicId, int totalItems, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, 0, Fault.None, serverTimeStamp);
    }

    /**
     * The valid items, with the first payload changed: new titles, descriptions, custom data and
     * sort order under the same ids.
     */
    public static String getUpdatedMockItems(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, totalItems, payload, Fault.Updated, serverTimeStamp);
    }

    /** The valid items without the last payload of them. */
    public static String getDeletedMockItems(String topicId, int totalItems, int payload, long serverTimeStamp) {
        int remaining = Math.max(0, totalItems - Math.max(0, payload));
        return buildResponse(topicId, remaining, 0, Fault.None, serverTimeStamp);
    }

    /** The valid items followed by payload new ones, with ids that continue after them. */
    public static String getNewMockItems(String topicId, int totalItems, int payload, long serverTimeStamp) {
        return buildResponse(topicId, Math.max(0, totalItems) + Math.max(0, payload), 0, Fault.None, serverTimeStamp);
    }

    /**
     * The topic body with itemCount items; items below faultyCount carry the fault. Returns an
     * empty object if the JSON cannot be built, which the detail controller reports as a failed
     * request.
     */
    private static String buildResponse(String topicId, int itemCount, int faultyCount, Fault fault, long serverTimeStamp) {
        JSONObject response = new JSONObject();
        try {
            response.put("id", topicId);
            response.put("type", USER_TOPIC_TYPE);
            response.put("isPublic", true);
            response.put("title", "MockTopic");

            JSONArray items = new JSONArray();
            for (int i = 0; i < itemCount; i++) {
                items.put(buildItem(topicId, i, i < faultyCount ? fault : Fault.None, serverTimeStamp));
            }
            response.put("items", items);
        } catch (Exception ex) {
            FIZZLog.e(ex);
            return "{}";
        }
        return response.toString();
    }

    private static JSONObject buildItem(String topicId, int index, Fault fault, long serverTimeStamp) throws Exception {
        long startAt = serverTimeStamp - DAY_MILLIS;
        long endAt = serverTimeStamp + DAY_MILLIS;
        String minVersion = VALID_MIN_VERSION;
        String maxVersion = VALID_MAX_VERSION;
        JSONObject enabledOn = new JSONObject();
        enabledOn.put(PLATFORM_ANDROID, true);
        enabledOn.put(PLATFORM_IOS, true);
        String text = "Item " + index;
        int sortOrder = index + 1;

        switch (fault) {
            case StartDate:
                startAt = serverTimeStamp + DAY_MILLIS;
                endAt = serverTimeStamp + 2 * DAY_MILLIS;
                break;
            case EndDate:
                endAt = serverTimeStamp - DAY_MILLIS / 24;
                break;
            case StartEndDate:
                startAt = serverTimeStamp + DAY_MILLIS;
                endAt = serverTimeStamp - DAY_MILLIS;
                break;
            case PlatformDisabled:
                enabledOn.put(PLATFORM_ANDROID, false);
                break;
            case PlatformKeyNotFound:
                enabledOn.remove(PLATFORM_ANDROID);
                break;
            case HigherMinVersion:
                minVersion = HIGHER_MIN_VERSION;
                break;
            case LesserMaxVersion:
                maxVersion = LESSER_MAX_VERSION;
                break;
            case Updated:
                text = "Updated item " + index;
                // Moved behind every valid item, so a refreshed list shows the change in order too.
                sortOrder = 1000 + index;
                break;
            default:
                break;
        }

        JSONObject titles = new JSONObject();
        titles.put("en", text);
        JSONObject descriptions = new JSONObject();
        descriptions.put("en", text + " of " + topicId);

        JSONObject itemInfo = new JSONObject();
        itemInfo.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_TITLE_KEY, titles);
        itemInfo.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_DESCRIPTION_KEY, descriptions);
        itemInfo.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_ENABLED_ON_KEY, enabledOn);
        itemInfo.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_MIN_CLIENT_VERSION_KEY, minVersion);
        itemInfo.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_MAX_CLIENT_VERSION_KEY, maxVersion);
        itemInfo.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_CUSTOM_DATA_KEY, "{\"index\":" + index + ",\"text\":\"" + text + "\"}");

        JSONObject item = new JSONObject();
        item.put(FIZZItemImpl.ITEM_ID_KEY, topicId + "_item_" + index);
        item.put(FIZZItemImpl.ITEM_SORT_ORDER_KEY, sortOrder);
        item.put(FIZZItemImpl.ITEM_START_AT_KEY, startAt);
        item.put(FIZZItemImpl.ITEM_END_AT_KEY, endAt);
        item.put(FIZZItemImpl.ITEM_ITEM_INFO_KEY, itemInfo);
        return item;
    }
}
