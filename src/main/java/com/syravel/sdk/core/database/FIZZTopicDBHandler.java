/*
 * Stores topics, user topic items, sticker pack items and stickers as rows in four tables through
 * the DB helper reached via getFizzManager().getDBManager(), and reads them back as JSON. Write
 * methods copy model getters into a FIZZContentValuePlatform under the column-name constants,
 * turning maps and lists into JSON text. Read methods fetch rows as a JSONArray and reshape each
 * row in place: they copy columns to the model classes' own key names and parse that JSON text
 * back into objects and arrays. Child rows carry the topic id, and each child table has its own
 * per-topic delete, since deleting a topic touches only FIZZTopics. Instances come from create(),
 * which picks the mock subclass in mocking builds and then calls init().
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.models.topic.FIZZStickerImpl;
import com.syravel.sdk.core.models.topic.FIZZStickerPackItemImpl;
import com.syravel.sdk.core.models.topic.FIZZTopic;
import com.syravel.sdk.core.models.topic.FIZZTopicItemImpl;
import com.syravel.sdk.core.test.mock.manager.databse.topicitem.FIZZMockTopicDBHandler;
import com.syravel.sdk.core.test.util.FIZZTestHelper;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FIZZTopicDBHandler extends FIZZObject {

    // FIZZTopic
    public static String FIZZ_DB_TOPIC_ID_KEY = "topicId";
    /**
     * Each constant is both the column name that the save and update methods write and the key the
     * get methods read from fetched rows, so renaming one moves the stored column and the lookup
     * together; the topic id column above is shared by all four tables.
     */
    public static String FIZZ_DB_TOPIC_TITLE_KEY = "topicTitle";
    public static String FIZZ_DB_TOPIC_TYPE_KEY = "topicType";
    public static String FIZZ_DB_TOPIC_INFO_URL_KEY = "topicInfoUrl";
    /**
     * Holds an integer, 1 for a public topic and 0 otherwise, as written by saveTopic and
     * updateTopic.
     */
    public static String FIZZ_DB_TOPIC_IS_PUBLIC_KEY = "topicIsPublic";

    // FIZZUserTopicItem & FIZZStickerPackItem
    public static String FIZZ_DB_TOPIC_ITEM_ID_KEY = "topicItemId";
    public static String FIZZ_DB_ITEM_SORT_ORDER_KEY = "itemSortOrder";
    public static String FIZZ_DB_ITEM_START_TIME_KEY = "itemStartTime";
    public static String FIZZ_DB_ITEM_END_TIME_KEY = "itemEndTime";
    public static String FIZZ_DB_ITEM_TITLE_KEY = "itemTitle";
    /**
     * For user topic items this column holds JSON object text built from a map, while sticker pack
     * items store their plain getDescription() string here.
     */
    public static String FIZZ_DB_ITEM_DESCRIPTION_KEY = "itemDescription";
    public static String FIZZ_DB_ITEM_MIN_CLIENT_VERSION_KEY = "itemMinClientVersion";
    public static String FIZZ_DB_ITEM_MAX_CLIENT_VERSION_KEY = "itemMaxClientVersion";
    /**
     * Holds JSON object text mapping strings to booleans, parsed back into an object by
     * getUserTopicItems.
     */
    public static String FIZZ_DB_ITEM_ENABLED_ON_KEY = "itemEnabledOn";
    public static String FIZZ_DB_ITEM_CUSTOM_DATA_KEY = "itemCustomData";
    public static String FIZZ_DB_ITEM_NAME_KEY = "itemName";
    /**
     * Both title-image columns hold JSON array text built from a string list and are parsed back
     * into arrays by getStickerPackItems.
     */
    public static String FIZZ_DB_ITEM_HD_TITLE_IMAGES_KEY = "itemHDTitleImages";
    public static String FIZZ_DB_ITEM_SD_TITLE_IMAGES_KEY = "itemSDTitleImages";
    public static String FIZZ_DB_ITEM_HD_ZIP_URL_KEY = "itemHDZipUrl";
    public static String FIZZ_DB_ITEM_SD_ZIP_URL_KEY = "itemSDZipUrl";
    public static String FIZZ_DB_ITEM_STICKER_COUNT_KEY = "itemStickerCount";
    public static String FIZZ_DB_ITEM_STICKER_URL_KEY = "itemStickersUrl";

    // FIZZSticker
    public static String FIZZ_DB_STICKER_ID_KEY = "stickerId";
    public static String FIZZ_DB_STICKER_NAME_KEY = "stickerName";
    public static String FIZZ_DB_STICKER_POSITION_KEY = "stickerPosition";
    /**
     * Tags and both image columns hold JSON array text; getStickers and getSticker parse them back
     * into arrays under the sticker model's keys.
     */
    public static String FIZZ_DB_STICKER_TAGS_KEY = "stickerTags";
    public static String FIZZ_DB_STICKER_HD_IMAGES_KEY = "stickerHDImages";
    public static String FIZZ_DB_STICKER_SD_IMAGES_KEY = "stickerSDImages";
    public static String FIZZ_DB_STICKER_START_TIME_KEY = "stickerStartTime";
    public static String FIZZ_DB_STICKER_END_TIME_KEY = "stickerEndTime";

    /**
     * Protected so that instances are built through create() or by a subclass.
     */
    protected FIZZTopicDBHandler(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Factory that builds the handler for the given internal id and runs its setup before handing
     * it out.
     */
    public static FIZZTopicDBHandler create(int internalFizzId){
        FIZZTopicDBHandler topicDBHandler;
        // When the test helper reports a mocking build, the mock subclass is returned in place of
        // this class, so every call on the result goes to its overrides.
        if(FIZZTestHelper.getInstance().isMockingBuild()){
            topicDBHandler = new FIZZMockTopicDBHandler(internalFizzId);
        }
        else {
            topicDBHandler = new FIZZTopicDBHandler(internalFizzId);
        }
        // init() runs after the constructor has finished on whichever class was chosen, so an
        // overriding init sees a fully built object; this class's own init does nothing.
        topicDBHandler.init();
        return topicDBHandler;
    }

    @Override
    protected void init() {

    }

    // region FIZZTOPIC
    void saveTopic(FIZZTopic topicImpl){
        // Builds one FIZZTopics row from the topic's getters and inserts it.
        FIZZContentValuePlatform cv = new FIZZContentValuePlatform();
        cv.put(FIZZ_DB_TOPIC_ID_KEY, topicImpl.getTopicId());
        cv.put(FIZZ_DB_TOPIC_TITLE_KEY, topicImpl.getTitle());
        // The topic type is stored through getValue() rather than as the type object itself.
        cv.put(FIZZ_DB_TOPIC_TYPE_KEY, topicImpl.getType().getValue());
        // The boolean becomes an integer column value, for example true is written as 1 and false
        // as 0.
        cv.put(FIZZ_DB_TOPIC_IS_PUBLIC_KEY, topicImpl.isPublic()?1:0);
        cv.put(FIZZ_DB_TOPIC_INFO_URL_KEY, topicImpl.getInfoUrl());
        getFizzManager().getDBManager().getFIZZDBHelper().insert("FIZZTopics", cv, null);
    }

    /**
     * Rewrites title, type, public flag and info URL for the row whose topic id matches; the id is
     * used only as the match key and is not in the values, so it never changes here.
     */
    void updateTopic(FIZZTopic topicImpl){
        FIZZContentValuePlatform cv = new FIZZContentValuePlatform();
        cv.put(FIZZ_DB_TOPIC_TITLE_KEY, topicImpl.getTitle());
        cv.put(FIZZ_DB_TOPIC_TYPE_KEY, topicImpl.getType().getValue());
        cv.put(FIZZ_DB_TOPIC_IS_PUBLIC_KEY, topicImpl.isPublic()?1:0);
        cv.put(FIZZ_DB_TOPIC_INFO_URL_KEY, topicImpl.getInfoUrl());
        getFizzManager().getDBManager().getFIZZDBHelper().update("FIZZTopics", new String[] {FIZZ_DB_TOPIC_ID_KEY }, new String[] {topicImpl.getTopicId()}, cv, null);
    }

    /**
     * Removes only the FIZZTopics row; item and sticker rows for the topic stay until
     * deleteAllUserTopicItems, deleteAllStickerPacksItems or deleteAllStickers is called with the
     * same id.
     */
    void deleteTopic(FIZZTopic topicImpl) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZTopics", FIZZ_DB_TOPIC_ID_KEY, topicImpl.getTopicId());
    }

    void deleteAllTopics() {
        getFizzManager().getDBManager().getFIZZDBHelper().deleteAll("FIZZTopics");
    }

    /**
     * Returns every row whose topic id equals the argument as stored, with column names as keys
     * and no renaming, so an unknown id gives whatever the helper returns for no matches.
     */
    JSONArray getTopic(String topicId) {
        return getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords("FIZZTopics", FIZZ_DB_TOPIC_ID_KEY, new String[] {topicId});
    }

    /**
     * Returns all topic rows with their raw column names.
     */
    public JSONArray getAllTopics() {
        return getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords("FIZZTopics");
    }
    // endregion

    // region FIZZUSERTOPICITEM
    void saveUserTopicItem(FIZZTopicItemImpl userTopicItemImpl) {
        // Inserts one FIZZUserTopicItem row; scalar fields go in directly while the title,
        // description and enabled-on maps are stored as JSON text.
        FIZZContentValuePlatform cv = new FIZZContentValuePlatform();
        cv.put(FIZZ_DB_TOPIC_ID_KEY, userTopicItemImpl.getTopicId());
        cv.put(FIZZ_DB_TOPIC_ITEM_ID_KEY, userTopicItemImpl.getItemId());
        cv.put(FIZZ_DB_ITEM_SORT_ORDER_KEY, userTopicItemImpl.getSortOrder());
        cv.put(FIZZ_DB_ITEM_START_TIME_KEY, userTopicItemImpl.getStartTime());
        cv.put(FIZZ_DB_ITEM_END_TIME_KEY, userTopicItemImpl.getEndTime());
        cv.put(FIZZ_DB_ITEM_MIN_CLIENT_VERSION_KEY, userTopicItemImpl.getMinClientVersion());
        cv.put(FIZZ_DB_ITEM_MAX_CLIENT_VERSION_KEY, userTopicItemImpl.getMaxClientVersion());
        cv.put(FIZZ_DB_ITEM_CUSTOM_DATA_KEY, userTopicItemImpl.getCustomData());

        // Each map is turned into a JSONObject and then into its text, for example a titles map of
        // en to Hi is stored as the string {"en":"Hi"}; a null map is stored as {} because the
        // helper returns an empty object.
        String titles = hashMapStringToJsonObject(userTopicItemImpl.getTitles()).toString();
        String description = hashMapStringToJsonObject(userTopicItemImpl.getDescriptions()).toString();
        String enabledOn = hashMapBooleanToJsonObject(userTopicItemImpl.getEnabledOnVersion()).toString();

        cv.put(FIZZ_DB_ITEM_TITLE_KEY, titles);
        cv.put(FIZZ_DB_ITEM_DESCRIPTION_KEY, description);
        cv.put(FIZZ_DB_ITEM_ENABLED_ON_KEY, enabledOn);
        getFizzManager().getDBManager().getFIZZDBHelper().insert("FIZZUserTopicItem", cv, null);
    }

    /**
     * Matches on the pair of topic id and item id, which are left out of the values, and rewrites
     * every other column with the same encoding used by saveUserTopicItem.
     */
    void updateUserTopicItem(FIZZTopicItemImpl userTopicItemImpl) {
        FIZZContentValuePlatform cv = new FIZZContentValuePlatform();
        cv.put(FIZZ_DB_ITEM_SORT_ORDER_KEY, userTopicItemImpl.getSortOrder());
        cv.put(FIZZ_DB_ITEM_START_TIME_KEY, userTopicItemImpl.getStartTime());
        cv.put(FIZZ_DB_ITEM_END_TIME_KEY, userTopicItemImpl.getEndTime());
        cv.put(FIZZ_DB_ITEM_MIN_CLIENT_VERSION_KEY, userTopicItemImpl.getMinClientVersion());
        cv.put(FIZZ_DB_ITEM_MAX_CLIENT_VERSION_KEY, userTopicItemImpl.getMaxClientVersion());
        cv.put(FIZZ_DB_ITEM_CUSTOM_DATA_KEY, userTopicItemImpl.getCustomData());

        String titles = hashMapStringToJsonObject(userTopicItemImpl.getTitles()).toString();
        String description = hashMapStringToJsonObject(userTopicItemImpl.getDescriptions()).toString();
        String enabledOn = hashMapBooleanToJsonObject(userTopicItemImpl.getEnabledOnVersion()).toString();

        cv.put(FIZZ_DB_ITEM_TITLE_KEY, titles);
        cv.put(FIZZ_DB_ITEM_DESCRIPTION_KEY, description);
        cv.put(FIZZ_DB_ITEM_ENABLED_ON_KEY, enabledOn);
        getFizzManager().getDBManager().getFIZZDBHelper().update("FIZZUserTopicItem", new String[] {FIZZ_DB_TOPIC_ID_KEY, FIZZ_DB_TOPIC_ITEM_ID_KEY }, new String[] {userTopicItemImpl.getTopicId(), userTopicItemImpl.getItemId()}, cv, null);
    }

    /**
     * Deletes the single row that matches both the topic id and the item id.
     */
    void deleteUserTopicItem(FIZZTopicItemImpl userTopicItemImpl) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZUserTopicItem", new String[] { FIZZ_DB_TOPIC_ID_KEY, FIZZ_DB_TOPIC_ITEM_ID_KEY }, new String[] {userTopicItemImpl.getTopicId(), userTopicItemImpl.getItemId() });
    }

    /**
     * Deletes every user topic item row under the topic, whatever its item id.
     */
    void deleteAllUserTopicItems(String topicId) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZUserTopicItem", FIZZ_DB_TOPIC_ID_KEY, topicId);
    }

    /**
     * Fetches the topic's user topic item rows and reshapes each one in place into the key layout
     * the topic item model reads.
     */
    JSONArray getUserTopicItems(String topicId) {
        JSONArray userTopicItemsJson = getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords("FIZZUserTopicItem", FIZZ_DB_TOPIC_ID_KEY, new String[] {topicId});
        try {
            // Modifying the key names to an exact match for retrieval
            for (int i=0; i< userTopicItemsJson.length(); i++) {
                JSONObject jsonObject = userTopicItemsJson.getJSONObject(i);
                // Each call copies a column value under the model key and keeps the original
                // column key, so reshaped rows carry both names.
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_TOPIC_ITEM_ID_KEY, FIZZTopicItemImpl.ITEM_ID_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_ITEM_SORT_ORDER_KEY, FIZZTopicItemImpl.ITEM_SORT_ORDER_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_ITEM_START_TIME_KEY, FIZZTopicItemImpl.ITEM_START_AT_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_ITEM_END_TIME_KEY, FIZZTopicItemImpl.ITEM_END_AT_KEY);

                // The nested item-info object is attached to the row before it is filled; the row
                // holds a reference to it, so the later puts into it still show up in the returned
                // row.
                JSONObject userTopicItem = new JSONObject();
                jsonObject.put(FIZZTopicItemImpl.ITEM_ITEM_INFO_KEY, userTopicItem);
                // Client version limits and custom data are copied into the nested object instead
                // of the top level of the row.
                updateDataWithUpdateKey(jsonObject, userTopicItem, FIZZ_DB_ITEM_MIN_CLIENT_VERSION_KEY, FIZZTopicItemImpl.USER_TOPIC_ITEM_MIN_CLIENT_VERSION_KEY);
                updateDataWithUpdateKey(jsonObject, userTopicItem, FIZZ_DB_ITEM_MAX_CLIENT_VERSION_KEY, FIZZTopicItemImpl.USER_TOPIC_ITEM_MAX_CLIENT_VERSION_KEY);
                updateDataWithUpdateKey(jsonObject, userTopicItem, FIZZ_DB_ITEM_CUSTOM_DATA_KEY, FIZZTopicItemImpl.USER_TOPIC_ITEM_CUSTOM_DATA_KEY);

                // getString throws when the column is missing, and the exception ends the whole
                // loop through the outer catch, so rows after the failing one are returned without
                // this reshaping.
                String title = jsonObject.getString(FIZZ_DB_ITEM_TITLE_KEY);
                // The stored text is parsed and cast to an object; text that parses to anything
                // else throws ClassCastException, with the same effect as a missing column. For
                // example itemTitle {"en":"Hi"} becomes a title object {"en":"Hi"} in the nested
                // info, while itemTitle stays a string.
                JSONObject titleJson = (JSONObject) new JSONTokener(title).nextValue();

                String description = jsonObject.getString(FIZZ_DB_ITEM_DESCRIPTION_KEY);
                JSONObject descriptionJson = (JSONObject) new JSONTokener(description).nextValue();

                String enabledOn = jsonObject.getString(FIZZ_DB_ITEM_ENABLED_ON_KEY);
                JSONObject enabledOnJson = (JSONObject) new JSONTokener(enabledOn).nextValue();

                userTopicItem.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_TITLE_KEY, titleJson);
                userTopicItem.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_DESCRIPTION_KEY, descriptionJson);
                userTopicItem.put(FIZZTopicItemImpl.USER_TOPIC_ITEM_ENABLED_ON_KEY, enabledOnJson);
            }
        } catch (Exception e) {
            // Errors are only logged, so callers always get the array back, possibly with only the
            // first rows reshaped.
            FIZZLog.e(e);
        }
        return userTopicItemsJson;
    }
    // endregion

    // region STICKERPACKITEM
    void saveStickerPackItem(FIZZStickerPackItemImpl stickerPackItem){
        // Inserts one FIZZStickerPackItem row, storing the title-image lists as JSON array text
        // and every other field directly.
        FIZZContentValuePlatform cv = new FIZZContentValuePlatform();
        cv.put(FIZZ_DB_TOPIC_ID_KEY, stickerPackItem.getTopicId());
        cv.put(FIZZ_DB_TOPIC_ITEM_ID_KEY, stickerPackItem.getItemId());
        cv.put(FIZZ_DB_ITEM_SORT_ORDER_KEY, stickerPackItem.getSortOrder());
        cv.put(FIZZ_DB_ITEM_START_TIME_KEY, stickerPackItem.getStartTime());
        cv.put(FIZZ_DB_ITEM_END_TIME_KEY, stickerPackItem.getEndTime());
        cv.put(FIZZ_DB_ITEM_NAME_KEY, stickerPackItem.getName());
        // Unlike user topic items, the description here is a single string and is stored as is,
        // not as map JSON.
        cv.put(FIZZ_DB_ITEM_DESCRIPTION_KEY, stickerPackItem.getDescription());
        // A list such as [a, b] is stored as the text ["a","b"]; a null list is stored as []
        // because the helper returns an empty array.
        cv.put(FIZZ_DB_ITEM_HD_TITLE_IMAGES_KEY, stringArrayToJsonArray(stickerPackItem.getHDTitleImages()).toString());
        cv.put(FIZZ_DB_ITEM_SD_TITLE_IMAGES_KEY, stringArrayToJsonArray(stickerPackItem.getSDTitleImages()).toString());
        cv.put(FIZZ_DB_ITEM_HD_ZIP_URL_KEY, stickerPackItem.getHDZipUrl());
        cv.put(FIZZ_DB_ITEM_SD_ZIP_URL_KEY, stickerPackItem.getSDZipUrl());
        cv.put(FIZZ_DB_ITEM_STICKER_COUNT_KEY, stickerPackItem.getStickerCount());
        cv.put(FIZZ_DB_ITEM_STICKER_URL_KEY, stickerPackItem.getStickersUrl());
        getFizzManager().getDBManager().getFIZZDBHelper().insert("FIZZStickerPackItem", cv, null);
    }

    /**
     * Unlike updateUserTopicItem this also writes topic id and item id, but they equal the match
     * key, so the row keeps its identity.
     */
    void updateStickerPackItem(FIZZStickerPackItemImpl stickerPackItem){
        FIZZContentValuePlatform cv = new FIZZContentValuePlatform();
        cv.put(FIZZ_DB_TOPIC_ID_KEY, stickerPackItem.getTopicId());
        cv.put(FIZZ_DB_TOPIC_ITEM_ID_KEY, stickerPackItem.getItemId());
        cv.put(FIZZ_DB_ITEM_SORT_ORDER_KEY, stickerPackItem.getSortOrder());
        cv.put(FIZZ_DB_ITEM_START_TIME_KEY, stickerPackItem.getStartTime());
        cv.put(FIZZ_DB_ITEM_END_TIME_KEY, stickerPackItem.getEndTime());
        cv.put(FIZZ_DB_ITEM_NAME_KEY, stickerPackItem.getName());
        cv.put(FIZZ_DB_ITEM_DESCRIPTION_KEY, stickerPackItem.getDescription());
        cv.put(FIZZ_DB_ITEM_HD_TITLE_IMAGES_KEY, stringArrayToJsonArray(stickerPackItem.getHDTitleImages()).toString());
        cv.put(FIZZ_DB_ITEM_SD_TITLE_IMAGES_KEY, stringArrayToJsonArray(stickerPackItem.getSDTitleImages()).toString());
        cv.put(FIZZ_DB_ITEM_HD_ZIP_URL_KEY, stickerPackItem.getHDZipUrl());
        cv.put(FIZZ_DB_ITEM_SD_ZIP_URL_KEY, stickerPackItem.getSDZipUrl());
        cv.put(FIZZ_DB_ITEM_STICKER_COUNT_KEY, stickerPackItem.getStickerCount());
        cv.put(FIZZ_DB_ITEM_STICKER_URL_KEY, stickerPackItem.getStickersUrl());
        getFizzManager().getDBManager().getFIZZDBHelper().update("FIZZStickerPackItem", new String[] {FIZZ_DB_TOPIC_ID_KEY, FIZZ_DB_TOPIC_ITEM_ID_KEY }, new String[] {stickerPackItem.getTopicId(), stickerPackItem.getItemId()}, cv, null);
    }

    /**
     * Deletes the single pack row that matches both the topic id and the item id.
     */
    void deleteStickerPackItem(FIZZStickerPackItemImpl stickerPackItem) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZStickerPackItem", new String[] {FIZZ_DB_TOPIC_ID_KEY, FIZZ_DB_TOPIC_ITEM_ID_KEY }, new String[] {stickerPackItem.getTopicId(), stickerPackItem.getItemId()});
    }

    void deleteAllStickerPacksItems(String topicId) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZStickerPackItem", FIZZ_DB_TOPIC_ID_KEY, topicId);
    }

    /**
     * Fetches the topic's sticker pack rows and reshapes each one in place, building the same
     * nested item-info layout as getUserTopicItems.
     */
    JSONArray getStickerPackItems(String topicId){
        JSONArray stickerPackItemsJson = getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords("FIZZStickerPackItem", FIZZ_DB_TOPIC_ID_KEY, new String[] {topicId});
        try {
            // Modifying the key names to an exact match for retrieval
            for (int i=0; i< stickerPackItemsJson.length(); i++) {
                JSONObject jsonObject = stickerPackItemsJson.getJSONObject(i);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_TOPIC_ITEM_ID_KEY, FIZZStickerPackItemImpl.ITEM_ID_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_ITEM_SORT_ORDER_KEY, FIZZStickerPackItemImpl.ITEM_SORT_ORDER_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_ITEM_START_TIME_KEY, FIZZStickerPackItemImpl.ITEM_START_AT_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_ITEM_END_TIME_KEY, FIZZStickerPackItemImpl.ITEM_END_AT_KEY);

                JSONObject stickerPackItem = new JSONObject();
                // The nested object uses the item-info key from FIZZTopicItemImpl, so both item
                // kinds nest their details under the same key.
                jsonObject.put(FIZZTopicItemImpl.ITEM_ITEM_INFO_KEY, stickerPackItem);
                // Name, description, zip URLs, sticker count and stickers URL are copied into the
                // nested object; a missing column is logged by the helper and the loop goes on.
                updateDataWithUpdateKey(jsonObject, stickerPackItem, FIZZ_DB_ITEM_NAME_KEY, FIZZStickerPackItemImpl.STICKER_PACK_NAME_KEY);
                updateDataWithUpdateKey(jsonObject, stickerPackItem, FIZZ_DB_ITEM_DESCRIPTION_KEY, FIZZStickerPackItemImpl.STICKER_PACK_DESCRIPTION_KEY);
                updateDataWithUpdateKey(jsonObject, stickerPackItem, FIZZ_DB_ITEM_HD_ZIP_URL_KEY, FIZZStickerPackItemImpl.STICKER_PACK_HD_ZIP_KEY);
                updateDataWithUpdateKey(jsonObject, stickerPackItem, FIZZ_DB_ITEM_SD_ZIP_URL_KEY, FIZZStickerPackItemImpl.STICKER_PACK_SD_ZIP_KEY);
                updateDataWithUpdateKey(jsonObject, stickerPackItem, FIZZ_DB_ITEM_STICKER_COUNT_KEY, FIZZStickerPackItemImpl.STICKER_PACK_STICKER_COUNT_KEY);
                updateDataWithUpdateKey(jsonObject, stickerPackItem, FIZZ_DB_ITEM_STICKER_URL_KEY, FIZZStickerPackItemImpl.STICKER_PACK_STICKER_URL_KEY);

                // The following items need conversions because they are in JSON string format
                String hdTitleImages = jsonObject.getString(FIZZ_DB_ITEM_HD_TITLE_IMAGES_KEY);
                // The text must parse to an array; otherwise the cast throws and the outer catch
                // stops reshaping the remaining rows.
                JSONArray hdTitleImagesJson = (JSONArray) new JSONTokener(hdTitleImages).nextValue();
                stickerPackItem.put(FIZZStickerPackItemImpl.STICKER_PACK_HD_MUGSHOT_KEY, hdTitleImagesJson);

                String sdTitleImages = jsonObject.getString(FIZZ_DB_ITEM_SD_TITLE_IMAGES_KEY);
                JSONArray sdTitleImagesJson = (JSONArray) new JSONTokener(sdTitleImages).nextValue();
                stickerPackItem.put(FIZZStickerPackItemImpl.STICKER_PACK_SD_MUGSHOT_KEY, sdTitleImagesJson);
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return stickerPackItemsJson;
    }
    // endregion

    // region STICKER
    void saveSticker(FIZZStickerImpl sticker) {
        // Inserts one FIZZSticker row tied to its topic and topic item by their ids, with tags and
        // image lists stored as JSON array text.
        FIZZContentValuePlatform cv = new FIZZContentValuePlatform();
        cv.put(FIZZ_DB_TOPIC_ID_KEY, sticker.getTopicId());
        cv.put(FIZZ_DB_TOPIC_ITEM_ID_KEY, sticker.getTopicItemId());
        cv.put(FIZZ_DB_STICKER_ID_KEY, sticker.getStickerId());
        cv.put(FIZZ_DB_STICKER_NAME_KEY, sticker.getName());
        cv.put(FIZZ_DB_STICKER_POSITION_KEY, sticker.getPosition());
        cv.put(FIZZ_DB_STICKER_TAGS_KEY, stringArrayToJsonArray(sticker.getTags()).toString());
        cv.put(FIZZ_DB_STICKER_HD_IMAGES_KEY, stringArrayToJsonArray(sticker.getHDImages()).toString());
        cv.put(FIZZ_DB_STICKER_SD_IMAGES_KEY, stringArrayToJsonArray(sticker.getSDImages()).toString());
        cv.put(FIZZ_DB_STICKER_START_TIME_KEY, sticker.getStartTime());
        cv.put(FIZZ_DB_STICKER_END_TIME_KEY, sticker.getEndTime());
        getFizzManager().getDBManager().getFIZZDBHelper().insert("FIZZSticker", cv, null);
    }

    /**
     * Matches on topic id, item id and sticker id together, none of which are in the values, and
     * rewrites the remaining columns.
     */
    void updateSticker(FIZZStickerImpl sticker) {
        FIZZContentValuePlatform cv = new FIZZContentValuePlatform();
        cv.put(FIZZ_DB_STICKER_NAME_KEY, sticker.getName());
        cv.put(FIZZ_DB_STICKER_POSITION_KEY, sticker.getPosition());
        cv.put(FIZZ_DB_STICKER_TAGS_KEY, stringArrayToJsonArray(sticker.getTags()).toString());
        cv.put(FIZZ_DB_STICKER_HD_IMAGES_KEY, stringArrayToJsonArray(sticker.getHDImages()).toString());
        cv.put(FIZZ_DB_STICKER_SD_IMAGES_KEY, stringArrayToJsonArray(sticker.getSDImages()).toString());
        cv.put(FIZZ_DB_STICKER_START_TIME_KEY, sticker.getStartTime());
        cv.put(FIZZ_DB_STICKER_END_TIME_KEY, sticker.getEndTime());
        getFizzManager().getDBManager().getFIZZDBHelper().update("FIZZSticker", new String[] {FIZZ_DB_TOPIC_ID_KEY, FIZZ_DB_TOPIC_ITEM_ID_KEY, FIZZ_DB_STICKER_ID_KEY }, new String[] {sticker.getTopicId(), sticker.getTopicItemId(), sticker.getStickerId()}, cv, null);
    }

    void deleteSticker(FIZZStickerImpl sticker) {
        // Deletes the one sticker row whose three ids all match.
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZSticker", new String[] {FIZZ_DB_TOPIC_ID_KEY, FIZZ_DB_TOPIC_ITEM_ID_KEY, FIZZ_DB_STICKER_ID_KEY }, new String[] {sticker.getTopicId(), sticker.getTopicItemId(), sticker.getStickerId()});
    }

    /**
     * Narrower overload: removes the stickers of one item within a topic.
     */
    void deleteAllStickers(String topicId, String topicItemId) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZSticker", new String[] {FIZZ_DB_TOPIC_ID_KEY, FIZZ_DB_TOPIC_ITEM_ID_KEY }, new String[] { topicId, topicItemId });
    }

    /**
     * Broader overload: removes the stickers of every item under the topic.
     */
    void deleteAllStickers(String topicId) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZSticker", FIZZ_DB_TOPIC_ID_KEY, topicId);
    }

    /**
     * Selects the stickers of one item within a topic with a raw query and reshapes each row in
     * place; converted fields sit at the top level of the row, with no nested object.
     */
    JSONArray getStickers(String topicId, String topicItemId) {
        // Starts as an empty array, so a failure before the query returns completes still yields
        // an empty result instead of null.
        JSONArray stickersJson = new JSONArray();
        try {
            ArrayList<String> whereArgs = new ArrayList<>();
            StringBuilder query = new StringBuilder();
            // The values are never placed in the SQL text; each ? is bound from whereArgs in the
            // order added, topic id first and then item id.
            query.append("SELECT * FROM '").append("FIZZSticker").append("'");
            query.append(" WHERE ").append(FIZZ_DB_TOPIC_ID_KEY).append(" = ? ");
            // String.valueOf turns a null id into the text "null", which is then bound as that
            // literal value.
            whereArgs.add(String.valueOf(topicId));
            query.append(" AND ").append(FIZZ_DB_TOPIC_ITEM_ID_KEY).append(" = ? ");
            whereArgs.add(String.valueOf(topicItemId));
            stickersJson = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(query.toString(), whereArgs);
            // Modifying the key names to an exact match for retrieval
            for (int i=0; i< stickersJson.length(); i++) {
                JSONObject jsonObject = stickersJson.getJSONObject(i);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_ID_KEY, FIZZStickerImpl.STICKER_ID_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_NAME_KEY, FIZZStickerImpl.STICKER_NAME_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_POSITION_KEY, FIZZStickerImpl.STICKER_POSITION_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_START_TIME_KEY, FIZZStickerImpl.STICKER_START_TIME_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_END_TIME_KEY, FIZZStickerImpl.STICKER_END_TIME_KEY);

                // The following items need conversions because they are in JSON string format
                String tags = jsonObject.getString(FIZZ_DB_STICKER_TAGS_KEY);
                // Tags and both image lists are parsed from JSON text into arrays; a missing
                // column or non-array text throws and leaves the rest of the rows unconverted.
                JSONArray tagsJson = (JSONArray) new JSONTokener(tags).nextValue();
                jsonObject.put(FIZZStickerImpl.STICKER_TAGS_KEY, tagsJson);

                String hdTitleImages = jsonObject.getString(FIZZ_DB_STICKER_HD_IMAGES_KEY);
                JSONArray hdTitleImagesJson = (JSONArray) new JSONTokener(hdTitleImages).nextValue();
                jsonObject.put(FIZZStickerImpl.STICKER_HD_MUGSHOT_KEY, hdTitleImagesJson);

                String sdTitleImages = jsonObject.getString(FIZZ_DB_STICKER_SD_IMAGES_KEY);
                JSONArray sdTitleImagesJson = (JSONArray) new JSONTokener(sdTitleImages).nextValue();
                jsonObject.put(FIZZStickerImpl.STICKER_SD_MUGSHOT_KEY, sdTitleImagesJson);
            }
        } catch (Exception e) {
            // Logged only; the array returned may be empty, fully reshaped or reshaped only up to
            // the failing row.
            FIZZLog.e(e);
        }
        return stickersJson;
    }

    /**
     * Looks up a sticker by its id alone, across all topics and items, and returns the first
     * matching row after reshaping, or null.
     */
    JSONObject getSticker(String stickerId) {
        JSONObject sticker = null;
        try {
            ArrayList<String> whereArgs = new ArrayList<>();
            // The sticker id is bound through the ? placeholder rather than joined into the SQL
            // text.
            String query = "SELECT * FROM 'FIZZSticker' WHERE " + FIZZ_DB_STICKER_ID_KEY + " = ? ";
            whereArgs.add(String.valueOf(stickerId));
            JSONArray stickersJson = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(query, whereArgs);
            // Modifying the key names to an exact match for retrieval
            for (int i=0; i< stickersJson.length(); i++) {
                JSONObject jsonObject = stickersJson.getJSONObject(i);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_ID_KEY, FIZZStickerImpl.STICKER_ID_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_NAME_KEY, FIZZStickerImpl.STICKER_NAME_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_POSITION_KEY, FIZZStickerImpl.STICKER_POSITION_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_START_TIME_KEY, FIZZStickerImpl.STICKER_START_TIME_KEY);
                replaceDataWithUpdateKey(jsonObject, FIZZ_DB_STICKER_END_TIME_KEY, FIZZStickerImpl.STICKER_END_TIME_KEY);

                // The following items need conversions because they are in JSON string format
                String tags = jsonObject.getString(FIZZ_DB_STICKER_TAGS_KEY);
                JSONArray tagsJson = (JSONArray) new JSONTokener(tags).nextValue();
                jsonObject.put(FIZZStickerImpl.STICKER_TAGS_KEY, tagsJson);

                String hdTitleImages = jsonObject.getString(FIZZ_DB_STICKER_HD_IMAGES_KEY);
                JSONArray hdTitleImagesJson = (JSONArray) new JSONTokener(hdTitleImages).nextValue();
                jsonObject.put(FIZZStickerImpl.STICKER_HD_MUGSHOT_KEY, hdTitleImagesJson);

                String sdTitleImages = jsonObject.getString(FIZZ_DB_STICKER_SD_IMAGES_KEY);
                JSONArray sdTitleImagesJson = (JSONArray) new JSONTokener(sdTitleImages).nextValue();
                jsonObject.put(FIZZStickerImpl.STICKER_SD_MUGSHOT_KEY, sdTitleImagesJson);
            }
            // With no match, or when an exception is thrown before this point, sticker stays null,
            // so callers must handle null.
            if(stickersJson.length()> 0) {
                sticker = stickersJson.getJSONObject(0);
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return sticker;
    }

    // endregion

    // region Helper Methods
    private void replaceDataWithUpdateKey(JSONObject jsonObject, String existingKey, String updatedKey) {
        // Copies the value under the new key without removing the old one; if the old key is
        // absent get throws, the error is logged, and the row simply lacks the new key.
        try {
            jsonObject.put(updatedKey, jsonObject.get(existingKey));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    /**
     * Same copy as above, but the value lands in the nested object and the row keeps its original
     * key.
     */
    private void updateDataWithUpdateKey(JSONObject jsonObject, JSONObject itemInfoObject, String existingKey, String updatedKey) {
        try {
            itemInfoObject.put(updatedKey, jsonObject.get(existingKey));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    /**
     * A null map throws on entrySet, which the catch turns into an empty object; an entry with a
     * null value is dropped, since putting null removes the key, so en Hi plus fr null becomes
     * {"en":"Hi"}.
     */
    private JSONObject hashMapStringToJsonObject(HashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(),entry.getValue());
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonObject;
    }

    /**
     * Boolean values are written as JSON true or false, and a null map likewise gives an empty
     * object.
     */
    private JSONObject hashMapBooleanToJsonObject(HashMap<String, Boolean> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(),entry.getValue());
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonObject;
    }

    /**
     * Keeps list order in the array; a null list throws inside the loop and the catch returns the
     * empty array, which stores as [].
     */
    private JSONArray stringArrayToJsonArray(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (String s : list) {
                jsonArray.put(s);
            }
        }catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonArray;
    }

    // endregion
}
