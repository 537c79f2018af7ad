package com.syravel.sdk.core.models.topic;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Topic item data container for a user topic item.
 * Titles and descriptions for different languages exist on this level
 * see IFIZZTopicItem
 **/
public class FIZZTopicItemImpl extends FIZZItemImpl implements IFIZZTopicItem
{
    /**
     * Internal property keys
     **/
    public static String USER_TOPIC_ITEM_TITLE_KEY = "title";
    public static String USER_TOPIC_ITEM_DESCRIPTION_KEY = "description";
    public static String USER_TOPIC_ITEM_MIN_CLIENT_VERSION_KEY = "minClientVersion";
    public static String USER_TOPIC_ITEM_MAX_CLIENT_VERSION_KEY = "maxClientVersion";
    public static String USER_TOPIC_ITEM_ENABLED_ON_KEY = "enabledOn";
    public static String USER_TOPIC_ITEM_CUSTOM_DATA_KEY = "customData";

    /** @see IFIZZTopicItem **/
    @SerializedName("titles")
    private HashMap<String, String> mTitles;

    /** @see IFIZZTopicItem **/
    @SerializedName("descriptions")
    private HashMap<String, String> mDescriptions;

    /**
     * Client versions and the enabled-on map are transient, so Gson keeps only titles,
     * descriptions and custom data.
     */
    private transient String mMinClientVersion;

    private transient String mMaxClientVersion;

    private transient HashMap<String, Boolean> mEnabledOnVersion;

    /** @see IFIZZTopicItem **/
    @SerializedName("customData")
    private String mCustomData;

    /** Private constructor, use FIZZTopicItemImpl.create
     * @param internalFizzId unique object identifier */
    private FIZZTopicItemImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    /**
     * Public interface for the instantiation of FIZZTopicItemImpl object for user topic item
     * @param dict Topic item data in JSON dictionary
     * @return Deserialized FIZZTopicItemImpl object, or null when the dictionary is null
     * @param internalFizzId unique object identifier
     **/
    public static FIZZTopicItemImpl create(JSONObject dict, String topicId, int internalFizzId)
    {
        FIZZTopicItemImpl userTopicItem = null;
        if (dict != null) {
            userTopicItem = new FIZZTopicItemImpl(internalFizzId);
            userTopicItem.init(dict, topicId);
        }

        return userTopicItem;
    }

    /** @see IFIZZTopicItem **/
    @Override
    public HashMap<String, String> getTitles()
    {
        return mTitles;
    }

    /** @see IFIZZTopicItem **/
    @Override
    public HashMap<String, String> getDescriptions()
    {
        return mDescriptions;
    }

    /** @see IFIZZTopicItem **/
    @Override
    public String getCustomData()
    {
        return mCustomData;
    }

    public String getMinClientVersion()
    {
        return mMinClientVersion;
    }

    public String getMaxClientVersion()
    {
        return mMaxClientVersion;
    }

    public HashMap<String, Boolean> getEnabledOnVersion()
    {
        return mEnabledOnVersion;
    }


    /**
     * Called by create
     * @param dict Topic item data in JSON dictionary
     **/
    @Override
    protected void init(JSONObject dict, String topicId)
    {
        // Common fields come from the top level of dict, and the fields below from its nested
        // itemInfo object.
        super.init(dict, topicId);

        // A failure partway leaves every later field null, and the error is logged.
        try {
            JSONObject itemInfo = FIZZUtil.parseKey(mClassName, dict, ITEM_ITEM_INFO_KEY, JSONObject.class);

            // Titles and descriptions are JSON objects turned into maps, one entry per language
            // per IFIZZTopicItem.
            JSONObject titlesDict = FIZZUtil.parseKey(mClassName, itemInfo, USER_TOPIC_ITEM_TITLE_KEY, JSONObject.class);
            this.mTitles = FIZZUtil.convertJsonObjectToMap(titlesDict);

            JSONObject descDict = FIZZUtil.parseKey(mClassName, itemInfo, USER_TOPIC_ITEM_DESCRIPTION_KEY, JSONObject.class);
            this.mDescriptions = FIZZUtil.convertJsonObjectToMap(descDict);

            JSONObject enablesOnDict = FIZZUtil.parseKey(mClassName, itemInfo, USER_TOPIC_ITEM_ENABLED_ON_KEY, JSONObject.class);
            this.mEnabledOnVersion = FIZZUtil.convertJsonObjectToMap(enablesOnDict);

            // Versions are stored as raw strings; nothing here compares them.
            this.mMinClientVersion = FIZZUtil.parseKey(mClassName, itemInfo, USER_TOPIC_ITEM_MIN_CLIENT_VERSION_KEY, String.class);
            this.mMaxClientVersion = FIZZUtil.parseKey(mClassName, itemInfo, USER_TOPIC_ITEM_MAX_CLIENT_VERSION_KEY, String.class);

            this.mCustomData = FIZZUtil.parseKey(mClassName, itemInfo, USER_TOPIC_ITEM_CUSTOM_DATA_KEY, String.class);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }
}
