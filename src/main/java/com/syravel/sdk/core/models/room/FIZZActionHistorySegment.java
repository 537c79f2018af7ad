/*
 * Holds the room id plus the start and end action ids that bound one stretch of a room's action
 * history, built either from explicit strings or from a JSON object keyed by roomId,
 * segmentStartId and segmentEndId. Both create overloads go through the private constructor and
 * then call an init that runs the base init before filling the fields, mapping a start id of "-1"
 * to null. The setters let callers move either boundary afterwards.
 */
package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;

import org.json.JSONObject;

public class FIZZActionHistorySegment extends FIZZObject {
    /**
     * Key names read by the JSON init; they are public static but not final, so reassigning one
     * changes what every later parse looks up.
     */
    public static String ROOM_ID = "roomId";
    public static String SEGMENT_START_ID = "segmentStartId";
    public static String SEGMENT_END_ID = "segmentEndId";

    private String mRoomId = null;
    private String mSegmentStartID = null;
    private String mSegmentEndID = null;

    /** Constructor */
    private FIZZActionHistorySegment(final int internalFizzId) {
        super(internalFizzId);
    }

    /** Instantiate FIZZActionHistorySegment */
    public static FIZZActionHistorySegment create(
            final String roomId, final String segmentStartId, final String segmentEndId, final int internalFizzId) {
        FIZZActionHistorySegment fizzActionHistorySegment = new FIZZActionHistorySegment(internalFizzId);
        fizzActionHistorySegment.init(roomId, segmentStartId, segmentEndId);
        return fizzActionHistorySegment;
    }

    /** Instantiate FIZZActionHistorySegment */
    public static FIZZActionHistorySegment create(
            final JSONObject dict, final int internalFizzId) {
        FIZZActionHistorySegment fizzActionHistorySegment = new FIZZActionHistorySegment(internalFizzId);
        fizzActionHistorySegment.init(dict);
        return fizzActionHistorySegment;
    }

    /** Init for constructor */
    private void init(final String roomId, final String segmentStartId, final String segmentEndId) {
        super.init();
        this.mRoomId = roomId;
        this.mSegmentStartID = segmentStartId;
        this.mSegmentEndID = segmentEndId;

        // A start id of -1 is treated as no start id
        if (mSegmentStartID != null && mSegmentStartID.equals("-1")) {
            mSegmentStartID = null;
        }
    }

    /** Init for constructor */
    private void init(final JSONObject dict) {
        super.init();
        try {
            this.mRoomId = FIZZUtil.<String>parseKey(this.mClassName, dict, ROOM_ID, String.class);
            this.mSegmentStartID = FIZZUtil.<String>parseKey(this.mClassName, dict, SEGMENT_START_ID, String.class);
            this.mSegmentEndID = FIZZUtil.<String>parseKey(this.mClassName, dict, SEGMENT_END_ID, String.class);

            // A start id of -1 is treated as no start id
            if (mSegmentStartID != null && mSegmentStartID.equals("-1")) {
                mSegmentStartID = null;
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    /** accessor */
    public String getRoomId() { return this.mRoomId; }
    public String getSegmentStartID() { return this.mSegmentStartID; }
    public String getSegmentEndID() { return this.mSegmentEndID; }
    /**
     * Setters store values as given, so a start id of "-1" set here is not turned into null.
     */
    public void setSegmentEndID(String segmentEndID) {this.mSegmentEndID = segmentEndID;}
    public void setSegmentStartID(String segmentStartID) {this.mSegmentStartID = segmentStartID;}
}
