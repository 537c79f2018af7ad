/*
 * Keeps, per room id, a list of history segments, each spanning from a stored action id (start,
 * which may be null) to the oldest action id of a fetched history page (end), and mirrors every
 * change into the database manager. loadActionHistorySegments rebuilds the in-memory map from
 * saved records. manageHistory then compares a fetched page against the room's latest segment and
 * against the action the database returns just before that page, and adds, extends or deletes a
 * segment. It returns a state naming the change it made. All ordering uses String.compareTo on
 * action ids, so it follows lexicographic order of the ids. create must be used, so that init
 * builds the map before any other call.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.database.FIZZDBConstants.FIZZDBActionRoomType;
import com.syravel.sdk.core.models.room.FIZZActionHistorySegment;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums.FIZZSegmentState;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZHistorySegmentManager extends FIZZObject implements
        IFIZZManager {

    /**
     * Room id to that room's segments; the lists are copy-on-write, but the map itself is a plain
     * HashMap, and it stays null until init runs.
     */
    private HashMap<String, List<FIZZActionHistorySegment>> mHistorySegments = null;

    private FIZZHistorySegmentManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * The constructor is private, so this is the only way to get an instance, and it guarantees
     * init has created the map.
     */
    public static FIZZHistorySegmentManager create(int internalFizzId) {
        FIZZHistorySegmentManager manager = new FIZZHistorySegmentManager(
                internalFizzId);
        manager.init();
        return manager;
    }

    protected void init() {
        super.init();
        mHistorySegments = new HashMap<String, List<FIZZActionHistorySegment>>();
    }

    public void invalidate() {
    }

    /**
     * Clears only the in-memory map; segment records in the database are left untouched.
     */
    public void shutdown() {
        reset();
    }

    public void registerListeners() {
    }

    public void unregisterListeners() {

    }

    public void reset() {
        clear();
    }

    public void clear() {
        mHistorySegments.clear();
    }

    /**
     * If any record fails to load or parse, the exception is logged and the loop stops, leaving
     * only the segments read so far, because the map was already cleared.
     */
    void loadActionHistorySegments() {
        try {
            JSONArray segmentDicts = getFizzManager().getDBManager()
                    .loadActionHistorySegments();

            // Clearing first makes a reload replace the map instead of appending duplicate
            // segments to existing room lists.
            this.mHistorySegments.clear();

            for (int i = 0; i < segmentDicts.length(); i++) {
                JSONObject segmentDict = segmentDicts.getJSONObject(i);

                FIZZActionHistorySegment segment = FIZZActionHistorySegment
                        .create(segmentDict, mInternalFizzId);

                List<FIZZActionHistorySegment> segments = this.mHistorySegments
                        .get(segment.getRoomId());
                if (segments == null) {
                    segments = new CopyOnWriteArrayList<FIZZActionHistorySegment>();
                    this.mHistorySegments.put(segment.getRoomId(), segments);
                }

                segments.add(segment);
            }

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Returns None when nothing changed, otherwise New, Update or Remove from the helper that ran.
     * Example: the stored action is "a5" and the latest segment is start "a5", end "a9"; a page
     * whose oldest id is "a7" matches the equal-start branch, so the end moves to "a7" and the
     * result is Update.
     */
    FIZZSegmentState manageHistory(FIZZRoomImpl room,
            List<IFIZZAction> historyActions, String lastFetchedActionId) {
        FIZZSegmentState state = FIZZSegmentState.None;

        // For an empty page, segments are dropped only once the room reports its complete history;
        // otherwise the state stays None.
        if (historyActions.size() == 0) {

            if (room.isCompleteMsgHistoryAvailable()) {
                // complete history available, i.e. paging has reached the
                // starting point
                removeAllSegments(room.getRoomId());
                state = FIZZSegmentState.Remove;
            }
        } else {
            String oldestActionIdInHistory = getOldestActionId(historyActions);
            // Uses the id of the single action that the database page query returns with the
            // page's oldest id as bound, or null when the query returns nothing.
            String latestDBActionBeforeHistoryOldest = getLatestActionIdBeforeHistory(
                    room, oldestActionIdInHistory);

            FIZZActionHistorySegment latestSegment = getLatestSegment(room
                    .getRoomId());
            // With no segment yet, one is created only when a last fetched id was given; its start
            // is null if the database had no earlier action.
            if (latestSegment == null) {
                // no segement available
                if (lastFetchedActionId != null) {
                    state = addSegment(room,
                            latestDBActionBeforeHistoryOldest,
                            oldestActionIdInHistory);
                }

            } else {

                if (latestDBActionBeforeHistoryOldest == null) {
                    // no old action available in db

                    if (latestSegment.getSegmentStartID() == null) {
                        // no old action available in db, segment starting
                        // point not available

                        if (lastFetchedActionId == null) {
                            // No stored action, an open-start segment and no last fetched id: the
                            // segment is deleted from memory and the database.
                            state = removeSegment(room.getRoomId(),
                                    latestSegment);
                        } else {
                            // The segment object is changed in place, so the list entry already
                            // holds the new end before updateSegment persists it.
                            latestSegment
                                    .setSegmentEndID(oldestActionIdInHistory);
                            state = updateSegment(room.getRoomId(),
                                    latestSegment);
                        }

                    } else {
                        // no old action available in db, segment starting
                        // point available

                        if (oldestActionIdInHistory.compareTo(latestSegment
                                .getSegmentEndID()) <= 0) {
                            // Deleted only when the page reaches or passes the segment end, e.g.
                            // oldest "a3" against end "a5"; a later page leaves the state None.
                            state = removeSegment(room.getRoomId(),
                                    latestSegment);
                        }

                    }

                } else {
                    // old action available in db

                    if (latestSegment.getSegmentStartID() == null) {
                        // old action available in db, segment starting point
                        // not available

                        if (latestSegment.getSegmentEndID().equals(
                                latestDBActionBeforeHistoryOldest)) {
                            // The segment already ends at the stored action, so it is only moved
                            // down to the page's oldest id when the room history is marked dirty.
                            if (room.isHistoryDirty()) {
                                latestSegment
                                        .setSegmentEndID(oldestActionIdInHistory);
                                state = updateSegment(room.getRoomId(),
                                        latestSegment);
                            }
                        } else {
                            // A stored action that differs from the segment end starts a new
                            // segment; addSegment itself still requires dirty history.
                            state = addSegment(room,
                                    latestDBActionBeforeHistoryOldest,
                                    oldestActionIdInHistory);
                        }

                    } else {
                        // old action available in db, segment starting point
                        // available

                        if (latestSegment.getSegmentStartID() != null) {

                            if (latestDBActionBeforeHistoryOldest
                                    .compareTo(latestSegment
                                            .getSegmentStartID()) == 0) {
                                latestSegment
                                        .setSegmentEndID(oldestActionIdInHistory);
                                state = updateSegment(room.getRoomId(),
                                        latestSegment);

                            } else if (latestDBActionBeforeHistoryOldest
                                    .compareTo(latestSegment
                                            .getSegmentStartID()) < 0) {
                                // The stored action sorts before the segment start, so the segment
                                // is deleted.
                                state = removeSegment(room.getRoomId(),
                                        latestSegment);
                            }

                            // This is a separate if, not an else. It can match only when the
                            // stored action sorts after the segment start, a case neither earlier
                            // branch handles, so it never overwrites their state. Example: start
                            // "a2", end "a6", stored "a4", page oldest "a8" gives a new segment
                            // from "a4" to "a8".
                            if (latestDBActionBeforeHistoryOldest
                                    .compareTo(latestSegment
                                            .getSegmentStartID()) > 0
                                    && oldestActionIdInHistory
                                            .compareTo(latestSegment
                                                    .getSegmentEndID()) > 0) {
                                state = addSegment(room,
                                        latestDBActionBeforeHistoryOldest,
                                        oldestActionIdInHistory);

                            }
                        }
                    }
                }
            }
        }
        return state;
    }

    /**
     * Smallest id by String.compareTo, or null for an empty list; e.g. "b2", "a9", "b10" gives
     * "a9", and "b10" would sort before "b2".
     */
    public static String getOldestActionId(List<IFIZZAction> actions) {
        String actionID = null;
        for (IFIZZAction action : actions) {
            if (actionID == null || action.getActionId().compareTo(actionID) < 0) {
                actionID = action.getActionId();
            }
        }
        return actionID;
    }

    private String getLatestActionIdBeforeHistory(IFIZZRoom room,
            String historyOldestActionId) {
        String latestDBActionBeforeHistoryOldest = null;

        List<IFIZZAction> actions = getFizzManager().getDBManager()
                .loadActionHistoryPageFromDB(room.getRoomId(),
                        FIZZDBActionRoomType.getDBActionRoomType(room.getType()),
                        null, historyOldestActionId, 1);
        if (actions.size() > 0) {
            IFIZZAction action = actions.get(0);
            latestDBActionBeforeHistoryOldest = action.getActionId();
        }
        return latestDBActionBeforeHistoryOldest;
    }

    /**
     * Picks the segment with the greatest end id; on ties the first one in the list wins. Returns
     * null when the room has no list or an empty one.
     */
    public FIZZActionHistorySegment getLatestSegment(String roomId) {
        FIZZActionHistorySegment latestSegment = null;
        List<FIZZActionHistorySegment> segments = this.mHistorySegments
                .get(roomId);
        if (segments != null) {
            for (FIZZActionHistorySegment seg : segments) {
                if (latestSegment == null
                        || latestSegment.getSegmentEndID().compareTo(
                                seg.getSegmentEndID()) < 0) {
                    latestSegment = seg;
                }
            }
        }
        return latestSegment;
    }

    /**
     * Nothing is stored and None is returned unless the room history is dirty; otherwise the
     * segment is added to memory and saved, and New is returned.
     */
    private FIZZSegmentState addSegment(FIZZRoomImpl room,
            String startSegmentId, String endSegmentId) {

        FIZZSegmentState state = FIZZSegmentState.None;

        if (room.isHistoryDirty()) {
            FIZZActionHistorySegment segment = FIZZActionHistorySegment.create(
                    room.getRoomId(), startSegmentId, endSegmentId,
                    this.mInternalFizzId);
            List<FIZZActionHistorySegment> segments = this.mHistorySegments
                    .get(room.getRoomId());
            if (segments == null) {
                segments = new CopyOnWriteArrayList<FIZZActionHistorySegment>();
                this.mHistorySegments.put(room.getRoomId(), segments);
            }

            segments.add(segment);

            getFizzManager().getDBManager().saveSegment(segment);
            state = FIZZSegmentState.New;
        }

        return state;
    }

    /**
     * Creates an empty list if the room had none, so the map gains an entry. The database delete
     * runs even if the segment was not in memory, and Remove is always returned.
     */
    private FIZZSegmentState removeSegment(String roomId,
            FIZZActionHistorySegment segment) {
        List<FIZZActionHistorySegment> segments = this.mHistorySegments
                .get(roomId);
        if (segments == null) {
            segments = new CopyOnWriteArrayList<FIZZActionHistorySegment>();
            this.mHistorySegments.put(roomId, segments);
        }

        segments.remove(segment);

        getFizzManager().getDBManager().deleteSegment(segment);
        return FIZZSegmentState.Remove;
    }

    private FIZZSegmentState updateSegment(String roomId,
            FIZZActionHistorySegment segment) {
        List<FIZZActionHistorySegment> segments = this.mHistorySegments
                .get(roomId);
        if (segments == null) {
            segments = new CopyOnWriteArrayList<FIZZActionHistorySegment>();
            this.mHistorySegments.put(roomId, segments);
        }

        // Callers pass the segment taken from this list, so it is usually present already;
        // contains avoids adding a duplicate entry.
        if (!segments.contains(segment)) {
            segments.add(segment);
        }

        getFizzManager().getDBManager().updateSegment(segment);
        return FIZZSegmentState.Update;
    }

    String getLatestSegmentEndId(String roomId) {
        FIZZActionHistorySegment segment = getLatestSegment(roomId);
        return segment != null ? segment.getSegmentEndID() : null;
    }

    /**
     * The room's list is emptied but its map key stays, and all database segments for the room are
     * deleted.
     */
    void removeAllSegments(String roomId) {
        List<FIZZActionHistorySegment> segments = this.mHistorySegments
                .get(roomId);
        if (segments != null) {
            segments.clear();
        }

        getFizzManager().getDBManager().deleteAllSegments(roomId);
    }

    /**
     * Returns the map's own list, not a copy, or null for a room with no segments.
     */
    public List<FIZZActionHistorySegment> getSegments(String roomId) {
        return this.mHistorySegments.get(roomId);
    }
}
