/*
 * Keeps pending join-room requests in the "FIZZJoinRoomRequests" table through the database helper
 * reached via getFizzManager(). A request is identified by its room id plus user id: saveRequest
 * inserts a row, updateRequest rewrites the row matching both ids, and deleteRequest removes it.
 * deleteRoomRequests clears every request for one room, and deleteAllRequests empties the table.
 * The three single-request writers silently do nothing when either id is empty or null.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.room.FIZZPendingJoinRoomRequestInfoImpl;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import java.util.ArrayList;

import org.json.JSONArray;

class FIZZJoinRoomRequestsDBHandler extends FIZZObject {

    /**
     * The constructor is private, so other classes must build instances here, and init runs before
     * the instance is returned.
     */
    static FIZZJoinRoomRequestsDBHandler create(int internalFizzId) {
        FIZZJoinRoomRequestsDBHandler joinRoomRequestsDBHandler = new FIZZJoinRoomRequestsDBHandler(internalFizzId);
        joinRoomRequestsDBHandler.init();
        return joinRoomRequestsDBHandler;
    }

    private FIZZJoinRoomRequestsDBHandler(int internalFizzId) {
        super(internalFizzId);
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Reads every row with a fixed "SELECT * FROM 'FIZZJoinRoomRequests'" and an empty argument
     * list, so no filtering is done here. Rows come back as the JSONArray the helper builds, with
     * no conversion of the status value.
     */
    JSONArray loadJoinRoomRequests() {
        final String tableName = "FIZZJoinRoomRequests";
        ArrayList<String> args = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM '").append(tableName).append("'");
        return getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(query.toString(), args);
    }

    /**
     * Inserts one row holding both ids and the status. The status is stored as its getValue()
     * code, not as the enum.
     */
    void saveRequest(FIZZPendingJoinRoomRequestInfoImpl fizzRequestInfoImpl) {
        if(!FIZZUtil.isEmptyOrNull(fizzRequestInfoImpl.getRoomId())
                && !FIZZUtil.isEmptyOrNull(fizzRequestInfoImpl.getUserId())) {
            final FIZZContentValuePlatform fizzContentValuePlatform = new FIZZContentValuePlatform();
            fizzContentValuePlatform.put(FIZZPendingJoinRoomRequestInfoImpl.ROOM_ID_KEY,
                    fizzRequestInfoImpl.getRoomId());
            fizzContentValuePlatform.put(FIZZPendingJoinRoomRequestInfoImpl.USER_ID_KEY,
                    fizzRequestInfoImpl.getUserId());
            fizzContentValuePlatform.put(FIZZPendingJoinRoomRequestInfoImpl.STATUS_KEY,
                    fizzRequestInfoImpl.getUserStatus().getValue());
            getFizzManager().getDBManager().getFIZZDBHelper().insert(
                    "FIZZJoinRoomRequests", fizzContentValuePlatform, null);
        }
    }

    /**
     * Matches on both key columns, pairing names and values by index (ROOM_ID_KEY with
     * getRoomId(), USER_ID_KEY with getUserId()). The id columns are written back with the same
     * values, so in effect only the status changes.
     */
    void updateRequest(FIZZPendingJoinRoomRequestInfoImpl fizzRequestInfoImpl) {
        if(!FIZZUtil.isEmptyOrNull(fizzRequestInfoImpl.getRoomId())
                && !FIZZUtil.isEmptyOrNull(fizzRequestInfoImpl.getUserId())) {
            final FIZZContentValuePlatform fizzContentValuePlatform = new FIZZContentValuePlatform();
            fizzContentValuePlatform.put(FIZZPendingJoinRoomRequestInfoImpl.ROOM_ID_KEY,
                    fizzRequestInfoImpl.getRoomId());
            fizzContentValuePlatform.put(FIZZPendingJoinRoomRequestInfoImpl.USER_ID_KEY,
                    fizzRequestInfoImpl.getUserId());
            fizzContentValuePlatform.put(FIZZPendingJoinRoomRequestInfoImpl.STATUS_KEY,
                    fizzRequestInfoImpl.getUserStatus().getValue());
            getFizzManager().getDBManager().getFIZZDBHelper().update(
                    "FIZZJoinRoomRequests",
                    new String[]{FIZZPendingJoinRoomRequestInfoImpl.ROOM_ID_KEY,
                            FIZZPendingJoinRoomRequestInfoImpl.USER_ID_KEY},
                    new String[]{fizzRequestInfoImpl.getRoomId(), fizzRequestInfoImpl.getUserId()},
                    fizzContentValuePlatform, null);
        }
    }

    /**
     * Removes only the row whose room id and user id both match. clause[i] names the column
     * compared against values[i].
     */
    void deleteRequest(FIZZPendingJoinRoomRequestInfoImpl fizzRequestInfoImpl) {
        if (!FIZZUtil.isEmptyOrNull(fizzRequestInfoImpl.getRoomId()) &&
                !FIZZUtil.isEmptyOrNull(fizzRequestInfoImpl.getUserId())) {
            String[] clause = new String[]{FIZZPendingJoinRoomRequestInfoImpl.ROOM_ID_KEY,
                    FIZZPendingJoinRoomRequestInfoImpl.USER_ID_KEY};
            String[] values = new String[]{fizzRequestInfoImpl.getRoomId(), fizzRequestInfoImpl.getUserId()};
            getFizzManager().getDBManager().getFIZZDBHelper().delete(
                    "FIZZJoinRoomRequests", clause, values);
        }
    }

    /**
     * Matches on the room id column alone, so every user's request for that room goes. Here
     * selectionArgs holds column names and args holds the values.
     */
    void deleteRoomRequests(String roomId) {
        if (!FIZZUtil.isEmptyOrNull(roomId)) {
            String[] selectionArgs = new String[]{FIZZPendingJoinRoomRequestInfoImpl.ROOM_ID_KEY};
            String[] args = new String[]{roomId};
            getFizzManager().getDBManager().getFIZZDBHelper().delete(
                    "FIZZJoinRoomRequests", selectionArgs, args);
        }
    }

    /**
     * Has no guard and clears requests for all rooms.
     */
    void deleteAllRequests() {
        getFizzManager().getDBManager().getFIZZDBHelper().deleteAll("FIZZJoinRoomRequests");
    }
}
