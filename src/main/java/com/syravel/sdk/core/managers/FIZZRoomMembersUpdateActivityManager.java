/*
 * Fetches room member lists from the server in batches of up to 20 joined rooms, and pages each
 * batch's change set 1000 members at a time. fetchRoomMembers queues room ids in a pending map,
 * and process moves them into an active map and builds a page handler that holds each room's
 * last-modified timestamp and the server's paging cursor. fetchRoomMembersChangeSet sends a socket
 * request whose ack re-enters parseFetchRoomMembersChangeSetResponse, which applies members to
 * rooms and then either asks for the next page or finishes the batch. Only one batch is in flight
 * at a time: process returns while the active map is non-empty, and finishing a batch clears that
 * map and calls process again. markRoomMembersAsDirty is a separate path that flags rooms and
 * their stored members as dirty, then reports the sync end to the activity log manager once the
 * database callback fires.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.database.IFIZZDBExecuteQueryListener;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.FIZZRoomMemberImpl;
import com.syravel.sdk.core.models.room.FIZZRoomMemberModifiedInfo;
import com.syravel.sdk.core.models.room.IFIZZRoomMember;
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

/**
 * Instances come only from create, because the constructor is private and the maps below are
 * allocated in init rather than at declaration.
 */
public class FIZZRoomMembersUpdateActivityManager extends FIZZObject implements IFIZZManager {

    /**
     * Class constructor
     */
    private FIZZRoomMembersUpdateActivityManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Variable declarations
     */
    private FIZZRoomMemberChangeSetPageHandler mChangeSetPageHandler = null;
    /**
     * Upper bound on the number of joined rooms that process puts into a single change-set batch.
     */
    private final int BATCH_SIZE = 20;
    /**
     * Page size passed to the socket request; the server's paging cursor decides whether more
     * pages follow.
     */
    private final int ROOM_MEMBERS_PAGE_SIZE = 1000;

    private int getBatchSize() { return BATCH_SIZE; }
    private int getPageSize()  { return ROOM_MEMBERS_PAGE_SIZE; }

    /**
     * Start and end wall-clock times in milliseconds, set by markRoomMembersAsDirty and
     * postMarkRoomMemberDirtyProcess and read only by printRoomMemberFetchTime.
     */
    private long mMemberFetchStartTime;
    private long mMemberFetchEndTime;
    /**
     * Room ids waiting for a batch; the value is always "1", so the map works as a set and
     * repeated requests for one room collapse into one entry.
     */
    private HashMap<String, String> mPendingFetchRoomMemberRequestHash;
    /**
     * Room ids in the current batch; while it is non-empty, process starts nothing new and
     * fetchRoomMembers ignores requests for these rooms.
     */
    private HashMap<String, String> mActiveFetchRoomMembersRequestHash;
    /**
     * Room ids that appeared in any page of the current batch, kept without duplicates so that
     * finishing the batch notifies each room once.
     */
    private List<String> mActiveFetchRoomMemberResponseList;

    static public FIZZRoomMembersUpdateActivityManager create(final int internalFizzId) {
        FIZZRoomMembersUpdateActivityManager manager = new FIZZRoomMembersUpdateActivityManager(internalFizzId);
        // init must run before use, since clear and fetchRoomMembers dereference the maps it
        // allocates.
        manager.init();
        return manager;
    }

    @Override
    protected void init() {
        super.init();
        mPendingFetchRoomMemberRequestHash =  new HashMap<>();
        mActiveFetchRoomMembersRequestHash = new HashMap<>();
        mActiveFetchRoomMemberResponseList = new ArrayList<>();
    }

    /**
     * FIZZRoomMemberChangeSetResponse Pagination handler
     */
    private class FIZZRoomMemberChangeSetPageHandler {

        /**
         * Per-batch state: the requested room ids, one modified-info entry per room that existed
         * when the handler was built, and the server's three-part paging cursor.
         */
        private List<String> mRoomIds;
        private List<FIZZRoomMemberModifiedInfo> mRoomMemberModifiedInfoList;
        private HashMap<String, FIZZRoomMemberModifiedInfo> mRoomMemberModifiedInfoHash;
        /**
         * An empty cursor on the first request asks for the first page;
         * isCompleteChangeSetAvailable treats all three empty again as the end of paging.
         */
        private String mPagingLastUpdated = "";
        private String mPagingLastRoomId = "";
        private String mPagingLastMemberId = "";

        FIZZRoomMemberChangeSetPageHandler(List<String> roomIds) {
            mRoomIds = roomIds;
            mRoomMemberModifiedInfoList = new ArrayList<>();
            mRoomMemberModifiedInfoHash = new HashMap<>();
            loadModifiedSinceTimestamp();
        }

        private List<FIZZRoomMemberModifiedInfo> getRoomMemberModifiedInfoList() {
            return mRoomMemberModifiedInfoList;
        }

        /**
         * Merges each room's modified info from a response page into the entry loaded at
         * construction and advances the paging cursor; rooms not in the hash are skipped.
         */
        void addChangeSet(final JSONObject dict) {
            try {
                JSONArray roomModifiedInfoList = FIZZUtil.parseKey(mClassName, dict, "roomsModifiedList", JSONArray.class);
                for(int roomInfoIndex = 0; roomInfoIndex < roomModifiedInfoList.length(); roomInfoIndex++) {
                    JSONObject roomModifiedInfoDict = roomModifiedInfoList.getJSONObject(roomInfoIndex);
                    FIZZRoomMemberModifiedInfo modifiedInfo = FIZZRoomMemberModifiedInfo.create(roomModifiedInfoDict, mInternalFizzId);
                    FIZZRoomMemberModifiedInfo existingRoomMemberInfo = mRoomMemberModifiedInfoHash.get(modifiedInfo.getRoomId());
                    if(existingRoomMemberInfo != null) {
                        existingRoomMemberInfo.updateWithModel(modifiedInfo);
                    }
                }
                // The cursor is read only after every room entry has been handled, so an exception
                // while parsing a room entry leaves the previous cursor in place.
                mPagingLastUpdated = FIZZUtil.parseKey(mClassName, dict, "pagingLastUpdated", String.class);
                mPagingLastRoomId = FIZZUtil.parseKey(mClassName, dict, "pagingLastRoomId", String.class);
                mPagingLastMemberId = FIZZUtil.parseKey(mClassName, dict, "pagingLastMemberId", String.class);
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }

        /**
         * Persists each room's next modified-since value so that the next batch for the same room
         * asks only for changes after it; rooms no longer loaded are skipped.
         */
        private void saveTimestamps() {
            for(FIZZRoomMemberModifiedInfo modifiedInfo : mRoomMemberModifiedInfoList) {
                FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoom(modifiedInfo.getRoomId());
                if(room != null) {
                    room.setMembersLastModifiedTimestamp(modifiedInfo.getNextModifiedSince());
                    getFizzManager().getDBManager().updateFizzRoom(room);
                }
            }
        }

        /**
         * Rooms that getRoom does not return get no entry, so their members are requested without
         * a modified-since value.
         */
        private void loadModifiedSinceTimestamp() {
            for(String roomId : mRoomIds) {
                FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoom(roomId);
                if(room != null) {
                    FIZZRoomMemberModifiedInfo memberModifiedInfo = FIZZRoomMemberModifiedInfo.create(roomId, room.getMembersLastModifiedTimestamp(), mInternalFizzId);
                    mRoomMemberModifiedInfoList.add(memberModifiedInfo);
                    mRoomMemberModifiedInfoHash.put(roomId, memberModifiedInfo);
                }
            }
        }

        private String getPagingLastUpdated() {
            return mPagingLastUpdated;
        }

        private String getPagingLastRoomId() {
            return mPagingLastRoomId;
        }

        private String getPagingLastMemberId() {
            return mPagingLastMemberId;
        }

        /**
         * True only when the last response gave no value for all three cursor fields, i.e. no
         * further pages remain.
         */
        private boolean isCompleteChangeSetAvailable() {
            return (FIZZUtil.isEmptyOrNull(mPagingLastUpdated) && FIZZUtil.isEmptyOrNull(mPagingLastRoomId) && FIZZUtil.isEmptyOrNull(mPagingLastMemberId));
        }
    }

    /**
     * Overridden interface functions
     * IFIZZManager
     */
    @Override
    public void registerListeners() {

    }

    @Override
    public void unregisterListeners() {

    }

    /**
     * reset, invalidate and shutdown all end in clear, which drops pending and active requests
     * together with the collected response ids.
     */
    @Override
    public void reset() {
        clear();
    }

    @Override
    public void clear() {
        mActiveFetchRoomMembersRequestHash.clear();
        mPendingFetchRoomMemberRequestHash.clear();
        mActiveFetchRoomMemberResponseList.clear();
    }

    @Override
    public void invalidate() {
        reset();
    }

    @Override
    public void shutdown() {
        invalidate();
    }

    /***
     * Sync members of rooms
     * Mark the members of the given rooms as dirty
     */
    void markRoomMembersAsDirty(List<String> roomMemberUpdateActivityRoomIdsList) {
        // Clearing first drops any queued or in-flight batch bookkeeping, so a later
        // fetchRoomMembers call starts from an empty state.
        clear();
        mMemberFetchStartTime = Calendar.getInstance().getTimeInMillis();

        // Only rooms already loaded get the in-memory flag; the database call below marks the
        // stored members of every listed id.
        for(String roomId : roomMemberUpdateActivityRoomIdsList) {
            FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoom(roomId);
            if(room != null) {
                room.setMembersDirty(true);
            }
        }

        /**
         * Mark all room members as dirty
         */
        getFizzManager().getDBManager().markRoomIdsMembersAsDirty(roomMemberUpdateActivityRoomIdsList, new IFIZZDBExecuteQueryListener() {
            @Override
            public void onResult(long updatedRows) {
                // Runs after the database update returns, so the recorded end time covers both the
                // in-memory and the database marking.
                postMarkRoomMemberDirtyProcess();
            }
        });
    }


    /***
     * This API will add the fetch request for specific room members to @mPendingFetchRoomMemberRequestHash
     * It will further call process, which will fetch members of up to BATCH_SIZE rooms at a time from server
     * @param roomMemberRequest: @roomId for which members need to be fetched
     */
    void fetchRoomMembers(String roomMemberRequest) {
        // A room already in the active batch is ignored; it is not queued again for a later batch.
        if (!mActiveFetchRoomMembersRequestHash.containsKey(roomMemberRequest)) {
            mPendingFetchRoomMemberRequestHash.put(roomMemberRequest, "1");
            process();
        }
    }

    /***
     * API to get the room members for the roomId's stored in mPendingFetchRoomMemberRequestHash
     */
    private void process() {
        // Guard that keeps one batch in flight; a request arriving now stays pending until the
        // current batch finishes and calls process again.
        if(mActiveFetchRoomMembersRequestHash.size() > 0) {
            return;
        }

        List<String> requestsToProcess = new ArrayList<>();
        List<String> requestsToRemove = new ArrayList<>();

        // Every visited id leaves the pending map, even when the room is missing or not joined, so
        // such requests are dropped rather than retried.
        for(String roomId : mPendingFetchRoomMemberRequestHash.keySet()) {
            requestsToRemove.add(roomId);
            FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoom(roomId);
            if(room != null && room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) {
                mActiveFetchRoomMembersRequestHash.put(roomId, "1");
                requestsToProcess.add(roomId);
            }
            // Stops after 20 accepted rooms; unvisited ids stay pending. With 45 joined rooms
            // pending, batches hold 20, 20 and then 5, in HashMap iteration order.
            if(requestsToProcess.size() == getBatchSize()) {
                break;
            }
        }

        for(String roomId : requestsToRemove) {
            mPendingFetchRoomMemberRequestHash.remove(roomId);
        }

        // When no visited room qualifies, no handler is made and no request is sent, so the active
        // map stays empty.
        if(requestsToProcess.size() > 0) {
            mChangeSetPageHandler = new FIZZRoomMemberChangeSetPageHandler(requestsToProcess);
            fetchRoomMembersChangeSet();
        }
    }

    private void fetchRoomMembersChangeSet() {
        FIZZLog.dev("CONNECTION_FLOW: fetchRoomMembersChangeSet: Modified Since: ");

        // Sends the batch's modified-since info along with the current cursor; the ack calls back
        // into the parser, which may call this method again for the next page.
        getFizzManager().getSocketManager().fetchRoomMembersChangeSet(
            mChangeSetPageHandler.getRoomMemberModifiedInfoList(),
            getPageSize(),
            mChangeSetPageHandler.getPagingLastUpdated(),
            mChangeSetPageHandler.getPagingLastRoomId(),
            mChangeSetPageHandler.getPagingLastMemberId(),
            new IFIZZSocketAckListener() {
            @Override
            public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                parseFetchRoomMembersChangeSetResponse(result, error);
            }
        });
    }

    private void parseFetchRoomMembersChangeSetResponse(final JSONObject responseDict, IFIZZError error) {
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Seconds elapsed since the manager began initialising, for the connection-flow log
            // only.
            double timeDiff = (currentTime - getFizzManager().startInitTime)/1000.0;

            FIZZLog.dev("CONNECTION_FLOW: parseFetchRoomMembersChangeSetResponse TIME: " + timeDiff);

            // A missing response without an error is turned into a parsing error so that the
            // failure branch below handles it.
            if (error == null && responseDict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }
            error = (error == null) ? FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId) : error;
            if (error == null) {
                final JSONArray roomMembersList = FIZZUtil.parseKey(mClassName, responseDict, "roomMembers", JSONArray.class);

                // Members are grouped by room id, so a later entry for the same room in one page
                // replaces the earlier one.
                HashMap<String, List<IFIZZRoomMember>> roomMembersHash = parseRoomMembers(roomMembersList);

                for(Map.Entry<String, List<IFIZZRoomMember>> entry : roomMembersHash.entrySet()) {

                    String roomId = entry.getKey();
                    if(!mActiveFetchRoomMemberResponseList.contains(roomId)) {
                        mActiveFetchRoomMemberResponseList.add(roomId);
                    }
                    List<IFIZZRoomMember> members = entry.getValue();
                    FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoom(roomId);
                    if(room != null) {
                        // Members are applied page by page as they arrive, not after all pages of
                        // the batch are in.
                        room.updateMembers(members);
                    }
                }

                mChangeSetPageHandler.addChangeSet(responseDict);
                // When the cursor is non-empty the batch is still running, so the active map stays
                // filled and process stays blocked.
                if(!mChangeSetPageHandler.isCompleteChangeSetAvailable()) {
                    //Call change set for next pages
                    fetchRoomMembersChangeSet();
                }
                else {
                    // Only rooms that received members in some page are marked clean, saved and
                    // notified; other rooms of the batch keep their dirty flag.
                    for(String roomId : mActiveFetchRoomMemberResponseList) {
                        FIZZRoomImpl room = (FIZZRoomImpl) getFizzManager().getRoom(roomId);
                        if(room != null) {
                            room.setMembersDirty(false);
                            getFizzManager().getDBManager().updateFizzRoom(room);

                            //Notify that the room's member list was updated
                            getFizzManager().getRoomManager().sendOnMemberListUpdatedNotificationCallback(room);
                        }
                        mActiveFetchRoomMembersRequestHash.remove(roomId);
                    }
                    // Clearing the whole map also releases batch rooms that got no members, so
                    // they can be requested again later.
                    mActiveFetchRoomMembersRequestHash.clear();
                    mActiveFetchRoomMemberResponseList.clear();
                    // Timestamps are saved only after the final page, so an error mid-batch leaves
                    // the stored modified-since values unchanged.
                    mChangeSetPageHandler.saveTimestamps();
                    // Starts the next batch from whatever is still pending.
                    process();
                }
            } else {
                // On any error all bookkeeping is dropped, including pending requests not yet in a
                // batch, and no further page or batch is requested.
                clear();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * A parse failure stops at the failing entry and returns the rooms parsed before it, so a bad
     * entry truncates the page rather than failing it.
     */
    private HashMap<String, List<IFIZZRoomMember>> parseRoomMembers(JSONArray roomMembersList) {
        HashMap<String, List<IFIZZRoomMember>> roomMembersHash = new HashMap<>();
        try {
            for(int roomIndex = 0; roomIndex < roomMembersList.length(); roomIndex++) {
                JSONObject roomMembersDict = roomMembersList.getJSONObject(roomIndex);

                String roomId = FIZZUtil.parseKey(mClassName, roomMembersDict, "roomId", String.class);

                JSONArray membersList = FIZZUtil.parseKey(mClassName, roomMembersDict, "members", JSONArray.class);
                List<IFIZZRoomMember> members = parseMembers(membersList); //Parse members of room
                roomMembersHash.put(roomId, members);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return roomMembersHash;
    }

    /**
     * Like parseRoomMembers, a failure returns the members parsed so far; the list is a
     * CopyOnWriteArrayList before it is handed to the room.
     */
    private List<IFIZZRoomMember> parseMembers(JSONArray membersList) {
        List<IFIZZRoomMember> members = new CopyOnWriteArrayList<>();
        try {
            for(int memberIndex = 0; memberIndex < membersList.length(); memberIndex++) {
                JSONObject memberDict = membersList.getJSONObject(memberIndex);
                FIZZRoomMemberImpl member = FIZZRoomMemberImpl.create(memberDict, mInternalFizzId);
                members.add(member);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return members;
    }

    void printRoomMemberFetchTime() {
        // Converts the millisecond span to seconds, e.g. start 1000 and end 2500 log 1.5; both
        // stay 0 if markRoomMembersAsDirty never ran.
        double timeDiff = (mMemberFetchEndTime - mMemberFetchStartTime)/1000.0;
        FIZZLog.dev("CONNECTION_FLOW: ROOM MEMBERS FETCH TIME: " + timeDiff);
    }

    private void postMarkRoomMemberDirtyProcess() {
        // Sets the end time read by printRoomMemberFetchTime before the activity log manager is
        // told that the member sync ended.
        mMemberFetchEndTime = Calendar.getInstance().getTimeInMillis();
        //Notify activity log that the room members sync process ended
        getFizzManager().getActivityLogManager().syncRoomMembersProcessEnded();
    }
}
