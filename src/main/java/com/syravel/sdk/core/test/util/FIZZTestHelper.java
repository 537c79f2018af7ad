/*
 * Holds process-wide test settings and canned payloads in one eagerly created singleton. Tests set
 * the mock type, item count and payload. getMockedTopicItemResponse then picks a
 * FIZZMockGeneratorTopicItem method by mock type and passes those values with the server
 * timestamp. The helper also keeps an in-memory URL-to-data map keyed by the URL's MD5, plus fixed
 * JSON replies for sticker packs and service checks.
 */
package com.syravel.sdk.core.test.util;

import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.test.mock.generator.topicitem.FIZZMockGeneratorTopicItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FIZZTestHelper {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same settings and cache.
     */
    private static FIZZTestHelper sInstance = new FIZZTestHelper();

    /**
     * Passed as the payload argument to every generator call except getValidMockItems; defaults to
     * 5.
     */
    private int mPayload = 5;
    /**
     * Number of items requested from the generator in every branch; defaults to 10.
     */
    private int mTotalMockItems = 10;
    /**
     * With the default NoMocking, isMockingEnabled is false and getMockedTopicItemResponse takes
     * its default branch.
     */
    private FIZZSDKEnums.FIZZMockType mMockType = FIZZSDKEnums.FIZZMockType.NoMocking;

    /**
     * Keys are MD5 digests of URLs, not the URLs themselves; being a ConcurrentHashMap, it rejects
     * null keys and values with a NullPointerException.
     */
    private Map<String, String> mCacheMap = new ConcurrentHashMap<>();

    public static FIZZTestHelper getInstance() {
        return sInstance;
    }

    /**
     * Returns a constant false, regardless of what has been saved through saveDataForUrl.
     */
    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * Hashes the URL the same way as saveDataForUrl, so only the identical URL string finds the
     * data; returns null when nothing was saved for it.
     */
    public String getDataFromUrl(final String url) {
        final String key = FIZZUtil.generateMD5(url);
        return mCacheMap.get(key);
    }

    /**
     * A later save for the same URL replaces the earlier data.
     */
    public void saveDataForUrl(final String url, final String data) {
        final String key = FIZZUtil.generateMD5(url);
        mCacheMap.put(key, data);
    }

    /**
     * Returns a constant false regardless of mMockType; isMockingEnabled is the check that follows
     * setMockType.
     */
    public boolean isMockingBuild() {
        return false;
    }

    /**
     * True for any mock type other than NoMocking, for example after setMockType(TopicItemValid).
     */
    public boolean isMockingEnabled() {
        return mMockType != FIZZSDKEnums.FIZZMockType.NoMocking;
    }

    public void setMockType(FIZZSDKEnums.FIZZMockType mockType) {
        mMockType = mockType;
    }

    public void setTotalMockItems(int mockItems) {
        mTotalMockItems = mockItems;
    }

    public void setPayload(int payload) {
        mPayload = payload;
    }

    /**
     * Every branch passes topicId, the item count and the server timestamp, and all except the
     * valid-items branches also pass mPayload. For example, with the defaults and
     * TopicItemNewItems, the call is getNewMockItems(topicId, 10, 5, serverTimeStamp).
     */
    public String getMockedTopicItemResponse(final long serverTimeStamp, final String topicId) {
        String mockedJsonStr;
        switch (mMockType) {
            case TopicItemInvalidStartDate:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getTopicItemInvalidStartDate(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            case TopicItemInvalidEndDate:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getTopicItemInvalidEndDate(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            case TopicItemInvalidStartEndDate:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getTopicItemInvalidStartEndDate(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            case TopicItemPlatformDisabled:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getTopicItemPlatformDisabled(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            case TopicItemPlatformKeyNotFound:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getTopicItemPlatformKeyNotFound(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            case TopicItemHigherMinVersion:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getTopicItemHigherMinVersion(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            case TopicItemLesserMaxVersion:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getTopicItemLesserMaxVersion(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            // Valid items take no payload, so setPayload has no effect on this case.
            case TopicItemValid:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getValidMockItems(topicId, mTotalMockItems, serverTimeStamp);
                break;
            case TopicItemUpdateItems:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getUpdatedMockItems(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            case TopicItemDeleteItems:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getDeletedMockItems(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            case TopicItemNewItems:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getNewMockItems(topicId, mTotalMockItems, mPayload, serverTimeStamp);
                break;
            // NoMocking and any unlisted type end here and give the same result as TopicItemValid,
            // so a user topic fetched through FIZZMockHttpService gets valid items even while
            // mocking is off.
            default:
                mockedJsonStr = FIZZMockGeneratorTopicItem.getValidMockItems(topicId, mTotalMockItems, serverTimeStamp);
                break;
        }

        return mockedJsonStr;
    }

    /**
     * Fixed sticker-pack topic JSON with six items, each carrying a sort order, start and end
     * values, HD and SD image links, zip links and a sticker count; the content does not depend on
     * any setting.
     */
    public String getDumpedStickerResponse() {
        return "{\"id\":\"StickerTopic1\",\"type\":2,\"isPublic\":false,\"title\":\"FizzStickerPack\",\"items\":[{\"id\":\"322b4adf-bac1-4371-8bd6-6b47ce352c6a\",\"sort_order\":1,\"start_at\":1000,\"end_at\":42532500000000,\"itemInfo\":{\"HD\":[\"https://assets.example/packs/2/fc10633238abf87a071a81c3dc64b4c9b492559d.png\"],\"SD\":[\"https://assets.example/packs/2/0c4f3fba253dcef8273d7473d18d901596755ced.png\"],\"hdZip\":\"https://assets.example/packs/2/8d776e650c9860e5f9c2c71250f779ab4f561c78.zip\",\"sdZip\":\"https://assets.example/packs/2/2d2712a95d8f356f2efea23e3df30d7bd7ef3c88.zip\",\"stickers_url\":\"https://assets.example/packs/2/7b0ec8c3d0dc55b32e94e81981fecb222194dd72.json\",\"sticker_count\":18,\"name\":\"Bear\",\"description\":\"\"}},{\"id\":\"d12db9e4-8025-4609-b561-780804675d6a\",\"sort_order\":2,\"start_at\":1000,\"end_at\":42532500000000,\"itemInfo\":{\"HD\":[\"https://assets.example/packs/2/33b491da2ead15214b6d7716df769f603757b9d9.png\"],\"SD\":[\"https://assets.example/packs/2/f3033ab8aca0ceea5ddeba4ebd8899eb74dd558e.png\"],\"hdZip\":\"https://assets.example/packs/2/b19318921c757074cf710dd044cbcd1cb9d37e54.zip\",\"sdZip\":\"https://assets.example/packs/2/87d2dda5ea8478441b3b218a8912b285ff59f218.zip\",\"stickers_url\":\"https://assets.example/packs/2/88b7da7bb7c8f807b833cb23c0ca7900a42ac2c7.json\",\"sticker_count\":14,\"name\":\"Chicken\",\"description\":\"\"}},{\"id\":\"634e0bab-d4e7-42af-b5b6-36d4eb4dfa98\",\"sort_order\":3,\"start_at\":1000,\"end_at\":42532500000000,\"itemInfo\":{\"HD\":[\"https://assets.example/packs/2/9ac6dbd8e0f21a0f333685cb6b9a9cf108a45539.png\"],\"SD\":[\"https://assets.example/packs/2/a14cdbf50a94fed2a49e3b09df04c631939dc16e.png\"],\"hdZip\":\"https://assets.example/packs/2/3a5ae25fd8420d562ba7414782e26e0889440ebe.zip\",\"sdZip\":\"https://assets.example/packs/2/302be18457d90b12cdbbb8c674998722637860b8.zip\",\"stickers_url\":\"https://assets.example/packs/2/11bd9c4529c342b8e4139ef0ed1830daaf83cc01.json\",\"sticker_count\":19,\"name\":\"Girl\",\"description\":\"\"}},{\"id\":\"18a970a2-f386-4346-bbe5-d54be8655f53\",\"sort_order\":4,\"start_at\":1000,\"end_at\":42532500000000,\"itemInfo\":{\"HD\":[\"https://assets.example/packs/2/9351138f970f5d0d9b173f040bdd773137d6a6bc.png\"],\"SD\":[\"https://assets.example/packs/2/d8fd9e5fcad22aac0de69a952d6f383b061b52d1.png\"],\"hdZip\":\"https://assets.example/packs/2/6168ccfd168d3dbdcf99dacdc4094ee5b75777d7.zip\",\"sdZip\":\"https://assets.example/packs/2/81d80d13b0036dba96d3cc5a3da60d9d81356dd5.zip\",\"stickers_url\":\"https://assets.example/packs/2/36069ac8ed45cd45c25a075f87e74f2705c351a0.json\",\"sticker_count\":15,\"name\":\"Human\",\"description\":\"\"}},{\"id\":\"97193135-1203-464f-8410-c3d9d87f22e3\",\"sort_order\":5,\"start_at\":1000,\"end_at\":42532500000000,\"itemInfo\":{\"HD\":[\"https://assets.example/packs/2/ca2328b80867ee7a1abe743ef42b6944643d3f09.png\"],\"SD\":[\"https://assets.example/packs/2/edda33497b5e61fe1ef719a7cf7eb1e554128809.png\"],\"hdZip\":\"https://assets.example/packs/2/f5c15df5d8b550ba5e4636b94e6d58277364ac18.zip\",\"sdZip\":\"https://assets.example/packs/2/7518e06e80f52c25f3fd3a4d52eeabcac455efa3.zip\",\"stickers_url\":\"https://assets.example/packs/2/d705354310cdadcfdce89483e1791ffb67a94096.json\",\"sticker_count\":18,\"name\":\"Meek\",\"description\":\"\"}},{\"id\":\"c664f642-6e69-40fb-a2dc-cf169ac17012\",\"sort_order\":6,\"start_at\":1000,\"end_at\":42532500000000,\"itemInfo\":{\"HD\":[\"https://assets.example/packs/2/5cadc32a9bf914517fe68cc83b811f3f3f97e80e.png\"],\"SD\":[\"https://assets.example/packs/2/6d62ba8fafbf97a526ed749e1feb602ebb14786a.png\"],\"hdZip\":\"https://assets.example/packs/2/5b9ae7f98b3a130b8a46e8e850863ccdc6adc39a.zip\",\"sdZip\":\"https://assets.example/packs/2/29cca70c461ad6810885959ee765fcffd19d8404.zip\",\"stickers_url\":\"https://assets.example/packs/2/635db848bae845add9ffcfee0d3d4f8f34e086f9.json\",\"sticker_count\":18,\"name\":\"Mushroom\",\"description\":\"\"}}]}";
    }

    /**
     * Fixed availability reply with success true, state 0 and an empty warning list, returned for
     * every isServiceAvailable call in FIZZMockHttpService.
     */
    public String getDumpedServiceResponse() {
        return "{\"success\":true,\"state\":0,\"warning\":[]}";
    }
}
