/*
 * Downloads the sticker list of one sticker pack and merges it into that pack. process sends a GET
 * to the pack's stickers URL through the topics manager's HTTP session. The response is parsed
 * into sticker models, mirrored onto the pack's in-memory stickers by sticker id, and written to
 * the database after the pack's stored stickers are deleted. Each response that reaches the
 * handler ends in one delegate call carrying the pack and either null or a parsing error. Each
 * call to process uses one of three tries, and a caller reads what is left through getRetryCount.
 */
package com.syravel.sdk.core.controller;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZSDKConstants;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.topic.FIZZStickerImpl;
import com.syravel.sdk.core.models.topic.FIZZStickerPackItemImpl;
import com.syravel.sdk.core.models.topic.IFIZZSticker;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.server.requests.FIZZHttpRequest;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZStickerPackDetailController extends FIZZObject{

    /**
     * Pack being filled; set by init and both read and changed by the response handler.
     */
    private FIZZStickerPackItemImpl mStickerPack = null;
    /**
     * Receiver of the completion call; when null, results are only stored.
     */
    private FIZZStickerPackDetailControllerDelegate mDelegate;
    /**
     * Tries left. process decrements it before sending, so it reads 2 during the first request and
     * 0 during the third.
     */
    private int RETRY_COUNT = 3;

    public FIZZStickerPackDetailController(int internalFizzServerId) {
        super(internalFizzServerId);
    }

    public int getRetryCount() {
        return RETRY_COUNT;
    }

    public FIZZStickerPackItemImpl getStickerPack() {
        return mStickerPack;
    }

    /**
     * Returns null when no pack is given; otherwise the controller is ready for process.
     */
    public static FIZZStickerPackDetailController create(FIZZStickerPackItemImpl stickerPackItem, FIZZStickerPackDetailControllerDelegate delegate, int internalFizzId) {
        FIZZStickerPackDetailController controller = null;

        if(stickerPackItem != null) {
            controller = new FIZZStickerPackDetailController(internalFizzId);
            controller.init(stickerPackItem, delegate);
        }

        return controller;
    }

    protected void init(FIZZStickerPackItemImpl stickerPackItem, FIZZStickerPackDetailControllerDelegate delegate) {
        super.init();
        mStickerPack = stickerPackItem;
        mDelegate = delegate;
    }

    public void process() {
        // Decrementing first means a caller checking getRetryCount after a failure sees the tries
        // still left; after the third call it sees 0.
        RETRY_COUNT--;

        fetchStickerPackDetails(mStickerPack.getStickersUrl(), new FIZZHttpResponseDelegate() {
            @Override
            public void onHTTPResult(String result) {
                IFIZZError error = null;

                try {
                    final String STICKER_PACK_PACKAGE_KEY = "package";
                    final String STICKER_PACK_STICKERS_KEY = "stickers";

                    // The response must hold a package object with a stickers array; a body that
                    // cannot be read this way throws and is reported as a parsing error.
                    JSONObject stickerPackDetailDict = FIZZUtil.convertStringToJsonObject(result);
                    JSONObject packageDict = FIZZUtil.parseKey(mClassName, stickerPackDetailDict, STICKER_PACK_PACKAGE_KEY, JSONObject.class);
                    JSONArray stickersArray = FIZZUtil.parseKey(mClassName, packageDict, STICKER_PACK_STICKERS_KEY, JSONArray.class);

                    List<FIZZStickerImpl> fetchedStickersList = new CopyOnWriteArrayList<FIZZStickerImpl>();

                    for(int stickerIndex = 0; stickerIndex < stickersArray.length(); stickerIndex++) {
                        JSONObject stickerDict = stickersArray.getJSONObject(stickerIndex);
                        // Each sticker is tagged with the pack's topic and item ids, which the
                        // database calls below use to store and delete stickers per pack.
                        FIZZStickerImpl sticker = FIZZStickerImpl.create(stickerDict, mStickerPack.getTopicId(), mStickerPack.getItemId(), mInternalFizzId);
                        fetchedStickersList.add(sticker);
                    }

                    // Perform mirroring operation between existing stickers and fetched stickers
                    List<IFIZZSticker> existingStickersList = new CopyOnWriteArrayList<IFIZZSticker>();
                    // Copying the stickers into a separate list lets the removal loop call
                    // removeSticker without changing the list it walks.
                    existingStickersList.addAll(mStickerPack.getStickers());

                    // An empty pack skips mirroring and takes all fetched stickers directly.
                    if (existingStickersList.size() > 0) {
                        // Remove ones not required
                        for (IFIZZSticker mExistingSticker : existingStickersList) {  // existing list
                            // A sticker is dropped from the pack and from the topics manager's
                            // sticker hash when no fetched sticker has its id; with existing ids
                            // A,B and fetched B,C, A is removed.
                            boolean shouldRemove = true;

                            // compare
                            for (FIZZStickerImpl mFetchedSticker : fetchedStickersList) {
                                if (mFetchedSticker.getStickerId().equals(mExistingSticker.getStickerId())) {
                                    shouldRemove = false;
                                    break;
                                }
                            }

                            if (shouldRemove) {
                                mStickerPack.removeSticker(mExistingSticker);
                                getFizzManager().getTopicsManager().removeStickerFromHash(mExistingSticker);
                            }
                        }

                        // add new ones
                        for (FIZZStickerImpl mFetchedSticker : fetchedStickersList) {
                            // Continuing the example, B is updated in place from its fetched model
                            // so the object already in the pack keeps its identity, and C is
                            // added; the cast expects every sticker in the pack to be a
                            // FIZZStickerImpl.
                            boolean shouldAdd = true;
                            for (IFIZZSticker mExistingSticker : mStickerPack.getStickers()) { // existing list
                                if (mExistingSticker.getStickerId().equals(mFetchedSticker.getStickerId())) {
                                    shouldAdd = false;
                                    FIZZStickerImpl existingSticker = (FIZZStickerImpl) mExistingSticker;
                                    existingSticker.updateWithModel(mFetchedSticker);
                                    break;
                                }
                            }

                            if (shouldAdd) {
                                mStickerPack.addSticker(mFetchedSticker);
                            }
                        }
                    } else {
                        for (FIZZStickerImpl mFetchedSticker : fetchedStickersList) {
                            mStickerPack.addSticker(mFetchedSticker);
                        }
                    }

                    // Recreate the stickers DB
                    getFizzManager().getDBManager().deleteAllStickers(mStickerPack.getTopicId(), mStickerPack.getItemId());

                    // The database receives the fetched sticker objects, not the merged in-memory
                    // ones, after all rows for this topic and item were deleted just above.
                    for (IFIZZSticker sticker : fetchedStickersList) {
                        getFizzManager().getDBManager().saveSticker((FIZZStickerImpl) sticker);
                    }

                } catch (Exception e) {
                    FIZZLog.e(e);
                    // Any failure while parsing, merging or saving is reported the same way; by
                    // then the in-memory pack may already be partly merged.
                    error = FIZZErrorImpl.createParsingError(mInternalFizzId);
                }

                // Reached on both paths, so each response produces exactly one delegate call.
                sendCallback(error);
            }
        });
    }
    private void sendCallback(IFIZZError error) {
        if(mDelegate != null) {
            mDelegate.onProcessComplete(mStickerPack, error);
        }
    }

    /**
     * Sends a GET with an sdk_version parameter set to the API version; the given delegate
     * receives the response body.
     */
    public void fetchStickerPackDetails(String url, FIZZHttpResponseDelegate response) {
        try {
            HashMap<String, Object> request = new HashMap<>();
            request.put("sdk_version",FIZZSDKConstants.API_VERSION);
            String newUrl = url;
            // Every occurrence of the plain http scheme prefix in the string is rewritten to
            // https.
            newUrl = newUrl.replace("http://", "https://");
            FIZZHttpRequest req = FIZZHttpRequest.create(newUrl, response, FIZZSDKEnums.FIZZRequestType.TYPE_GET, request);
            getFizzManager().getTopicsManager().getHttpSessionController().executeRequest(req);
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }
}
