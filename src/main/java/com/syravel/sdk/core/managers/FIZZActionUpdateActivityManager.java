/*
 * Fetches the latest ("preview") action for rooms reported with new actions, sending the ids over
 * the socket in batches of at most 500. markRoomIdsHistoryAsDirty filters the rooms, marks the
 * rest history-dirty in memory and in the database, and the database callback starts
 * fetchPreviewAction, which rebuilds the pending id list. process takes the first batch,
 * processRequests sends it, and parsePreviewActionResponse saves visible previews, removes the
 * answered ids and calls process again. When the pending list is empty, the timing is logged and
 * the activity log manager is told the sync ended. A parse exception reports a parsing error and
 * stops the loop, while an error response is reported and the loop continues with the ids still
 * pending.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.actions.FIZZActionParser;
import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.database.FIZZDBConstants;
import com.syravel.sdk.core.database.IFIZZDBExecuteQueryListener;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Action update activity task flow manager.
 *
 */
public class FIZZActionUpdateActivityManager extends FIZZObject implements IFIZZManager {
    /**
     * Pending ids are read from the front without being removed; ids leave the list only when a
     * response lists them.
     */
    private   List<String> mPendingPreviewActionIdsList;
    private   long mRoomPreviewActionStartTime;
    private   long mRoomPreviewActionEndTime;
    /**
     * Upper bound on ids per socket request.
     */
    private   final int FETCH_PREVIEW_ACTION_BATCH_SIZE = 500;
    private FIZZActionUpdateActivityManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZActionUpdateActivityManager create(int internalFizzId) {
        FIZZActionUpdateActivityManager actionUpdateActivityManager = new FIZZActionUpdateActivityManager(internalFizzId);
        actionUpdateActivityManager.init();
        return actionUpdateActivityManager;
    }

    @Override
    protected void init() {
        super.init();
        mPendingPreviewActionIdsList = new ArrayList<>();
    }

    @Override
    public void registerListeners() {

    }

    @Override
    public void unregisterListeners() {

    }

    @Override
    public void reset() {
        // reset, invalidate and shutdown all end here, emptying only the pending id list.
        clear();
    }

    @Override
    public void clear() {
        mPendingPreviewActionIdsList.clear();
    }

    @Override
    public void invalidate() {
        reset();
    }

    @Override
    public void shutdown() {
         invalidate();
    }

    /**
     * Mark room ids history as dirty.
     *
     *
     * @param newActionsHash {@link Map<String,String>} new actions hash.
     */
    void markRoomIdsHistoryAsDirty(final Map<String, String> newActionsHash) {
        getFizzManager().getRoomManager();
        List<String> skipRooms = new ArrayList<>();
        // A copy of the keys, so the removeAll below never touches the caller's map.
        List<String> newActionActivityRoomIds = new ArrayList<>(newActionsHash.keySet());

        for (String roomId : newActionActivityRoomIds) {
            FIZZRoomImpl room = (FIZZRoomImpl)getFizzManager().getRoom(roomId);

            if (room != null) {
                String latestPreviewActionId = newActionsHash.get(roomId);

                // A room is skipped when the reported id is not its latest preview id, or when the
                // room's latest action in the database has that id and is hidden. Rooms not found
                // stay in the list sent to the database but are not marked in memory.
                if (!room.isLatestPreviewActionId(latestPreviewActionId) || isLatestActionHiddenInDB(latestPreviewActionId, room)) {
                    skipRooms.add(roomId);
                }
                else {
                    room.setHistoryDirty(true);
                }
            }
        }

        //Removes skipped rooms
        newActionActivityRoomIds.removeAll(skipRooms);

        // The fetch starts only after the database reports back, and it receives the full original
        // map because fetchPreviewAction applies its own filter.
        getFizzManager().getDBManager().markRoomIdsHistoryAsDirty(newActionActivityRoomIds, new IFIZZDBExecuteQueryListener() {
            @Override
            public void onResult(long result) {
                fetchPreviewAction(newActionsHash);
            }
        });
    }


    /**
     * Fetch preview action.
     *
     * @param newActionsHash {@link Map<String,String>} new actions hash.
     */
    private void fetchPreviewAction(Map<String, String> newActionsHash) {
        // Discards ids left from an earlier round, so a new round replaces the pending list rather
        // than appending to it.
        clear();
        long milliSeconds = Calendar.getInstance().getTimeInMillis();
        // Seconds since the manager's startInitTime, for the log only; for example 2500 ms gives
        // 2.5.
        double start_time = (milliSeconds - getFizzManager().startInitTime) / (1000.0);
        FIZZLog.dev("CONNECTION_FLOW: fetchPreviewActions Batch Size: " + FETCH_PREVIEW_ACTION_BATCH_SIZE + " TIME: " + start_time);

        mRoomPreviewActionStartTime = Calendar.getInstance().getTimeInMillis();

        List<String> previewActionIds = new ArrayList<String>();
        FIZZRoomManager roomManager = getFizzManager().getRoomManager();

        Set<String> newActionsSet = newActionsHash.keySet();
        for (String roomId : newActionsSet) {
            String latestId = newActionsHash.get(roomId);

            FIZZRoomImpl room = (FIZZRoomImpl)roomManager.getRoom(roomId);

            // Missing, deleted and stale rooms are left out; the hidden-in-database check is
            // applied only when the response arrives.
            if (room != null && !room.isDeleted() && room.isLatestPreviewActionId(latestId)) {
                previewActionIds.add(latestId);
            }
        }

        fetchPreviewActionForActionIds(previewActionIds);
    }

    /**
     * Fetch preview actions for given action ids.
     * Will add on to the existing queue of pending ids.
     *
     * @param actionIds {@link List<String>} action ids.
     */
    private  void fetchPreviewActionForActionIds(List<String> actionIds) {
        mPendingPreviewActionIdsList.addAll(actionIds);
        process();
    }

    private  void process() {
        List<String> pendingPreviewActionIds = new ArrayList<>();

        // Copies at most the first 500 pending ids. Example: with 1200 pending and every id
        // answered, requests carry 500, 500 and 200 ids, and then an empty batch ends the loop.
        for (int i = 0; i < mPendingPreviewActionIdsList.size(); i++) {
            pendingPreviewActionIds.add(mPendingPreviewActionIdsList.get(i));

            if (pendingPreviewActionIds.size() == FETCH_PREVIEW_ACTION_BATCH_SIZE) {
                break;
            }
        }

        processRequests(pendingPreviewActionIds);
    }

    private void postPreviewActionFetch() {
        clear();
        getFizzManager().getActivityLogManager().syncRoomNewActionsProcessEnded();
    }


    void printPreviewActionFetchTime() {
        // Milliseconds to seconds.
        double diff_time = (double) (mRoomPreviewActionEndTime - mRoomPreviewActionStartTime);
        diff_time /= (1000.0);
        FIZZLog.dev("CONNECTION_FLOW: PREVIEW ACTION COMPLETE TIME: " + diff_time);
    }


    /**
     * Process a new set of preview action facade requests.
     *
     * @param actionIds {@link List<String>} action ids associated with this request.
     */
    private void processRequests(List<String> actionIds) {
        // An empty batch ends the loop; this also happens at once when no room qualified.
        if (actionIds.size() == 0) {
            mRoomPreviewActionEndTime = Calendar.getInstance().getTimeInMillis();
            printPreviewActionFetchTime();
            postPreviewActionFetch();
        }
        else {
            getFizzManager().getSocketManager().fetchActionContent(actionIds, new IFIZZSocketAckListener() {
                @Override
                public void onSocketAck(IFIZZRequest request, JSONObject responseDict, IFIZZError error) {
                    // The response is handled asynchronously, and its handler drives the next
                    // batch.
                    parsePreviewActionResponse(responseDict, error);
                }
            });
        }
    }

    /**
     * Parses preview action response and insert to db.
     *
     * @param responseDict {@link JSONObject} response dict.
     *  @param error {@link IFIZZError} error instance.
     */
    private void parsePreviewActionResponse(JSONObject responseDict, IFIZZError error) {
        try {
            long milliSeconds = Calendar.getInstance().getTimeInMillis();
            double start_time = (milliSeconds - getFizzManager().startInitTime) / (1000.0);
            FIZZLog.dev("CONNECTION_FLOW: parsePreviewActionResponse TIME: " + start_time);

            // Validate response.
            if (error == null && responseDict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if (error == null) {
                error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            }

            if (error == null) {

                JSONArray actionsContentArray = FIZZUtil.parseKey(mClassName, responseDict, "actions", JSONArray.class);
                FIZZRoomManager roomManager = getFizzManager().getRoomManager();

                int contentLength = actionsContentArray.length();

                for (int count = 0; count < contentLength; count++) {
                    JSONObject actionContent = actionsContentArray.getJSONObject(count);

                    String actionId = FIZZUtil.parseKey(mClassName, actionContent, "id", String.class);
                    // When status is false no content is parsed, but the id is still removed
                    // below.
                    Boolean status = FIZZUtil.parseKey(mClassName, actionContent, "status", boolean.class);

                    if (status) {
                        JSONObject previewActionJSON = FIZZUtil.parseKey(mClassName, actionContent, "content", JSONObject.class);
                        List<IFIZZAction> actions = FIZZActionParser.create(previewActionJSON, mInternalFizzId);

                        for (IFIZZAction previewAction : actions) {
                            FIZZActionImpl previewActionImpl = (FIZZActionImpl)previewAction;
                            // The room manager decides visibility, and the result is stored on the
                            // action before it is checked.
                            boolean isVisibleAction = getFizzManager().getRoomManager().isVisibleAction(previewAction);
                            previewActionImpl.setVisible(isVisibleAction);

                            if (previewActionImpl.isVisible()) {
                                String roomId = previewAction.getRoomId();
                                FIZZRoomImpl room = (FIZZRoomImpl) roomManager.getRoom(roomId);

                                // Rooms of the default type never get a preview action saved.
                                if (room != null && room.getType() != FIZZDefines.FIZZRoomType.RoomTypeDefault) {
                                    // Checked again after the asynchronous response: the action is
                                    // saved only if it is still the room's latest preview id and
                                    // is not hidden in the database.
                                    if (room.isLatestPreviewActionId(previewAction.getActionId()) && !isLatestActionHiddenInDB(previewAction.getActionId(), room)) {
                                        room.setPreviewAction(previewAction);
                                        getFizzManager().getDBManager().saveAction(previewAction, FIZZDBConstants.FIZZDBActionRoomType.RoomTypePreview);
                                    }
                                }
                            }
                        }
                    }

                    // Pending ids
                    mPendingPreviewActionIdsList.remove(actionId);
                }
            }
            else {
                // The ids are not removed on this path, so the process call after the try sends
                // the same batch again.
                getFizzManager().sendFizzConnectedEvent(error);
            }
        }
        catch (Exception ex) {
            // Any exception reports a parsing error and returns before process, so no further
            // batch is sent and postPreviewActionFetch is not called.
            FIZZLog.e(ex);
            getFizzManager().sendFizzConnectedEvent(FIZZErrorImpl.createParsingError(mInternalFizzId));
            return;
        }

        process();
    }

    private boolean isLatestActionHiddenInDB(String latestId, IFIZZRoom room) {
        boolean isHidden = false;

        // The result is true only when the room's latest action in the database has exactly this
        // id and is not visible; a missing database action or a different id gives false.
        FIZZActionImpl actionInDB = getFizzManager().getRoomManager().getLatestActionFromDB(room);

        if (actionInDB != null) {
            if (actionInDB.getActionId().equals(latestId)) {
                if (!actionInDB.isVisible()) {
                    isHidden = true;
                }
            }
        }

        return isHidden;
    }

}
