/*
 * Defines the SQL table names, column keys and CREATE/ALTER statement templates, plus two small
 * enums, used for the local database. Some column names come from other classes
 * (FIZZTopicDBHandler, FIZZActionHistorySegment, FIZZPendingJoinRoomRequestInfoImpl), so the
 * schema and the code that reads those columns share one spelling. Statements with %s placeholders
 * must be filled with String.format before they are run. All others are complete statements, and
 * because each CREATE uses IF NOT EXISTS, running it against an existing table does nothing.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.room.FIZZActionHistorySegment;
import com.syravel.sdk.core.models.room.FIZZPendingJoinRoomRequestInfoImpl;

/**
 * Every field declared here is implicitly public static final, so implementers and callers read
 * these constants directly without creating an instance.
 */
public interface FIZZDBConstants {

    String FIZZ_DB_PREFERENCES_NAME                 = "FIZZPreferences";
    /**
     * The primary key on fizz_pref_key allows at most one stored value per key in this key/value
     * table.
     */
    String FIZZ_DB_PREFERENCE                       = "CREATE TABLE IF NOT EXISTS " + FIZZ_DB_PREFERENCES_NAME + " (fizz_pref_key TEXT PRIMARY KEY, fizz_pref_value TEXT);";
    String FIZZ_DB_TABLE_ROOM_NAME                  = "FIZZRoom";
    String FIZZ_DB_TABLE_ROOM_MEMBER_NAME           = "FIZZRoomMember";
    String FIZZ_DB_TABLE_JOIN_ROOM_REQUESTS_NAME    = "FIZZJoinRoomRequests";
    String FIZZ_DB_TABLE_ACTION_NAME_PREFIX         = "FIZZRoomAction";
    /**
     * The %s takes a per-table suffix; for example, String.format(FIZZ_DB_TABLE_ACTION_NAME,
     * "abc") gives "FIZZRoomAction_abc", so each distinct suffix names a separate action table.
     */
    String FIZZ_DB_TABLE_ACTION_NAME                = FIZZ_DB_TABLE_ACTION_NAME_PREFIX + "_%s";
    String FIZZ_DB_TABLE_ACTION_HISTORY_SEGMENT_NAME    = "FIZZHistorySegment";
    String FIZZ_DB_TABLE_FIZZ_PROFILE_NAME          = "FIZZUserProfile";
    String FIZZ_DB_TABLE_RELATIONSHIP_LIST_NAME     = "FIZZRelationshipListType";
    String FIZZ_DB_TABLE_RELATIONSHIP_DETAIL_NAME   = "FIZZRelationshipDetail";
    String FIZZ_DB_TABLE_FIZZ_TOPIC_NAME            = "FIZZTopics";
    String FIZZ_DB_TABLE_FIZZ_USER_TOPIC_ITEM_NAME  = "FIZZUserTopicItem";
    String FIZZ_DB_TABLE_FIZZ_STICKER_PACK_ITEM_NAME = "FIZZStickerPackItem";
    String FIZZ_DB_TABLE_FIZZ_STICKER_NAME          = "FIZZSticker";
    String FIZZ_DB_TABLE_APP_DATA_NAME              = "FIZZAppData";

    /**
     * Column names for the room table's bookkeeping fields. The room CREATE statement below uses
     * these same constants, so code that reads or updates these columns stays in step with the
     * schema.
     */
    String FIZZ_DB_COMPLETE_HISTORY_AVAILABLE = "complete_history_available";
    String FIZZ_DB_ROOM_UNREAD_ACTIONS_COUNT  = "unread_actions_count";
    String FIZZ_DB_LAST_FETCHED_ACTION_ID     = "last_fetched_action_id";
    String FIZZ_DB_MEMBERS_LAST_MODIFIED_TIMESTAMP = "members_last_modified_timestamp";
    String FIZZ_DB_ACTION_HISTORY_DIRTY       = "action_history_dirty";
    String FIZZ_DB_ROOM_MEMBERS_DIRTY         = "members_dirty";

    /**
     * Keys for action data. Every key except db_fields spells the same as a column in the action
     * table below, so a value stored under one of these keys lines up with the column of that
     * name.
     */
    String FIZZ_DB_CUSTOM_KEY_ACTION                            = "db_fields";
    String FIZZ_DB_CUSTOM_KEY_ACTION_EXTENSION_TYPE_ID          = "action_type_id";
    String FIZZ_DB_CUSTOM_KEY_ACTION_EXTENSION_NICK             = "ext_nick";
    String FIZZ_DB_CUSTOM_KEY_ACTION_USER_ID                    = "user_id";
    String FIZZ_DB_CUSTOM_KEY_ACTION_IS_SELF                    = "is_self";
    String FIZZ_DB_CUSTOM_KEY_ACTION_IS_VISIBLE                 = "is_visible";
    String FIZZ_DB_CUSTOM_KEY_ACTION_IS_READ                    = "is_read";
    String FIZZ_DB_CUSTOM_KEY_ACTION_TRANSLATE_STATE            = "trans_state";
    String FIZZ_DB_CUSTOM_KEY_ACTION_TRANSLATE_TEXT_STATE       = "trans_text_state";
    String FIZZ_DB_CUSTOM_KEY_ACTION_STATE                      = "action_state";

    /**
     * Storage category for action tables, derived from the SDK room type.
     */
    enum FIZZDBActionRoomType {
        RoomTypeDefault,
        RoomTypeTransient,
        RoomTypePreview;

        /**
         * Only FIZZRoomType.RoomTypeTransient maps to RoomTypeTransient; every other value falls
         * through to the default branch and returns RoomTypeDefault, so this method never returns
         * RoomTypePreview. Because the switch is over an enum, a null roomType throws
         * NullPointerException.
         */
        public static FIZZDBActionRoomType getDBActionRoomType(FIZZDefines.FIZZRoomType roomType) {
            FIZZDBActionRoomType dbRoomType = RoomTypeDefault;
            switch (roomType) {
                case RoomTypeTransient:
                    dbRoomType = RoomTypeTransient;
                    break;
                default:
                    break;
            }
            return dbRoomType;
        }
    }

    /**
     * The value 20 is used as the limit for action table queries.
     */
    int FIZZ_ACTIONS_TABLE_QUERY_LIMIT = 20;

    /**
     * Has no trailing space, so each CREATE statement below inserts its own " " before the table
     * name, whereas the DROP prefix already ends in a space and takes the table name directly.
     */
    String FIZZ_CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS";
    String FIZZ_DROP_TABLE_QUERY = "DROP TABLE IF EXISTS ";
    /**
     * The three %s are the table, column and type; for example, ("FIZZRoom", "type", "INTEGER")
     * gives "ALTER TABLE FIZZRoom ADD COLUMN type INTEGER".
     */
    String FIZZ_ALTER_TABLE_ADD_COLUMN_QUERY = "ALTER TABLE %s ADD COLUMN %s %s";
    /**
     * Adds a fourth placeholder for the default; for example, ("FIZZRoom", "status", "INTEGER",
     * "0") gives "ALTER TABLE FIZZRoom ADD COLUMN status INTEGER DEFAULT 0".
     */
    String FIZZ_ALTER_TABLE_ADD_COLUMN_QUERY_DEFAULT_VALUE = FIZZ_ALTER_TABLE_ADD_COLUMN_QUERY + " DEFAULT %s";
    enum FIZZDBEntityType {
        Insert,
        Update,
        UpdateReturn,
        Replace
    }

    /**
     * One row per profile, keyed by id; isPrivileged and isAnonymous are stored as INTEGER
     * columns.
     */
    String FIZZ_DB_USER_PROFILE_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_FIZZ_PROFILE_NAME + " " +
            "(id TEXT PRIMARY KEY, " +
            "updated TEXT, " +
            "avatar TEXT, " +
            "fizz_user_id TEXT, " +
            "nick TEXT, " +
            "status TEXT, " +
            "isPrivileged INTEGER, " +
            "isAnonymous INTEGER);";

    /**
     * Rooms are keyed by room_id. The last six columns use the key constants above, so renaming
     * one of those constants renames the column too.
     */
    String FIZZ_DB_TABLE_ROOM_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_ROOM_NAME + " " +
            "(room_id TEXT PRIMARY KEY, " +
            "name TEXT, " +
            "settings TEXT, " +
            "roles TEXT, " +
            "options TEXT, " +
            "status INTEGER, " +
            "isMute INTEGER, " +
            "owner_user_app_id TEXT, " +
            "is_deleted INTEGER, " +
            "type INTEGER, " +
            "userlimit INTEGER, " +
            "avatar_id INTEGER, " +
            FIZZ_DB_COMPLETE_HISTORY_AVAILABLE + " INTEGER, " +
            FIZZ_DB_ROOM_UNREAD_ACTIONS_COUNT + " INTEGER, " +
            FIZZ_DB_LAST_FETCHED_ACTION_ID + " TEXT, " +
            FIZZ_DB_MEMBERS_LAST_MODIFIED_TIMESTAMP + " TEXT, " +
            FIZZ_DB_ACTION_HISTORY_DIRTY + " INTEGER, " +
            FIZZ_DB_ROOM_MEMBERS_DIRTY + " INTEGER);";
    /**
     * The composite key (room_id, app_user_id) with NOT NULL on both allows one membership row per
     * user per room.
     */
    String FIZZ_DB_TABLE_ROOM_MEMBERS_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_ROOM_MEMBER_NAME + " " +
            "(room_id TEXT NOT NULL, " +
            "app_user_id TEXT NOT NULL, " +
            "status INTEGER, " +
            "options TEXT, " +
            "PRIMARY KEY (room_id, app_user_id) );";
    /**
     * Holds two %s placeholders that String.format fills in order: first the table suffix from
     * FIZZ_DB_TABLE_ACTION_NAME, then the primary key column list. For example, ("abc",
     * "action_id") gives "CREATE TABLE IF NOT EXISTS FIZZRoomAction_abc (action_id TEXT, ...
     * PRIMARY KEY (action_id));". Passing too few arguments makes String.format throw
     * MissingFormatArgumentException.
     */
    String FIZZ_DB_TABLE_ACTION_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_ACTION_NAME + " " +

            "(action_id TEXT, " +
            "action_type_id INTEGER, " +
            "nick TEXT, " +
            "timestamp TEXT, " +
            "roomID TEXT, " +
            "user_id TEXT, " +
            "fizz_user_id TEXT, " +
            "is_self INTEGER, " +
            "is_visible INTEGER, " +
            "is_read INTEGER, " +
            "action_state INTEGER, " +
            "client_action_id TEXT, " +
            "trans_lang TEXT, " +
            "translated_msg TEXT, " +
            "msg TEXT, " +
            "user_lang TEXT, " +
            "trans_state TEXT, " +
            "trans_text_state TEXT, " +
            "id TEXT, " +
            "ext_nick TEXT, " +
            "status INTEGER, " +
            "password TEXT, " +
            "setting TEXT, " +
            "name TEXT, " +
            "userLimit INTEGER, " +
            "avatar TEXT, " +
            "userRole INTEGER, " +
            "ids TEXT, " +
            "data TEXT, " +
            "fileUrl TEXT, " +
            "addedUsers TEXT, " +
            "removedUsers TEXT, " +
            "topicId TEXT, " +
            "packId TEXT, " +
            "stickerId TEXT, " +
            "userProfile TEXT, " +

            "PRIMARY KEY (%s));";

    /**
     * Keyed by room id plus segment start id, so a room can hold many segments but only one
     * segment for each start id.
     */
    String FIZZ_DB_TABLE_ACTION_HISTORY_SEGMENT_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_ACTION_HISTORY_SEGMENT_NAME + " " +
            "(" + FIZZActionHistorySegment.ROOM_ID + " TEXT, " +
            FIZZActionHistorySegment.SEGMENT_START_ID + " TEXT, " +
            FIZZActionHistorySegment.SEGMENT_END_ID + " TEXT, " +
            "PRIMARY KEY (" +
            FIZZActionHistorySegment.ROOM_ID + ", " +
            FIZZActionHistorySegment.SEGMENT_START_ID + ") );";

    /**
     * Each relationship list is one row keyed by listId.
     */
    String FIZZ_DB_TABLE_RELATIONSHIP_LIST_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_RELATIONSHIP_LIST_NAME +
            " (listId TEXT PRIMARY KEY, name TEXT, listOwner TEXT)";
    /**
     * One row per (listId, userId) pair, so a user can appear in many lists but only once in each.
     */
    String FIZZ_DB_TABLE_RELATIONSHIP_DETAIL_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_RELATIONSHIP_DETAIL_NAME +
            " (listId TEXT NOT NULL, userId TEXT NOT NULL, PRIMARY KEY (listId, userId) );";

    /**
     * Topic rows are keyed by the topic id column. All column names come from FIZZTopicDBHandler
     * keys, so that class and this schema must keep the same names.
     */
    String FIZZ_DB_FIZZ_TOPIC_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_FIZZ_TOPIC_NAME + " " +
            "(" + FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY + " TEXT PRIMARY KEY, " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_TITLE_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_TYPE_KEY + " INTEGER, " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_IS_PUBLIC_KEY + " INTEGER, " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_INFO_URL_KEY + " TEXT);";
    /**
     * Items are keyed by (topic id, item id), so an item id may repeat across topics. The sort
     * order column is REAL, so it stores floating-point values rather than integers.
     */
    String FIZZ_DB_FIZZ_USER_TOPIC_ITEM_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_FIZZ_USER_TOPIC_ITEM_NAME + " " +
            "(" + FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_ITEM_ID_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_SORT_ORDER_KEY + " REAL, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_START_TIME_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_END_TIME_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_TITLE_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_DESCRIPTION_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_MIN_CLIENT_VERSION_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_MAX_CLIENT_VERSION_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_ENABLED_ON_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_CUSTOM_DATA_KEY + " TEXT, " +
            "PRIMARY KEY (" + FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY + ", " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_ITEM_ID_KEY + ") );";
    /**
     * Uses the same (topic id, item id) key as the user topic item table but a different column
     * set, holding pack image and zip fields and a sticker count.
     */
    String FIZZ_DB_FIZZ_STICKER_PACKS_ITEM_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_FIZZ_STICKER_PACK_ITEM_NAME + " " +
            "(" + FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_ITEM_ID_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_SORT_ORDER_KEY + " REAL, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_START_TIME_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_END_TIME_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_NAME_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_DESCRIPTION_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_HD_TITLE_IMAGES_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_SD_TITLE_IMAGES_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_HD_ZIP_URL_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_SD_ZIP_URL_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_STICKER_COUNT_KEY + " INTEGER, " +
            FIZZTopicDBHandler.FIZZ_DB_ITEM_STICKER_URL_KEY + " TEXT, " +
            "PRIMARY KEY (" + FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY + ", " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_ITEM_ID_KEY + ") );";
    /**
     * A three-part key (topic id, item id, sticker id) ties each sticker to one pack item within
     * one topic.
     */
    String FIZZ_DB_FIZZ_STICKERS_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_FIZZ_STICKER_NAME + " " +
            "(" + FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_ITEM_ID_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_ID_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_NAME_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_POSITION_KEY + " INTEGER, " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_TAGS_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_HD_IMAGES_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_SD_IMAGES_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_START_TIME_KEY + " TEXT, " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_END_TIME_KEY + " TEXT, " +
            "PRIMARY KEY (" + FIZZTopicDBHandler.FIZZ_DB_TOPIC_ID_KEY + ", " +
            FIZZTopicDBHandler.FIZZ_DB_TOPIC_ITEM_ID_KEY + ", " +
            FIZZTopicDBHandler.FIZZ_DB_STICKER_ID_KEY + ") );";

    /**
     * Keyed by (room id, user id), so each user has at most one pending request row per room, with
     * its status stored as an INTEGER.
     */
    String FIZZ_DB_TABLE_JOIN_ROOM_REQUESTS_CREATE_QUERY = FIZZ_CREATE_TABLE_QUERY + " " + FIZZ_DB_TABLE_JOIN_ROOM_REQUESTS_NAME + " " +
            "(" + FIZZPendingJoinRoomRequestInfoImpl.ROOM_ID_KEY + " TEXT, " +
            FIZZPendingJoinRoomRequestInfoImpl.USER_ID_KEY + " TEXT, " +
            FIZZPendingJoinRoomRequestInfoImpl.STATUS_KEY + " INTEGER, " +
            "PRIMARY KEY (" + FIZZPendingJoinRoomRequestInfoImpl.ROOM_ID_KEY + ", " +
            FIZZPendingJoinRoomRequestInfoImpl.USER_ID_KEY + ") );";
}
