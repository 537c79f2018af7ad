/*
 * Stores chat room actions in local database tables and reads them back as action objects. Each
 * regular room gets its own table, named from an MD5 of the room id. Preview and transient actions
 * each share one table across all rooms and are told apart by the roomID column. On write, an
 * action is flattened into a column map: the common fields come first, then bindWithActionType
 * resets every type-specific column and fills only those for the action's type. On read, SQL runs
 * through the shared DB helper, convertDBActionToFormat reshapes each row into the nested JSON
 * that FIZZActionParser takes, and that JSON is parsed into actions; most reads and deletes first
 * check that the table exists and return an empty result if it does not.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.actions.FIZZActionParser;
import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.actions.adminrejectedrequest.FIZZAdminRejectedRequestActionImpl;
import com.syravel.sdk.core.actions.appkickeduser.FIZZAppKickedUserActionImpl;
import com.syravel.sdk.core.actions.appremoveduser.FIZZAppRemovedUserActionImpl;
import com.syravel.sdk.core.actions.cancelroominvite.FIZZCancelRoomInviteActionImpl;
import com.syravel.sdk.core.actions.chatmessage.FIZZChatMessageActionImpl;
import com.syravel.sdk.core.actions.custom.IFIZZCustomAction;
import com.syravel.sdk.core.actions.joinroom.FIZZJoinRoomActionImpl;
import com.syravel.sdk.core.actions.kickuser.FIZZKickUserActionImpl;
import com.syravel.sdk.core.actions.roominvite.IFIZZRoomInviteAction;
import com.syravel.sdk.core.actions.roomsettings.FIZZRoomSettingsActionImpl;
import com.syravel.sdk.core.actions.sticker.FIZZStickerActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.database.FIZZDBConstants.FIZZDBActionRoomType;
import com.syravel.sdk.core.models.appmeta.FIZZAvatarInfoImpl;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every database call goes through getFizzManager().getDBManager().getFIZZDBHelper(), so this
 * handler keeps no state of its own beyond the two table suffix constants.
 */
class FIZZActionDBHandler extends FIZZObject {

    /**
     * Suffix of the one table shared by all transient actions, so its full name is
     * FIZZRoomAction_Transient.
     */
    private static final String TABLE_TAME_TRANSIENT = "Transient";

    /**
     * Suffix of the one table shared by all preview actions, so its full name is
     * FIZZRoomAction_PreviewActions.
     */
    private static final String TABLE_TAME_PREVIEW_ACTIONS = "PreviewActions";

    /**
     * The constructor is private, so instances can only be obtained through create.
     */
    private FIZZActionDBHandler(int fizzId) {
        super(fizzId);
    }

    /**
     * Builds the handler and calls init on it before returning it, so callers never see an
     * instance that has not been initialised.
     */
    static FIZZActionDBHandler create(int fizzId) {
        FIZZActionDBHandler actionDBHandler = new FIZZActionDBHandler(fizzId);
        actionDBHandler.init();
        return actionDBHandler;
    }

    /**
     * The table is created before the action id check, so an action with an empty id still leaves
     * an existing, possibly empty, table behind but writes no row.
     */
    void saveAction(IFIZZAction action, FIZZDBActionRoomType roomType) {
        makeActionTableIfNotExist(action.getRoomId(), roomType);

        final String currentActionId = action.getActionId();
        if (FIZZUtil.isEmptyOrNull(currentActionId)) {
            return;
        }

        // The cast assumes every action passed in is a FIZZActionImpl; any other implementation
        // throws ClassCastException here.
        FIZZActionImpl actionImpl = (FIZZActionImpl) action;

        FIZZContentValuePlatform contentValue = new FIZZContentValuePlatform();
        contentValue.put("action_id", action.getActionId());
        contentValue.put("action_type_id", actionImpl.getActionType().getValue());
        contentValue.put("nick", action.getNick());
        // The timestamp is stored as text in a TEXT column, and convertDBActionToFormat later
        // reads it back with getString.
        contentValue.put("timestamp", String.valueOf(action.getUnixTimeStamp()));
        contentValue.put("roomID", action.getRoomId());
        contentValue.put("user_id", action.getUserId());
        contentValue.put("fizz_user_id", action.getFizzUserId());
        // Booleans are stored as 1 or 0; the unread count, visibility filter and visibility map
        // all compare against these integers.
        contentValue.put("is_read", actionImpl.isRead() ? 1 : 0);
        contentValue.put("is_self", action.isSelfAction() ? 1 : 0);
        contentValue.put("is_visible", actionImpl.isVisible() ? 1 : 0);
        contentValue.put("action_state", action.getDeliveryState().getValue());
        contentValue.put("client_action_id", action.getClientActionId());
        // Must run after the common fields: it resets all type-specific columns to defaults and
        // then overwrites only those that belong to this action's type.
        bindWithActionType(action, contentValue);

        // The table name is worked out the same way as in makeActionTableIfNotExist above, so the
        // insert targets the table that was just ensured.
        getFizzManager().getDBManager().getFIZZDBHelper().insert(getActionTableName(action.getRoomId(), roomType), contentValue, null);
    }

    /**
     * Finds the row by action_id and rewrites every other column. The action id itself is not in
     * the value map, so it cannot be changed through this method.
     */
    void updateAction(IFIZZAction action, FIZZDBActionRoomType roomType) {
        makeActionTableIfNotExist(action.getRoomId(), roomType);

        FIZZActionImpl actionImpl = (FIZZActionImpl) action;

        FIZZContentValuePlatform contentValue = new FIZZContentValuePlatform();
        contentValue.put("action_type_id", action.getActionType().getValue());
        contentValue.put("nick", action.getNick());
        contentValue.put("timestamp", String.valueOf(action.getUnixTimeStamp()));
        contentValue.put("roomID", action.getRoomId());
        contentValue.put("user_id", action.getUserId());
        contentValue.put("fizz_user_id", action.getFizzUserId());
        contentValue.put("is_read", actionImpl.isRead() ? 1 : 0);
        contentValue.put("is_self", action.isSelfAction() ? 1 : 0);
        contentValue.put("is_visible", actionImpl.isVisible() ? 1 : 0);
        contentValue.put("action_state", action.getDeliveryState().getValue());
        contentValue.put("client_action_id", action.getClientActionId());
        // Because defaults are bound first, any type-specific column that does not belong to the
        // action's current type is blanked in the stored row.
        bindWithActionType(action, contentValue);

        getFizzManager().getDBManager().getFIZZDBHelper().update(
                getActionTableName(action.getRoomId(), roomType),
                new String[]{"action_id"},
                new String[]{action.getActionId()},
                contentValue,
                null
        );
    }

    void deleteAllActions() {
        // The preview and transient table names also start with FIZZRoomAction, so this clears
        // those shared tables along with every per-room table.
        getFizzManager().getDBManager().getFIZZDBHelper().dropTableWithPrefix("FIZZRoomAction");
    }

    /**
     * Preview and transient actions live in one fixed table each, so for those kinds the rows are
     * emptied and the table kept; any other room type falls back to dropping every action table.
     */
    void deleteAllActions(FIZZDBActionRoomType roomType) {
        switch (roomType) {
            case RoomTypePreview:
            case RoomTypeTransient:
                // For the two cases that reach this line, getRoomActionTableName always returns a
                // real table name, never its UnKnown fallback.
                String tableName = getRoomActionTableName(roomType);
                if (getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName)) {
                    String query = "DELETE FROM " + tableName;
                    getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(query, null);
                }

                break;
            default:
                deleteAllActions();
                break;
        }
    }

    /**
     * Shared preview and transient tables keep other rooms' rows, so only rows whose roomID
     * matches are deleted there; a regular room owns its whole table, so that table is dropped and
     * is recreated by the next saveAction or updateAction.
     */
    void deleteAllActions(String roomId, FIZZDBActionRoomType roomType) {
        String tableName = getActionTableName(roomId, roomType);
        if (getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName)) {
            switch (roomType) {
                case RoomTypePreview:
                case RoomTypeTransient:
                    String query = "DELETE FROM " + tableName + " WHERE " +
                            "roomID" + " = ?";

                    getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(query, Collections.singletonList(roomId));
                    break;

                default:
                    getFizzManager().getDBManager().getFIZZDBHelper().dropTable(tableName);
                    break;
            }
        }
    }

    /**
     * Deletes the room's rows whose action_id sorts before fromActionId, keeping fromActionId
     * itself and everything after it. action_id is a TEXT column bound to a string, so the
     * less-than test uses text ordering.
     */
    void deletePreviousActions(String roomId, FIZZDBActionRoomType roomType, String fromActionId) {
        String tableName = getActionTableName(roomId, roomType);
        if (getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName)) {

            ArrayList<String> args = new ArrayList<>();
            // The argument order must match the placeholder order in the query below: roomID
            // first, then action_id.
            args.add(String.valueOf(roomId));
            args.add(String.valueOf(fromActionId));

            String query = "DELETE FROM " + tableName + " WHERE "
                    + "roomID" + " = ? AND "
                    + "action_id" + " < ?";

            getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(query, args);
        }
    }

    /**
     * Returns every visible row in the room's table. There is no roomID filter and no ORDER BY, so
     * on a shared preview or transient table the rows of all rooms are returned, in whatever order
     * the database gives them.
     */
    private JSONArray loadActions(String roomId, FIZZDBActionRoomType roomType) {
        JSONArray result;
        String tableName = getActionTableName(roomId, roomType);

        if (!getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName)) {
            result = new JSONArray();
        } else {
            String query = "SELECT * FROM " + tableName + " WHERE " +
                    "is_visible" + " = 1 ";

            result = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(query, null);
        }
        return result;
    }

    /**
     * Returns at most one row: the room's row with the highest action_id. On the preview table,
     * whose primary key is roomID, each room has at most one row anyway.
     */
    private JSONArray getLatestAction(String roomId, FIZZDBActionRoomType roomType) {
        JSONArray result;
        String tableName = getActionTableName(roomId, roomType);

        if (!getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName)) {
            result = new JSONArray();
        } else {
            ArrayList<String> args = new ArrayList<>();
            args.add(String.valueOf(roomId));

            StringBuilder queryBuilder = new StringBuilder();
            // The table name is quoted and built into the SQL string because identifiers cannot be
            // bound as parameters; only the roomID value goes through a placeholder.
            queryBuilder.append("SELECT * FROM '").append(tableName).append("'");
            queryBuilder.append(" WHERE ").append("roomID").append(" = ? ");
            queryBuilder.append(" ORDER BY ").append("action_id").append(" DESC ");
            queryBuilder.append(" LIMIT 1");

            result = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(queryBuilder.toString(), args);
        }

        return result;
    }

    /**
     * Counts rows that are unread, not sent by the current user and visible. For example, three
     * visible unread rows from others plus one unread own row give 2. A missing table, an empty
     * result or any exception all give 0.
     */
    int getUnReadMessageCount(String roomId, FIZZDBActionRoomType roomType) {
        try {
            String tableName = getActionTableName(roomId, roomType);

            if (!getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName)) {
                return 0;
            }

            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("SELECT COUNT(*) as unread_count FROM '").append(tableName).append("'");
            queryBuilder.append(" WHERE ").append("is_read").append(" = 0 ");
            queryBuilder.append(" AND ").append("is_self").append(" = 0");
            queryBuilder.append(" AND ").append("is_visible").append(" = 1");
            queryBuilder.append(" AND ").append("roomID").append(" = ?");

            JSONArray result = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(queryBuilder.toString(), Collections.singletonList(roomId));
            if (result.length() > 0) {
                JSONObject resultJson = result.getJSONObject(0);
                // COUNT(*) always yields one row, and the alias unread_count is the key the
                // helper's JSON row uses for it.
                return resultJson.getInt("unread_count");
            }

            return 0;
        } catch (Exception e) {
            FIZZLog.e(e);
            return 0;
        }
    }

    /**
     * Builds one page of history, newest action_id first. A null roomId matches every row that has
     * any roomID. lastLoadedActionId is an exclusive upper bound and fromActionId an inclusive
     * lower bound. For example, lastLoadedActionId "500", fromActionId "300" and limitCount 20
     * select up to 20 rows with action_id below "500" and at or above "300".
     */
    private JSONArray loadActions(String roomId, FIZZDBActionRoomType roomType, String fromActionId,
                                  String lastLoadedActionId, int limitCount, boolean checkVisibility) {

        JSONArray result;
        String tableName = getActionTableName(roomId, roomType);

        if (!getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName)) {
            result = new JSONArray();
        } else {
            ArrayList<String> args = new ArrayList<>();
            StringBuilder queryBuilder = new StringBuilder();

            queryBuilder.append("SELECT * FROM '").append(tableName).append("'");

            // Every later condition is joined with AND, so a WHERE clause must always start here;
            // when no room is given, IS NOT NULL serves as that starting condition.
            if (roomId != null) {
                queryBuilder.append(" WHERE ").append("roomID").append(" = ?");
                args.add(roomId);
            } else {
                queryBuilder.append(" WHERE ").append("roomID").append(" IS NOT NULL");
            }

            if (lastLoadedActionId != null) {
                queryBuilder.append(" AND ").append("action_id").append(" < ? ");
                args.add(String.valueOf(lastLoadedActionId));
            }

            if (fromActionId != null) {
                queryBuilder.append(" AND ").append("action_id").append(" >= ? ");
                args.add(String.valueOf(fromActionId));
            }

            if (checkVisibility) {
                queryBuilder.append(" AND ").append("is_visible").append(" = 1 ");
            }

            queryBuilder.append(" ORDER BY ").append("action_id").append(" DESC ");
            // limitCount is appended directly as a number rather than bound, so the value passed
            // in shapes the SQL as is, including zero or negative values.
            queryBuilder.append(" LIMIT ").append(limitCount);

            result = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(queryBuilder.toString(), args);
        }
        return result;
    }

    /**
     * The existence check runs first so that isExist is only ever called on a table that exists;
     * the lookup matches action_id across the whole table, whatever roomID the row has.
     */
    boolean isActionIdExist(String roomId, String actionId, FIZZDBActionRoomType roomType) {
        String tableName = getActionTableName(roomId, roomType);
        return getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName) &&
                getFizzManager().getDBManager().getFIZZDBHelper().isExist(tableName, "action_id", actionId);
    }

    /**
     * Only rows whose action_id is in actionIds and that are still unread are changed, so rows
     * already marked read are left alone. Unlike the other writes, this does not create the table
     * first.
     */
    void markActionsAsRead(String roomId, FIZZDBActionRoomType roomType, List<String> actionIds, IFIZZDBExecuteQueryListener listener) {

        FIZZContentValuePlatform contentValues = new FIZZContentValuePlatform();
        contentValues.put("is_read", 1);

        String whereClause = "is_read" + " = 0";
        getFizzManager().getDBManager().getFIZZDBHelper().updateBatch(
                getActionTableName(roomId, roomType),
                contentValues,
                "action_id",
                actionIds,
                whereClause,
                listener);
    }

    List<IFIZZAction> loadActionHistoryPageFromDB(String roomId, FIZZDBActionRoomType roomType) {
        // A CopyOnWriteArrayList is returned, so callers can iterate it while other threads add to
        // it.
        List<IFIZZAction> actionList = new CopyOnWriteArrayList<>();

        try {
            JSONArray dbActions = loadActions(roomId, roomType);
            // One stored row may parse into several actions, so each row's parse result is
            // appended whole. An exception part way through stops the loop, and the actions
            // gathered so far are still returned.
            for (int i = 0; i < dbActions.length(); i++) {
                JSONObject dbAction = dbActions.getJSONObject(i);
                JSONObject historyActionForParse = convertDBActionToFormat(dbAction);
                List<IFIZZAction> parsedActions = FIZZActionParser.create(historyActionForParse, mInternalFizzId);
                actionList.addAll(parsedActions);
            }

        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return actionList;
    }

    /**
     * Same conversion as the method above, but over one page from the filtered loadActions, so the
     * list keeps that query's newest-first action_id order.
     */
    List<IFIZZAction> loadActionHistoryPageFromDB(String roomId, FIZZDBActionRoomType roomType, String fromActionId,
                                                  String lastLoadedActionId, int pageSize, boolean checkVisibility) {
        List<IFIZZAction> actionList = new CopyOnWriteArrayList<>();

        try {
            JSONArray dbActions = loadActions(roomId, roomType, fromActionId, lastLoadedActionId, pageSize, checkVisibility);
            for (int i = 0; i < dbActions.length(); i++) {
                JSONObject dbAction = dbActions.getJSONObject(i);
                JSONObject historyActionForParse = convertDBActionToFormat(dbAction);
                List<IFIZZAction> parsedActions = FIZZActionParser.create(historyActionForParse, mInternalFizzId);
                actionList.addAll(parsedActions);
            }

        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return actionList;
    }

    /**
     * Returns null when the table is missing, the room has no rows, or parsing yields nothing; in
     * that last case get(0) throws, and the exception is logged and caught below.
     */
    IFIZZAction getLatestActionFromDB(String roomId, FIZZDBActionRoomType roomType) {
        IFIZZAction latestAction = null;

        try {
            JSONArray dbActions = getLatestAction(roomId, roomType);

            if (dbActions.length() > 0) {
                JSONObject dbAction = dbActions.getJSONObject(0);
                JSONObject historyActionForParse = convertDBActionToFormat(dbAction);
                List<IFIZZAction> parsedActions = FIZZActionParser.create(historyActionForParse, mInternalFizzId);
                latestAction = parsedActions.get(0);
            }

        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return latestAction;
    }

    /**
     * Maps each found action_id to whether its row is visible. Ids with no matching row are left
     * out of the map rather than mapped to false, and the query does not filter by room.
     */
    public HashMap<String, Boolean> getVisibilityStatusInDB(String roomId, FIZZDBActionRoomType roomType,
                                                            List<String> actionIds) {
        HashMap<String, Boolean> visibilityStatusHash = new HashMap<>();

        try {
            String tableName = getActionTableName(roomId, roomType);
            if (getFizzManager().getDBManager().getFIZZDBHelper().isTableExist(tableName)) {

                StringBuilder queryBuilder = new StringBuilder();
                queryBuilder.append("SELECT ").append("action_id");
                queryBuilder.append(" , ").append("is_visible");
                queryBuilder.append(" FROM '").append(tableName).append("'");

                queryBuilder.append(" WHERE ").append("action_id");
                // Builds one placeholder per id, so the list of action ids is bound in order as
                // the parameters.
                queryBuilder.append(" IN (").append(FIZZDBUtils.makePlaceholdersINQuery(actionIds.size())).append(")");

                JSONArray statusResult = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(queryBuilder.toString(), actionIds);
                for (int index = 0; index < statusResult.length(); index++) {
                    JSONObject statusDict = statusResult.getJSONObject(index);
                    String actionId = statusDict.getString("action_id");
                    // Visibility is stored as 1 or 0 by saveAction and updateAction, so only 1
                    // counts as visible.
                    boolean isVisible = statusDict.getInt("is_visible") == 1;
                    visibilityStatusHash.put(actionId, isVisible);
                }
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return visibilityStatusHash;
    }

    /**
     * Preview and transient kinds map to one fixed table each, whatever roomId is given; any other
     * kind gets a per-room table. For example, RoomTypePreview gives
     * FIZZRoomAction_PreviewActions. This naming must stay in step with makeActionTableIfNotExist,
     * or reads and writes would hit a table that was never created.
     */
    private String getActionTableName(String roomId, FIZZDBActionRoomType roomType) {
        String tablePostFix;
        switch (roomType) {
            case RoomTypePreview:
                tablePostFix = TABLE_TAME_PREVIEW_ACTIONS;
                break;

            case RoomTypeTransient:
                tablePostFix = TABLE_TAME_TRANSIENT;
                break;

            default:
                // Room tables are named after the MD5 hash of the room id
                String roomIdMD5 = FIZZUtil.generateMD5(roomId);
                tablePostFix = roomIdMD5;
                break;
        }

        return String.format("FIZZRoomAction_%s", tablePostFix);
    }

    /**
     * All three schemas have the same columns, and every key written by the bind methods and read
     * by convertDBActionToFormat must appear in them. They differ only in the primary key: the
     * preview table is keyed by roomID, so it holds at most one row per room, while the transient
     * and per-room tables are keyed by action_id.
     */
    private void makeActionTableIfNotExist(String roomId, FIZZDBActionRoomType roomType) {
        String query;

        switch (roomType) {
            case RoomTypePreview:
                query = String.format("CREATE TABLE IF NOT EXISTS FIZZRoomAction_%s (action_id TEXT, action_type_id INTEGER, nick TEXT, timestamp TEXT, roomID TEXT, user_id TEXT, fizz_user_id TEXT, is_self INTEGER, is_visible INTEGER, is_read INTEGER, action_state INTEGER, client_action_id TEXT, trans_lang TEXT, translated_msg TEXT, msg TEXT, user_lang TEXT, trans_state TEXT, trans_text_state TEXT, id TEXT, ext_nick TEXT, status INTEGER, password TEXT, setting TEXT, name TEXT, userLimit INTEGER, avatar TEXT, userRole INTEGER, ids TEXT, data TEXT, fileUrl TEXT, addedUsers TEXT, removedUsers TEXT, topicId TEXT, packId TEXT, stickerId TEXT, userProfile TEXT, PRIMARY KEY (%s));", TABLE_TAME_PREVIEW_ACTIONS, "roomID");
                break;

            case RoomTypeTransient:
                query = String.format("CREATE TABLE IF NOT EXISTS FIZZRoomAction_%s (action_id TEXT, action_type_id INTEGER, nick TEXT, timestamp TEXT, roomID TEXT, user_id TEXT, fizz_user_id TEXT, is_self INTEGER, is_visible INTEGER, is_read INTEGER, action_state INTEGER, client_action_id TEXT, trans_lang TEXT, translated_msg TEXT, msg TEXT, user_lang TEXT, trans_state TEXT, trans_text_state TEXT, id TEXT, ext_nick TEXT, status INTEGER, password TEXT, setting TEXT, name TEXT, userLimit INTEGER, avatar TEXT, userRole INTEGER, ids TEXT, data TEXT, fileUrl TEXT, addedUsers TEXT, removedUsers TEXT, topicId TEXT, packId TEXT, stickerId TEXT, userProfile TEXT, PRIMARY KEY (%s));", TABLE_TAME_TRANSIENT, "action_id");
                break;

            default:
                // Room tables are named after the MD5 hash of the room id
                String roomIdMD5 = FIZZUtil.generateMD5(roomId);
                query = String.format("CREATE TABLE IF NOT EXISTS FIZZRoomAction_%s (action_id TEXT, action_type_id INTEGER, nick TEXT, timestamp TEXT, roomID TEXT, user_id TEXT, fizz_user_id TEXT, is_self INTEGER, is_visible INTEGER, is_read INTEGER, action_state INTEGER, client_action_id TEXT, trans_lang TEXT, translated_msg TEXT, msg TEXT, user_lang TEXT, trans_state TEXT, trans_text_state TEXT, id TEXT, ext_nick TEXT, status INTEGER, password TEXT, setting TEXT, name TEXT, userLimit INTEGER, avatar TEXT, userRole INTEGER, ids TEXT, data TEXT, fileUrl TEXT, addedUsers TEXT, removedUsers TEXT, topicId TEXT, packId TEXT, stickerId TEXT, userProfile TEXT, PRIMARY KEY (%s));", roomIdMD5, "action_id");
                break;
        }

        // Because of IF NOT EXISTS, calling this before every write is harmless once the table
        // exists.
        getFizzManager().getDBManager().getFIZZDBHelper().createTable(query);
    }

    /**
     * Used only by deleteAllActions for the two shared kinds; the UnKnown fallback is never
     * returned on that path.
     */
    private String getRoomActionTableName(FIZZDBActionRoomType roomType) {
        String tableName;

        switch (roomType) {
            case RoomTypePreview:
                tableName = String.format("FIZZRoomAction_%s", TABLE_TAME_PREVIEW_ACTIONS);
                break;

            case RoomTypeTransient:
                tableName = String.format("FIZZRoomAction_%s", TABLE_TAME_TRANSIENT);
                break;

            default:
                tableName = "UnKnown";
                break;
        }

        return tableName;
    }

    /**
     * Rebuilds the parser's nested shape from a flat row: top-level room and user fields, a
     * single-element extensions array whose element carries the action type id, the action ids, a
     * fields object for type-specific values and a db_fields object for local state. If any lookup
     * throws, the error is logged and the partly built object is returned.
     */
    private JSONObject convertDBActionToFormat(JSONObject dbAction) {

        JSONObject formattedAction = new JSONObject();
        try {
            JSONArray extensionsArrays = new JSONArray();
            JSONObject extension = new JSONObject();
            JSONObject extensionField = new JSONObject();
            JSONObject dbExtensionField = new JSONObject();

            // Room action data
            formattedAction.put("roomID", dbAction.getString("roomID"));
            formattedAction.put("timestamp", dbAction.getString("timestamp"));
            formattedAction.put("nick", dbAction.getString("nick"));
            // The row's user_id goes back under the key id, the name the parser uses for the
            // sender at the top level.
            formattedAction.put("id", dbAction.getString("user_id"));
            formattedAction.put("fizz_user_id", dbAction.getString("fizz_user_id"));
            formattedAction.put("extensions", extensionsArrays);

            // Extension
            extensionsArrays.put(extension);

            // The extension's id carries the action type id, which the parser uses to pick the
            // action kind.
            extension.put("id", dbAction.getString("action_type_id"));
            extension.put("action_id", dbAction.getString("action_id"));
            extension.put("client_action_id", dbAction.getString("client_action_id"));

            extension.put("fields", extensionField);
            extension.put("db_fields", dbExtensionField);

            extensionField.put("id", dbAction.getString("id"));
            // The stored ext_nick becomes the extension's nick, apart from the sender's top-level
            // nick.
            extensionField.put(
                    "nick"
                    , dbAction.getString("ext_nick"));
            extensionField.put("msg", dbAction.getString("msg"));
            extensionField.put("user_lang"
                    , dbAction.getString("user_lang"));
            extensionField.put("userRole", dbAction.getString("userRole"));
            extensionField.put("ids", dbAction.getString("ids"));
            extensionField.put("fileUrl", dbAction.getString("fileUrl"));
            extensionField.put("setting", dbAction.getString("setting"));
            extensionField.put("userLimit", dbAction.getString("userLimit"));
            extensionField.put("password", dbAction.getString("password"));
            extensionField.put("name", dbAction.getString("name"));
            extensionField.put("avatar", dbAction.getString("avatar"));
            extensionField.put("status", dbAction.getString("status"));
            extensionField.put("data", dbAction.getString("data"));

            // User lists are stored as JSON array text; the empty default from bindDefaultValues
            // means no list, so the key is left out instead of parsing an empty string.
            String addedUsersStr = dbAction.getString("addedUsers");
            if (!FIZZUtil.isEmptyOrNull(addedUsersStr)) {
                extensionField.put("addedUsers", new JSONArray(addedUsersStr));
            }

            String removedUsersStr = dbAction.getString("removedUsers");
            if (!FIZZUtil.isEmptyOrNull(removedUsersStr)) {
                extensionField.put("removedUsers", new JSONArray(removedUsersStr));
            }

            extensionField.put("topicId", dbAction.getString("topicId"));
            extensionField.put("packId", dbAction.getString("packId"));
            extensionField.put("stickerId", dbAction.getString("stickerId"));

            // db fields
            dbExtensionField.put("is_self", dbAction.getString("is_self"));
            dbExtensionField.put("is_visible", dbAction.getString("is_visible"));
            dbExtensionField.put("is_read", dbAction.getString("is_read"));
            dbExtensionField.put("action_state", dbAction.getString("action_state"));
            dbExtensionField.put("trans_state", dbAction.getString("trans_state"));
            dbExtensionField.put("trans_text_state", dbAction.getString("trans_text_state"));
            dbExtensionField.put("translated_msg", dbAction.getString("translated_msg"));
            dbExtensionField.put("trans_lang", dbAction.getString("trans_lang"));

            // A profile is added only when the column holds non-empty JSON text, so rows with the
            // empty default produce no userProfile key.
            String userProfileJson = dbAction.getString("userProfile");
            if (!FIZZUtil.isEmptyOrNull(userProfileJson)) {
                formattedAction.put("userProfile", new JSONObject(userProfileJson));

            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return formattedAction;
    }

    /**
     * Casts the action to the class that matches its type before reading type-specific values. Any
     * type not listed keeps only the defaults.
     */
    private void bindWithActionType(IFIZZAction action, FIZZContentValuePlatform contentValue) {
        bindDefaultValues(contentValue);
        switch (action.getActionType()) {
            case ActionChatMessage:
                bindChatMessageAction((FIZZChatMessageActionImpl) action, contentValue);
                break;
            case ActionAppKickedUserServerGenerated:
                bindAppKickedUserServerGeneratedAction((FIZZAppKickedUserActionImpl) action, contentValue);
                break;
            case ActionKickUser:
                bindKickUserAction((FIZZKickUserActionImpl) action, contentValue);
                break;
            case ActionRoomInvite:
                bindRoomInviteAction((IFIZZRoomInviteAction) action, contentValue);
                break;
            case ActionCancelRoomInvite:
                bindCancelRoomInviteAction((FIZZCancelRoomInviteActionImpl) action, contentValue);
                break;
            case ActionAdminRejectedRequestServerGenerated:
                bindAdminRejectedRequestServerGeneratedAction((FIZZAdminRejectedRequestActionImpl) action, contentValue);
                break;
            case ActionJoinRoomServerGenerated:
                bindJoinRoomServerGeneratedAction((FIZZJoinRoomActionImpl) action, contentValue);
                break;
            case ActionAppRemovedUserServerGenerated:
                bindAppRemovedRoomServerGeneratedAction((FIZZAppRemovedUserActionImpl) action, contentValue);
                break;
            case ActionRoomSettings:
                bindRoomSettingsAction((FIZZRoomSettingsActionImpl) action, contentValue);
                break;
            case ActionCustom:
                BindCustomAction((IFIZZCustomAction) action, contentValue);
                break;
            case ActionSticker:
                BindStickerAction((FIZZStickerActionImpl) action, contentValue);
                break;
            default:
                break;
        }
    }

    /**
     * Gives every type-specific column a value, empty text or 0, so that convertDBActionToFormat
     * finds each key on read-back and updates clear columns left over from another type.
     */
    private void bindDefaultValues(FIZZContentValuePlatform contentValue) {
        contentValue.put("trans_lang", "");
        contentValue.put("translated_msg", "");
        contentValue.put("msg", "");
        contentValue.put("user_lang", "");
        contentValue.put("trans_state", "");
        contentValue.put("trans_text_state", "");

        contentValue.put("id", "");
        contentValue.put("ext_nick", "");
        contentValue.put("userRole", 0);
        contentValue.put("ids", "");
        contentValue.put("fileUrl", "");

        contentValue.put("password", "");
        contentValue.put("setting", "");
        contentValue.put("name", "");
        contentValue.put("userLimit", 0);

        contentValue.put("addedUsers", "");
        contentValue.put("removedUsers", "");

        contentValue.put("status", 0);
        contentValue.put("avatar", "");
        contentValue.put("data", "");

        contentValue.put("topicId", "");
        contentValue.put("packId", "");
        contentValue.put("stickerId", "");
        contentValue.put("userProfile", "");
    }

    /**
     * Chat messages store both the original and the translated text, plus the two translation
     * states as their enum values.
     */
    private void bindChatMessageAction(FIZZChatMessageActionImpl chatMessageAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("trans_lang", chatMessageAction.getTransLang());
        contentValue.put("translated_msg", chatMessageAction.getTranslatedMsg());
        contentValue.put("msg", chatMessageAction.getMessage());
        contentValue.put("user_lang", chatMessageAction.getUserLanguage());
        contentValue.put("trans_state", chatMessageAction.getActionTranslateState().getValue());
        contentValue.put("trans_text_state", chatMessageAction.getTranslationTextState().getValue());
    }

    /**
     * Kick, invite, cancel-invite and rejection actions all reuse the id and ext_nick columns for
     * the affected user.
     */
    private void bindAppKickedUserServerGeneratedAction(FIZZAppKickedUserActionImpl appKickedUserAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("id", appKickedUserAction.getKickedUserId());
        contentValue.put("ext_nick", appKickedUserAction.getKickedUserNick());
    }

    private void bindKickUserAction(FIZZKickUserActionImpl kickUserAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("id", kickUserAction.getKickedUserId());
        contentValue.put("ext_nick", kickUserAction.getKickedUserNick());
    }

    private void bindRoomInviteAction(IFIZZRoomInviteAction roomInviteAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("id", roomInviteAction.getInvitedUserId());
        contentValue.put("ext_nick", roomInviteAction.getInvitedUserNick());
    }

    private void bindCancelRoomInviteAction(FIZZCancelRoomInviteActionImpl cancelRoomInviteAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("id", cancelRoomInviteAction.getInvitedUserId());
        contentValue.put("ext_nick", cancelRoomInviteAction.getInvitedUserNick());
    }

    private void bindAdminRejectedRequestServerGeneratedAction(FIZZAdminRejectedRequestActionImpl adminRejectedRequestAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("id", adminRejectedRequestAction.getRejectedUserId());
        contentValue.put("ext_nick", adminRejectedRequestAction.getRejectedUserNick());
    }

    private void bindJoinRoomServerGeneratedAction(FIZZJoinRoomActionImpl joinRoomAction, FIZZContentValuePlatform contentValue) {
        // The added users are stored as JSON text, which convertDBActionToFormat parses back into
        // an array.
        contentValue.put("addedUsers", joinRoomAction.getAddedUsersJson().toString());
    }

    private void bindAppRemovedRoomServerGeneratedAction(FIZZAppRemovedUserActionImpl appRemovedUserAction, FIZZContentValuePlatform contentValue) {
        // Stored as JSON array text, mirroring addedUsers.
        contentValue.put("removedUsers", appRemovedUserAction.getRemovedUsersJson().toString());
    }

    private void bindRoomSettingsAction(FIZZRoomSettingsActionImpl roomSettingsAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("password", roomSettingsAction.getPassword());
        contentValue.put("setting", roomSettingsAction.getSettingsStr());
        contentValue.put("name", roomSettingsAction.getName());
        contentValue.put("userLimit", roomSettingsAction.getUserLimit());
        // With no avatar, the empty default from bindDefaultValues stays. Otherwise the avatar
        // must be a FIZZAvatarInfoImpl, and only its preset is stored.
        if (roomSettingsAction.getAvatar() != null) {
            contentValue.put("avatar", ((FIZZAvatarInfoImpl) roomSettingsAction.getAvatar()).getAvatarPreset());
        }
    }

    /**
     * A custom action's payload goes into the data column as returned by getData.
     */
    private void BindCustomAction(IFIZZCustomAction customAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("data", customAction.getData());
    }

    /**
     * Stickers fill the three ids that convertDBActionToFormat reads back into fields.
     */
    private void BindStickerAction(FIZZStickerActionImpl stickerAction, FIZZContentValuePlatform contentValue) {
        contentValue.put("stickerId", stickerAction.getStickerId());
        contentValue.put("packId", stickerAction.getPackId());
        contentValue.put("topicId", stickerAction.getTopicId());
    }

}
