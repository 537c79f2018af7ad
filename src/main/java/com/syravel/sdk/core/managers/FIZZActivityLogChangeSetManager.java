/*
 * Runs the sync performed while connecting: it pulls the activity log change set over the socket
 * one page at a time and groups room ids by activity type. It then runs a chain of sub-manager
 * syncs: room meta, user room status, missing room meta, room members and new actions. Each step
 * is started here, and the next step begins only when the matching package-private ...Ended method
 * is called. At the end of the chain it saves the modified-since timestamp, fetches pending join
 * requests and then topics, and reports the connected event with null or with the first error. The
 * three room-id maps, the page handler and the timing fields are shared state that clear() wipes.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.database.FIZZDBPreferencesManager;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipList;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.models.room.IFIZZRoomMember;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZActivityLogChangeSetManager extends FIZZObject implements IFIZZManager {

    /**
     * Sent as the batch size with every page request, so one response carries at most this many
     * log entries.
     */
    private static final int ACTIVITY_LOG_PAGE_SIZE = 1000;
    private FIZZActionUpdateActivityManager mActionUpdateActivityManager;
    private FIZZRoomMetaUpdateActivityManager mRoomMetaUpdateActivityManager;
    private FIZZUserRoomStatusChangeSetManager mRoomUserStatusChangeSetManager;
    private FIZZRoomMembersUpdateActivityManager mRoomMemberUpdateActivityManager;
    /**
     * Each of the three maps is keyed by room id, so a room appears once however many log entries
     * name it. The later entry's data replaces the earlier one, within a page and across pages.
     */
    private HashMap<String, String> mActionUpdateActivityRoomIdsHash;
    private HashMap<String, String> mRoomMetaUpdateActivityRoomIdsHash;
    private HashMap<String, String> mRoomMemberUpdateActivityRoomIdsHash;
    /**
     * Holds the paging cursor and the modified-since values for the fetch in progress.
     * fetchActivityLogChangeSet replaces it at the start of each run.
     */
    private FIZZActivityChangeSetPageHandler mChangeSetPageHandler;
    /**
     * The start/end time pairs are read only by the print methods for the timing logs.
     */
    private long mActivityFetchStartTime;
    private long mActivityFetchEndTime;
    private long mJoinRequestsFetchStartTime;
    private long mJoinRequestsFetchEndTime;
    private long mTopicsFetchStartTime;
    private long mTopicsFetchEndTime;

    /**
     * Preferences key under which the modified-since value from the last fully completed sync is
     * stored.
     */
    private static String LAST_FETCH_ACTIVITY_LOG_MODIFIED_SINCE_KEY = "activityLogChangeSetModifiedSince";

    private int getPageSize() {
        return ACTIVITY_LOG_PAGE_SIZE;
    }

    private FIZZActivityLogChangeSetManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * The constructor is private, so instances come only from here, and init() always runs before
     * use.
     */
    public static FIZZActivityLogChangeSetManager create(int internalFizzId) {
        FIZZActivityLogChangeSetManager activityLogChangeSetManager = new FIZZActivityLogChangeSetManager(internalFizzId);
        activityLogChangeSetManager.init();
        return activityLogChangeSetManager;
    }

    @Override
    protected void init() {
        super.init();
        mActionUpdateActivityManager = FIZZActionUpdateActivityManager.create(mInternalFizzId);
        mRoomMetaUpdateActivityManager = FIZZRoomMetaUpdateActivityManager.create(mInternalFizzId);
        mRoomUserStatusChangeSetManager = FIZZUserRoomStatusChangeSetManager.create(mInternalFizzId);
        mRoomMemberUpdateActivityManager = FIZZRoomMembersUpdateActivityManager.create(mInternalFizzId);
        mActionUpdateActivityRoomIdsHash = new HashMap<>();
        mRoomMetaUpdateActivityRoomIdsHash = new HashMap<>();
        mRoomMemberUpdateActivityRoomIdsHash = new HashMap<>();
        mChangeSetPageHandler = new FIZZActivityChangeSetPageHandler();
    }

    @Override
    public void clear() {
        mActionUpdateActivityManager.clear();
        mRoomMetaUpdateActivityManager.clear();
        mRoomUserStatusChangeSetManager.clear();
        mRoomMemberUpdateActivityManager.clear();
        mActionUpdateActivityRoomIdsHash.clear();
        mRoomMetaUpdateActivityRoomIdsHash.clear();
        mRoomMemberUpdateActivityRoomIdsHash.clear();
        mChangeSetPageHandler.reset();
    }

    @Override
    public void invalidate() {
        clear();
    }

    @Override
    public void shutdown() {
        reset();
    }

    @Override
    public void registerListeners() {

    }

    @Override
    public void unregisterListeners() {

    }

    @Override
    public void reset() {
        clear();
    }

    /**
     * Entry point for Activity Log Change Set Fetch.
     */
    void fetchActivityLogChangeSet() {
        // Clearing first stops room ids from a previous or failed run from mixing into this one.
        // The fresh handler starts with an empty cursor, and only then is the stored
        // modified-since loaded, because reset() would have blanked it.
        clear();
        mActivityFetchStartTime = Calendar.getInstance().getTimeInMillis();
        mChangeSetPageHandler = new FIZZActivityChangeSetPageHandler();
        mChangeSetPageHandler.loadLastModifiedSinceTimestamp();
        processFetchActivityLogChangeSetRequest();
    }

    /**
     * Fetch Activity Change Set from Server.
     */
    private void processFetchActivityLogChangeSetRequest() {
        FIZZLog.dev("CONNECTION_FLOW: fetchActivityLogChangeSet Batch Size: "
                + getPageSize()
                + " Modified Since: "
                + mChangeSetPageHandler.getModifiedSinceTimestamp()
                + " pagingLastUpdated: "
                + mChangeSetPageHandler.getPagingLastUpdated()
                + " pagingLastRoomId: "
                + mChangeSetPageHandler.getPagingLastRoomId()
                + " pagingLastType: "
                + mChangeSetPageHandler.getPagingLastType());
        // Every page sends the same modified-since value plus the cursor from the previous page.
        // On the first page the cursor is empty strings and type 0.
        getFizzManager().getSocketManager().fetchActivityLogChangeSet(mChangeSetPageHandler.getModifiedSinceTimestamp(),
                getPageSize(),
                mChangeSetPageHandler.getPagingLastUpdated(),
                mChangeSetPageHandler.getPagingLastRoomId(),
                mChangeSetPageHandler.getPagingLastType(), new IFIZZSocketAckListener() {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                        // The socket reply comes back here, and parsing it may issue the next page
                        // request, so the loop runs through callbacks rather than a local loop.
                        parseFetchActivityLogChangeSetResponse(result, error);
                    }
                });
    }

    /**
     * Parses a page of the activity log change set received from the server
     * and requests the next page until the change set is complete.
     */
    private void parseFetchActivityLogChangeSetResponse(JSONObject responseDict, IFIZZError error) {
        try {
            long endTime = Calendar.getInstance().getTimeInMillis();
            // Measures seconds since SDK init started, for the connection-flow log only.
            double timeDiff = (endTime - getFizzManager().startInitTime) / 1000.;
            FIZZLog.dev("CONNECTION_FLOW: parseFetchActivityLogChangeSetResponse TIME: " + timeDiff);

            // A reply with neither an error nor a body is treated as a parsing error rather than
            // an empty page.
            if (error == null && responseDict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if (error == null) {
                error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            }

            if (error == null) {
                JSONArray activityLogsList = FIZZUtil.parseKey(mClassName, responseDict, "activityLogs", JSONArray.class);
                for (int i = 0; i < activityLogsList.length(); i++) {
                    JSONObject activityLogDict = activityLogsList.getJSONObject(i);
                    final String roomId = FIZZUtil.parseKey(mClassName, activityLogDict, "roomId", String.class);
                    // If the type cannot be mapped and comes back null, the switch throws, and the
                    // catch turns that into a parsing error.
                    final FIZZSDKEnums.FIZZActivityType type = FIZZSDKEnums.FIZZActivityType.getEnum(FIZZUtil.parseKey(mClassName, activityLogDict, "type", int.class));
                    final String data = FIZZUtil.parseKey(mClassName, activityLogDict, "data", String.class, "1");
                    // Activity types other than these three are read but not recorded anywhere.
                    switch (type) {
                        case NewAction:
                            mActionUpdateActivityRoomIdsHash.put(roomId, data);
                            break;
                        case RoomMetaUpdate:
                            mRoomMetaUpdateActivityRoomIdsHash.put(roomId, data);
                            break;
                        case RoomMemberUpdate:
                            mRoomMemberUpdateActivityRoomIdsHash.put(roomId, data);
                            break;
                    }
                }

                // The cursor is read after the entries are stored, so the next request continues
                // after this page's last entry.
                mChangeSetPageHandler.addChangeSet(responseDict);

                // A page whose cursor comes back as empty, empty and 0 ends the loop. For example,
                // if page one returns pagingLastRoomId "r9", another request is sent; if the next
                // page returns all three empty, postFetchActivityLogProcess runs.
                if (!mChangeSetPageHandler.isCompleteChangeSetAvailable()) {
                    processFetchActivityLogChangeSetRequest();
                } else {
                    postFetchActivityLogProcess();
                }
            }
        } catch (Exception e) {
            // Any exception here, including one thrown synchronously by a sync step started from
            // this block, is logged and reported as a parsing error. Map entries added so far stay
            // until the next clear().
            FIZZLog.e(e);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        // Only the failure path reports from here; success is reported at the end of the whole
        // sync chain.
        if (error != null) {
            getFizzManager().sendFizzConnectedEvent(error);
        }
    }

    /**
     * save Activity Log Change Set params in preference.
     */
    private void saveActivityLogChangeSet() {
        // Persists the modified-since value taken from the server responses, not the value sent in
        // the requests.
        mChangeSetPageHandler.saveTimestamps();
    }

    /**
     * process after activity log change set has been downloaded.
     */
    private void postFetchActivityLogProcess() {
        // Marks the end of paging, then starts the first sync step with the room-meta map filled.
        mActivityFetchEndTime = Calendar.getInstance().getTimeInMillis();
        startSyncRoomMetaProcess();
    }

    /**
     * process after all change set syncs have finished: fetch pending join requests and topics,
     * then report the connection.
     */
    private void activityLogChangeFetchCompleted() {
        // The save must come before clear(), because clear() resets the page handler and blanks
        // mNextModifiedSince, so reversing the order would store an empty value. The timestamp is
        // stored only when the chain reaches this point, so a run that fails earlier fetches again
        // from the old timestamp next time.
        saveActivityLogChangeSet();
        clear();

        mJoinRequestsFetchStartTime = Calendar.getInstance().getTimeInMillis();
        // Join requests are fetched first; topics are fetched only if that succeeds, and either
        // error is reported as the connected event.
        getFizzManager().getRequestManager().fetchPendingJoinRoomRequests(new FIZZErrorAck() {
            @Override
            public void onResult(IFIZZError error) {
                mJoinRequestsFetchEndTime = Calendar.getInstance().getTimeInMillis();

                if (error != null) {
                    FIZZLog.dev("CONNECTION_FLOW: fetchPendingJoinRoomRequests failed with error: " + error.toString());
                    getFizzManager().sendFizzConnectedEvent(error);
                } else {
                   mTopicsFetchStartTime = Calendar.getInstance().getTimeInMillis();
                    getFizzManager().getTopicsManager().fetchTopics(new FIZZErrorAck() {
                        @Override
                        public void onResult(IFIZZError error) {
                            mTopicsFetchEndTime = Calendar.getInstance().getTimeInMillis();

                            if (error != null) {
                                FIZZLog.dev("CONNECTION_FLOW: fetchTopics failed with error: " + error.toString());
                                getFizzManager().sendFizzConnectedEvent(error);
                            } else {
                                long endTime = Calendar.getInstance().getTimeInMillis();
                                double timeDiff = (endTime - getFizzManager().startInitTime) / 1000.;
                                FIZZLog.dev("CONNECTION_FLOW: onFizzConnected: " + timeDiff);
                                printLogs();
                                // After logging, the queued database work runs, rooms are
                                // activated and batched history is requested, all before the null
                                // connected event tells the caller the connection is ready.
                                getFizzManager().getDBManager().executePendingQueue();
                                getFizzManager().getRoomMetaManager().activateRooms();
                                getFizzManager().getFetchActionHistoryManager().fetchBatchedGlobalActionHistory();
                                getFizzManager().sendFizzConnectedEvent(null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Start Sync Room Meta Process.
     * For Room Id and ModifiedSince Timestamp, Get RoomMeta of respective Room from server
     */
    private void startSyncRoomMetaProcess() {
        // The whole room id to data map is handed over. The chain resumes when
        // syncRoomMetaProcessEnded is called.
        mRoomMetaUpdateActivityManager.fetchRoomMetaChangeSetForRoomIds(mRoomMetaUpdateActivityRoomIdsHash);
    }

    /**
     * End Sync Room Meta Process.
     */
    void syncRoomMetaProcessEnded() {
        startSyncUserRoomStatusChangeSet();
    }

    /**
     * Start Sync User Room Status Process.
     */
    private void startSyncUserRoomStatusChangeSet() {
        mRoomUserStatusChangeSetManager.fetchUserRoomStatusChangeSet();
    }

    /**
     * End Sync User Room Status Process.
     */
    void syncUserRoomStatusChangeSetEnded(final Map<String, IFIZZRoomMember> roomMetaSyncIdsMemberHash) {
        // The member map produced by the user room status step is passed straight on to the
        // missing-meta sync.
        startSyncMissingRoomMetaProcess(roomMetaSyncIdsMemberHash);
    }

    /**
     * Start Sync Missing Room Meta Process.
     * For Cache List, for every Room Id, get RoomMeta of respective Room from server
     */
    private void startSyncMissingRoomMetaProcess(final Map<String, IFIZZRoomMember> roomMetaSyncIdsMemberHash) {
        mRoomMetaUpdateActivityManager.syncCachedMetaList(roomMetaSyncIdsMemberHash);
    }

    /**
     * End Sync Cached List Process.
     */
    void syncMissingRoomMetaProcessEnded() {
        // User room status timestamps are saved only after the missing room meta has been synced,
        // not when the status fetch itself ends.
        mRoomUserStatusChangeSetManager.saveTimestamps();
        startSyncRoomMembersProcess();
    }

    /**
     * Start Sync Room members.
     */
    private void startSyncRoomMembersProcess() {
        // Only the room ids are passed; the data values stored for member updates are not used by
        // this step.
        mRoomMemberUpdateActivityManager.markRoomMembersAsDirty(new ArrayList<String>(mRoomMemberUpdateActivityRoomIdsHash.keySet()));
    }

    /**
     * End Sync Room Members.
     */
    void syncRoomMembersProcessEnded() {
        startSyncRoomNewActionsProcess();
    }

    /**
     * Start Sync New Room History.
     */
    private void startSyncRoomNewActionsProcess() {
        // Unlike the member step, this one receives the full map, including each room's data
        // value.
        mActionUpdateActivityManager.markRoomIdsHistoryAsDirty(mActionUpdateActivityRoomIdsHash);
    }

    /**
     * End Sync New Room Actions
     */
    void syncRoomNewActionsProcessEnded() {
        // Rooms are re-sorted once all action updates are in, then the join-request and topic
        // fetches begin.
        this.getFizzManager().getRoomManager().sortRooms();
        this.activityLogChangeFetchCompleted();
    }

    /**
     * Fetches Room Members through the room members update activity manager.
     */
    public void fetchRoomMembers(final String roomIdsArray) {
        // A direct pass-through to the members sub-manager, separate from the connection sync
        // chain.
        mRoomMemberUpdateActivityManager.fetchRoomMembers(roomIdsArray);
    }

    private void printActivityFetchTime() {
        // Milliseconds are converted to seconds. If a run fails before the end time is set, the
        // pair may hold mismatched values and the logged figure is meaningless.
        double timeDiff = (mActivityFetchEndTime - mActivityFetchStartTime) / 1000.;
        FIZZLog.dev("CONNECTION_FLOW: ACTIVITY LOG FETCH TIME: " + timeDiff);
    }

    private void printLogs() {
        // All logging is wrapped so that an exception here is only logged and does not stop the
        // connected event from being sent.
        try {
            this.getFizzManager().getRoomMetaManager().printRelationshipsFetchTime();
            printActivityFetchTime();
            mRoomMetaUpdateActivityManager.printRoomMetaChangeSetFetchTime();
            mRoomUserStatusChangeSetManager.printUserRoomStatusFetchTime();
            mRoomMetaUpdateActivityManager.printSyncMetaCacheListFetchTime();
            mRoomMemberUpdateActivityManager.printRoomMemberFetchTime();
            mActionUpdateActivityManager.printPreviewActionFetchTime();

            printPendingJoinRequestFetchTime();
            printTopicFetchTime();

            // Get All Rooms
            List<IFIZZRoom> privateRooms = getFizzManager().getRooms(FIZZDefines.FIZZRoomType.RoomTypePrivateRoom);
            List<IFIZZRoom> userRooms = getFizzManager().getRooms(FIZZDefines.FIZZRoomType.RoomTypeUserRoom);
            List<IFIZZRoom> guildRooms = getFizzManager().getRooms(FIZZDefines.FIZZRoomType.RoomTypeGameRoom);

            FIZZLog.dev("CONNECTION_FLOW: No. of Private Rooms: " + privateRooms.size());
            FIZZLog.dev("CONNECTION_FLOW: No. of Guild Rooms: " + guildRooms.size());
            FIZZLog.dev("CONNECTION_FLOW: No. of User Rooms: " + userRooms.size());

            List<IFIZZRoom> deletedRooms = new ArrayList<>();
            List<IFIZZRoom> ownedRooms = new ArrayList<>();
            List<IFIZZRoom> joinedRooms = new ArrayList<>();
            List<IFIZZRoom> leaveRooms = new ArrayList<>();
            List<IFIZZRoom> kickedRooms = new ArrayList<>();
            List<IFIZZRoom> joinRequestedRooms = new ArrayList<>();
            List<IFIZZRoom> inviteReceivedRooms = new ArrayList<>();
            String myUserId = getFizzManager().getUserProfile().getUserId();

            for (IFIZZRoom room : userRooms) {
                if (room.isDeleted()) {
                    deletedRooms.add(room);
                } else if (room.getOwnerId().equals(myUserId)) {
                    ownedRooms.add(room);
                } else if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) {
                    joinedRooms.add(room);
                } else if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft) {
                    leaveRooms.add(room);
                } else if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked) {
                    kickedRooms.add(room);
                } else if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoinRequestSent) {
                    joinRequestedRooms.add(room);
                } else if (room.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusInvited) {
                    inviteReceivedRooms.add(room);
                }
            }

            FIZZLog.dev("CONNECTION_FLOW: No. of Deleted Rooms: " + deletedRooms.size());
            FIZZLog.dev("CONNECTION_FLOW: No. of Owned Rooms: " + ownedRooms.size());
            FIZZLog.dev("CONNECTION_FLOW: No. of Joined Rooms: " + joinedRooms.size());
            FIZZLog.dev("CONNECTION_FLOW: No. of Left Rooms: " + leaveRooms.size());
            FIZZLog.dev("CONNECTION_FLOW: No. of Kicked Rooms: " + kickedRooms.size());
            FIZZLog.dev("CONNECTION_FLOW: No. of Join Requested Rooms: " + joinRequestedRooms.size());
            FIZZLog.dev("CONNECTION_FLOW: No. of Invite Received Rooms: " + inviteReceivedRooms.size());

            // All Relationship
            IFIZZRelationshipList friends = getFizzManager().getRelationshipList(FIZZDefines.FIZZRelationshipListType.RelationshipListFriends);
            IFIZZRelationshipList favFriends = getFizzManager().getRelationshipList(FIZZDefines.FIZZRelationshipListType.RelationshipListFavFriends);
            IFIZZRelationshipList sentRequests = getFizzManager().getRelationshipList(FIZZDefines.FIZZRelationshipListType.RelationshipListSentFriendRequests);
            IFIZZRelationshipList receivedRequests = getFizzManager().getRelationshipList(FIZZDefines.FIZZRelationshipListType.RelationshipListReceivedFriendRequests);
            IFIZZRelationshipList blockedUsers = getFizzManager().getRelationshipList(FIZZDefines.FIZZRelationshipListType.RelationshipListBlocked);

            // A missing relationship list is logged as 0 users.
            FIZZLog.dev("CONNECTION_FLOW: Relationship: Friends: " + (friends != null ? friends.getUsers().size() : 0));
            FIZZLog.dev("CONNECTION_FLOW: Relationship: Favorite Friends: " + (favFriends != null ? favFriends.getUsers().size() : 0));
            FIZZLog.dev("CONNECTION_FLOW: Relationship: Sent Friend Requests: " + (sentRequests != null ? sentRequests.getUsers().size() : 0));
            FIZZLog.dev("CONNECTION_FLOW: Relationship: Received Friend Requests: " + (receivedRequests != null ? receivedRequests.getUsers().size() : 0));
            FIZZLog.dev("CONNECTION_FLOW: Relationship: Blocked Users: " + (blockedUsers != null ? blockedUsers.getUsers().size() : 0));
        } catch (Exception e) {
            FIZZLog.dev("CONNECTION_FLOW: Exception while printing logs");
        }
    }

    private void printPendingJoinRequestFetchTime() {
        double timeDiff = (mJoinRequestsFetchEndTime - mJoinRequestsFetchStartTime) / 1000.;
        FIZZLog.dev("CONNECTION_FLOW: PENDING JOIN REQUESTS FETCH TIME: " + timeDiff);
    }

    private void printTopicFetchTime() {
        double timeDiff = (mTopicsFetchEndTime - mTopicsFetchStartTime) / 1000.;
        FIZZLog.dev("CONNECTION_FLOW: TOPICS FETCH TIME: " + timeDiff);
    }

    /**
     * Tracks the paging cursor, made of last updated, last room id and last type. It keeps
     * mLastModifiedSince, which is sent with every request, separate from mNextModifiedSince,
     * which comes from the responses and is saved when the sync completes.
     */
    private class FIZZActivityChangeSetPageHandler {

        private int mPagingLastType;
        private String mPagingLastRoomId;
        private String mLastModifiedSince;
        private String mNextModifiedSince;
        private String mPagingLastUpdated;

        FIZZActivityChangeSetPageHandler() {
            mPagingLastType = 0;
            mPagingLastRoomId = "";
            mLastModifiedSince = "";
            mNextModifiedSince = "";
            mPagingLastUpdated = "";
        }

        /**
         * If one key fails to parse, the exception is swallowed and fields set before it keep
         * their new values. An empty modifiedSince does not overwrite a value already held, so the
         * last non-empty value seen across pages is the one saved.
         */
        void addChangeSet(JSONObject dict) {
            try {
                mPagingLastUpdated = FIZZUtil.parseKey(mClassName, dict,"pagingLastUpdated", String.class);
                mPagingLastRoomId = FIZZUtil.parseKey(mClassName, dict, "pagingLastRoomId", String.class);
                mPagingLastType = FIZZUtil.parseKey(mClassName, dict, "pagingLastType", int.class);
                final String modifiedSince = FIZZUtil.parseKey(mClassName, dict, "modifiedSince", String.class);
                if (!FIZZUtil.isEmptyOrNull(modifiedSince)) {
                    mNextModifiedSince = modifiedSince;
                }
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }

        private void saveTimestamps() {
            saveLastModifiedSinceTimestamp();
        }

        /**
         * Defaults to an empty string when nothing has been stored yet, so the first sync sends an
         * empty modified-since.
         */
        private void loadLastModifiedSinceTimestamp() {
            FIZZDBPreferencesManager preferencesManager = FIZZActivityLogChangeSetManager.this.getFizzManager().getFizzPreferencesManager();
            mLastModifiedSince = preferencesManager.getString(LAST_FETCH_ACTIVITY_LOG_MODIFIED_SINCE_KEY, "");
        }

        private void saveLastModifiedSinceTimestamp() {
            FIZZActivityLogChangeSetManager.this.getFizzManager().getFizzPreferencesManager().putString(LAST_FETCH_ACTIVITY_LOG_MODIFIED_SINCE_KEY,  mNextModifiedSince);
        }

        String getModifiedSinceTimestamp() {
            return mLastModifiedSince;
        }

        public String getPagingLastUpdated() {
            return mPagingLastUpdated;
        }

        String getPagingLastRoomId() {
            return mPagingLastRoomId;
        }

        int getPagingLastType() {
            return mPagingLastType;
        }

        /**
         * True only when all three cursor fields are back to their initial values, which the
         * server signals on its final page.
         */
        boolean isCompleteChangeSetAvailable() {
            return FIZZUtil.isEmptyOrNull(mPagingLastUpdated)
                    && FIZZUtil.isEmptyOrNull(mPagingLastRoomId)
                    && mPagingLastType == 0;
        }

        /**
         * Restores the same values the constructor sets, which also drops the loaded and next
         * modified-since values.
         */
        public void reset() {
            mPagingLastType = 0;
            mPagingLastRoomId = "";
            mLastModifiedSince = "";
            mNextModifiedSince = "";
            mPagingLastUpdated = "";
        }
    }
}
