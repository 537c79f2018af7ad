/*
 * Persists chat history segments for rooms in the FIZZHistorySegment table, using the database
 * helper reached through the FIZZ manager. Each row holds a room ID, a segment start ID and a
 * segment end ID. Saving, updating and deleting a single segment all identify it by room ID plus
 * start ID, while the bulk delete uses only the room ID. A null start ID is written and matched as
 * the string "-1" in every single-segment method. Any call with a null or empty room ID does
 * nothing.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.room.FIZZActionHistorySegment;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import org.json.JSONArray;

class FIZZActionHistorySegmentDBHandler extends FIZZObject {

    /**
     * Factory that builds the handler and runs init before returning it; because the constructor
     * is private, every instance goes through init.
     */
    static FIZZActionHistorySegmentDBHandler create(int hFIZZId) {

        FIZZActionHistorySegmentDBHandler fizzActionHistorySegmentDBHandler =
                new FIZZActionHistorySegmentDBHandler(hFIZZId);
        fizzActionHistorySegmentDBHandler.init();
        return fizzActionHistorySegmentDBHandler;

    }

    private FIZZActionHistorySegmentDBHandler(int hFIZZId) {

        super(hFIZZId);

    }


    @Override
    protected void init() {

        super.init();

    }

    /**
     * Returns every row of the table with no filter and no ordering, as the JSON array that the
     * helper's raw query produces.
     */
    JSONArray loadActionHistorySegments() {

        final String sql = "SELECT * FROM 'FIZZHistorySegment'";
        JSONArray claims = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(
                sql,
                null
        );

        return claims;

    }


    void saveSegment(FIZZActionHistorySegment segment) {

        if( !FIZZUtil.isEmptyOrNull(segment.getRoomId()) ) {
            // Default for a missing start ID. updateSegment and deleteSegment apply the same
            // default, so their lookups match the stored value. For example, a segment with a null
            // start is stored with "-1" and is later found by its room ID plus "-1".
            String segmentStartId = "-1";
            if( segment.getSegmentStartID() != null ) {
                segmentStartId = segment.getSegmentStartID();
            }
            FIZZContentValuePlatform contentValue = new FIZZContentValuePlatform();
            contentValue.put(FIZZActionHistorySegment.ROOM_ID, segment.getRoomId());
            contentValue.put(FIZZActionHistorySegment.SEGMENT_START_ID, segmentStartId);
            contentValue.put(FIZZActionHistorySegment.SEGMENT_END_ID, segment.getSegmentEndID());

            getFizzManager().getDBManager().getFIZZDBHelper().insert(
                    "FIZZHistorySegment",
                    contentValue,
                    null
            );
        }
    }


    void updateSegment(FIZZActionHistorySegment segment){

        if( !FIZZUtil.isEmptyOrNull(segment.getRoomId()) ) {
            String segmentStartId = "-1";
            if( segment.getSegmentStartID() != null ) {
                segmentStartId = segment.getSegmentStartID();
            }
            FIZZContentValuePlatform contentValue = new FIZZContentValuePlatform();
            contentValue.put(FIZZActionHistorySegment.ROOM_ID, segment.getRoomId());
            contentValue.put(FIZZActionHistorySegment.SEGMENT_START_ID, segmentStartId);
            contentValue.put(FIZZActionHistorySegment.SEGMENT_END_ID, segment.getSegmentEndID());

            // Key columns and their values are passed as parallel arrays in the same order, room
            // ID first, then start ID. The end ID appears only in the new values, so it is the
            // field an update can change.
            getFizzManager().getDBManager().getFIZZDBHelper().update(
                    "FIZZHistorySegment",
                    new String[] {
                            FIZZActionHistorySegment.ROOM_ID,
                            FIZZActionHistorySegment.SEGMENT_START_ID },
                    new String[] {
                            segment.getRoomId(),
                            segmentStartId },
                    contentValue,
                    null
            );
        }

    }


    void deleteSegment(FIZZActionHistorySegment segment) {

        if( !FIZZUtil.isEmptyOrNull(segment.getRoomId()) ) {
            String segmentStartId = "-1";
            if( segment.getSegmentStartID() != null ) {
                segmentStartId = segment.getSegmentStartID();
            }

            getFizzManager().getDBManager().getFIZZDBHelper().delete(
                    "FIZZHistorySegment",
                    new String[] {
                            FIZZActionHistorySegment.ROOM_ID,
                            FIZZActionHistorySegment.SEGMENT_START_ID },
                    new String[] {
                            segment.getRoomId(),
                            segmentStartId }
            );
        }

    }


    void deleteAllSegments(String roomId) {

        if( !FIZZUtil.isEmptyOrNull(roomId) ) {

            // Matches on room ID alone, so every segment of that room is removed whatever its
            // start ID.
            getFizzManager().getDBManager().getFIZZDBHelper().delete(
                    "FIZZHistorySegment", new String[] {
                            FIZZActionHistorySegment.ROOM_ID,
                    },
                    new String[] {
                            roomId }
            );
        }

    }



}
