/*
 * Fetches a topic's detail listing and brings the topic's items, in memory and in the database, in
 * line with it. A user topic has its items replaced and the delegate is told as soon as the
 * response is handled. For a sticker pack topic, unlisted packs are removed, while new packs and
 * packs with a changed stickers URL are queued for FIZZStickerPackDetailController downloads in
 * batches of up to ten. As those controllers' delegate, this class saves each finished pack,
 * retries failed downloads while tries remain and starts the next batch once the active one
 * drains.
 */
package com.syravel.sdk.core.controller;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.topic.FIZZStickerPackItemImpl;
import com.syravel.sdk.core.models.topic.FIZZTopic;
import com.syravel.sdk.core.models.topic.FIZZTopicItemImpl;
import com.syravel.sdk.core.models.topic.IFIZZItem;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZTopicDetailController extends FIZZObject implements FIZZStickerPackDetailControllerDelegate {

    private FIZZTopic mTopic = null;
    private FIZZTopicDetailControllerDelegate mDelegate;
    /**
     * At most this many pack downloads run at once; a new batch starts only after every download
     * of the previous one has finished.
     */
    private final int FETCH_ACTIVE_STICKER_PACKS_BATCH_SIZE = 10;
    private int getBatchSize() {
        return FETCH_ACTIVE_STICKER_PACKS_BATCH_SIZE;
    }
    /**
     * Packs waiting for a sticker download, taken from the head; changed packs are queued ahead of
     * new ones.
     */
    private List<FIZZStickerPackItemImpl> mPendingStickerPacksList = null;
    /**
     * Downloads in flight, keyed by pack, so a failure callback can find the controller to retry;
     * only when it is empty does processPendingItems start a batch or finish.
     */
    private HashMap<FIZZStickerPackItemImpl, FIZZStickerPackDetailController> mActiveStickerPacksHash = null;
    /**
     * Error of the latest pack whose tries ran out, passed to the final callback; it is never
     * cleared, so null there means no download failed for good.
     */
    private IFIZZError mStickerPackError = null;

    public FIZZTopicDetailController(int internalFizzId) {
        super(internalFizzId);
    }

    public FIZZTopic getTopic() {
        return mTopic;
    }

    /**
     * Returns null for a null topic.
     */
    public static FIZZTopicDetailController create(FIZZTopic topic, FIZZTopicDetailControllerDelegate delegate, int internalFizzId) {
        FIZZTopicDetailController controller = null;

        if(topic != null) {
            controller = new FIZZTopicDetailController(internalFizzId);
            controller.init(topic, delegate);
        }

        return controller;
    }

    protected void init(FIZZTopic topic, FIZZTopicDetailControllerDelegate delegate) {
        super.init();
        mTopic = topic;
        mDelegate = delegate;
        mPendingStickerPacksList = new CopyOnWriteArrayList<FIZZStickerPackItemImpl>();
        mActiveStickerPacksHash = new HashMap<>();
    }

    public void process() {

        // fetch details
        getFizzManager().getServiceManager().fetchTopicDetails(mTopic.getInfoUrl(),mTopic.getTopicId(), mTopic.getType(), new FIZZHttpResponseDelegate() {
            @Override
            public void onHTTPResult(String result) {
                // Holds the parsing error, if any; it decides which callback path follows below.
                IFIZZError error = null;

                List<FIZZStickerPackItemImpl> fetchedStickerPacksList = new CopyOnWriteArrayList<FIZZStickerPackItemImpl>();

                try {
                    JSONObject topicDetailDict = FIZZUtil.convertStringToJsonObject(result);
                    final String TOPIC_ITEMS_KEY = "items";

                    JSONArray items = FIZZUtil.parseKey(mClassName, topicDetailDict, TOPIC_ITEMS_KEY, JSONArray.class);

                    // Without an items array the topics manager is told the request failed, and
                    // the handler returns with no delegate call.
                    if (items == null) {
                        getFizzManager().getTopicsManager().topicDetailRequestFailed(mTopic);
                        return;
                    }

                    List<FIZZTopicItemImpl> fetchedUserTopicItems = new ArrayList<FIZZTopicItemImpl>();

                    for (int i = 0; i < items.length(); i++) {
                        JSONObject itemDict = items.getJSONObject(i);

                        // Entries are built by topic type, so only the list matching this topic's
                        // type fills.
                        switch (mTopic.getType()) {
                            case UserTopic: {
                                FIZZTopicItemImpl newUserTopic = FIZZTopicItemImpl.create(itemDict, mTopic.getTopicId(), mInternalFizzId);
                                fetchedUserTopicItems.add(newUserTopic);
                                break;
                            }
                            case StickerPack: {
                                FIZZStickerPackItemImpl stickerPackItem = FIZZStickerPackItemImpl.create(itemDict, mTopic.getTopicId(), mInternalFizzId);
                                fetchedStickerPacksList.add(stickerPackItem);
                                break;
                            }
                        }
                    }

                    // Items are cleared only after the whole response has been parsed.
                    if(mTopic.getType() == FIZZSDKEnums.FIZZTopicType.UserTopic){
                        // In-memory items and stored rows are replaced with the fetched set; user
                        // topic items involve no sticker downloads.
                        mTopic.removeAllItems();
                        getFizzManager().getDBManager().deleteAllUserTopicItems(mTopic.getTopicId());
                        for (FIZZTopicItemImpl newUserTopic : fetchedUserTopicItems) {
                            getFizzManager().getDBManager().saveUserTopicItem(newUserTopic);
                            mTopic.addItem(newUserTopic);
                        }
                    }
                } catch (Exception e) {
                    // A parse or save failure is reported both to the topics manager and, through
                    // the callback below, as a parsing error.
                    getFizzManager().getTopicsManager().topicDetailRequestFailed(mTopic);
                    FIZZLog.e(e);
                    error = FIZZErrorImpl.createParsingError(mInternalFizzId);
                }

                // Send edge cases callbacks early
                if(mTopic.getType() == FIZZSDKEnums.FIZZTopicType.UserTopic) {
                    // A user topic always ends here, with or without an error.
                    sendCallback(error);
                } else{

                    if(error != null) {
                        sendCallback(error);
                    }
                    else {
                        // A sticker pack topic reports completion only after every queued download
                        // has finished or run out of tries.
                        processFetchedItems(fetchedStickerPacksList);
                    }
                }
            }
        });
    }
    private void sendStickerAvailableCallback(FIZZStickerPackItemImpl stickerPackItem) {
        if(mDelegate != null) {
            mDelegate.onStickerPackAvailable(stickerPackItem);
        }
    }
    private void sendCallback(IFIZZError error) {
        if(mDelegate != null) {
            mDelegate.onProcessComplete(mTopic, error);
        }
    }
    /**
     * Worked case: stored packs P1,P2 and fetched P2',P3, with a different stickers URL on P2',
     * remove P1, update P2 from P2' and queue it, and queue P3 as new.
     */
    private void processFetchedItems(List<FIZZStickerPackItemImpl> fetchedStickerPacksList) {

        // Compare fetched items with stored items
        List<FIZZStickerPackItemImpl> removedStickerPacksList = new CopyOnWriteArrayList<FIZZStickerPackItemImpl>();

        for(IFIZZItem topicItem: mTopic.getItems()) {
            // The cast expects every stored item of this topic to be a sticker pack.
            FIZZStickerPackItemImpl existingItem = (FIZZStickerPackItemImpl) topicItem;
            boolean shouldRemove = true;

            for(FIZZStickerPackItemImpl fetchedItem: fetchedStickerPacksList) {

                if(fetchedItem.getItemId().equals(existingItem.getItemId())) {
                    shouldRemove = false;
                    break;
                }
            }

            if(shouldRemove) {
                removedStickerPacksList.add(existingItem);
            }
        }

        // delete all stuff related to disabled stickerPack
        removeStickerPacks(removedStickerPacksList);

        List<FIZZStickerPackItemImpl> updatedStickerPacksList = new CopyOnWriteArrayList<FIZZStickerPackItemImpl>();
        List<FIZZStickerPackItemImpl> newStickerPacksList = new CopyOnWriteArrayList<FIZZStickerPackItemImpl>();

        for(FIZZStickerPackItemImpl fetchedItem: fetchedStickerPacksList) {
            // A pack not found by item id in the topic's item hash is new and joins the topic only
            // after its stickers download.
            FIZZStickerPackItemImpl existingItem = (FIZZStickerPackItemImpl) mTopic.getItemsHash().get(fetchedItem.getItemId());
            if(existingItem == null) { // means is new sticker pack
                newStickerPacksList.add(fetchedItem);
            } else { // means is update to existing sticker pack
                // Only a changed stickers URL triggers a new download; otherwise the model and its
                // database row are updated straight away.
                boolean hasChanged = !existingItem.getStickersUrl().equals(fetchedItem.getStickersUrl());

                if(hasChanged) { // url changed means we need to download new stickers for this sticker pack
                    existingItem.updateWithModel(fetchedItem);
                    // The queued object is the existing one, so onProcessComplete finds its id in
                    // the item hash and updates rather than saves it.
                    updatedStickerPacksList.add(existingItem);
                } else {
                    // no need to download new stickers
                    existingItem.updateWithModel(fetchedItem);
                    getFizzManager().getDBManager().updateStickerPackItem(existingItem);
                }
            }
        }

        mPendingStickerPacksList.addAll(updatedStickerPacksList);
        mPendingStickerPacksList.addAll(newStickerPacksList);

        processPendingItems();
    }
    private void processPendingItems() {
        try {
            // If there are requests pending process them
            if (mActiveStickerPacksHash.size() <= 0) {
                // A call while downloads run does nothing, and the last completion picks the queue
                // up again; 23 queued packs run as batches of 10, 10 and 3, then the final
                // callback.
                List<FIZZStickerPackItemImpl> requestsToProcess = new ArrayList<FIZZStickerPackItemImpl>();

                while (mPendingStickerPacksList.size() > 0) {
                    // Taking from the head keeps the queue order.
                    FIZZStickerPackItemImpl request = mPendingStickerPacksList.remove(0);
                    requestsToProcess.add(request);

                    // Check if the current batch process limit has been reached
                    if (requestsToProcess.size() == getBatchSize()) {
                        break;
                    }
                }

                if (requestsToProcess.size() > 0) {
                    processRequests(requestsToProcess);
                } else {
                    // The result is reported only when both the queue and the active set are empty.
                    sendCallback(mStickerPackError);
                }
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }
    /**
     * Each controller is put in the active hash before process is called, so its completion
     * callback can look it up for a retry.
     */
    private void processRequests(List<FIZZStickerPackItemImpl> stickerPackItemsList) {
        for (FIZZStickerPackItemImpl stickerPackItem: stickerPackItemsList) {
            FIZZStickerPackDetailController controller = FIZZStickerPackDetailController.create(stickerPackItem, this, mInternalFizzId);
            mActiveStickerPacksHash.put(stickerPackItem, controller);
            controller.process();
        }
    }

    @Override
    public void onProcessComplete(FIZZStickerPackItemImpl stickerPackItem, IFIZZError error) {
        try {
            if(error == null) { // process success

                // If there is an already existing object in the hash of topic items, that means
                // we are possibly performing an update to the existing sticker pack object.
                if (mTopic.getItemsHash().get(stickerPackItem.getItemId()) != null) {
                    getFizzManager().getDBManager().updateStickerPackItem(stickerPackItem);
                } else {

                    // object is new we are performing a save
                    mTopic.addItem(stickerPackItem);
                    getFizzManager().getDBManager().saveStickerPackItem(stickerPackItem);
                }

                // The pack is announced and leaves the active hash before the next batch may
                // start.
                sendStickerAvailableCallback(stickerPackItem);
                mActiveStickerPacksHash.remove(stickerPackItem);

                // proceed to next process
                processPendingItems();

            } else { // process failure

                // Retry trace: the first request left 2 tries, so failures lead to a second and
                // third request; after the third fails getRetryCount is 0 and the pack leaves the
                // batch.
                FIZZStickerPackDetailController controller = mActiveStickerPacksHash.get(stickerPackItem);

                // let's retry
                if(controller.getRetryCount() > 0) {
                    controller.process();
                } else { // retry exhausted let's report error
                    mActiveStickerPacksHash.remove(stickerPackItem);
                    // The error is kept for the final callback and the rest of the queue keeps
                    // running, so one failing pack does not stop the others.
                    mStickerPackError = error;
                    processPendingItems();
                }
            }

        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    /**
     * For each pack no longer listed: drop it from the topic, tell the topics manager it is
     * unavailable, and delete its stored row and all its stored stickers.
     */
    private void removeStickerPacks(List<FIZZStickerPackItemImpl> stickerPacks) {
        for (FIZZStickerPackItemImpl removedStickerPack : stickerPacks) {
            mTopic.removeItem(removedStickerPack);
            getFizzManager().getTopicsManager().onStickerPackUnAvailable(removedStickerPack);
            // Remove from db
            getFizzManager().getDBManager().deleteStickerPackItem(removedStickerPack);
            getFizzManager().getDBManager().deleteAllStickers(removedStickerPack.getTopicId(), removedStickerPack.getItemId());
        }
    }

}
