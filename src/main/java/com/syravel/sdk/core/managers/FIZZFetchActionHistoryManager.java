/*
 * Fetches room action history from the server in batches over the socket and merges the returned
 * actions into rooms, the local database and history segments. Callers queue one page request per
 * room through fetchHistoryPage or fetchRoomHistory; process moves up to five queued requests into
 * the active set and sends them as one socket request, so only one batch is in flight at a time.
 * Room results arrive as the onFetchBatchedActionHistory socket event, where each result clears
 * its room from the active set before the next batch is sent, and failed requests go back to the
 * end of the queue. Nothing is queued until startProcessingRequests sets the manager active, and
 * invalidate empties every queue and deactivates it. Default-type rooms use a separate global
 * fetch that is skipped once it has succeeded, until shutdown.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.actions.cachedaction.FIZZCachedAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.database.FIZZDBConstants;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZActionHistoryPageRequest;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.fetchactionhistory.FIZZFetchActionHistoryRequestImpl;
import com.syravel.sdk.core.requests.fetchactionhistory.FIZZFetchActionHistoryResult;
import com.syravel.sdk.core.requests.fetchactionhistory.IFIZZFetchActionHistoryRequest;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Observes two socket events and keeps per-room page requests in three collections guarded by
 * synchronizing on this instance.
 */
public class FIZZFetchActionHistoryManager extends FIZZObject implements IFIZZManager, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver
{
    /**
     * Send order of queued requests: index 0 goes out first, so priority requests are inserted at
     * the front.
     */
    private List<FIZZActionHistoryPageRequest> mPendingRequestsList = null;
    /**
     * Same queued requests keyed by room id, so prioritizeRoomHistoryRequest can find a room's
     * request without scanning the list; it must stay in step with mPendingRequestsList.
     */
    private ConcurrentHashMap<String, FIZZActionHistoryPageRequest> mPendingRequestsHash = null;
    /**
     * Requests of the batch currently sent, keyed by room id; while it is non-empty process sends
     * nothing, and each room leaves it through removeHistoryRequest.
     */
    private ConcurrentHashMap<String, FIZZActionHistoryPageRequest> mActiveRequestsHash = null;

    /**
     * Gate for fetchHistoryPage; set only by startProcessingRequests and cleared by invalidate, so
     * requests made before activation are refused rather than queued.
     */
    private boolean mIsActive = false;
    /**
     * Set after a successful global history event; reset and invalidate leave it, and only
     * shutdown clears it.
     */
    private boolean mGlobalHistorySynced = false;
    /**
     * At most this many room requests are combined into one socket request.
     */
    private final int FETCH_ACTION_HISTORY_BATCH_SIZE =5;
    private final int FETCH_ACTION_HISTORY_PAGE_SIZE =20;


    private FIZZFetchActionHistoryManager(int internalFizzId) {
        super(internalFizzId);
    }

    private int getPageSize(){
        return this.FETCH_ACTION_HISTORY_PAGE_SIZE;
    }

    private int getBatchSize(){
        return this.FETCH_ACTION_HISTORY_BATCH_SIZE;
    }

    /**
     * The constructor creates no collections, so instances must come from here, where init builds
     * them before the manager is returned.
     */
    public static FIZZFetchActionHistoryManager create(int internalFizzId) {
        FIZZFetchActionHistoryManager manager = new FIZZFetchActionHistoryManager(internalFizzId);
        manager.init();
        return manager;
    }

    @Override
    protected void init() {
        // Fresh concurrent collections are made on every init; the list is copy-on-write so
        // iteration never sees a concurrent modification.
        super.init();
        this.mIsActive = false;
        this.mPendingRequestsList = new CopyOnWriteArrayList<>();
        this.mPendingRequestsHash = new ConcurrentHashMap<>();
        this.mActiveRequestsHash = new ConcurrentHashMap<>();
    }

    /**
     * Drops queued and in-flight requests alike, without changing any room's history state.
     */
    @Override
    public void clear() {
        this.mPendingRequestsList.clear();
        this.mPendingRequestsHash.clear();
        this.mActiveRequestsHash.clear();
    }

    @Override
    public void registerListeners() {
        getFizzManager().getEventNotificationManager().addObserver("onFetchBatchedActionHistory", this);
        getFizzManager().getEventNotificationManager().addObserver("onFetchBatchedGlobalActionHistory", this);
    }

    @Override
    public void unregisterListeners() {
        getFizzManager().getEventNotificationManager().removeObserver("onFetchBatchedActionHistory", this);
        getFizzManager().getEventNotificationManager().removeObserver("onFetchBatchedGlobalActionHistory", this);
    }

    @Override
    public void reset() {
        this.invalidate();
    }

    /**
     * After this, fetchHistoryPage returns false until startProcessingRequests runs again; the
     * global sync flag is kept.
     */
    @Override
    public void invalidate() {
        this.clear();
        this.mIsActive = false;
    }

    /**
     * Unlike reset, also forgets the global sync, so the next fetchBatchedGlobalActionHistory
     * sends again.
     */
    @Override
    public void shutdown(){
        this.reset();
        this.mGlobalHistorySynced = false;
    }

    /**
     * Queues one page request for a room and tries to send it; returns true if the request was
     * queued or was already pending, false if the manager is inactive or the room cannot take
     * history.
     */
    boolean fetchHistoryPage(String roomId, String lastFetchedActionId, boolean fetchNew, boolean onPriority) {
        synchronized (this){
            if(!this.mIsActive){
                return false;
            }

            // Rooms that are missing, of the default type, not joined by the user or deleted never
            // get a request.
            FIZZRoomImpl room = (FIZZRoomImpl)getFizzManager().getRoom(roomId);
            if(room == null || room.getType() == FIZZDefines.FIZZRoomType.RoomTypeDefault
                    || room.getUserStatus() != FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined
                    || room.isDeleted()){
                return false;
            }

            // The Pending state marks a room with a request already queued or sent, so a second
            // call creates no duplicate request.
            if(room.getHistoryState()!= FIZZSDKEnums.FIZZRoomHistoryState.Pending){
                room.setHistoryState(FIZZSDKEnums.FIZZRoomHistoryState.Pending);
                FIZZActionHistoryPageRequest request = FIZZActionHistoryPageRequest.create(roomId,lastFetchedActionId,fetchNew, mInternalFizzId);
                // A priority request jumps ahead of everything queued; e.g. with rooms A, B
                // queued, a priority request for C gives C, A, B.
                if(onPriority){
                    this.mPendingRequestsList.add(0,request);
                }
                else{
                    this.mPendingRequestsList.add(request);
                }
                this.mPendingRequestsHash.put(roomId, request);
                this.process();
            }
            else{
                // Already pending: only move the room's queued request to the front; a request
                // already in the active batch is not in the pending hash and is left alone.
                this.prioritizeRoomHistoryRequest(roomId);
            }
            return true;
        }
    }

    /**
     * Moves a queued request for the room to index 0; does nothing if the room has no queued
     * request, including when its request is already in flight.
     */
    void prioritizeRoomHistoryRequest(String roomId) {
        synchronized (this) {
            FIZZActionHistoryPageRequest request = this.mPendingRequestsHash.get(roomId);
            if (request != null) {
                this.mPendingRequestsList.remove(request);
                this.mPendingRequestsList.add(0, request);
            }
        }
    }

    /**
     * Called to begin sending; the flag is set before process so that requests queued afterwards
     * are accepted.
     */
    void startProcessingRequests() {
        this.mIsActive = true;
        this.process();
    }

    /**
     * Sends the next batch only when no batch is in flight; takes requests from the front of the
     * queue, removing each from both pending collections.
     */
    private void process() {
        synchronized (this) {
            try {
                // One batch at a time: the next one waits until every room of the current batch
                // has been cleared from the active hash.
                if (this.mActiveRequestsHash.size() > 0) {
                    return;
                }
                List<FIZZActionHistoryPageRequest> requestsToProcess = new ArrayList<FIZZActionHistoryPageRequest>();
                // Example: with 7 queued requests the first call takes 5; the remaining 2 go out
                // once the first batch has fully cleared.
                while (this.mPendingRequestsList.size() > 0) {
                    FIZZActionHistoryPageRequest request = this.mPendingRequestsList.remove(0);
                    requestsToProcess.add(request);
                    this.mPendingRequestsHash.remove(request.getRoomId());
                    if (requestsToProcess.size() == this.getBatchSize()) {
                        break;
                    }
                }
                this.processRequests(requestsToProcess);
            }
            catch(Exception ex){
                FIZZLog.e(ex);
            }
        }
    }

    /**
     * Marks each request active and sends the batch with a page size of 20; an empty list means
     * the queue has drained.
     */
    private void processRequests(List<FIZZActionHistoryPageRequest> requests){
        synchronized (this){

            // Nothing left to send: log the seconds since SDK init began, e.g. 4500 ms gives 4.5.
            if(requests.size() == 0) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                double timeDiff = (currentTime - getFizzManager().startInitTime)/1000D;
                FIZZLog.dev("CONNECTION_FLOW: HISTORY FETCH COMPLETE TIME: " + timeDiff);
                return;
            }

            // Rooms must be active before the send, so a process call from another thread sees a
            // batch in flight and returns.
            for (FIZZActionHistoryPageRequest request : requests) {
                this.mActiveRequestsHash.put(request.getRoomId(), request);
            }

            IFIZZFetchActionHistoryRequest fetchActionHistoryRequest =  FIZZFetchActionHistoryRequestImpl.create(requests,this.getPageSize(), mInternalFizzId);

            // The ack handles only failures; room data for a successful batch arrives separately
            // through the onFetchBatchedActionHistory event.
            this.getFizzManager().getSocketManager().fetchBatchedActionHistory(fetchActionHistoryRequest, new IFIZZSocketAckListener() {
                @Override
                public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                    parseFetchBatchedActionHistoryResult((FIZZFetchActionHistoryRequestImpl) request, result, error);
                }
            });

        }
    }

    /**
     * Handles the socket ack of a batch request; a successful ack does nothing here, since its
     * results come as a socket event.
     */
    private void parseFetchBatchedActionHistoryResult(FIZZFetchActionHistoryRequestImpl historyRequest, JSONObject responseDict, IFIZZError error){
        try{
            // A transport error takes precedence; otherwise the response body itself is validated
            // for an error.
            error = error == null ? FIZZUtil.validateResponse(this.mClassName, responseDict, this.mInternalFizzId) : error;
            if(error != null){
                List<FIZZActionHistoryPageRequest> requests = historyRequest.getActionHistoryRequests();
                for(FIZZActionHistoryPageRequest request : requests){
                    FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoom(request.getRoomId());
                    if(room != null){
                        room.setHistoryState(FIZZSDKEnums.FIZZRoomHistoryState.Failure);
                    }
                    // Passing false re-queues the room's request at the end of the queue after
                    // clearing it from the active hash.
                    this.removeHistoryRequest(request.getRoomId(),false);
                }
                // With the batch cleared from the active hash, the next batch, which may include
                // the re-queued requests, can go out.
                this.process();
            }
        }
        catch (Exception ex){
            FIZZLog.e(ex);

        }
    }

    /**
     * An error response marks the active batch Failure, re-queues it and sends the next batch
     * before returning. A valid one processes
     * every room result, re-sorts rooms, and then sends the next batch.
     */
    private void onFetchBatchedActionHistory(JSONObject responseDict, IFIZZError error)
    {
        try{
            FIZZLog.dev("CONNECTION_FLOW: HISTORY onFetchBatchedActionHistory");
            error = error == null ? FIZZUtil.validateResponse(this.mClassName, responseDict, this.mInternalFizzId) : error;
            if (error != null) {
                // Every room still in the active batch is failed and re-queued, since the event
                // carries no per-room results.
                for (String activeRoomId : this.mActiveRequestsHash.keySet()) {
                    FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoom(activeRoomId);
                    if (room != null) {
                        room.setHistoryState(FIZZSDKEnums.FIZZRoomHistoryState.Failure);
                    }
                    this.removeHistoryRequest(activeRoomId, false);
                }
                this.process();
                return;
            }

            // Each element of "actions" is one room's result; all are parsed before any is
            // applied, so a malformed element stops the whole batch from being applied.
            JSONArray historyResultArray =  FIZZUtil.parseKey(this.mClassName, responseDict, "actions", JSONArray.class);
            List<FIZZFetchActionHistoryResult> historyResults = new ArrayList<>();
            for(int index=0;index<historyResultArray.length(); index++){
                JSONObject resultDict = historyResultArray.getJSONObject(index);
                FIZZFetchActionHistoryResult result = FIZZFetchActionHistoryResult.create(resultDict, this.mInternalFizzId);
                historyResults.add(result);
            }

            for(FIZZFetchActionHistoryResult result : historyResults){
                this.processHistoryResult(result);
            }

            getFizzManager().getRoomManager().sortRooms();//If history of a room is manged actions will be purged and room must update its last message

            this.process();

        }catch (Exception ex){
            FIZZLog.e(ex);

        }
    }

    /**
     * Applies one room's result: clears its request, stores the actions with visibility resolved,
     * manages history segments, updates the preview action and unread count, saves the room and
     * notifies listeners.
     */
    private void processHistoryResult(FIZZFetchActionHistoryResult result){
        FIZZRoomImpl room;
        try {
            room = (FIZZRoomImpl) getFizzManager().getRoomManager().getRoom(result.getRoomId());
        }
        catch (Exception ex){
            FIZZLog.e(ex);
            return;
        }
        try
        {
            FIZZRoomManager roomManager = getFizzManager().getRoomManager();

            // The request is cleared from the active hash before anything else, so the batch can
            // finish even if this room is gone; a false status re-queues it.
            FIZZActionHistoryPageRequest pageRequest = this.removeHistoryRequest(result.getRoomId(), result.status());
            if(room == null){
                return;
            }
            // Success needs no result error, a true status and a request that was still active; a
            // result for a room with no active request is marked Failure.
            if(result.getError() == null && result.status() && pageRequest != null){

                String lastServerActionId = result.getLastFetchedActionId();
                room.setLastFetchedActionId(lastServerActionId);
                // A null last fetched id means the server has no older actions, so segments are
                // dropped and the room's full history is marked available.
                if(lastServerActionId == null){
                    getFizzManager().getHistorySegmentManager().removeAllSegments(room.getRoomId());
                    room.setCompleteMessagesHistoryAvailable(true);
                }

                getFizzManager().getDBManager().updateFizzRoom(room);

                List<IFIZZAction> actions = result.getActions();
                roomManager.markActionStateDelivered(actions);
                boolean manageSegments = true;

                /***********************************************
                 * A short page of new actions that ends at the requested action
                 * needs no segment management
                 */
                boolean fetchNew = pageRequest.isFetchNew();
                // Example: a fetchNew request from id X returns 8 actions (below 20) and the
                // server's last fetched id is also X, so the page joins the held history and
                // segments are left unchanged.
                if(fetchNew && actions.size() <getPageSize() && lastServerActionId != null) {
                    if( lastServerActionId.equals(pageRequest.getLastFetchedActionId()) || pageRequest.getLastFetchedActionId() == null) {
                        manageSegments = false;
                    }
                }

                List<IFIZZAction> actionsToProcess = new CopyOnWriteArrayList<>();
                List<String> actionsIdsToProcess = new ArrayList<>();
                // When segments are not managed, the action at the requested id is already held
                // and is skipped.
                for(IFIZZAction action: actions) {
                    /*make sure dont send already echoed action to user*/
                    if (!manageSegments && action.getActionId().equals(pageRequest.getLastFetchedActionId()))
                        continue;
                    actionsToProcess.add(action);
                    actionsIdsToProcess.add(action.getActionId());
                }
                // Cached actions give a visibility fallback for actions not yet in the database.
                List<FIZZCachedAction> cachedActionsList = getFizzManager().getRoomManager().getCachedActionsList(room.getRoomId());
                HashMap<String, Boolean> cacheActionsHash = new HashMap<>();

                for (FIZZCachedAction cacheAction : cachedActionsList) {
                    cacheActionsHash.put(cacheAction.getAction().getActionId(), ((FIZZActionImpl) cacheAction.getAction()).isVisible());
                }

                HashMap<String, Boolean> visibilityStatusInDBHash = getFizzManager().getDBManager().getVisibilityStatusInDB(room.getRoomId(), FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(room.getType()), actionsIdsToProcess);
                HashMap<String, FIZZActionImpl> previewActionHistory = room.getPreviewActionHistory();

                boolean isVisibleAction = false;
                for (IFIZZAction action : actionsToProcess) {
                    FIZZActionImpl actionImpl = (FIZZActionImpl) action;
                    // Visibility comes from the first source that knows the action: database, then
                    // cache, then preview history (always visible), and only then the room
                    // manager's own rule.
                    if (visibilityStatusInDBHash.containsKey(action.getActionId()))
                        isVisibleAction = visibilityStatusInDBHash.get(action.getActionId()).booleanValue();
                    else if (cacheActionsHash.containsKey(action.getActionId()))
                        isVisibleAction = cacheActionsHash.get(action.getActionId()).booleanValue();
                    else if (previewActionHistory.containsKey(action.getActionId()))
                        isVisibleAction = true;
                    else
                        isVisibleAction = this.getFizzManager().getRoomManager().isVisibleAction(actionImpl);
                    actionImpl.setVisible(isVisibleAction);
                }

                // The returned list, not the input, drives segment management and the preview
                // choice below.
                List<IFIZZAction> updatedActions = roomManager.addActionsInRoom(actionsToProcess, room, false, true, false);

                // A new segment or dirty history purges loaded actions once so the fetched actions
                // are kept apart from those loaded afterwards.
                if(manageSegments) {
                    FIZZSDKEnums.FIZZSegmentState segmentState = getFizzManager().getHistorySegmentManager().manageHistory(room, updatedActions, lastServerActionId);
                    if(segmentState == FIZZSDKEnums.FIZZSegmentState.New || room.isHistoryDirty()) {
                        if (!room.isActionsPurged()) {
                            room.purgeActions();
                            /*load to isolate the loaded actions from fetched one for segment manage*/
                            room.getActionList();
                        }
                    }
                }
                room.setHistoryState(FIZZSDKEnums.FIZZRoomHistoryState.Complete);

                //Room cached actonlist is modified and it should stored
                this.getFizzManager().getRoomManager().addCachedActionsInRoom(room);

                // The first updated action that is both the room's latest preview id and visible
                // becomes the preview and is saved as a preview-type action.
                for(IFIZZAction action : updatedActions) {
                    FIZZActionImpl actionImpl = (FIZZActionImpl)action;

                    if(!room.isLatestPreviewActionId(actionImpl.getActionId())) {
                        continue;
                    }

                    if(!actionImpl.isVisible()){
                        continue;
                    }

                    // Default-type rooms get no preview action.
                    boolean isNotBlankRoom = room.getType() != FIZZDefines.FIZZRoomType.RoomTypeDefault;
                    if (isNotBlankRoom) {
                        room.setPreviewAction(actionImpl);
                        getFizzManager().getDBManager().saveAction(actionImpl, FIZZDBConstants.FIZZDBActionRoomType.RoomTypePreview);
                        break;
                    }
                }
                // Unread count is recomputed after the preview and the new actions are in place.
                room.updateUnReadMessageCount();

                //if fetch is done for new, and room has more than default page size then load from database
                if(pageRequest.isFetchNew() && room.getActionList().size() > getPageSize()){
                    room.purgeActions();
                    room.getActionList();
                }

                // The room is saved before listeners are told, so a listener that reloads it sees
                // the new state.
                this.getFizzManager().getDBManager().saveFizzRoom(room);
                roomManager.fireOnRoomHistoryUpdate(room);
                // With no older history left on the server, the room's whole history is now held.
                if(lastServerActionId == null){
                    roomManager.fireOnRoomHistorySynced(room);
                }

            }
            else{
                room.setHistoryState(FIZZSDKEnums.FIZZRoomHistoryState.Failure);
            }

        }catch (Exception ex){
            try {
                FIZZLog.e(ex);
                room.setHistoryState(FIZZSDKEnums.FIZZRoomHistoryState.Failure);
            }
            catch (Exception ex2){
                FIZZLog.e(ex2);
            }
        }
    }

    /**
     * Removes a room from the active batch and returns its request, or null if it was not active;
     * on failure the request is appended to the end of the queue and put back in the pending hash.
     */
    private FIZZActionHistoryPageRequest removeHistoryRequest(String roomId, boolean success){
        synchronized (this){
            FIZZActionHistoryPageRequest request = this.mActiveRequestsHash.remove(roomId);
            if(!success){
                if(request != null){
                    this.mPendingRequestsList.add(request);
                    this.mPendingRequestsHash.put(request.getRoomId(), request);
                }
            }
            return request;
        }
    }


    /**
     * Loads one page of the room's history from the database and, if more is needed and the socket
     * is connected, queues a priority server fetch. Returns true when there are loaded actions to
     * show or a request was queued or still awaits a connection.
     */
    boolean fetchRoomHistory(String roomId) {
        boolean sendFetchRequest = false;
        FIZZRoomImpl roomImpl = (FIZZRoomImpl)this.getFizzManager().getRoom(roomId);
        // Default-type rooms have their history loaded by the global fetch instead.
        if(roomImpl == null || roomImpl.getType() == FIZZDefines.FIZZRoomType.RoomTypeDefault){
            return sendFetchRequest;
        }
        // Loads the room's action list before the database page is read.
        roomImpl.getActionList();
        sendFetchRequest = true;
        List<IFIZZAction> actions =  this.loadActionHistoryPageFromDB(roomId,
                roomImpl.getType(),
                roomImpl.getLastActionID(),
                this.getPageSize());

        // No server fetch when a full page of 20 came from the database, all history is held, or
        // the user has not joined; the result then depends only on whether any actions loaded.
        if(actions.size() == this.getPageSize() || roomImpl.isCompleteMsgHistoryAvailable()
                || roomImpl.getUserStatus() != FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined){
            if(actions.size() > 0){
                // Listeners are notified on the main handler rather than on the calling thread.
                this.getFizzManager().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getFizzManager().getRoomManager().fireOnRoomHistoryUpdate(roomImpl);
                    }
                });
            }
            else {
                // Nothing loaded and nothing to fetch, so the caller is told nothing is coming.
                sendFetchRequest = false;
            }
        }
        else {
            if(actions.size() > 0) {
                this.getFizzManager().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getFizzManager().getRoomManager().fireOnRoomHistoryUpdate(roomImpl);
                    }
                });
            }

            // Complete history means a short database page is all there is, so no server request
            // is made.
            if (!roomImpl.isCompleteMsgHistoryAvailable()) {
                // The fetch starts from the newest synced segment's end, or from the room's last
                // action id when no segment exists.
                String lastSyncedActionId = getFizzManager().getHistorySegmentManager().getLatestSegmentEndId(roomId);
                if (lastSyncedActionId == null) {
                    lastSyncedActionId = roomImpl.getLastActionID();
                }
                String lastFetchedActionId = roomImpl.getLastFetchedActionId();

                // An older last fetched id wins, by lexicographic string order; e.g. a last
                // fetched id of "0005" replaces "0009", so the fetch resumes from "0005".
                if ((lastFetchedActionId != null && lastSyncedActionId != null) && (lastFetchedActionId.compareTo(lastSyncedActionId) < 0)) {
                    lastSyncedActionId = lastFetchedActionId;
                }
                // With no segment and no last action id, the last fetched id is the only starting
                // point left.
                if (lastSyncedActionId == null && lastFetchedActionId != null) {
                    lastSyncedActionId = lastFetchedActionId;
                }
                // When disconnected nothing is queued and the method still returns true.
                if (this.getFizzManager().isConnected()) {
                    sendFetchRequest = this.fetchHistoryPage(roomId, lastSyncedActionId, false, true);
                }
            }
            else {
                sendFetchRequest = false;
            }
        }
        return sendFetchRequest;
    }

    /**
     * Reads a page of stored actions for the room, adds them to the room and records the id of the
     * last one as the room's last database-loaded action.
     */
    public List<IFIZZAction> loadActionHistoryPageFromDB(String roomId, FIZZDefines.FIZZRoomType type, String lastLoadedActionId, int pageSize){
        FIZZRoomImpl fizzRoom = (FIZZRoomImpl)this.getFizzManager().getRoom(roomId);
        List<IFIZZAction> actions;
        if(fizzRoom == null){
            return new ArrayList<>();
        }
        // After a purge the page restarts at the newest stored action rather than after the last
        // loaded one.
        String lastActionIdToLoad = fizzRoom.isActionsPurged() ? null : lastLoadedActionId ;
        // The newest synced segment's end id bounds which stored actions are read.
        String maxActionIdToLoad = getFizzManager().getHistorySegmentManager().getLatestSegmentEndId(roomId);
        actions = getFizzManager().getDBManager().loadActionHistoryPageFromDB(roomId, FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(type), maxActionIdToLoad, lastActionIdToLoad, pageSize);

        this.getFizzManager().getRoomManager().addActionsInRoom(actions,fizzRoom,true,true, false);

        // The last element of the page is recorded as the position to load from next.
        if(actions.size() > 0 ){
            IFIZZAction action = actions.get(actions.size() - 1);
            if(action != null) {
                String lastDBActionId = action.getActionId();
                fizzRoom.setLastDBLoadedActionId(lastDBActionId);
            }
        }
        return actions;
    }

    /**
     * Feeds live actions into the segment manager; the whole list is treated as belonging to the
     * room of its first action.
     */
    public void manageSegmentsForLiveActions(List<IFIZZAction> actions){
        if(actions.size() == 0){
            return;
        }
        IFIZZAction action = actions.get(0);

        FIZZRoomImpl room = (FIZZRoomImpl)this.getFizzManager().getRoom(action.getRoomId());
        if(room.getType() == FIZZDefines.FIZZRoomType.RoomTypeDefault){
            return;
        }

        // The oldest action in the list is passed where a fetch would pass the server's last
        // fetched id.
        String lastServerActionId = FIZZHistorySegmentManager.getOldestActionId(actions);
        FIZZSDKEnums.FIZZSegmentState segmentState = getFizzManager().getHistorySegmentManager().manageHistory(room, actions, lastServerActionId);
        // A new segment purges loaded actions once, unless the room is already purged or its
        // history is dirty.
        if((segmentState == FIZZSDKEnums.FIZZSegmentState.New) && !room.isHistoryDirty() && !room.isActionsPurged()) {
            room.purgeActions();
            room.getActionList();
        }
        // Dirty history triggers a priority fetch from the newest synced segment's end, which is
        // subject to the same guards as any fetchHistoryPage call.
        if(room.isHistoryDirty()) {
            String lastSyncedActionId = getFizzManager().getHistorySegmentManager().getLatestSegmentEndId(room.getRoomId());
            getFizzManager().getFetchActionHistoryManager().fetchHistoryPage(room.getRoomId(), lastSyncedActionId, false, true);
        }
    }

    @Override
    public void onSocketEvent(String eventName, JSONObject data, IFIZZError error) {

        // Only the two events registered in registerListeners are handled; any other name is
        // ignored.
        switch (eventName){
            case "onFetchBatchedActionHistory":
                this.onFetchBatchedActionHistory(data, error);
                break;
            case "onFetchBatchedGlobalActionHistory":
                this.onFetchBatchedGlobalActionHistory(data, error);
                break;
        }
    }

    //region Global
    void fetchBatchedGlobalActionHistory(){
        // Sent once per sync: after a successful event sets the flag, later calls send nothing
        // until shutdown.
        if(!this.mGlobalHistorySynced){
            FIZZLog.dev("CONNECTION_FLOW: HISTORY fetchBatchedGlobalActionHistory");
            // All default-type rooms are passed in one request.
            this.getFizzManager().getSocketManager().fetchBatchedGlobalActionHistory(this.getFizzManager().getRooms(FIZZDefines.FIZZRoomType.RoomTypeDefault), new IFIZZSocketAckListener() {
                @Override
                public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                    parseFetchBatchedGlobalActionHistoryResult((FIZZFetchActionHistoryRequestImpl) request, result, error);
                }
            });

        }
    }

    /**
     * Only logs whether the global request's ack reported an error; the rooms are updated by the
     * event handler.
     */
    public void parseFetchBatchedGlobalActionHistoryResult(FIZZFetchActionHistoryRequestImpl historyRequest, JSONObject responseDict, IFIZZError error){
        try{
            error = error == null ? FIZZUtil.validateResponse(this.mClassName, responseDict, this.mInternalFizzId) : error;
            if(error != null){
                FIZZLog.dev("CONNECTION_FLOW: HISTORY parseFetchBatchedGlobalActionHistoryResult Failure");
            }
            else {
                FIZZLog.dev("CONNECTION_FLOW: HISTORY parseFetchBatchedGlobalActionHistoryResult Success");
            }
        }
        catch (Exception ex){
            FIZZLog.e(ex);

        }
    }

    /**
     * Applies the global result: visibility comes only from the room manager's rule, actions are
     * marked delivered and added, and no segment management is done.
     */
    public void onFetchBatchedGlobalActionHistory(JSONObject responseDict, IFIZZError error){
        try{
            FIZZLog.dev("CONNECTION_FLOW: HISTORY onFetchBatchedGlobalActionHistory");
            error = error == null ? FIZZUtil.validateResponse(this.mClassName, responseDict, this.mInternalFizzId) : error;
            // An error leaves mGlobalHistorySynced false, so the next
            // fetchBatchedGlobalActionHistory sends again.
            if(error != null){
                return;
            }
            JSONArray historyResultArray =  FIZZUtil.parseKey(this.mClassName, responseDict, "actions", JSONArray.class);
            List<FIZZFetchActionHistoryResult> historyResults = new ArrayList<FIZZFetchActionHistoryResult>();
            for(int index=0;index<historyResultArray.length(); index++){
                JSONObject resultDict = historyResultArray.getJSONObject(index);
                FIZZFetchActionHistoryResult result = FIZZFetchActionHistoryResult.create(resultDict, this.mInternalFizzId);
                historyResults.add(result);
            }
            for(FIZZFetchActionHistoryResult result : historyResults){
                FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoomManager().getRoom(result.getRoomId());
                FIZZRoomManager roomManager = getFizzManager().getRoomManager();
                // Rooms that are missing or whose result failed are skipped without changing their
                // history state.
                if(room != null && result.getError() == null && result.status()){
                    List<IFIZZAction> actions = result.getActions();
                    for(IFIZZAction action: actions) {
                        FIZZActionImpl actionImpl = (FIZZActionImpl)action;
                        boolean isVisibleAction = this.getFizzManager().getRoomManager().isVisibleAction(actionImpl);
                        actionImpl.setVisible(isVisibleAction);
                    }
                    roomManager.markActionStateDelivered(actions);
                    roomManager.addActionsInRoom(actions, room, false, true,false);
                    room.setHistoryState(FIZZSDKEnums.FIZZRoomHistoryState.Complete);
                    this.getFizzManager().getRoomManager().addCachedActionsInRoom(room);
                    roomManager.fireOnRoomHistoryUpdate(room);
                }
            }
            // Set once the whole response has been processed, even if some room results were
            // skipped.
            this.mGlobalHistorySynced = true;
        }
        catch (Exception ex){
            FIZZLog.e(ex);

        }
    }
    //endregion

}
