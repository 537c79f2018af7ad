package com.syravel.sdk.core.models.topic;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Topic Data object
 **/
public class FIZZTopic extends FIZZObject
{
    private String mTopicId;

    private String mTitle;

    private FIZZSDKEnums.FIZZTopicType mType;

    // Info url for the topic
    private String mInfoUrl;

    /**
     * mItems and mItemsHash are kept in step: every add, remove and replace touches both.
     */
    private List<IFIZZItem> mItems;

    // Items keyed by item id
    private HashMap<String, IFIZZItem> mItemsHash;

    private boolean mIsPublic;

    /** Public constructor
     * @param internalFizzId unique object identifier */
    public FIZZTopic(int internalFizzId)
    {
        super(internalFizzId);
    }

    /**
     * Public interface for the instantiation of FIZZTopic object
     * @param dict Topic data in JSON dictionary
     * @param internalFizzId unique object identifier
     * @return Deserialized FIZZTopic object, or null when the dictionary is null
     **/
    public static FIZZTopic create(JSONObject dict, int internalFizzId)
    {
        FIZZTopic topic = null;

        if (dict != null) {
            topic = new FIZZTopic(internalFizzId);
            topic.init(dict);
        }

        return topic;
    }

    /**
     * Called by create
     * @param dict Topic data in JSON dictionary
     **/
    private void init(JSONObject dict)
    {
        try {
            // Both collections are created before parsing so they exist even if a key fails to
            // parse.
            mItems = new CopyOnWriteArrayList<>();
            mItemsHash = new HashMap<>();

            this.mTopicId = FIZZUtil.parseKey(mClassName, dict, "topicId", String.class);
            this.mTitle = FIZZUtil.parseKey(mClassName, dict, "topicTitle", String.class);
            // The type is parsed as an int and mapped through FIZZTopicType.getEnum.
            this.mType = FIZZSDKEnums.FIZZTopicType.getEnum(FIZZUtil.parseKey(mClassName, dict, "topicType", int.class));
            this.mInfoUrl = FIZZUtil.parseKey(mClassName, dict, "topicInfoUrl", String.class);
            // Only the exact value 1 counts as public; any other number means not public.
            this.mIsPublic = (FIZZUtil.parseKey(mClassName, dict, "topicIsPublic", int.class) == 1);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Items are copied by reference, so both topics hold the same item objects after the update.
     */
    public void updateWithModel(FIZZTopic updatedTopic)
    {
        this.mTopicId = updatedTopic.getTopicId();
        this.mTitle = updatedTopic.getTitle();
        this.mType = updatedTopic.getType();
        this.mInfoUrl = updatedTopic.getInfoUrl();
        this.mIsPublic = updatedTopic.isPublic();

        // replace the items with those of the updated topic
        mItemsHash.clear();
        mItems.clear();
        for (IFIZZItem item : updatedTopic.getItems())
        {
            this.mItems.add(item);
            this.mItemsHash.put(item.getItemId(), item);
        }
    }

    public String getTopicId()
    {
        return mTopicId;
    }

    public String getTitle()
    {
        return this.mTitle;
    }

    public FIZZSDKEnums.FIZZTopicType getType()
    {
        return mType;
    }

    public List<IFIZZItem> getItems()
    {
        return mItems;
    }

    public boolean isPublic()
    {
        return mIsPublic;
    }

    /**
     * Returns the live map; unlike the copy-on-write list, HashMap has no guard for concurrent
     * changes.
     */
    public HashMap<String, IFIZZItem> getItemsHash()
    {
        return this.mItemsHash;
    }

    public String getInfoUrl()
    {
        return mInfoUrl;
    }

    public void setInfoUrl(String infoUrl)
    {
        mInfoUrl = infoUrl;
    }

    /**
     * Append a topic item to this topic
     * @param topicItem FIZZItemImpl data, to be appended to this object
     **/
    public void addItem(FIZZItemImpl topicItem)
    {
        mItems.add(topicItem);
        // An item with an existing id replaces the map entry while the list keeps both items.
        mItemsHash.put(topicItem.getItemId(), topicItem);
    }

    /**
     * Remove a topic item from this topic; null is ignored
     * @param topicItem FIZZItemImpl data to remove
     **/
    public void removeItem(FIZZItemImpl topicItem)
    {
        if (topicItem != null) {
            mItems.remove(topicItem);
            // Removes whatever item the map holds for this id, which may differ from the one
            // removed from the list.
            mItemsHash.remove(topicItem.getItemId());
        }
    }

    /**
     * Discard all topic items of this FIZZTopic object
     **/
    public void removeAllItems()
    {
        mItems.clear();
        mItemsHash.clear();
    }
}
