/*
 * Keeps the client's pending join-room requests in memory, grouped by room and then by user, and
 * pushes changes to the room listeners. Requests come in three ways: rows loaded from the local
 * DB, change-set pages fetched over the socket, and live "onJoinRoomRequest" events. All three go
 * through addJoinRoomRequest, which merges each request with any existing entry and can persist
 * it. Accepting or rejecting a request sends an update request over the socket; when that
 * succeeds, the entry is removed and listeners are notified. fetchPendingJoinRoomRequests must
 * start a sync: it stores the completion ack, loads the DB, then asks the server for pages that
 * arrive later as socket events.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZPendingJoinRoomRequestInfoImpl;
import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.updatependingjoinroomrequest.FIZZUpdatePendingJoinRoomRequestImpl;
import com.syravel.sdk.core.requests.updatependingjoinroomrequest.IFIZZUpdatePendingJoinRoomRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the socket observer so that registerListeners can subscribe it to two event names,
 * which onSocketEvent then dispatches.
 */
public class FIZZRequestManager extends FIZZObject implements IFIZZManager, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver {

    /**
     * roomId to (userId to info), so a user has at most one entry per room; an inner map is
     * created on first use in addJoinRoomRequest and stays, even when empty, until clear().
     */
    private HashMap<String /*roomId*/, HashMap<String /*userId*/, IFIZZPendingJoinRoomRequestInfo>> mJoinRoomRequestInfoList;
    /**
     * Set by fetchPendingJoinRoomRequests and called at most once by
     * handleFetchJoinRoomRequestsChangeSetError, which then nulls it; a second fetch before
     * completion replaces the first ack, which is then never called.
     */
    private FIZZErrorAck mPendingJoinRoomRequestChangeSetCompletionAck;
    /**
     * Recreated on every fetch, so page tracking always starts empty while the stored timestamp
     * carries over.
     */
    private FIZZJoinRoomRequestChangeSetPageHandler mChangeSetPageHandler;
    /**
     * Buffers requests from every page until the change set is complete; it is also recreated per
     * fetch, which drops pages from an earlier fetch.
     */
    private List<FIZZPendingJoinRoomRequestInfoImpl> mJoinRoomRequestsChangeSet;

    //region Creation
    private FIZZRequestManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * The constructor is private, so this is the only way to get an instance, and init() runs
     * before anyone can use the map.
     */
    public static FIZZRequestManager create(int internalFizzId) {
        FIZZRequestManager manager = new FIZZRequestManager(internalFizzId);
        manager.init();
        return manager;
    }

    @Override
    protected void init() {
        super.init();

        mJoinRoomRequestInfoList = new HashMap<>();
    }
    //endregion Creation

    //region IFIZZManager methods
    @Override
    public void registerListeners() {
        // These names must match the case labels in onSocketEvent, or events are silently ignored.
        getFizzManager().getEventNotificationManager().addObserver("onJoinRoomRequest", this);
        getFizzManager().getEventNotificationManager().addObserver("onJoinRoomRequestChangeSet", this);
    }

    @Override
    public void unregisterListeners() {
        getFizzManager().getEventNotificationManager().removeObserver("onJoinRoomRequest", this);
        getFizzManager().getEventNotificationManager().removeObserver("onJoinRoomRequestChangeSet", this);
    }

    @Override
    public void reset() {
        // Only the in-memory map is cleared; DB rows and the stored fetch timestamp are left as
        // they are.
        clear();
    }

    @Override
    public void clear() {
        mJoinRoomRequestInfoList.clear();
    }

    @Override
    public void invalidate() {

    }

    @Override
    public void shutdown() {
        reset();
    }
    //endregion IFIZZManager methods

    //region List Management
    ArrayList<IFIZZPendingJoinRoomRequestInfo> getPendingJoinRoomRequestInfoList() {
        // Builds a new list rather than a view, so callers such as
        // postFetchJoinRoomRequestChangeSetActivity can remove entries from the maps while they
        // iterate it.
        ArrayList<IFIZZPendingJoinRoomRequestInfo> allPendingRequestsInfo = new ArrayList<>();
        Collection<HashMap<String /*userId*/, IFIZZPendingJoinRoomRequestInfo>> allPendingRequests = mJoinRoomRequestInfoList.values();
        for (HashMap<String /*userId*/, IFIZZPendingJoinRoomRequestInfo> userPendingRequestsInRoom : allPendingRequests) {
            Collection<IFIZZPendingJoinRoomRequestInfo> roomPendingRequests = userPendingRequestsInRoom.values();
            allPendingRequestsInfo.addAll(roomPendingRequests);
        }
        return allPendingRequestsInfo;
    }

    /**
     * An unknown room gives an empty list, not null.
     */
    ArrayList<IFIZZPendingJoinRoomRequestInfo> getPendingJoinRoomRequestInfoList(String roomId) {
        ArrayList<IFIZZPendingJoinRoomRequestInfo> allPendingRequestsInfo = new ArrayList<>();
        HashMap<String /*userId*/, IFIZZPendingJoinRoomRequestInfo> roomPendingRequests = mJoinRoomRequestInfoList.get(roomId);
        if (roomPendingRequests != null) {
            allPendingRequestsInfo.addAll(roomPendingRequests.values());
        }

        return allPendingRequestsInfo;
    }

    /**
     * Merges a request into the map: a new (room, user) pair stores the received object itself,
     * while an existing pair updates the stored object in place. Listeners and the DB therefore
     * always see the one instance held in the map.
     */
    private IFIZZPendingJoinRoomRequestInfo addJoinRoomRequest(FIZZPendingJoinRoomRequestInfoImpl receivedRequest, boolean saveInDB) {
        String roomId = receivedRequest.getRoomId();
        String userId = receivedRequest.getUserId();

        HashMap<String /*userId*/, IFIZZPendingJoinRoomRequestInfo> roomPendingRequests = mJoinRoomRequestInfoList.get(roomId);
        if (roomPendingRequests == null) {
            roomPendingRequests = new HashMap<>();
            mJoinRoomRequestInfoList.put(roomId, roomPendingRequests);
        }

        IFIZZPendingJoinRoomRequestInfo existingRequest = roomPendingRequests.get(userId);
        FIZZPendingJoinRoomRequestInfoImpl updatedRequest;
        if (existingRequest == null) {
            // Every value put in the map comes from this method as a
            // FIZZPendingJoinRoomRequestInfoImpl, which is what allows the casts in the else
            // branch and in removeUserRequestFromRoom.
            roomPendingRequests.put(userId, receivedRequest);
            updatedRequest = receivedRequest;
            // Passed as false when loading from the DB, so rows that were just read are not
            // written back.
            if (saveInDB) {
                getFizzManager().getDBManager().saveRequest(updatedRequest);
            }
        } else {
            FIZZPendingJoinRoomRequestInfoImpl existingRequestImpl = (FIZZPendingJoinRoomRequestInfoImpl) existingRequest;
            existingRequestImpl.updateWithModel(receivedRequest);
            updatedRequest = existingRequestImpl;
            if (saveInDB) {
                getFizzManager().getDBManager().updateRequest(updatedRequest);
            }
        }
        return updatedRequest;
    }

    private void removeJoinRoomRequest(final FIZZPendingJoinRoomRequestInfoImpl request) {
        removeUserRequestFromRoom(request.getUserId(), request.getRoomId());
    }

    /**
     * A missing room or user does nothing and sends no notification; otherwise the request is
     * marked not pending, its DB row is deleted and listeners get a one-item list.
     */
    void removeUserRequestFromRoom(final String userId, final String roomId) {
        HashMap<String /*userId*/, IFIZZPendingJoinRoomRequestInfo> roomPendingRequests = mJoinRoomRequestInfoList.get(roomId);
        FIZZPendingJoinRoomRequestInfoImpl removedRequest = null;

        if (roomPendingRequests != null) {
            removedRequest = (FIZZPendingJoinRoomRequestInfoImpl) roomPendingRequests.remove(userId);
        }

        // Only notify when a request was actually removed
        if (removedRequest != null) {
            removedRequest.setIsRequestPending(false);
            getFizzManager().getDBManager().deleteRequest(removedRequest);

            List<IFIZZPendingJoinRoomRequestInfo> updatedRequests = new ArrayList<>();
            updatedRequests.add(removedRequest);

            sendOnPendingJoinRoomRequestsUpdatedNotificationCallback(updatedRequests);
        }
    }
    //endregion List Management

    //region IFIZZRequest Processing
    IFIZZUpdatePendingJoinRoomRequest createAcceptPendingJoinRoomRequest(IFIZZPendingJoinRoomRequestInfo pendingJoinRoomRequestInfo) {
        // Builds an update that sets the user's room status to joined; it is validated here and
        // again in processUpdatePendingJoinRoomRequest after the ack is attached.
        FIZZUpdatePendingJoinRoomRequestImpl updatePendingJoinRoomRequest =
                FIZZUpdatePendingJoinRoomRequestImpl.create(pendingJoinRoomRequestInfo,
                        FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined, mInternalFizzId);
        updatePendingJoinRoomRequest.validateRequest();
        return updatePendingJoinRoomRequest;
    }

    /**
     * Same as the accept builder, but the target status is RoomStatusJoinRequestRejected.
     */
    IFIZZUpdatePendingJoinRoomRequest createRejectPendingJoinRoomRequest(IFIZZPendingJoinRoomRequestInfo pendingJoinRoomRequestInfo) {
        FIZZUpdatePendingJoinRoomRequestImpl updatePendingJoinRoomRequest =
                FIZZUpdatePendingJoinRoomRequestImpl.create(pendingJoinRoomRequestInfo,
                        FIZZDefines.FIZZRoomUserStatus.RoomStatusJoinRequestRejected, mInternalFizzId);
        updatePendingJoinRoomRequest.validateRequest();
        return updatePendingJoinRoomRequest;
    }

    void processUpdatePendingJoinRoomRequest(final IFIZZUpdatePendingJoinRoomRequest updatePendingJoinRoomRequest, final FIZZAck<IFIZZUpdatePendingJoinRoomRequest> ack) {
        // The ack is attached and the socket used only when processRequest returns true; otherwise
        // nothing further happens here.
        if (getFizzManager().processRequest(updatePendingJoinRoomRequest, ack)) {
            // The request has been added successfully
            // Store the ack to callback into user later on
            FIZZUpdatePendingJoinRoomRequestImpl updatePendingJoinRoomRequestImpl = (FIZZUpdatePendingJoinRoomRequestImpl) updatePendingJoinRoomRequest;
            updatePendingJoinRoomRequestImpl.setAck(ack);
            updatePendingJoinRoomRequestImpl.validateRequest();
            // A request that fails validation is answered at once through
            // notifyProcessFizzRequestAck and never reaches the socket.
            if (updatePendingJoinRoomRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(updatePendingJoinRoomRequestImpl);
            } else {
                getFizzManager().getSocketManager().updatePendingJoinRoomRequest(updatePendingJoinRoomRequestImpl, new IFIZZSocketAckListener() {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                        // The socket's error argument is not passed on; parsing relies on the
                        // error stored on the request itself.
                        parseUpdatePendingJoinRoomRequestResults((FIZZUpdatePendingJoinRoomRequestImpl) request, result);
                    }
                });
            }
        }
    }

    private void parseUpdatePendingJoinRoomRequestResults(FIZZUpdatePendingJoinRoomRequestImpl updatePendingJoinRoomRequestImpl, JSONObject responseDict) {
        IFIZZError fizzError;
        try {
            // An error already on the request is reported here, and the early return skips the
            // final notify, so the ack fires only once.
            if (updatePendingJoinRoomRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(updatePendingJoinRoomRequestImpl);
                return;
            }

            updatePendingJoinRoomRequestImpl.parseResponse(responseDict);
            if (updatePendingJoinRoomRequestImpl.getError() == null) {
                FIZZPendingJoinRoomRequestInfoImpl pendingJoinRoomRequestInfoImpl =
                        ((FIZZPendingJoinRoomRequestInfoImpl) updatePendingJoinRoomRequestImpl.getPendingJoinRoomRequest());
                // The final request status comes from the user status that was asked for, either
                // joined or rejected. The removal that follows deletes the DB row and notifies
                // listeners with isRequestPending false.
                pendingJoinRoomRequestInfoImpl.setRequestStatus(
                        FIZZPendingJoinRoomRequestInfoImpl.getRoomRequestStatusForUserStatus(
                                updatePendingJoinRoomRequestImpl.getRequestedRoomUserStatus()));
                removeJoinRoomRequest(pendingJoinRoomRequestInfoImpl);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);

            fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            updatePendingJoinRoomRequestImpl.setError(fizzError);
        }
        getFizzManager().notifyServerFizzRequestAck(updatePendingJoinRoomRequestImpl);
    }
    //endregion IFIZZRequest Processing

    //region FIZZEvents
    private void onJoinRoomRequest(JSONObject responseDict) {
        try {
            // Possible values of the event source
            final int FETCH_JOIN_ROOM_REQUESTS_EVENT = 1;
            final int NEW_JOIN_ROOM_REQUESTS_EVENT = 2;

            // Each received request is merged and saved, and listeners get the merged instances.
            // If one entry throws partway through, the earlier ones stay in the map and the DB,
            // but no notification is sent, because the callback comes after the loop.
            List<IFIZZPendingJoinRoomRequestInfo> requestsToNotify = new ArrayList<>();

            // JSON Parsing
            int eventSource = FIZZUtil.parseKey(mClassName, responseDict, "source", int.class);
            JSONArray requestsList = FIZZUtil.parseKey(mClassName, responseDict, "requests", JSONArray.class);

            for (int index = 0; index < requestsList.length(); index++) {

                JSONObject requestDict = requestsList.getJSONObject(index);
                FIZZPendingJoinRoomRequestInfoImpl request = FIZZPendingJoinRoomRequestInfoImpl.create(requestDict, mInternalFizzId);
                IFIZZPendingJoinRoomRequestInfo updatedRequest = addJoinRoomRequest(request, true);
                requestsToNotify.add(updatedRequest);
            }

            sendOnPendingJoinRoomRequestsUpdatedNotificationCallback(requestsToNotify);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void sendOnPendingJoinRoomRequestsUpdatedNotificationCallback(List<IFIZZPendingJoinRoomRequestInfo> requests) {
        // Join-request updates go to the listeners kept by the room manager.
        FIZZClientEventsManager.sendOnPendingJoinRoomRequestsUpdatedEvent(getFizzManager().getRoomManager().getRoomListeners(), requests);
    }
    //endregion FIZZEvents

    //region FIZZEventsProcessing

    void fetchPendingJoinRoomRequests(FIZZErrorAck ack) {
        // The ack is stored before any I/O so that failures from either step can reach it; the DB
        // is loaded first so the server change set merges on top of stored rows.
        mPendingJoinRoomRequestChangeSetCompletionAck = ack;
        loadJoinRoomRequestsFromDB();
        fetchJoinRoomRequestChangeSet();
    }

    private void loadJoinRoomRequestsFromDB() {
        try {
            JSONArray joinRequestsList = getFizzManager().getDBManager().loadJoinRoomRequests();
            // One try covers the whole loop, so a bad row ends the load and the rows after it are
            // skipped.
            for (int requestIndex = 0; requestIndex < joinRequestsList.length(); requestIndex++) {
                JSONObject joinRequestDict = joinRequestsList.getJSONObject(requestIndex);
                FIZZPendingJoinRoomRequestInfoImpl joinRequest = FIZZPendingJoinRoomRequestInfoImpl.create(joinRequestDict, mInternalFizzId);
                addJoinRoomRequest(joinRequest, false);
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    private void fetchJoinRoomRequestChangeSet() {
        // The new handler reads the last saved timestamp from preferences, so the server sends
        // only changes after the last completed sync.
        mChangeSetPageHandler = new FIZZJoinRoomRequestChangeSetPageHandler();
        mJoinRoomRequestsChangeSet = new CopyOnWriteArrayList<>();

        FIZZLog.dev("CONNECTION_FLOW: fetchJoinRoomRequestChangeSet: Timestamp: " + mChangeSetPageHandler.getLastFetchTimestamp());

        // This ack only reports whether the fetch was accepted; the actual pages arrive as
        // "onJoinRoomRequestChangeSet" socket events.
        getFizzManager().getSocketManager().fetchJoinRoomRequestChangeSet(mChangeSetPageHandler.getLastFetchTimestamp(), new IFIZZSocketAckListener() {
            @Override
            public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                parseFetchJoinRoomRequestChangeSetResponse(result, error);
            }
        });
    }

    /**
     * Handles only failure: a valid response does nothing here, since the data comes through
     * onFetchJoinRoomRequestChangeSet.
     */
    private void parseFetchJoinRoomRequestChangeSetResponse(JSONObject responseDict, IFIZZError error) {
        try {
            final long currentTime = Calendar.getInstance().getTimeInMillis();
            final double d = (currentTime - getFizzManager().startInitTime) / 1000.0;
            FIZZLog.dev("CONNECTION_FLOW: parseFetchJoinRoomRequestChangeSetResponse TIME: ");

            // A null response with no error is still treated as a parsing error, so the pending
            // ack is not left waiting.
            if (error == null && responseDict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if (error == null) {
                error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        if (error != null) {
            handleFetchJoinRoomRequestsChangeSetError(error);
        }
    }

    private void onFetchJoinRoomRequestChangeSet(JSONObject responseDict, IFIZZError error) {
        try {
            // JSON Parsing
            FIZZLog.dev("CONNECTION_FLOW: onFetchJoinRoomRequestChangeSet = " + responseDict);
            // Uses the same null and validation checks as the initial fetch response, applied to
            // each page.
            if (error == null && responseDict == null) error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            if (error == null) error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);

            FIZZLog.appendFile("Client Flow | FIZZRequestManager::onFetchJoinRoomRequestChangeSet ", error);

            if (error == null) {
                // The page is recorded before its requests are buffered; addChangeSet logs and
                // swallows its own exceptions, so a page whose keys fail to parse is simply not
                // counted.
                mChangeSetPageHandler.addChangeSet(responseDict);

                JSONArray joinRequestsList = FIZZUtil.parseKey(mClassName, responseDict, "requests", JSONArray.class);
                for (int metaIndex = 0; metaIndex < joinRequestsList.length(); metaIndex++) {
                    JSONObject joinRequestDict = joinRequestsList.getJSONObject(metaIndex);

                    FIZZPendingJoinRoomRequestInfoImpl joinRequest = FIZZPendingJoinRoomRequestInfoImpl.create(joinRequestDict, mInternalFizzId);
                    // Requests are only buffered here, so neither the map nor the listeners change
                    // until every page has arrived.
                    mJoinRoomRequestsChangeSet.add(joinRequest);
                }

                FIZZLog.appendFile("Client Flow | FIZZRequestManager::onFetchJoinRoomRequestChangeSet isCompleted: " + mChangeSetPageHandler.isCompleteChangeSetAvailable());

                // True only once pages 1 through the last page are all present, which can happen
                // on any page if pages arrive out of order.
                if (mChangeSetPageHandler.isCompleteChangeSetAvailable()) {
                    final long currentTime = Calendar.getInstance().getTimeInMillis();
                    final double d = (currentTime - getFizzManager().startInitTime) / 1000.0;
                    FIZZLog.dev("CONNECTION_FLOW: Fetch Join Room Requests Change Set Complete: " + d);

                    postFetchJoinRoomRequestChangeSetActivity();
                }
            }

        } catch (Exception ex) {
            FIZZLog.e(ex);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        if (error != null) {
            handleFetchJoinRoomRequestsChangeSetError(error);
        }
    }

    /**
     * Also used on success with a null error, which the ack takes as completion; nulling the ack
     * keeps a later page from calling it a second time.
     */
    private void handleFetchJoinRoomRequestsChangeSetError(IFIZZError error) {
        if (mPendingJoinRoomRequestChangeSetCompletionAck != null) {
            mPendingJoinRoomRequestChangeSetCompletionAck.onResult(error);
            mPendingJoinRoomRequestChangeSetCompletionAck = null;
        }
    }

    private void postFetchJoinRoomRequestChangeSetActivity() {
        IFIZZError error = null;
        try {
            List<IFIZZPendingJoinRoomRequestInfo> requestsToNotify = new ArrayList<>();
            // Merges the buffered requests with saving turned on, so new rows are inserted and
            // known ones are updated.
            for (FIZZPendingJoinRoomRequestInfoImpl receivedRequest : mJoinRoomRequestsChangeSet) {
                IFIZZPendingJoinRoomRequestInfo updatedRequest = addJoinRoomRequest(receivedRequest, true);
                requestsToNotify.add(updatedRequest);
            }

            // Goes over a snapshot of every room, not just the changed ones. Each request no
            // longer pending is removed and announced separately, before the combined update
            // below.
            List<IFIZZPendingJoinRoomRequestInfo> existingRequests = getPendingJoinRoomRequestInfoList();
            for (IFIZZPendingJoinRoomRequestInfo requestInfo : existingRequests) {
                // Drop requests that are no longer pending
                if (!requestInfo.isRequestPending()) {
                    removeJoinRoomRequest((FIZZPendingJoinRoomRequestInfoImpl) requestInfo);
                }
            }
            sendOnPendingJoinRoomRequestsUpdatedNotificationCallback(requestsToNotify);

        } catch (Exception ex) {
            FIZZLog.e(ex);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        // The newest timestamp is saved even if the merge above threw, so the next fetch still
        // starts from it.
        mChangeSetPageHandler.saveTimestamps();
        // error is null when the merge succeeded, so the stored ack receives null as its
        // completion signal.
        handleFetchJoinRoomRequestsChangeSetError(error);
    }
    //endregion FIZZEventsProcessing

    //region FIZZSocketEventNotificationManager Listener
    @Override
    public void onSocketEvent(final String eventName, JSONObject data, IFIZZError error) {
        // Other event names fall through with no effect.
        switch (eventName) {
            case "onJoinRoomRequest":
                onJoinRoomRequest(data);
                break;
            case "onJoinRoomRequestChangeSet":
                onFetchJoinRoomRequestChangeSet(data, error);
                break;
        }
    }

    //endregion FIZZSocketEventNotificationManager Listener

    //region Helper Class
    private class FIZZJoinRoomRequestChangeSetPageHandler {
        /**
         * Preferences key under which the timestamp survives between sessions.
         */
        private String LAST_FETCH_JOIN_ROOM_REQUESTS_TIMESTAMP_KEY = "lastFetchJoinRoomRequestsTimestamp";

        /**
         * "0" is only a placeholder; the constructor replaces it with the stored value, defaulting
         * to "0" again.
         */
        private String mLastFetchJoinRoomRequestTimestamp = "0"; // Default timestamp
        /**
         * Keys are page indexes as strings; the value only marks that a page was received.
         */
        private HashMap<String, String> pageStatus = new HashMap<>();

        /**
         * Stays null until a page marked isLast arrives, and until then the change set cannot be
         * complete.
         */
        private String maxPageIndex = null;

        public FIZZJoinRoomRequestChangeSetPageHandler() {
            mLastFetchJoinRoomRequestTimestamp =
                    getFizzManager().getFizzPreferencesManager().getString(LAST_FETCH_JOIN_ROOM_REQUESTS_TIMESTAMP_KEY, "0"// Default timestamp
                    );
        }

        void addChangeSet(JSONObject dict) {
            try {
                String maxJoinRoomRequestTimeStamp = FIZZUtil.parseKey(mClassName, dict, "maxTimeStamp", String.class);
                // Timestamps are compared as strings, character by character: "1700" beats "1699"
                // because '7' is greater than '6', and only a greater value replaces the current
                // one.
                if (maxJoinRoomRequestTimeStamp.compareTo(mLastFetchJoinRoomRequestTimestamp) > 0) {
                    mLastFetchJoinRoomRequestTimestamp = maxJoinRoomRequestTimeStamp;
                }

                String pageIndex = FIZZUtil.parseKey(mClassName, dict, "pageIndex", String.class);
                pageStatus.put(pageIndex, "1");

                // Any page can carry isLast; its pageIndex becomes the upper bound that
                // isCompleteChangeSetAvailable checks.
                boolean isLast = FIZZUtil.parseKey(mClassName, dict, "isLast", boolean.class);
                if (isLast) maxPageIndex = pageIndex;

                FIZZLog.appendFile("Client Flow | FIZZRequestManager::addChangeSet pageIndex: " + pageIndex);
                FIZZLog.appendFile("Client Flow | FIZZRequestManager::addChangeSet isLast: " + isLast);

            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }

        public void saveTimestamps() {
            saveLastFetchJoinRoomRequestsTimestamp();
        }

        private void saveLastFetchJoinRoomRequestsTimestamp() {
            getFizzManager().getFizzPreferencesManager().putString(LAST_FETCH_JOIN_ROOM_REQUESTS_TIMESTAMP_KEY, mLastFetchJoinRoomRequestTimestamp);
        }

        public String getLastFetchTimestamp() {
            return mLastFetchJoinRoomRequestTimestamp;
        }

        /**
         * Pages are numbered from 1. With last page "3" and pages "1" and "3" received, the loop
         * finds "2" missing and returns false; after "2" arrives it returns true.
         */
        boolean isCompleteChangeSetAvailable() {
            if (maxPageIndex != null) {
                // A non-numeric index throws NumberFormatException here, which
                // onFetchJoinRoomRequestChangeSet catches and turns into a parsing error.
                int lastPageIndex = Integer.parseInt(maxPageIndex);
                for (int index = lastPageIndex; index >= 1; index--) {
                    if (!pageStatus.containsKey(Integer.toString(index))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Storing "0" makes the next handler ask the server for the full change set from the
         * start.
         */
        public void reset() {
            mLastFetchJoinRoomRequestTimestamp = "0";
            saveLastFetchJoinRoomRequestsTimestamp();
        }
    }
    //endregion Helper Class
}
