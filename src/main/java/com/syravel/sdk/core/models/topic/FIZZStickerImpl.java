package com.syravel.sdk.core.models.topic;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.database.FIZZTopicDBHandler;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sticker Model object, store and parse data fields of a sticker in a FIZZStickerPackItemImpl
 **/
public class FIZZStickerImpl extends FIZZObject implements IFIZZSticker
{
    public static String STICKER_ID_KEY = "id";
    public static String STICKER_NAME_KEY = "name";
    public static String STICKER_POSITION_KEY = "position";
    public static String STICKER_TAGS_KEY = "tags";
    public static String STICKER_HD_MUGSHOT_KEY = "HD";
    public static String STICKER_SD_MUGSHOT_KEY = "SD";
    public static String STICKER_START_TIME_KEY = "start_at";
    public static String STICKER_END_TIME_KEY = "end_at";

    @SerializedName("stickerId")
    private String mStickerId;

    @SerializedName("name")
    private String mName;

    @SerializedName("position")
    private int mPosition;

    @SerializedName("tags")
    private List<String> mTags;

    @SerializedName("hdImages")
    private List<String> mHDImages;

    @SerializedName("sdImages")
    private List<String> mSDImages;

    /**
     * These four fields are transient, so Gson serialization keeps only the id, name, position,
     * tags and image lists.
     */
    private transient long mStartTime;
    private transient long mEndTime;
    private transient String mTopicId;
    private transient String mTopicItemId;

    /** Private constructor, use static FIZZStickerImpl.create
     * @param internalFizzId unique object identifier **/
    private FIZZStickerImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    /**
     * @see IFIZZSticker
     **/
    @Override
    public String getStickerId()
    {
        return mStickerId;
    }

    /**
     * @see IFIZZSticker
     **/
    @Override
    public String getName()
    {
        return mName;
    }

    /**
     * @see IFIZZSticker
     **/
    @Override
    public int getPosition()
    {
        return mPosition;
    }

    /**
     * @see IFIZZSticker
     **/
    @Override
    public List<String> getTags()
    {
        return mTags;
    }

    /**
     * @see IFIZZSticker
     **/
    @Override
    public List<String> getHDImages()
    {
        return mHDImages;
    }

    /**
     * @see IFIZZSticker
     **/
    @Override
    public List<String> getSDImages()
    {
        return mSDImages;
    }

    public String getTopicId()
    {
        return mTopicId;
    }

    public String getTopicItemId()
    {
        return mTopicItemId;
    }

    public long getStartTime()
    {
        return this.mStartTime;
    }

    public long getEndTime()
    {
        return this.mEndTime;
    }

    /**
     * Public interface for the instantiation of FIZZStickerImpl object
     * @param stickerPackDict Sticker data in JSON dictionary
     * @param topicId The topic ID of the sticker pack
     * @param topicItemId Topic item ID of the item
     * @param internalFizzId unique object identifier
     * @return Deserialized FIZZStickerImpl object, or null when the dictionary is null
     **/
    public static FIZZStickerImpl create(JSONObject stickerPackDict, String topicId, String topicItemId, int internalFizzId)
    {
        FIZZStickerImpl sticker = null;
        // A null dictionary gives null rather than an empty sticker, so callers must check the
        // result.
        if (stickerPackDict != null) {
            sticker = new FIZZStickerImpl(internalFizzId);
            sticker.init(stickerPackDict, topicId, topicItemId);
        }
        return sticker;
    }

    /**
     * Called by create
     * @param dict FIZZ sticker JSON data object
     * @param topicId Topic Id, associated with the given data; parsed from dict when null
     * @param topicItemId Topic item ID, associated with the given data; parsed from dict when null
     **/
    private void init(JSONObject dict, String topicId, String topicItemId)
    {
        // Unlike FIZZItemImpl, super.init() sits inside the try, so its failure is logged too.
        try {
            super.init();

            mTopicId = topicId;
            mTopicItemId = topicItemId;

            // Arguments from the owning pack win, and the dictionary is read only for ids not
            // passed in.
            if (mTopicId == null)
            {
                mTopicId = FIZZUtil.parseKey(mClassName, dict, FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY, String.class);
            }
            if (mTopicItemId == null)
            {
                mTopicItemId = FIZZUtil.parseKey(mClassName, dict, FIZZTopicDBHandler.FIZZ_DB_TOPIC_ITEM_ID_KEY, String.class);
            }
            mStickerId = FIZZUtil.parseKey(mClassName, dict, STICKER_ID_KEY, String.class);
            mName = FIZZUtil.parseKey(mClassName, dict, STICKER_NAME_KEY, String.class);
            mPosition = FIZZUtil.parseKey(mClassName, dict, STICKER_POSITION_KEY, int.class);

            // Tags, HD and SD images are JSON arrays converted to lists of strings.
            JSONArray tagsArray = FIZZUtil.parseKey(mClassName, dict, STICKER_TAGS_KEY, JSONArray.class);
            mTags = FIZZUtil.convertJsonArrayToArrayList(tagsArray);

            JSONArray imagesArray = FIZZUtil.parseKey(mClassName, dict, STICKER_HD_MUGSHOT_KEY, JSONArray.class);
            mHDImages = FIZZUtil.convertJsonArrayToArrayList(imagesArray);

            JSONArray imagesArray1 = FIZZUtil.parseKey(mClassName, dict, STICKER_SD_MUGSHOT_KEY, JSONArray.class);
            mSDImages = FIZZUtil.convertJsonArrayToArrayList(imagesArray1);

            mStartTime = FIZZUtil.parseKey(mClassName, dict, STICKER_START_TIME_KEY, long.class);
            mEndTime = FIZZUtil.parseKey(mClassName, dict, STICKER_END_TIME_KEY, long.class);

        } catch (Exception ex) {
            FIZZLog.e(ex);
            // Logs whatever ids were set before the failure; the sticker id is still null if
            // parsing stopped earlier.
            FIZZLog.e("Topic Id: " + mTopicId + " Pack Id: " + mTopicItemId + " Sticker Id: " + mStickerId);
        }
    }

    /**
     * Copies the list references, so both stickers share the same tag and image lists afterwards.
     * The internal fizz id is not copied.
     */
    public void updateWithModel(FIZZStickerImpl updatedSticker)
    {
        this.mStickerId = updatedSticker.getStickerId();
        this.mName = updatedSticker.getName();
        this.mPosition = updatedSticker.getPosition();
        this.mTags = updatedSticker.getTags();
        this.mSDImages = updatedSticker.getSDImages();
        this.mHDImages = updatedSticker.getHDImages();
        this.mTopicId = updatedSticker.getTopicId();
        this.mTopicItemId = updatedSticker.getTopicItemId();
        this.mStartTime = updatedSticker.getStartTime();
        this.mEndTime = updatedSticker.getEndTime();
    }
}
