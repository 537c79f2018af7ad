/*
 * Keeps an in-memory set of topics and sticker indexes in step with the local database and the
 * server. fetchTopics loads stored topics first, then asks the socket for the current topic list.
 * The reply is compared with the held topics: missing ones are deleted from memory and the
 * database, and new ones or ones whose info URL changed are queued. The queue is drained one topic
 * at a time through detail controllers, whose onProcessComplete callback saves the topic and
 * starts the next one. When the queue is empty, the sticker maps are rebuilt from the topics and
 * the stored ack is fired once.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.controller.FIZZTopicDetailController;
import com.syravel.sdk.core.controller.FIZZTopicDetailControllerDelegate;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.topic.FIZZItemImpl;
import com.syravel.sdk.core.models.topic.FIZZStickerImpl;
import com.syravel.sdk.core.models.topic.FIZZStickerPackItemImpl;
import com.syravel.sdk.core.models.topic.FIZZTopic;
import com.syravel.sdk.core.models.topic.FIZZTopicItemImpl;
import com.syravel.sdk.core.models.topic.IFIZZItem;
import com.syravel.sdk.core.models.topic.IFIZZSticker;
import com.syravel.sdk.core.models.topic.IFIZZStickerPackItem;
import com.syravel.sdk.core.models.topic.IFIZZTopicItem;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.server.services.FIZZHttpSessionService;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the delegate of every FIZZTopicDetailController it creates, so detail results come back
 * through onProcessComplete and onStickerPackAvailable on this instance.
 */
public class FIZZTopicsManager extends FIZZObject implements IFIZZManager, FIZZTopicDetailControllerDelegate
{
// - (Public properties) -----------------------------------------------------------------------------------------------------------------------

    private List<FIZZTopic> mTopics;
    /**
     * Returns the live list itself, so callers see later adds and removes. Being a
     * CopyOnWriteArrayList, each loop in this class iterates a snapshot taken when the loop
     * starts.
     */
    public List<FIZZTopic> getTopics() { return mTopics; }

    /**
     * Maps sticker id to sticker for every indexed pack. It is filled by onStickerPackAvailable
     * and addStickerInHash, and cleared and rebuilt by syncStickerPackHash.
     */
    private HashMap<String, FIZZStickerImpl> mStickers;
    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, FIZZStickerImpl> getStickersHash() { return mStickers; }

    /**
     * Maps sticker pack item id to pack. getSticker and fetchStickers look packs up here, so a
     * pack absent from this map is treated as unknown.
     */
    private HashMap<String, FIZZStickerPackItemImpl> mStickerPacks;

    /**
     * Maps topic id to topic and is kept paired with mTopics, so id lookups in
     * processFetchedTopics, addTopic and onProcessComplete need no list scan.
     */
    private HashMap<String, FIZZTopic> mTopicsHash;

    private FIZZHttpSessionService mHttpSessionController;
    public FIZZHttpSessionService getHttpSessionController() { return mHttpSessionController; }

// - (Private/Protected properties) ------------------------------------------------------------------------------------------------------------

    private List<FIZZTopic> mPendingTopicsList;
    /**
     * Holds the topics whose detail request is in flight, keyed by the topic object. While it is
     * non-empty, processPendingTopics starts nothing new.
     */
    private HashMap<FIZZTopic, FIZZTopicDetailController> mActiveTopicsHash;
    /**
     * With a value of 1, topic details are requested strictly one topic at a time.
     */
    private final int FETCH_ACTIVE_TOPICS_BATCH_SIZE = 1;

    /**
     * Set by fetchTopics and fired at most once by sendCompletionCallback, which nulls it
     * afterwards.
     */
    private FIZZErrorAck mFetchTopicsAck;

// - (Class creation) --------------------------------------------------------------------------------------------------------------------------

    public FIZZTopicsManager(int internalFizzId)
    {
        super(internalFizzId);
    }

    /**
     * init must run after construction. Without it every collection is null, and the first method
     * that touches one throws NullPointerException.
     */
    public static FIZZTopicsManager create(int internalFizzId)
    {
        FIZZTopicsManager topicsManager = new FIZZTopicsManager(internalFizzId);
        topicsManager.init();
        return topicsManager;
    }

// - (Methods from 'FIZZObject') ---------------------------------------------------------------------------------------------------------------

    @Override
    protected void init()
    {
        // Base initialisation runs first, before any field of this class is set.
        super.init();
        mTopics = new CopyOnWriteArrayList<>();
        mTopicsHash = new HashMap<>();

        mStickers = new HashMap<>();
        mStickerPacks = new HashMap<>();

        mPendingTopicsList = new CopyOnWriteArrayList<>();
        mActiveTopicsHash = new HashMap<>();

        // One session service is created per manager in init and is exposed only through its
        // getter here.
        mHttpSessionController = FIZZHttpSessionService.create(mInternalFizzId);
    }

// - (Methods from 'IFIZZManager') -------------------------------------------------------------------------------------------------------------

    public void registerListeners()
    {
        // Do nothing.
    }

    public void unregisterListeners()
    {
        // Do nothing.
    }

    /**
     * Both reset and shutdown end in clear, which empties memory only. Database rows, the stored
     * ack and the session service are left as they are.
     */
    public void reset()
    {
        clear();
    }

    /**
     * Empties all six collections. Any detail controller still running can later call
     * onProcessComplete and add its topic back.
     */
    public void clear()
    {
        mTopics.clear();
        mTopicsHash.clear();
        mStickers.clear();
        mStickerPacks.clear();
        mPendingTopicsList.clear();
        mActiveTopicsHash.clear();
    }

    public void invalidate()
    {
        // Do nothing.
    }

    public void shutdown()
    {
        reset();
    }

// - (Public methods) --------------------------------------------------------------------------------------------------------------------------

    /**
     * Loads stored topics and fetches topics from the server.
     *
     */
    void fetchTopics(FIZZErrorAck ack)
    {
        // The ack is stored and database topics are loaded synchronously before the socket request
        // is sent. That way the server reply is compared with the stored topics, and no reply can
        // arrive before the ack is in place.
        FIZZLog.e("TOPIC START : " + System.currentTimeMillis());

        // Store 'ack'.
        mFetchTopicsAck = ack;

        // Load topics.
        loadTopics();

        // Fetch topics.
        getFizzManager().getSocketManager().fetchTopics(new IFIZZSocketAckListener() {
            @Override
            public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                // A reply with both result and error null is turned into a parsing error inside
                // parseFetchTopicsResponse.
                parseFetchTopicsResponse(result, error);
            }
        });
    }

    /**
     * Only drops the topic from the active map. It does not call processPendingTopics, so the next
     * queued topic waits for another trigger.
     */
    public void topicDetailRequestFailed(FIZZTopic topic)
    {
        mActiveTopicsHash.remove(topic);
    }

// - (Private methods) -------------------------------------------------------------------------------------------------------------------------

    private void loadTopics()
    {
        // A database or JSON exception stops the remaining rows. Topics already added by earlier
        // iterations stay in memory.
        try
        {
            // Get all topics from DB.
            JSONArray topicsArray = getFizzManager().getDBManager().getAllTopics();

            for(int topicIndex = 0; topicIndex < topicsArray.length(); topicIndex++)
            {
                JSONObject topicDict = topicsArray.getJSONObject(topicIndex);

                // Create topic from dictionary.
                FIZZTopic topic = FIZZTopic.create(topicDict, mInternalFizzId);

                // If topic type is `UserTopic`, fetch topic items.
                switch(topic.getType())
                {
                    // Stored items of a user topic are attached to the topic object before the
                    // duplicate check below.
                    case UserTopic:
                    {
                        JSONArray userTopicItemArray = getFizzManager().getDBManager().getUserTopicItems(topic.getTopicId());

                        for(int i = 0; i < userTopicItemArray.length(); i++)
                        {
                            JSONObject userTopicDict = userTopicItemArray.getJSONObject(i);

                            FIZZTopicItemImpl userTopicItem = FIZZTopicItemImpl.create(userTopicDict, topic.getTopicId(), mInternalFizzId);
                            topic.addItem(userTopicItem);
                        }
                        break;
                    }
                    // Each stored pack is also indexed right away through onStickerPackAvailable,
                    // so mStickerPacks is usable before any server reply.
                    case StickerPack:
                    {
                        // Get all sticker packs for topic (If any).
                        JSONArray stickerPacksArray = getFizzManager().getDBManager().getStickerPackItems(topic.getTopicId());

                        for(int i = 0; i < stickerPacksArray.length(); i++)
                        {
                            // Create `FIZZStickerPackItemImpl` model from dictionary.
                            JSONObject stickerPackDict = stickerPacksArray.getJSONObject(i);
                            FIZZStickerPackItemImpl stickerPackItem = FIZZStickerPackItemImpl.create(stickerPackDict, topic.getTopicId(), mInternalFizzId);
                            topic.addItem(stickerPackItem);
                            onStickerPackAvailable(stickerPackItem);
                        }
                        break;
                    }
                    default:
                        break;
                }

                // A topic whose id is already held is skipped, so a repeated load does not
                // duplicate entries. Sticker packs of a skipped StickerPack topic were still
                // indexed above.
                FIZZTopic existingTopic = mTopicsHash.get(topic.getTopicId());

                if(existingTopic == null)
                {
                    mTopics.add(topic);
                    mTopicsHash.put(topic.getTopicId(), topic);
                }
            }
        }
        catch(Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    /**
     * Returns the fixed batch size; processPendingTopics compares its batch count against this on
     * every step.
     */
    private int getBatchSize()
    {
        int batchSize = FETCH_ACTIVE_TOPICS_BATCH_SIZE;

        return batchSize;
    }

    /**
     * An item passes only when its enabledOnVersion map has an "android" key whose value is true.
     * After that, the client version must not compare as -1 against the item's minimum nor as 1
     * against its maximum. A missing key yields false, and a non-Boolean value under that key
     * throws ClassCastException.
     */
    private boolean isValidUserTopicItem(FIZZTopicItemImpl newsItem)
    {
        boolean isValidItem = false;

        if(newsItem.getEnabledOnVersion().containsKey("android") && (Boolean) newsItem.getEnabledOnVersion().get("android"))
        {
            // The client version is a fixed string. Every item's range is checked against this
            // value, whatever build is running.
            String clientVersion = "0.5.14";
            isValidItem = (FIZZUtil.compareVersion(clientVersion, newsItem.getMinClientVersion()) != -1 &&
                    FIZZUtil.compareVersion(clientVersion, newsItem.getMaxClientVersion()) != 1);
        }

        return isValidItem;
    }

    /**
     * Both bounds are inclusive, read against the server clock. For example, with start 100 and
     * end 200, timestamp 200 is valid and 201 is not.
     */
    private boolean isValidTime(FIZZItemImpl itemImpl)
    {
        long serverTimestamp = getFizzManager().getServerTimestamp();

        return (itemImpl.getStartTime() <= serverTimestamp && itemImpl.getEndTime() >= serverTimestamp);
    }

    /**
     * Errors are gathered in order: a missing reply, a failed validation, then any exception
     * during parsing or processing. Only the first one found is kept.
     */
    private void parseFetchTopicsResponse(JSONObject responseDict, IFIZZError error)
    {
        try
        {
            // Handle socket failure error.
            if(error == null && responseDict == null)
            {
                // When the socket delivers neither a result nor an error, the reply counts as a
                // parsing error.
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            // Validation runs only when the socket reported no error, so a socket error is never
            // overwritten.
            if(error == null)
            {
                // Validate response.
                error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            }

            if(error == null)
            {
                // The topic list is read from the "topics" key of the validated reply.
                JSONArray topicsDictsList = FIZZUtil.parseKey(mClassName, responseDict, "topics", JSONArray.class);

                // Fetched topics are built into a separate list rather than into mTopics, so
                // processFetchedTopics can compare them with what is held.
                List<FIZZTopic> topics = new CopyOnWriteArrayList<>();

                for(int topicIndex = 0; topicIndex < topicsDictsList.length(); topicIndex++)
                {
                    // Create topic from dictionary.
                    JSONObject topicDict = topicsDictsList.getJSONObject(topicIndex);
                    FIZZTopic topic = FIZZTopic.create(topicDict, mInternalFizzId);
                    topics.add(topic);
                }

                // Process fetched topics.
                processFetchedTopics(topics);
            }
        }
        catch (Exception ex)    // In case of JSONException.
        {
            // Exceptions thrown from processFetchedTopics and the calls below it are also caught
            // here, because that call sits inside this try block.
            FIZZLog.e(ex);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        // Send connected event with the error.
        if(error != null)
        {
            // Failures on this path go out as a connected event, not through the stored ack. On
            // success, the ack is fired later by syncStickerPackHash or onProcessComplete.
            getFizzManager().sendFizzConnectedEvent(error);
        }
    }

    /**
     * Example: held topics A and B, fetched topics B and C, with B's info URL changed. A is
     * removed, C is new and B is updated, so the queue receives C and then B.
     */
    private void processFetchedTopics(List<FIZZTopic> fetchedTopics)
    {
        List<FIZZTopic> removedTopics = new CopyOnWriteArrayList<>();

        // Compute removed topics.
        for(FIZZTopic existingTopic : mTopics)
        {
            boolean found = false;
            for(FIZZTopic fetchedTopic : fetchedTopics)
            {
                // Matching is by topic id only. The nested loops cost held count times fetched
                // count comparisons.
                if(fetchedTopic.getTopicId().equals(existingTopic.getTopicId()))
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                removedTopics.add(existingTopic);
            }
        }

        // Remove computed removed topics.
        removeTopics(removedTopics);

        List<FIZZTopic> updatedTopics = new CopyOnWriteArrayList<>();
        List<FIZZTopic> newTopics = new CopyOnWriteArrayList<>();

        // Determine `updatedTopics` and `newTopics`.
        for(FIZZTopic fetchedTopic : fetchedTopics)
        {
            // The id lookup in mTopicsHash runs after removeTopics, so a removed topic that is
            // fetched again counts as new.
            FIZZTopic existingTopic = mTopicsHash.get(fetchedTopic.getTopicId());

            if(existingTopic == null)
            {
                newTopics.add(fetchedTopic);
            }
            else if(!(existingTopic.getInfoUrl().equals(fetchedTopic.getInfoUrl())))
            {
                // The held object is given the new URL and queued, while the fetched copy is
                // dropped. A topic with an unchanged URL is not queued at all.
                existingTopic.setInfoUrl(fetchedTopic.getInfoUrl());
                updatedTopics.add(existingTopic);
            }
        }

        // New topics are queued ahead of updated ones and after anything still pending from
        // earlier.
        mPendingTopicsList.addAll(newTopics);
        mPendingTopicsList.addAll(updatedTopics);

        // Process batch of topics.
        processPendingTopics();
    }

    /**
     * For each removed topic, memory is cleared first, then the topic row, then the rows for its
     * type. Sticker pack topics also drop their packs and stickers from the in-memory maps.
     */
    private void removeTopics(List<FIZZTopic> removedTopics)
    {
        for(FIZZTopic removedTopic : removedTopics)
        {
            removeTopic(removedTopic);

            // Remove topic from DB.
            getFizzManager().getDBManager().deleteTopic(removedTopic);

            // Remove the items stored for the topic type.
            switch(removedTopic.getType())
            {
                case UserTopic:
                {
                    getFizzManager().getDBManager().deleteAllUserTopicItems(removedTopic.getTopicId());
                    break;
                }
                case StickerPack:
                {
                    getFizzManager().getDBManager().deleteAllStickerPacksItems(removedTopic.getTopicId());
                    getFizzManager().getDBManager().deleteAllStickers(removedTopic.getTopicId());

                    // When sticker pack is removed, it should also be removed from memory.
                    for(IFIZZItem topicItem : removedTopic.getItems())
                    {
                        // The cast assumes every item of a StickerPack topic is a
                        // FIZZStickerPackItemImpl. Any other item type throws ClassCastException,
                        // and the exception propagates to parseFetchTopicsResponse.
                        onStickerPackUnAvailable((FIZZStickerPackItemImpl) topicItem);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void processPendingTopics()
    {
        // Runs after a fetch is processed and after each successful detail. It returns at once
        // while a detail request is active, so at most one batch is in flight.
        try
        {
            // If there are active fetch requests, return instead.
            if (mActiveTopicsHash.size() > 0)
            {
                return;
            }

            // Determine how many topics to process in parallel.
            List<FIZZTopic> topicsToProcess = new ArrayList<>();

            // Topics are taken from the head of the queue until the batch reaches getBatchSize.
            // With a size of 1, one topic is moved per call.
            while(mPendingTopicsList.size() > 0)
            {
                // Move one topic from the pending list to the batch.
                FIZZTopic request = mPendingTopicsList.remove(0);
                topicsToProcess.add(request);

                if (topicsToProcess.size() == getBatchSize())
                {
                    break;
                }
            }

            // Process requests.
            if(topicsToProcess.size() > 0)
            {
                // A non-empty batch starts detail requests. Completion re-enters this method
                // through onProcessComplete.
                processRequests(topicsToProcess);
            }
            else
            {
                // Add all sticker packs in the sticker pack hash before firing event.
                FIZZLog.e("TOPIC END : " + System.currentTimeMillis());
                // An empty queue means every detail has finished, or that the fetch had nothing
                // new or changed. Either way, the sticker maps are rebuilt and the ack fires.
                syncStickerPackHash();
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    /**
     * Each topic is put into the active map before process() is called. If the controller reports
     * back synchronously, onProcessComplete can then find and remove the entry; otherwise the
     * entry would be added after its removal and block every later batch.
     */
    private void processRequests(List<FIZZTopic> topics)
    {
        for(FIZZTopic topic : topics)
        {
            // Add topic to active fetch requests.
            FIZZTopicDetailController detailController = FIZZTopicDetailController.create(topic, this, mInternalFizzId);
            mActiveTopicsHash.put(topic, detailController);

            // Send topic detail request.
            detailController.process();
        }
    }

    /**
     * When a topic with the same id is already held, its data is merged into the existing object,
     * so references others hold stay current. Otherwise the topic is appended to both collections.
     */
    private void addTopic(FIZZTopic topic)
    {
        FIZZTopic existingTopic = mTopicsHash.get(topic.getTopicId());

        if (existingTopic != null)
        {
            existingTopic.updateWithModel(topic);
        }
        else
        {
            mTopics.add(topic);
            mTopicsHash.put(topic.getTopicId(), topic);
        }
    }

    /**
     * Removal is by object from the list and by id from the map. Any exception is logged rather
     * than passed on to removeTopics.
     */
    private void removeTopic(FIZZTopic topic)
    {
        try
        {
            mTopics.remove(topic);
            mTopicsHash.remove(topic.getTopicId());
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    /**
     * Both maps are cleared and rebuilt from the current StickerPack topics, so packs of removed
     * topics disappear. The ack then fires with no error while the lock is still held.
     */
    private void syncStickerPackHash()
    {
        // Lock the code to prevent multiple calls to this method.
        synchronized(this) {
            // Compute all active sticker packs and adds it to sticker pack hash.
            mStickerPacks.clear();
            mStickers.clear();

            // Add the sticker packs of all sticker pack topics.
            for (FIZZTopic topic : mTopics)
            {
                if (topic.getType() == FIZZSDKEnums.FIZZTopicType.StickerPack)
                {
                    for (IFIZZItem topicItem : topic.getItems())
                    {
                        // The same cast rule as in removeTopics applies here.
                        onStickerPackAvailable((FIZZStickerPackItemImpl) topicItem);
                    }
                }
            }

            sendCompletionCallback(null);
        }
    }

    /**
     * Removes the pack and every sticker it holds. If the pack's stickers were never loaded, only
     * the pack entry goes.
     */
    public void onStickerPackUnAvailable(FIZZStickerPackItemImpl stickerPack)
    {
        try
        {
            mStickerPacks.remove(stickerPack.getItemId());

            for(IFIZZSticker sticker : stickerPack.getStickers())
            {
                // Remove sticker from hash.
                mStickers.remove(sticker.getStickerId());
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

// - (Public methods) --------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onStickerPackAvailable(FIZZStickerPackItemImpl stickerPack)
    {
        // An already indexed pack is updated in place, so the object in mStickerPacks keeps its
        // identity.
        FIZZStickerPackItemImpl existingPack = mStickerPacks.get(stickerPack.getItemId());

        if(existingPack != null)
        {
            existingPack.updateWithModel(stickerPack);
        }
        else
        {
            mStickerPacks.put(stickerPack.getItemId(), stickerPack);
        }

        // Stickers come from the pack passed in, not from the merged existing pack. Each
        // overwrites any earlier entry with the same sticker id.
        for(IFIZZSticker sticker : stickerPack.getStickers())
        {
            mStickers.put(sticker.getStickerId(), (FIZZStickerImpl) sticker);
        }
    }

    @Override
    public void onProcessComplete(FIZZTopic topic, IFIZZError error)
    {
        // Called by a detail controller when its topic's request ends.
        try
        {
            if(error == null)
            {
                // A topic already held by id is an updated topic queued by processFetchedTopics,
                // and it only needs its row updated. A new topic is added to memory and saved.
                if (mTopicsHash.containsKey(topic.getTopicId()))
                {
                    // If topic is already present, update it.
                    getFizzManager().getDBManager().updateTopic(topic);
                }
                else
                {
                    // Add `Topic` to `topics` hash.
                    addTopic(topic);

                    // Save topic to DB.
                    getFizzManager().getDBManager().saveTopic(topic);
                }

                // Remove record from active topics hash.
                mActiveTopicsHash.remove(topic);

                // Process any pending batches (If active requests is over, move to next batch).
                processPendingTopics();
            }
            else
            {
                // On error the ack is fired with that error. The topic stays in the active map and
                // the queue is not advanced from here.
                sendCompletionCallback(error);
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    /**
     * Collects the items of every StickerPack topic that are inside their time window at the
     * current server time. Items outside the window are left out, not removed.
     */
    public List<IFIZZStickerPackItem> getStickerPacks()
    {
        List<IFIZZStickerPackItem> stickerPackItems = new CopyOnWriteArrayList<>();

        for(FIZZTopic topic : mTopics)
        {
            if(topic.getType() == FIZZSDKEnums.FIZZTopicType.StickerPack)
            {
                for(IFIZZItem topicItem : topic.getItems())
                {
                    // Add only items active at the current server time.
                    FIZZItemImpl itemImpl = (FIZZItemImpl) topicItem;
                    if(isValidTime(itemImpl))
                    {
                        stickerPackItems.add((IFIZZStickerPackItem) topicItem);
                    }
                }
            }
        }

        return stickerPackItems;
    }

    /**
     * Looks in memory first and falls back to the database. The result is then checked against the
     * parent pack's time window and the sticker's own window, and null is returned when either
     * check fails.
     */
    public IFIZZSticker getSticker(String stickerId)
    {
        FIZZStickerImpl sticker = null;
        try
        {
            // Check if sticker is available in memory.
            sticker = mStickers.get(stickerId);
            // The server timestamp is read once, so both window checks use the same moment.
            long serverTimestamp = getFizzManager().getServerTimestamp();

            // If sticker is not present, look for it in DB and load its sticker pack.
            if(sticker == null)
            {
                JSONObject stickerDict = getFizzManager().getDBManager().getSticker(stickerId);
                // A database row loads the sticker's pack details only when that pack is already
                // in mStickerPacks. The sticker is then read back from mStickers, which
                // loadStickerPackDetails refilled.
                FIZZStickerImpl loadedSticker = FIZZStickerImpl.create(stickerDict, null, null, mInternalFizzId);

                if(loadedSticker != null)
                {
                    // Load the stickers of the sticker pack which contains this sticker.
                    FIZZStickerPackItemImpl stickerPackItem = mStickerPacks.get(loadedSticker.getTopicItemId());

                    if(stickerPackItem != null)
                    {
                        loadStickerPackDetails(stickerPackItem);
                        sticker = mStickers.get(stickerId);
                    }
                }
            }

            if(sticker != null)
            {
                // Check for parent sticker pack start and end time.
                FIZZStickerPackItemImpl stickerPackItem = mStickerPacks.get(sticker.getTopicItemId());

                // A sticker whose pack is not in mStickerPacks skips the pack window check and is
                // judged only by its own times.
                if(stickerPackItem != null && !(stickerPackItem.getStartTime() <= serverTimestamp && stickerPackItem.getEndTime() >= serverTimestamp))
                {
                    sticker = null;
                }
            }

            if(sticker != null)
            {
                // Uses the same inclusive bounds as isValidTime, applied to the sticker itself.
                if(sticker.getStartTime() <= serverTimestamp && sticker.getEndTime() >= serverTimestamp)
                {
                    // Do nothing.
                }
                else
                {
                    sticker = null;
                }
            }
        }
        catch(Exception ex)
        {
            FIZZLog.e(ex);
        }

        return sticker;
    }

    /**
     * Returns an empty list when the pack is unknown or outside its window. Otherwise the list
     * holds the pack's stickers that are inside their own window, loaded from the database if
     * needed.
     */
    public void fetchStickers(String stickerPackId, FIZZAck<List<IFIZZSticker>> ack)
    {
        try
        {
            List<IFIZZSticker> stickers = new CopyOnWriteArrayList<>();
            FIZZStickerPackItemImpl stickerPackItem = mStickerPacks.get(stickerPackId);
            long serverTimestamp = getFizzManager().getServerTimestamp();

            // Check if sticker pack is valid and active (Item currently active).
            if(stickerPackItem != null && stickerPackItem.getStartTime() <= serverTimestamp && stickerPackItem.getEndTime() >= serverTimestamp)
            {
                loadStickerPackDetails(stickerPackItem);

                for(IFIZZSticker sticker : stickerPackItem.getStickers())
                {
                    FIZZStickerImpl stickerImpl = (FIZZStickerImpl) sticker;

                    if(stickerImpl.getStartTime() <= serverTimestamp && stickerImpl.getEndTime() >= serverTimestamp)
                    {
                        stickers.add(sticker);
                    }
                }
            }

            // Send callback.
            FIZZClientEventsManager.sendFetchStickersAck(ack, stickers, null);
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    /**
     * Reads from the database only when the pack holds no stickers yet, so later calls cost
     * nothing. The pack is then re-indexed so that mStickers gains its stickers.
     */
    private void loadStickerPackDetails(FIZZStickerPackItemImpl stickerPackItem)
    {
        try
        {
            if(stickerPackItem.getStickers().size() == 0)
            {
                JSONArray stickersArray = getFizzManager().getDBManager().getStickers(stickerPackItem.getTopicId(), stickerPackItem.getItemId());

                stickerPackItem.addStickers(stickersArray);
                onStickerPackAvailable(stickerPackItem);
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    /**
     * Returns titles, not ids, of public topics in mTopics order. Duplicate titles are kept.
     */
    List<String>getPublicTopicTitles()
    {
        List<String> topicIds = new ArrayList<>();

        for(FIZZTopic topic : mTopics)
        {
            if(topic.isPublic())
            {
                topicIds.add(topic.getTitle());
            }
        }

        return topicIds;
    }

    /**
     * Every public topic with a matching title contributes items. Only FIZZTopicItemImpl items
     * that pass both the platform/version check and the time check are returned.
     */
    List<IFIZZTopicItem> getItemsForTopic(String topicTitle)
    {
        List<IFIZZTopicItem> topicItems = new CopyOnWriteArrayList<>();

        for(FIZZTopic topic : mTopics)
        {
            if(topic.isPublic() && topic.getTitle().equals(topicTitle))
            {
                for(IFIZZItem topicItem : topic.getItems())
                {
                    if(topicItem instanceof FIZZTopicItemImpl)
                    {
                        // Parse and add for required platform and currently running time.
                        FIZZTopicItemImpl itemImpl = (FIZZTopicItemImpl) topicItem;

                        if(isValidUserTopicItem(itemImpl) && isValidTime(itemImpl))
                        {
                            topicItems.add((IFIZZTopicItem) topicItem);
                        }
                    }
                }
            }
        }

        return topicItems;
    }

// - (Private methods) -------------------------------------------------------------------------------------------------------------------------

    private void sendCompletionCallback(IFIZZError error)
    {
        // Fires the ack once and then clears it. Later calls do nothing until the next fetchTopics
        // stores a new ack.
        if(mFetchTopicsAck != null)
        {
            mFetchTopicsAck.onResult(error);
            mFetchTopicsAck = null;
        }
    }

    /**
     * Indexes a single sticker by id, overwriting any entry with the same id. mStickerPacks is
     * left unchanged.
     */
    public void addStickerInHash(FIZZStickerImpl sticker)
    {
        mStickers.put(sticker.getStickerId(), sticker);
    }

    public void removeStickerFromHash(IFIZZSticker sticker)
    {
        // Removes by id only. The sticker stays in its pack's sticker list, and
        // syncStickerPackHash re-adds it from there.
        mStickers.remove(sticker.getStickerId());
    }
}
