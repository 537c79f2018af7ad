/*
 * Fetches the user's per-room status change set as a chain of paged socket requests and applies it
 * to local rooms. fetchUserRoomStatusChangeSet empties the buffer, records the start time and
 * creates a page handler that loads the stored modifiedSince. Each ack is parsed and its members
 * are buffered by room id. The handler's paging cursors then decide whether another page is
 * requested or the chain finishes. On finish, local rooms get the new role and status, rooms
 * needing a meta sync go to the activity log manager, and the buffer is emptied; any error ends
 * the chain with a connected event carrying that error.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.database.FIZZDBPreferencesManager;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.FIZZRoomMemberImpl;
import com.syravel.sdk.core.models.room.IFIZZRoomMember;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//this creates a chain of page requests, given the server response to each.
//      it is used during the connection flow.
public class FIZZUserRoomStatusChangeSetManager extends FIZZObject implements IFIZZManager {
    /**
     * Preferences key that keeps the modifiedSince cursor between sessions, so a later fetch asks
     * only for changes after it.
     */
    private String LAST_FETCH_USER_ROOM_STATUS_MODIFIED_SINCE_KEY = "userRoomStatusChangeSetModifiedSince";
    private static final int USER_ROOM_STATUS_PAGE_SIZE = 1000;
	/**
	 * Members buffered by room id across all pages of one chain; a room that appears on several
	 * pages keeps the member parsed last.
	 */
	private HashMap<String, IFIZZRoomMember> mUserRoomStatusHash;
	private long mUserRoomStatusFetchStartTime;
	private long mUserRoomStatusFetchEndTime;
    private FIZZRoomUserStatusChangeSetPageHandler mChangeSetPageHandler = null;

    private FIZZUserRoomStatusChangeSetManager(int internalFizzId) {
        super(internalFizzId);
    }

    private int getPageSize() {
        return USER_ROOM_STATUS_PAGE_SIZE;
    }

    public static FIZZUserRoomStatusChangeSetManager create(int internalFizzId) {
        FIZZUserRoomStatusChangeSetManager manager = new FIZZUserRoomStatusChangeSetManager(internalFizzId);
        manager.init();

        return manager;
    }

    @Override
    protected void init(){
        super.init();
        mUserRoomStatusHash = new HashMap<>();

    }

    @Override
    public void registerListeners(){
        //no-op
    }

    @Override
    public void unregisterListeners(){
        //no-op
    }

    /**
     * Every lifecycle call ends here: shutdown calls invalidate, invalidate calls reset, and reset
     * only empties the buffer.
     */
    @Override
    public void reset(){
        clear();
    }

    @Override
    public void clear(){
        mUserRoomStatusHash.clear();
    }

    @Override
    public void invalidate() {
        this.reset();
    }

    @Override
    public void shutdown() {
        this.invalidate();
    }

    void fetchUserRoomStatusChangeSet() {
        // Drops members left over from an earlier chain before paging starts.
        clear();

        mUserRoomStatusFetchStartTime = Calendar.getInstance().getTimeInMillis();

        // A fresh handler per chain starts with empty paging cursors and reloads the stored
        // modifiedSince, which then stays fixed for every page of this chain.
        mChangeSetPageHandler = new FIZZRoomUserStatusChangeSetPageHandler();

        //start processing the first page.
        processFetchUserRoomStatusChangeSetRequest();

    }

    private void processFetchUserRoomStatusChangeSetRequest() {
        FIZZLog.dev("CONNECTION_FLOW: fetchRoomUserStatusChangeSet Batch Size: " + getPageSize() + " Modified Since: " + mChangeSetPageHandler.getModifiedSinceTimestamp() + " pagingLastUpdated: " + mChangeSetPageHandler.getPagingLastUpdated() + " pagingLastRoomId: " + mChangeSetPageHandler.getPagingLastRoomId());
        // The cursors from the last parsed page are sent back so the next page starts after them;
        // the first request sends the handler's initial cursors.
        getFizzManager().getSocketManager().fetchUserRoomStatusChangeSet(mChangeSetPageHandler.getModifiedSinceTimestamp(), getPageSize(), mChangeSetPageHandler.getPagingLastUpdated(), mChangeSetPageHandler.getPagingLastRoomId(), new IFIZZSocketAckListener() {
            @Override
            public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                parseFetchUserRoomStatusChangeSetResponse(result, error);
            }
        });
    }

    private void parseFetchUserRoomStatusChangeSetResponse(JSONObject responseDict, IFIZZError error) {
        try {

            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Seconds since the manager's init start, e.g. 2500 ms gives 2.5.
            double timeDiff = (currentTime - getFizzManager().startInitTime) / 1000.0;
            FIZZLog.dev("CONNECTION_FLOW: parseFetchUserRoomStatusChangeSetResponse TIME: " + timeDiff);

            // A missing result with no error is reported as a parsing error rather than ingested.
            if(error == null && responseDict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if(error == null) {
                error =  FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            }

            if(error == null){
                //ingest the page.
                JSONArray userRoomStatusList = FIZZUtil.parseKey(mClassName, responseDict, "userRoomStatusList", JSONArray.class);

                for(int userRoomStatusIndex = 0; userRoomStatusIndex < userRoomStatusList.length(); userRoomStatusIndex++) {
                    JSONObject userRoomStatusDict = userRoomStatusList.getJSONObject(userRoomStatusIndex);

                    String roomId = FIZZUtil.parseKey(mClassName, userRoomStatusDict, "roomId", String.class);
                    JSONArray roomMembersJSONArray = FIZZUtil.parseKey(mClassName, userRoomStatusDict, "members", JSONArray.class);
                    // Only the first member of each entry is kept; an empty members array makes
                    // getJSONObject throw, which lands in the catch below.
                    JSONObject memberDict = roomMembersJSONArray.getJSONObject(0);

                    IFIZZRoomMember member = FIZZRoomMemberImpl.create(memberDict, mInternalFizzId);
                    mUserRoomStatusHash.put(roomId, member);

                }

                //add another page to the change set.
                mChangeSetPageHandler.addChangeSet(responseDict);

                // The chain is done once the page just added carried no paging cursors; otherwise
                // the next request reuses the cursors it did carry.
                if(!mChangeSetPageHandler.isCompleteChangeSetAvailable()) {
                    processFetchUserRoomStatusChangeSetRequest();
                } else {
                    postFetchUserRoomStatusChangeSetProcess();
                }
            }
        } catch (Exception ex) {
            // Any exception, whether from parsing, the next request call or post-processing, is
            // logged and turned into a parsing error, so the chain still ends with a connected
            // event.
            FIZZLog.e(ex);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        // Only failures send the connected event here; the success path ends in the activity log
        // manager call instead.
        if(error != null) {
            getFizzManager().sendFizzConnectedEvent(error);
        }
    }

    private void postFetchUserRoomStatusChangeSetProcess() {
        Map<String, IFIZZRoomMember> roomMetaSyncIdsMemberHash = new HashMap<>();


        for(Map.Entry<String, IFIZZRoomMember> entry : mUserRoomStatusHash.entrySet()) {

            String roomId = entry.getKey();
            IFIZZRoomMember member = entry.getValue();

            FIZZRoomImpl room = (FIZZRoomImpl)getFizzManager().getRoom(roomId);
            if(room != null) {
                // The old status is read before the setters overwrite it, so the join check below
                // compares old against new.
                FIZZDefines.FIZZRoomUserStatus existingRoomStatus = room.getUserStatus();
                //update the local role and status from the change set
                room.setUserRole(member.getUserRole());
                room.setUserStatus(member.getUserStatus());

                //the user became joined since the last sync, so the room meta needs syncing
                if(member.getUserStatus() == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined &&
                        existingRoomStatus != FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined &&
                        existingRoomStatus != FIZZDefines.FIZZRoomUserStatus.RoomStatusNotFound) {
                    // E.g. a room stored as left and now joined is queued; a room stored as not
                    // found is not, and a room already joined only gets its role and status
                    // refreshed.
                    roomMetaSyncIdsMemberHash.put(roomId, member);
                }
            } else {
                //the room isn't known locally, so its meta needs syncing
                roomMetaSyncIdsMemberHash.put(roomId, member);
            }
        }

        // End time is taken before the hand-off, so printUserRoomStatusFetchTime covers the paging
        // and the local apply.
        mUserRoomStatusFetchEndTime = Calendar.getInstance().getTimeInMillis();

        // Emptied before the hand-off, so the manager keeps no members once the activity log
        // manager has them.
        clear();

        getFizzManager().getActivityLogManager().syncUserRoomStatusChangeSetEnded(roomMetaSyncIdsMemberHash);
    }

    /**
     * Elapsed seconds between chain start and finish, e.g. 1500 ms gives 1.5; meaningful only
     * after a chain has completed.
     */
    void printUserRoomStatusFetchTime() {
        double timeDiff = (mUserRoomStatusFetchEndTime - mUserRoomStatusFetchStartTime) / 1000.0;
        FIZZLog.dev("CONNECTION_FLOW: USER ROOM STATUS FETCH TIME: " + timeDiff);
    }

    /**
     * Must follow fetchUserRoomStatusChangeSet, since the handler is null until then; it persists
     * the newest modifiedSince seen, not the one used for the requests.
     */
    void saveTimestamps() {
        mChangeSetPageHandler.saveTimestamps();
    }

    ////
    //inner class
    ////
    private class FIZZRoomUserStatusChangeSetPageHandler {
        /**
         * Paging cursors echoed from the last page; both empty or null means the server has no
         * further page.
         */
        private String mPagingLastUpdated = "";
        private String mPagingLastRoomId = "";
        /**
         * Value loaded from preferences and sent on every request; the value for the next session
         * is kept apart in mNextModifiedSince until saved.
         */
        private String mLastModifiedSince = "";
        private String mNextModifiedSince = "";

        FIZZRoomUserStatusChangeSetPageHandler() {
            loadModifiedSinceTimestamp();
        }

        /**
         * Cursors are overwritten by each page, while modifiedSince is only replaced by a
         * non-empty value, so a later page without one keeps the earlier value.
         */
        void addChangeSet(JSONObject dict) throws Exception {
            mPagingLastUpdated = FIZZUtil.parseKey(mClassName, dict, "pagingLastUpdated", String.class);

            mPagingLastRoomId = FIZZUtil.parseKey(mClassName, dict, "pagingLastRoomId", String.class);

            String modifiedSince = FIZZUtil.parseKey(mClassName, dict, "modifiedSince", String.class);
            if(!FIZZUtil.isEmptyOrNull(modifiedSince)) {
                mNextModifiedSince = modifiedSince;
            }
        }

        private void saveTimestamps() {
            saveModifiedSinceTimestamp();
        }

        private void loadModifiedSinceTimestamp() {
            FIZZDBPreferencesManager prefs = getFizzManager().getFizzPreferencesManager();
            mLastModifiedSince = prefs.getString(LAST_FETCH_USER_ROOM_STATUS_MODIFIED_SINCE_KEY, "");
        }

        private void saveModifiedSinceTimestamp() {
            FIZZDBPreferencesManager prefs = getFizzManager().getFizzPreferencesManager();
            prefs.putString(LAST_FETCH_USER_ROOM_STATUS_MODIFIED_SINCE_KEY, mNextModifiedSince);
        }

        private String getModifiedSinceTimestamp() {
            return mLastModifiedSince;
        }

        private String getPagingLastUpdated() {
            return mPagingLastUpdated;
        }

        private String getPagingLastRoomId() {
            return mPagingLastRoomId;
        }

        /**
         * Both cursors must be empty or null; a single remaining cursor is enough to request
         * another page.
         */
        private boolean isCompleteChangeSetAvailable() {
            return(FIZZUtil.isEmptyOrNull(mPagingLastUpdated) && FIZZUtil.isEmptyOrNull(mPagingLastRoomId));
        }
    }
}
