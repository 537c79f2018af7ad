/*
 * Stores room membership in the "FIZZRoomMember" table, one row per room_id and app_user_id pair.
 * The room id is passed separately from the member object. Status is written as its getValue()
 * code, and the role as the string from FIZZRoomImpl.createUserRoleStringFromEnum, in the
 * "options" column. Saving, updating and deleting are skipped when either id is empty or null.
 * getAllMembers has no such guard.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.models.room.IFIZZUserInRoom;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import org.json.JSONArray;

class FIZZRoomMemberDBHandler extends FIZZObject {

    private FIZZRoomMemberDBHandler(int internalFizzId) {
        super(internalFizzId);
    }

    static FIZZRoomMemberDBHandler create(int internalFizzId) {
        FIZZRoomMemberDBHandler fizzRoomMemberDBHandler = new FIZZRoomMemberDBHandler(internalFizzId);
        fizzRoomMemberDBHandler.init();
        return fizzRoomMemberDBHandler;
    }

    @Override
    protected void init() {
    }

    /**
     * Inserts one membership row for the given room.
     */
    void saveMember(IFIZZUserInRoom fizzUserInRoom, String roomId) {

        if(!FIZZUtil.isEmptyOrNull(fizzUserInRoom.getUserId()) &&
                !FIZZUtil.isEmptyOrNull(roomId)) {
            final FIZZContentValuePlatform fizzContentValuePlatform =
                    new FIZZContentValuePlatform();
            fizzContentValuePlatform.put("room_id",
                    roomId);
            fizzContentValuePlatform.put("app_user_id",
                    fizzUserInRoom.getUserId());
            fizzContentValuePlatform.put("status",
                    fizzUserInRoom.getUserStatus().getValue());
            // Turns the role enum into the string form that FIZZRoomImpl produces and stores it
            // under "options".
            fizzContentValuePlatform.put("options",
                    FIZZRoomImpl.createUserRoleStringFromEnum(fizzUserInRoom.getUserRole()));
            getFizzManager().getDBManager().getFIZZDBHelper().insert(
                    "FIZZRoomMember", fizzContentValuePlatform, null);
        }
    }

    /**
     * Matches on room_id and app_user_id together. Both key columns are written back with the same
     * values, so in effect status and options change.
     */
    void updateMember(IFIZZUserInRoom fizzUserInRoom, String roomId) {

        if(!FIZZUtil.isEmptyOrNull(fizzUserInRoom.getUserId()) &&
                !FIZZUtil.isEmptyOrNull(roomId)) {
            final FIZZContentValuePlatform fizzContentValuePlatform =
                    new FIZZContentValuePlatform();
            fizzContentValuePlatform.put("room_id",
                    roomId);
            fizzContentValuePlatform.put("app_user_id",
                    fizzUserInRoom.getUserId());
            fizzContentValuePlatform.put("status",
                    fizzUserInRoom.getUserStatus().getValue());
            fizzContentValuePlatform.put("options",
                    FIZZRoomImpl.createUserRoleStringFromEnum(fizzUserInRoom.getUserRole()));
            getFizzManager().getDBManager().getFIZZDBHelper().update(
                    "FIZZRoomMember",
                    new String[]{"room_id", "app_user_id"},
                    new String[]{roomId, fizzUserInRoom.getUserId()},
                    fizzContentValuePlatform, null);
        }
    }

    /**
     * The columns are listed user first, then room. That order is harmless as long as colNames and
     * colValues stay aligned by index.
     */
    void deleteMember(String memberId, String roomId) {

        if (!FIZZUtil.isEmptyOrNull(memberId) &&
                !FIZZUtil.isEmptyOrNull(roomId)) {
            String[] colNames = new String[]{"app_user_id",
                    "room_id"};
            String[] colValues = new String[]{memberId, roomId};
            getFizzManager().getDBManager().getFIZZDBHelper().delete(
                    "FIZZRoomMember", colNames, colValues);
        }
    }

    /**
     * Removes every member row of one room. Other rooms are untouched.
     */
    void deleteAllMembers(String roomId) {
        if (!FIZZUtil.isEmptyOrNull(roomId)) {
            final String[] colNames = new String[]{"room_id"};
            final String[] colValues = new String[]{roomId};
            getFizzManager().getDBManager().getFIZZDBHelper().delete(
                    "FIZZRoomMember", colNames, colValues);
        }
    }

    /**
     * Returns the room's rows raw: status stays a numeric code and options a role string.
     */
    JSONArray getAllMembers(String roomId) {
        return getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords(
                "FIZZRoomMember", "room_id", new String[]{roomId});
    }
}
