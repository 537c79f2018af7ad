/*
 * Fetches room metadata over the socket in two batched flows that share this object's maps. The
 * change-set flow, started by fetchRoomMetaChangeSetForRoomIds, requests up to 1000 ids per call
 * and adds the returned metas to the room manager. The sync flow, started by syncCachedMetaList,
 * requests up to 200 ids per call and applies each room's cached role and status. Each start
 * clears both maps and copies its ids in. Each response removes the answered ids and sends the
 * next batch, until an empty batch runs a completion step that tells the activity log manager the
 * flow ended. Starting either flow discards the other's pending ids.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.FIZZRoomMemberImpl;
import com.syravel.sdk.core.models.room.FIZZRoomMetaImpl;
import com.syravel.sdk.core.models.room.IFIZZRoomMember;
import com.syravel.sdk.core.models.room.IFIZZRoomMeta;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZRoomMetaUpdateActivityManager extends FIZZObject implements IFIZZManager {

    private final int FETCH_ROOM_META_CHANGE_SET_BATCH_SIZE = 1000;
    private final static int FETCH_ROOM_META_BATCH_SIZE = 200;

    /**
     * Pending ids of the sync flow, each mapped to the member entry whose role and status get
     * applied to that room.
     */
    private HashMap<String, IFIZZRoomMember> mRoomMetaSyncIdsMemberHash;

	/**
	 * Pending ids of the change-set flow. Only the keys are read.
	 */
	private Map<String, String> mRoomMetaRoomChangeSetIdsHash;

	private FIZZRoomMetaUpdateActivityManager(int internalFizzId) {
		super(internalFizzId);
	}

	public static FIZZRoomMetaUpdateActivityManager create(int internalFizzId)
	{
		FIZZRoomMetaUpdateActivityManager manager = new FIZZRoomMetaUpdateActivityManager(internalFizzId);
		manager.init();
		return manager;
	}

	protected void init()
	{
		super.init();
		mRoomMetaSyncIdsMemberHash = new HashMap<String, IFIZZRoomMember>();
		mRoomMetaRoomChangeSetIdsHash = new HashMap<String, String>();
	}

	@Override
	public void registerListeners()
	{

	}

	@Override
	public void unregisterListeners()
	{

	}

	@Override
	public void reset()
	{
		// reset, invalidate and shutdown all end in clear, emptying both pending maps.
		clear();
	}

	@Override
	public void clear()
	{
        mRoomMetaSyncIdsMemberHash.clear();
        mRoomMetaRoomChangeSetIdsHash.clear();
    }

	@Override
	public void invalidate()
	{
		reset();
	}

	@Override
    public void shutdown() {
        invalidate();
    }

    private long mRoomMetaFetchStartTime;
    private long mRoomMetaFetchEndTime;

    void fetchRoomMetaChangeSetForRoomIds(Map<String, String> roomMetaRoomChangeSetIdsHash)
    {
        // Clearing first keeps ids left from an earlier or interrupted run from being requested
        // again.
        clear();
        mRoomMetaFetchStartTime = Calendar.getInstance().getTimeInMillis();
        mRoomMetaRoomChangeSetIdsHash.putAll(roomMetaRoomChangeSetIdsHash);
        processChangeSet();
    }

    void syncCachedMetaList(Map<String, IFIZZRoomMember> roomMetaSyncIdsMemberHash)
	{
        clear();
        mRoomMetaSyncIdsMemberHash.putAll(roomMetaSyncIdsMemberHash);
        FIZZLog.dev("CONNECTION_FLOW: TOTAL ROOMS TO SYNC: " + mRoomMetaSyncIdsMemberHash.size());
        mFetchBatchedRoomMetaStartTime = Calendar.getInstance().getTimeInMillis();
		processSyncCachedMetaList();
	}

	private void processChangeSet()
	{
		try
		{
            List<String> requestsToProcess = new ArrayList<String>();

            // Takes up to 1000 keys in HashMap iteration order. Example: 2500 pending ids go out
            // as 1000, 1000 and 500, then an empty batch ends the flow. An id absent from a
            // response stays pending and is requested in the next batch.
            for (String roomId : mRoomMetaRoomChangeSetIdsHash.keySet()) {
                requestsToProcess.add(roomId);
                if (requestsToProcess.size() == FETCH_ROOM_META_CHANGE_SET_BATCH_SIZE)
                    break;
            }

            processChangeSetRequests(requestsToProcess);
		}
		catch (Exception ex)
		{
			FIZZLog.e(ex);
		}
	}

	private void processChangeSetRequests(List<String> requests)
	{
		// An empty batch means nothing is pending, so the end time is recorded and completion runs
		// instead of a request.
		if (requests.size() == 0)
		{
            mRoomMetaFetchEndTime = Calendar.getInstance().getTimeInMillis();
            long currentTime = Calendar.getInstance().getTimeInMillis();
            double timeDiff = (double)(currentTime - getFizzManager().startInitTime) / 1000;
            FIZZLog.dev("CONNECTION_FLOW: ROOM META FETCH COMPLETE TIME: " + timeDiff);
            postFetchRoomMetaChangeSetProcess();
		}
		else
		{
            FIZZLog.dev("CONNECTION_FLOW: fetchRoomsChangeSet Batch Size: " + FETCH_ROOM_META_CHANGE_SET_BATCH_SIZE);
            getFizzManager().getSocketManager().fetchRoomsChangeSet(requests, new IFIZZSocketAckListener() {
                @Override
                public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                    FIZZRoomMetaUpdateActivityManager.this.parseFetchRoomsChangeSetResponse(result, error);
                }
            });
		}
	}

    private void processSyncCachedMetaList()
    {
        // Iterates a copy of the key set, so the batch list does not depend on live map iteration.
        ArrayList<String> allRoomIds = new ArrayList<String>(mRoomMetaSyncIdsMemberHash.keySet());
        List<String> requestsToProcess = new ArrayList<String>();
        for (String keyRoomId : allRoomIds) {
            requestsToProcess.add(keyRoomId);
            if (requestsToProcess.size() == FETCH_ROOM_META_BATCH_SIZE)
                break;
        }

        processSyncCacheMetaListRequest(requestsToProcess);
    }

    private void processSyncCacheMetaListRequest(List<String> roomIds)
    {
        // Example: 450 pending ids are sent as 200, 200 and 50, and the following empty batch runs
        // postSyncCacheRoomMetaList.
        if (roomIds.size() == 0)
        {
            mFetchBatchedRoomMetaEndTime = Calendar.getInstance().getTimeInMillis();
            postSyncCacheRoomMetaList();
        }
        else
        {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            double timeDiff = (double)(currentTime - getFizzManager().startInitTime) / 1000;
            FIZZLog.dev("CONNECTION_FLOW: fetchBatchedRoomMeta  Batch Size: " + FETCH_ROOM_META_BATCH_SIZE + " TIME: " + timeDiff);
            getFizzManager().getSocketManager().fetchBatchedRoomMeta(roomIds, new IFIZZSocketAckListener() {
                @Override
                public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                    FIZZRoomMetaUpdateActivityManager.this.parseBatchedFetchRoomMetaResponse(result, error);
                }
            });
        }
    }
    void printRoomMetaChangeSetFetchTime() {
        // Reports the change-set flow duration in seconds, valid after completion has set the end
        // time.
        double timeDiff = (double)(mRoomMetaFetchEndTime - mRoomMetaFetchStartTime) / 1000;
        FIZZLog.dev("CONNECTION_FLOW: ROOM META FETCH TIME: " + timeDiff);
    }
    void printSyncMetaCacheListFetchTime() {
        // Reports the sync flow duration in seconds, valid after postSyncCacheRoomMetaList has
        // run.
        double timeDiff = (double)(mFetchBatchedRoomMetaEndTime - mFetchBatchedRoomMetaStartTime) / 1000;
        FIZZLog.dev("CONNECTION_FLOW: ROOM META BATCH SYNC TIME: " + timeDiff);
    }
    private long mFetchBatchedRoomMetaStartTime;
    private long mFetchBatchedRoomMetaEndTime;

	private void parseFetchRoomsChangeSetResponse(JSONObject responseDict, IFIZZError error)
	{
		try
        {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            double timeDiff = (double)(currentTime - getFizzManager().startInitTime) / 1000;
            FIZZLog.dev("CONNECTION_FLOW: parseFetchRoomsChangeSetResponse TIME: " + timeDiff);
            if (error == null)
            {
                // The null check runs only when no transport error was passed in, so the original
                // error is kept.
                if (responseDict == null)
                    error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if (error == null)
                error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);

            if (error == null)
            {
                JSONArray roomMetaList = FIZZUtil.parseKey(mClassName, responseDict, "roomMeta", JSONArray.class);
                List<IFIZZRoomMeta> roomMetas = new CopyOnWriteArrayList<IFIZZRoomMeta>();
                FIZZRoomMetaImpl roomMeta;

                JSONObject roomMetaDict;
                for (int metaIndex = 0; metaIndex < roomMetaList.length(); metaIndex++) {
                    roomMetaDict = roomMetaList.getJSONObject(metaIndex);
                    roomMeta = FIZZRoomMetaImpl.create(roomMetaDict, mInternalFizzId);
                    roomMetas.add(roomMeta);
                    // Removing each returned id is what shrinks the pending set and lets the loop
                    // reach an empty batch.
                    mRoomMetaRoomChangeSetIdsHash.remove(roomMeta.getRoomId());
                }

                // Rooms are added once per batch, after all of its metas have been parsed.
                getFizzManager().getRoomManager().addRooms(roomMetas);
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
            // Any exception while parsing is turned into a parsing error, so the failure reaches
            // the connected event below.
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }
		if (error != null)
        {
            // On error, the connected event carries it and no further batch is requested.
            getFizzManager().sendFizzConnectedEvent(error);
        }
		else
        {
            processChangeSet();
        }
	}

    private void parseBatchedFetchRoomMetaResponse(JSONObject responseDict, IFIZZError error)
    {
        try
        {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            double timeDiff = (double)(currentTime - getFizzManager().startInitTime) / 1000;
            FIZZLog.dev("CONNECTION_FLOW: parseBatchedFetchRoomMetaResponse TIME: " + timeDiff);

            if (responseDict == null)
            {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if (error == null)
            {
                error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            }

            // Errors here go to sendInitializationError rather than the connected event.
            // Exceptions below are reported through sendInitializationError as a parsing error.
            if (error != null)
            {
                getFizzManager().getAccountManager().sendInitializationError(error);
            }
            else
            {
                // Role and status are looked up in this copy while ids are removed from the live
                // map, so the two removals stay independent.
                HashMap<String, IFIZZRoomMember> allRoomIdsHash = new HashMap<String, IFIZZRoomMember>(mRoomMetaSyncIdsMemberHash);
                JSONArray roomMetaList = FIZZUtil.parseKey(mClassName, responseDict, "roomMetaList", JSONArray.class);

                JSONObject meta;
                for (int i = 0; i < roomMetaList.length(); i++) {
                    meta = roomMetaList.getJSONObject(i);
                    // An entry with a false status creates no room, yet its id is still removed
                    // below, so it is not requested again.
                    boolean status = FIZZUtil.parseKey(mClassName, meta, "status", boolean.class);
                    String roomId = FIZZUtil.parseKey(mClassName, meta, "roomId", String.class);

                    if (status) {
                        JSONObject roomMetaDict = FIZZUtil.parseKey(mClassName, meta, "roomMeta", JSONObject.class);
                        FIZZRoomMetaImpl roomMeta = FIZZRoomMetaImpl.create(roomMetaDict, mInternalFizzId);

                        FIZZRoomImpl room = getFizzManager().getRoomManager().addRoom(roomMeta, false);
                        // Takes the cached member entry for this id. Its role and status go onto
                        // the room, and only a joined status marks the members dirty.
                        FIZZRoomMemberImpl userStatus = (FIZZRoomMemberImpl) allRoomIdsHash.remove(roomId);

                        room.setUserRole(userStatus.getUserRole());
                        room.setUserStatus(userStatus.getUserStatus());
                        if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined)
                            room.setMembersDirty(true);
                        getFizzManager().getDBManager().updateFizzRoom(room);
                    }
                    mRoomMetaSyncIdsMemberHash.remove(roomId);

                }

                // Loops to send the next batch. The completion step runs once the pending map is
                // empty.
                processSyncCachedMetaList();
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
            // Parsing failures go to the same initialization error path as response errors, and
            // the flow stops.
            getFizzManager().getAccountManager().sendInitializationError(FIZZErrorImpl.createParsingError(mInternalFizzId));
        }
    }

    private void postFetchRoomMetaChangeSetProcess()
	{
		// Pending state is cleared before the activity log manager learns the change-set flow has
		// ended.
		clear();
		getFizzManager().getActivityLogManager().syncRoomMetaProcessEnded();
	}

	private void postSyncCacheRoomMetaList()
	{
		// Runs the database manager's pending queue, which holds the room updates written during
		// the batches, before clearing and reporting the end of the sync flow.
		getFizzManager().getDBManager().executePendingQueue();
		clear();

		getFizzManager().getActivityLogManager().syncMissingRoomMetaProcessEnded();
	}
}
