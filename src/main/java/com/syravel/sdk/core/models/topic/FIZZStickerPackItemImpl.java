package com.syravel.sdk.core.models.topic;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sticker pack Topic Item Model object, store and parse data fields of a sticker pack, including all stickers in the pack
 * see FIZZItemImpl
 **/
public class FIZZStickerPackItemImpl extends FIZZItemImpl implements IFIZZStickerPackItem
{
    /**
     * Internal property keys
     **/
    public static String STICKER_PACK_NAME_KEY = "name";
    public static String STICKER_PACK_DESCRIPTION_KEY = "description";
    public static String STICKER_PACK_HD_MUGSHOT_KEY = "HD";
    public static String STICKER_PACK_SD_MUGSHOT_KEY = "SD";
    public static String STICKER_PACK_HD_ZIP_KEY = "hdZip";
    public static String STICKER_PACK_SD_ZIP_KEY = "sdZip";
    public static String STICKER_PACK_STICKER_COUNT_KEY = "sticker_count";
    public static String STICKER_PACK_STICKER_URL_KEY = "stickers_url";

    /** @see IFIZZStickerPackItem **/
    @SerializedName("name")
    protected String mName;

    /** @see IFIZZStickerPackItem **/
    @SerializedName("description")
    protected String mDescription;

    /** @see IFIZZStickerPackItem **/
    @SerializedName("hdTitleImages")
    protected List<String> mHDTitleImages;

    /** @see IFIZZStickerPackItem **/
    @SerializedName("sdTitleImages")
    protected List<String> mSDTitleImages;

    /** @see IFIZZStickerPackItem **/
    @SerializedName("hdZipUrl")
    protected String mHDZipUrl;

    /** @see IFIZZStickerPackItem **/
    @SerializedName("sdZipUrl")
    protected String mSDZipUrl;

    /** @see IFIZZStickerPackItem **/
    @SerializedName("stickerCount")
    protected int mStickerCount;

    /**
     * The stickers URL and the sticker list are transient and left out of Gson serialization;
     * stickers are filled apart from the pack JSON.
     */
    protected transient String mStickersUrl;

    /** Stickers of this pack **/
    protected transient List<IFIZZSticker> mStickers;

    /** Public constructor, use FIZZStickerPackItemImpl.create
     * @param internalFizzId unique object identifier **/
    public FIZZStickerPackItemImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    /** @see IFIZZStickerPackItem **/
    @Override
    public String getName()
    {
        return mName;
    }

    /** @see IFIZZStickerPackItem **/
    @Override
    public String getDescription()
    {
        return mDescription;
    }

    /** @see IFIZZStickerPackItem **/
    @Override
    public List<String> getHDTitleImages()
    {
        return mHDTitleImages;
    }

    /** @see IFIZZStickerPackItem **/
    @Override
    public List<String> getSDTitleImages()
    {
        return mSDTitleImages;
    }

    /** @see IFIZZStickerPackItem **/
    @Override
    public String getHDZipUrl()
    {
        return mHDZipUrl;
    }

    /** @see IFIZZStickerPackItem **/
    @Override
    public String getSDZipUrl()
    {
        return mSDZipUrl;
    }

    /** @see IFIZZStickerPackItem **/
    @Override
    public int getStickerCount()
    {
        return mStickerCount;
    }

    public String getStickersUrl()
    {
        return mStickersUrl;
    }

    /**
     * @return list of all stickers of this pack
     **/
    public List<IFIZZSticker> getStickers()
    {
        return mStickers;
    }

    /**
     * Public interface for the instantiation of FIZZStickerPackItemImpl object
     * @param stickerpackDict Topic item data in JSON dictionary
     * @return Deserialized FIZZStickerPackItemImpl object, or null when the dictionary is null
     * @param internalFizzId unique object identifier
     **/
    public static FIZZStickerPackItemImpl create(JSONObject stickerpackDict, String topicId, int internalFizzId)
    {
        FIZZStickerPackItemImpl stickerPackItem = null;
        if (stickerpackDict != null) {
            stickerPackItem = new FIZZStickerPackItemImpl(internalFizzId);
            stickerPackItem.init(stickerpackDict, topicId);
        }
        return stickerPackItem;
    }

    /**
     * Called by create
     * @param dict Topic item data in JSON dictionary
     **/
    @Override
    protected void init(JSONObject dict, String topicId)
    {
        // Common fields come from the top level of dict, and the pack fields below from its nested
        // itemInfo object.
        super.init(dict, topicId);

        try {
            // Created before any parsing so the list exists even when a later key throws.
            // CopyOnWriteArrayList lets readers iterate a snapshot while stickers are added or
            // removed.
            mStickers = new CopyOnWriteArrayList<>();

            JSONObject itemInfo = FIZZUtil.parseKey(mClassName, dict, ITEM_ITEM_INFO_KEY, JSONObject.class);

            mName = FIZZUtil.parseKey(mClassName, itemInfo, STICKER_PACK_NAME_KEY, String.class);
            mDescription = FIZZUtil.parseKey(mClassName, itemInfo, STICKER_PACK_DESCRIPTION_KEY, String.class);
            mHDZipUrl = FIZZUtil.parseKey(mClassName, itemInfo, STICKER_PACK_HD_ZIP_KEY, String.class);
            mSDZipUrl = FIZZUtil.parseKey(mClassName, itemInfo, STICKER_PACK_SD_ZIP_KEY, String.class);
            mStickerCount = FIZZUtil.parseKey(mClassName, itemInfo, STICKER_PACK_STICKER_COUNT_KEY, int.class);
            mStickersUrl = FIZZUtil.parseKey(mClassName, itemInfo, STICKER_PACK_STICKER_URL_KEY, String.class);

            JSONArray imagesArray = FIZZUtil.parseKey(mClassName, itemInfo, STICKER_PACK_HD_MUGSHOT_KEY, JSONArray.class);
            mHDTitleImages = FIZZUtil.convertJsonArrayToArrayList(imagesArray);

            JSONArray imagesArray1 = FIZZUtil.parseKey(mClassName, itemInfo, STICKER_PACK_SD_MUGSHOT_KEY, JSONArray.class);
            mSDTitleImages = FIZZUtil.convertJsonArrayToArrayList(imagesArray1);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Replace the stickers of this pack with FIZZStickerImpl objects parsed from the incoming JSON data
     * @param stickers JSON array of sticker data objects
     * @return The sticker object list after update
     **/
    public List<IFIZZSticker> addStickers(JSONArray stickers)
    {
        try {
            // The old stickers go first, so a failing entry leaves only those parsed before it.
            // The live list is returned, not a copy.
            mStickers.clear();
            for (int stickerIndex = 0; stickerIndex < stickers.length(); stickerIndex++)
            {
                JSONObject stickerDict = stickers.getJSONObject(stickerIndex);

                // Each sticker takes this pack's topic id, item id and internal fizz id, so it is
                // never read from the sticker JSON.
                FIZZStickerImpl sticker = FIZZStickerImpl.create(stickerDict, mTopicId, mItemId, mInternalFizzId);

                this.addSticker(sticker);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return mStickers;
    }

    /**
     * Replace the stickers of this pack with the given sticker objects
     * @param stickers sticker objects
     * @return The sticker object list after update
     **/
    public List<IFIZZSticker> addStickers(List<FIZZStickerImpl> stickers)
    {
        try {
            // If stickers is null, addAll throws after the clear, leaving the pack empty and the
            // error logged.
            mStickers.clear();
            mStickers.addAll(stickers);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return mStickers;
    }

    /**
     * Append one sticker data object to this pack
     * @param sticker Sticker data object
     **/
    public void addSticker(FIZZStickerImpl sticker)
    {
        // No duplicate or null check; the same sticker can be added twice.
        this.mStickers.add(sticker);
    }

    /**
     * Item id, topic id and the sticker list are left as they are; only pack metadata, sort order
     * and times change. Title image lists are shared by reference.
     */
    public void updateWithModel(FIZZStickerPackItemImpl updatedStickerPack)
    {
        this.mName = updatedStickerPack.getName();
        this.mDescription = updatedStickerPack.getDescription();
        this.mSortOrder = updatedStickerPack.getSortOrder();
        this.mSDTitleImages = updatedStickerPack.getSDTitleImages();
        this.mHDTitleImages = updatedStickerPack.getHDTitleImages();
        this.mSDZipUrl = updatedStickerPack.getSDZipUrl();
        this.mHDZipUrl = updatedStickerPack.getHDZipUrl();
        this.mStickerCount = updatedStickerPack.getStickerCount();
        this.mStickersUrl = updatedStickerPack.getStickersUrl();
        this.mStartTime = updatedStickerPack.getStartTime();
        this.mEndTime = updatedStickerPack.getEndTime();
    }

    public void removeSticker(IFIZZSticker sticker)
    {
        // Removes only the first element equal to the given sticker.
        this.mStickers.remove(sticker);
    }

    public void removeAllStickers()
    {
        this.mStickers.clear();
    }
}
