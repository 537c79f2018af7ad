package com.syravel.sdk.core.models.topic;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.database.FIZZTopicDBHandler;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Topic item Model object, store and parse data fields that are common to all topic item types
 **/
public abstract class FIZZItemImpl extends FIZZObject implements IFIZZItem
{
    /**
     * Internal property keys
     **/
    public static String ITEM_ID_KEY = "id";
    public static String ITEM_SORT_ORDER_KEY = "sort_order";
    public static String ITEM_START_AT_KEY = "start_at";
    public static String ITEM_END_AT_KEY = "end_at";
    public static String ITEM_ITEM_INFO_KEY = "itemInfo";

    @SerializedName("itemId")
    protected String mItemId;

    @SerializedName("sortOrder")
    protected double mSortOrder;

    /**
     * Transient, so Gson skips the start and end times when this object is serialized; only
     * mItemId and mSortOrder carry names.
     */
    protected transient long mStartTime;
    protected transient long mEndTime;

    protected String mTopicId;

    /** Constructor
     * @param internalFizzId unique object identifier **/
    protected FIZZItemImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    /**
     * @see IFIZZItem
     **/
    @Override
    public String getItemId()
    {
        return mItemId;
    }

    /**
     * @see IFIZZItem
     **/
    @Override
    public double getSortOrder()
    {
        return mSortOrder;
    }

    public long getStartTime()
    {
        return this.mStartTime;
    }

    public long getEndTime()
    {
        return this.mEndTime;
    }

    public String getTopicId()
    {
        return this.mTopicId;
    }

    /**
     * Core method of data construction, different topic types override this method and parse their own fields
     * @param topicUserTopicId optional topic id; when null it is parsed from dict
     * @param dict Topic item data in JSON dictionary
     **/
    protected void init(JSONObject dict, String topicUserTopicId)
    {
        super.init();

        // One try covers every field, so a failing parse keeps the fields set before it and leaves
        // the rest at their defaults.
        try {
            mTopicId = topicUserTopicId;
            // A topic id passed in wins, and the dictionary is read only when it is null.
            if (mTopicId == null)
            {
                mTopicId = FIZZUtil.parseKey(mClassName, dict, FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY, String.class);
            }
            mItemId = FIZZUtil.parseKey(mClassName, dict, ITEM_ID_KEY, String.class);
            mSortOrder = FIZZUtil.parseKey(mClassName, dict, ITEM_SORT_ORDER_KEY, double.class);
            mStartTime = FIZZUtil.parseKey(mClassName, dict, ITEM_START_AT_KEY, long.class);
            mEndTime = FIZZUtil.parseKey(mClassName, dict, ITEM_END_AT_KEY, long.class);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }
}
