/*
 * Persists rooms in the "FIZZRoom" table, keyed by "room_id". saveFizzRoom and updateFizzRoom
 * write the same columns. Flags become 1 or 0, enums become their getValue() codes, and roles,
 * options and settings become strings through the room's string getters. getAllFizzRooms reads the
 * rows back and uses updateRoomJSONFormat to turn five flag columns into booleans. The two mark
 * methods set a dirty flag on many rooms in one updateBatch call, which is given an
 * IFIZZDBExecuteQueryListener.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.appmeta.FIZZAvatarInfoImpl;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FIZZRoomDBHandler extends FIZZObject {

    private FIZZRoomDBHandler(int internalFizzId) {
        super(internalFizzId);
    }

    static FIZZRoomDBHandler create(int internalFizzId) {
        FIZZRoomDBHandler fizzRoomHelper = new FIZZRoomDBHandler(internalFizzId);
        fizzRoomHelper.init();
        return fizzRoomHelper;
    }

    @Override
    protected void init() {
    }

    /**
     * Inserts a full row, room_id included. It does nothing when the room id is empty or null.
     */
    void saveFizzRoom(FIZZRoomImpl fizzRoomImpl) {

        if (!FIZZUtil.isEmptyOrNull(fizzRoomImpl.getRoomId())) {
            final FIZZContentValuePlatform fizzContentValuePlatform =
                    new FIZZContentValuePlatform();
            fizzContentValuePlatform.put("name",
                    fizzRoomImpl.getName());
            fizzContentValuePlatform.put("room_id",
                    fizzRoomImpl.getRoomId());
            fizzContentValuePlatform.put("roles",
                    fizzRoomImpl.getRoleString());
            fizzContentValuePlatform.put("isMute",
                    fizzRoomImpl.isMute() ? 1 : 0);
            fizzContentValuePlatform.put("type",
                    fizzRoomImpl.getType().getValue());
            fizzContentValuePlatform.put("userlimit",
                    fizzRoomImpl.getUserLimit());
            fizzContentValuePlatform.put("options",
                    fizzRoomImpl.getOptionsString());
            fizzContentValuePlatform.put("owner_user_app_id",
                    fizzRoomImpl.getOwnerId());
            fizzContentValuePlatform.put("is_deleted",
                    fizzRoomImpl.isDeleted() ? 1 : 0);
            fizzContentValuePlatform.put("settings",
                    fizzRoomImpl.getRoomSettingsString());
            fizzContentValuePlatform.put("status",
                    fizzRoomImpl.getUserStatus().getValue());
            fizzContentValuePlatform.put("members_dirty",
                    fizzRoomImpl.isMembersDirty() ? 1 : 0);
            fizzContentValuePlatform.put("action_history_dirty",
                    fizzRoomImpl.isHistoryDirty() ? 1 : 0);
            fizzContentValuePlatform.put("last_fetched_action_id",
                    fizzRoomImpl.getLastFetchedActionId());
            fizzContentValuePlatform.put("unread_actions_count",
                    fizzRoomImpl.getUnreadActionsCount());
            fizzContentValuePlatform.put("members_last_modified_timestamp",
                    fizzRoomImpl.getMembersLastModifiedTimestamp());
            fizzContentValuePlatform.put("complete_history_available",
                    fizzRoomImpl.isCompleteMsgHistoryAvailable() ? 1 : 0);

            // getAvatar() is cast to FIZZAvatarInfoImpl to read its preset. A room without an
            // avatar stores an empty string in avatar_id.
            final String avatar = fizzRoomImpl.getAvatar() != null ?
                    ((FIZZAvatarInfoImpl) fizzRoomImpl.getAvatar()).getAvatarPreset() : "";
            fizzContentValuePlatform.put("avatar_id", avatar);

            getFizzManager().getDBManager().getFIZZDBHelper().insert(
                    "FIZZRoom", fizzContentValuePlatform, null);
        }
    }

    /**
     * Writes the same columns as saveFizzRoom except room_id, which is used only to find the row.
     * Every column is rewritten from the in-memory room, so that object must hold current values
     * for all fields, not only the changed ones.
     */
    void updateFizzRoom(FIZZRoomImpl fizzRoomImpl) {

        if (!FIZZUtil.isEmptyOrNull(fizzRoomImpl.getRoomId())) {
            final FIZZContentValuePlatform fizzContentValuePlatform =
                    new FIZZContentValuePlatform();
            fizzContentValuePlatform.put("name",
                    fizzRoomImpl.getName());
            fizzContentValuePlatform.put("roles",
                    fizzRoomImpl.getRoleString());
            fizzContentValuePlatform.put("isMute",
                    fizzRoomImpl.isMute() ? 1 : 0);
            fizzContentValuePlatform.put("type",
                    fizzRoomImpl.getType().getValue());
            fizzContentValuePlatform.put("userlimit",
                    fizzRoomImpl.getUserLimit());
            fizzContentValuePlatform.put("options",
                    fizzRoomImpl.getOptionsString());
            fizzContentValuePlatform.put("owner_user_app_id",
                    fizzRoomImpl.getOwnerId());
            fizzContentValuePlatform.put("is_deleted",
                    fizzRoomImpl.isDeleted() ? 1 : 0);
            fizzContentValuePlatform.put("settings",
                    fizzRoomImpl.getRoomSettingsString());
            fizzContentValuePlatform.put("status",
                    fizzRoomImpl.getUserStatus().getValue());
            fizzContentValuePlatform.put("members_dirty",
                    fizzRoomImpl.isMembersDirty() ? 1 : 0);
            fizzContentValuePlatform.put("action_history_dirty",
                    fizzRoomImpl.isHistoryDirty() ? 1 : 0);
            fizzContentValuePlatform.put("last_fetched_action_id",
                    fizzRoomImpl.getLastFetchedActionId());
            fizzContentValuePlatform.put("unread_actions_count",
                    fizzRoomImpl.getUnreadActionsCount());
            fizzContentValuePlatform.put("members_last_modified_timestamp",
                    fizzRoomImpl.getMembersLastModifiedTimestamp());
            fizzContentValuePlatform.put("complete_history_available",
                    fizzRoomImpl.isCompleteMsgHistoryAvailable() ? 1 : 0);

            // Uses the same avatar rule as saveFizzRoom. Keep the two in step so a row reads back
            // the same whichever path wrote it.
            final String avatar = fizzRoomImpl.getAvatar() != null ?
                    ((FIZZAvatarInfoImpl) fizzRoomImpl.getAvatar()).getAvatarPreset() : "";
            fizzContentValuePlatform.put("avatar_id", avatar);

            getFizzManager().getDBManager().getFIZZDBHelper().update(
                    "FIZZRoom",
                    new String[]{"room_id"},
                    new String[]{fizzRoomImpl.getRoomId()},
                    fizzContentValuePlatform, null);
        }
    }

    /**
     * Uses the helper's single-column delete, with "room_id" and the room's id.
     */
    void deleteFizzRoom(FIZZRoomImpl fizzRoomImpl) {
        getFizzManager().getDBManager().getFIZZDBHelper().delete(
                "FIZZRoom", "room_id", fizzRoomImpl.getRoomId());
    }

    void deleteAllFizzRooms() {
        getFizzManager().getDBManager().getFIZZDBHelper().deleteAll("FIZZRoom");
    }

    /**
     * Converts the flag columns in place before returning, so callers receive booleans rather than
     * 1 or 0.
     */
    JSONArray getAllFizzRooms() {
        JSONArray jsonArray = getFizzManager().getDBManager().getFIZZDBHelper().fetchAllRecords(
                "FIZZRoom");
        updateRoomJSONFormat(jsonArray);
        return jsonArray;
    }

    /**
     * Delegates to updateFizzRoom, so the whole row is rewritten, not just unread_actions_count.
     * The room passed in must therefore be fully up to date.
     */
    void updateUnreadActionsCount(FIZZRoomImpl roomImpl) {
        updateFizzRoom(roomImpl);
    }

    /**
     * Sets action_history_dirty to 1 on every row whose room_id is in roomIds, in a single
     * updateBatch call. The listener is handed to the helper for its result.
     */
    void markRoomIdsHistoryAsDirty(final List<String> roomIds, final IFIZZDBExecuteQueryListener queryListener) {
        FIZZContentValuePlatform fizzContentValuePlatform = new FIZZContentValuePlatform();
        fizzContentValuePlatform.put("action_history_dirty", 1);
        getFizzManager().getDBManager().getFIZZDBHelper().updateBatch("FIZZRoom",
                fizzContentValuePlatform, "room_id", roomIds, null, queryListener);
    }

    /**
     * Works like markRoomIdsHistoryAsDirty but sets members_dirty to 1.
     */
    void markRoomIdsMembersAsDirty(final List<String> roomIds, final IFIZZDBExecuteQueryListener queryListener) {

        FIZZContentValuePlatform fizzContentValuePlatform = new FIZZContentValuePlatform();
        fizzContentValuePlatform.put("members_dirty", 1);
        getFizzManager().getDBManager().getFIZZDBHelper().updateBatch("FIZZRoom",
                fizzContentValuePlatform, "room_id", roomIds, null, queryListener);
    }

    /**
     * Replaces isMute, is_deleted, complete_history_available, action_history_dirty and
     * members_dirty with booleans: 1 becomes true and any other stored value becomes false. For
     * example, isMute 0 becomes false. isHistorySynced and isMembersSynced hold the dirty flags,
     * so true there means the room is marked dirty.
     */
    private void updateRoomJSONFormat(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                int isMuteValue = FIZZUtil.parseKey(mClassName, jsonObject,
                        "isMute", int.class);
                jsonObject.remove("isMute");
                jsonObject.put("isMute", (isMuteValue == 1));

                int isDeletedValue = FIZZUtil.parseKey(mClassName, jsonObject,
                        "is_deleted", int.class);
                jsonObject.remove("is_deleted");
                jsonObject.put("is_deleted", (isDeletedValue == 1));

                int isCompleteHistoryAvailable = FIZZUtil.parseKey(mClassName, jsonObject,
                        "complete_history_available", int.class);
                jsonObject.remove("complete_history_available");
                jsonObject.put("complete_history_available",
                        (isCompleteHistoryAvailable == 1));

                int isHistorySynced = FIZZUtil.parseKey(mClassName, jsonObject,
                        "action_history_dirty", int.class);
                jsonObject.remove("action_history_dirty");
                jsonObject.put("action_history_dirty", (isHistorySynced == 1));

                int isMembersSynced = FIZZUtil.parseKey(mClassName, jsonObject,
                        "members_dirty", int.class);
                jsonObject.remove("members_dirty");
                jsonObject.put("members_dirty", (isMembersSynced == 1));
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }
}
