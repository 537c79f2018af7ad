/*
 * Wraps one SQLite database file for the SDK: it builds and migrates the schema, queues writes,
 * and returns reads as JSON. Insert, update, updateBatch and replace only queue
 * FIZZDBEntityPlatform entries in mEntityList. onUpdate applies all queued entries in one
 * transaction and then posts each listener's result through FIZZExecutorService. Every read method
 * calls onUpdate first so it sees pending writes, then turns cursor rows into JSONObjects through
 * cursorToJsonObject. Deletes, drops and createTable run at once on the writable database and do
 * not flush the queue.
 */
package com.syravel.sdk.platform;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.database.FIZZDBConstants;
import com.syravel.sdk.core.database.FIZZDBUtils;
import com.syravel.sdk.core.database.IFIZZDBExecuteQueryListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DB helper implementation, which is use SQLite DB operations
 */
public class FIZZDBHelperPlatform extends SQLiteOpenHelper {

    /**
     * Log tag passed to FIZZLog.d for the delete results below.
     */
    private static String TAG = "FIZZ_DB";

    /**
     * Prefix of the database file name; the constructor appends "_" + dbName + ".db".
     */
    private static String DATABASE_NAME = "FIZZ_SDK_DB";
    /**
     * Schema version handed to SQLiteOpenHelper. Raising it makes onUpgrade run for existing
     * files, so each bump needs a matching step there. Lowering it triggers onDowngrade, which
     * wipes every table.
     */
    private static int DATABASE_VERSION = 5;

    /**
     * Write entities waiting for onUpdate. Appends happen under synchronized(this), the same lock
     * onUpdate holds while it applies and removes them, so no entity is added while a flush runs.
     */
    private List<FIZZDBEntityPlatform> mEntityList = new CopyOnWriteArrayList<>();

    /**
     * Each dbName gets its own file. For example, dbName "user1" opens FIZZ_SDK_DB_user1.db, so
     * different names never share tables. No cursor factory is passed, so default cursors are
     * used.
     */
    private FIZZDBHelperPlatform(final Context context, final String dbName) {
        super(context, DATABASE_NAME + "_" + dbName + ".db", null, DATABASE_VERSION);
    }

    /**
     * The only way to build the helper, since the constructor is private; the Context comes from
     * the platform wrapper.
     */
    public static FIZZDBHelperPlatform create(FIZZContextPlatform applicationPlatform, String dbName) {
        return new FIZZDBHelperPlatform(applicationPlatform.getContext(), dbName);
    }

    /**
     * Runs only for a file without a schema. The whole current schema is created here, so the
     * migrations never run on a fresh file.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        createDBSchema(db);
    }

    /**
     * The steps chain without else, so an old file passes through every later step in order. Trace
     * for oldVersion 2: v2 adds columns, v3 drops all tables and rebuilds the full schema, and v4
     * then finds its FIZZRoom columns present and no action tables left, so it changes nothing.
     * oldVersion 4 runs only the v4 step. Any file at version 3 or below therefore ends with the
     * createDBSchema layout and no stored rows.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            applyVersion1Migration(database);
        }

        if (oldVersion <= 2) {
            applyVersion2Migration(database);
        }

        if (oldVersion <= 3) {
            applyVersion3Migration(database);
        }

        if (oldVersion <= 4) {
            applyVersion4Migration(database);
        }
    }

    /**
     * A downgrade keeps no data. Every table except android_metadata and sqlite_sequence is
     * dropped, and the current schema is then recreated so all expected tables exist.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //mitigation for downgrade app version
        dropTableWithPrefix(null, db);

        // This must come after the drop. CREATE TABLE IF NOT EXISTS would otherwise keep the old
        // tables with their old columns.
        createDBSchema(db);
    }

    /**
     * Builds the full current schema. The inline statements use IF NOT EXISTS, so tables that
     * already exist keep their rows. Tables named FIZZRoomAction... are not created here; the
     * migrations only alter whichever of them already exist.
     */
    private void createDBSchema(final SQLiteDatabase db) {
        // FIZZRoom already holds the columns that the v2 and v4 steps add, so addColumn skips them
        // on a rebuilt schema. Any new column must go both here and into a new migration step.
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZRoom (room_id TEXT PRIMARY KEY, name TEXT, settings TEXT, roles TEXT, options TEXT, status INTEGER, isMute INTEGER, owner_user_app_id TEXT, is_deleted INTEGER, type INTEGER, userlimit INTEGER, avatar_id INTEGER, complete_history_available INTEGER, unread_actions_count INTEGER, last_fetched_action_id TEXT, members_last_modified_timestamp TEXT, action_history_dirty INTEGER, members_dirty INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZRoomMember (room_id TEXT NOT NULL, app_user_id TEXT NOT NULL, status INTEGER, options TEXT, PRIMARY KEY (room_id, app_user_id) );");
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZUserProfile (id TEXT PRIMARY KEY, updated TEXT, avatar TEXT, fizz_user_id TEXT, nick TEXT, status TEXT, isPrivileged INTEGER, isAnonymous INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZRelationshipListType (listId TEXT PRIMARY KEY, name TEXT, listOwner TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZRelationshipDetail (listId TEXT NOT NULL, userId TEXT NOT NULL, PRIMARY KEY (listId, userId) );");
        db.execSQL(FIZZDBConstants.FIZZ_DB_TABLE_ACTION_HISTORY_SEGMENT_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_TABLE_JOIN_ROOM_REQUESTS_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_FIZZ_TOPIC_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_FIZZ_USER_TOPIC_ITEM_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_FIZZ_STICKER_PACKS_ITEM_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_FIZZ_STICKERS_CREATE_QUERY);
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZPreferences (fizz_pref_key TEXT PRIMARY KEY, fizz_pref_value TEXT);");
    }

    /**
     * Brings a version 1 file up to the tables of version 2. It matches createDBSchema minus
     * FIZZRoom and the topic, sticker and preference tables; topics and stickers arrive in the v2
     * step.
     */
    private void applyVersion1Migration(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZRoomMember (room_id TEXT NOT NULL, app_user_id TEXT NOT NULL, status INTEGER, options TEXT, PRIMARY KEY (room_id, app_user_id) );");
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZUserProfile (id TEXT PRIMARY KEY, updated TEXT, avatar TEXT, fizz_user_id TEXT, nick TEXT, status TEXT, isPrivileged INTEGER, isAnonymous INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZRelationshipListType (listId TEXT PRIMARY KEY, name TEXT, listOwner TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS FIZZRelationshipDetail (listId TEXT NOT NULL, userId TEXT NOT NULL, PRIMARY KEY (listId, userId) );");
        db.execSQL(FIZZDBConstants.FIZZ_DB_TABLE_ACTION_HISTORY_SEGMENT_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_TABLE_JOIN_ROOM_REQUESTS_CREATE_QUERY);
    }

    private void applyVersion2Migration(final SQLiteDatabase db) {
        // new column in FIZZRoom and action tables, plus tables for topics and stickers
        addColumn(db, "FIZZRoom", "last_fetched_action_id", "TEXT");

        // Action tables are found by name prefix because there can be any number of them.
        List<String> allActionTables = getAllTableWithPrefix("FIZZRoomAction", db);
        for (String actionTableName : allActionTables) {
            boolean isColumn1Added = addColumn(db, actionTableName, "topicId", "TEXT");
            boolean isColumn2Added = addColumn(db, actionTableName, "packId", "TEXT");
            boolean isColumn3Added = addColumn(db, actionTableName, "stickerId", "TEXT");

            // The loop stops at the first action table that already has all three columns and
            // treats the rest as done. A table that gains even one column keeps the loop going.
            if (isColumn1Added == false && isColumn2Added == false && isColumn3Added == false) {
                break;
            }
        }

        db.execSQL(FIZZDBConstants.FIZZ_DB_FIZZ_TOPIC_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_FIZZ_USER_TOPIC_ITEM_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_FIZZ_STICKER_PACKS_ITEM_CREATE_QUERY);
        db.execSQL(FIZZDBConstants.FIZZ_DB_FIZZ_STICKERS_CREATE_QUERY);
    }

    /**
     * Version 3 does not migrate. A null prefix matches every table, so all stored rows, including
     * every action table, are discarded before the rebuild.
     */
    private void applyVersion3Migration(final SQLiteDatabase db) {
        dropTableWithPrefix(null, db);
        createDBSchema(db);
    }

    /**
     * ALTER TABLE ADD COLUMN fills existing rows with the default. The dirty flags therefore start
     * at 0, and every existing action gets is_visible 1 rather than NULL.
     */
    private void applyVersion4Migration(final SQLiteDatabase db) {
        addColumn(db, "FIZZRoom", "members_last_modified_timestamp", "TEXT");
        addColumn(db, "FIZZRoom", "action_history_dirty", "INTEGER", "0");
        addColumn(db, "FIZZRoom", "members_dirty", "INTEGER", "0");

        List<String> allActionTables = getAllTableWithPrefix("FIZZRoomAction", db);
        for (String actionTableName : allActionTables) {
            boolean isAdded = addColumn(db, actionTableName, "is_visible", "INTEGER", "1");
            // Same shortcut as in v2: the first action table that already has is_visible ends the
            // loop.
            if (!isAdded) {
                break;
            }
        }
    }

    private boolean addColumn(final SQLiteDatabase db, final String tableName, final String columnName, final String dataType) {
        boolean isAdded = true;

        if (!isColumnExist(db, tableName, columnName)) {
            String actionTableAlterQuery = String.format("ALTER TABLE %s ADD COLUMN %s %s",
                    tableName, columnName, dataType);
            db.execSQL(actionTableAlterQuery);
        } else {
            isAdded = false;
        }

        return isAdded;
    }

    /**
     * Same as the four-argument form but appends DEFAULT. defaultValue goes into the SQL verbatim,
     * so a number like "0" works as is while a text default would need its own quotes.
     */
    private boolean addColumn(final SQLiteDatabase db, final String tableName, final String columnName, final String dataType, final String defaultValue) {
        boolean isAdded = true;

        if (!isColumnExist(db, tableName, columnName)) {
            String actionTableAlterQuery = String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT %s",
                    tableName, columnName, dataType, defaultValue);
            db.execSQL(actionTableAlterQuery);
        } else {
            isAdded = false;
        }

        return isAdded;
    }

    private boolean isColumnExist(final SQLiteDatabase db, final String tableName, final String columnName) {
        boolean isExist = false;
        try {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor.moveToFirst()) {
                do {
                    if (columnName.equals(cursor.getString(1))) {
                        isExist = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }

        return isExist;
    }

    /**
     * Copies the current cursor row into jsonObject, keyed by column name. SQL NULL becomes ""
     * rather than JSONObject.NULL, integers are read with getInt and floats with getFloat. A BLOB
     * matches no case and is left out. A column name that appears twice yields a single key.
     */
    private void cursorToJsonObject(final Cursor cursor, final String[] columnNames, JSONObject jsonObject)
            throws JSONException {
        for (String columnName : columnNames) {
            final int columnIndex = cursor.getColumnIndex(columnName);
            switch (cursor.getType(columnIndex)) {
                case Cursor.FIELD_TYPE_NULL: {
                    jsonObject.put(columnName, "");
                    break;
                }
                case Cursor.FIELD_TYPE_INTEGER: {
                    final int intVal = cursor.getInt(columnIndex);
                    jsonObject.put(columnName, intVal);
                    break;
                }
                case Cursor.FIELD_TYPE_FLOAT: {
                    final float floatVal = cursor.getFloat(columnIndex);
                    jsonObject.put(columnName, floatVal);
                    break;
                }
                case Cursor.FIELD_TYPE_STRING: {
                    final String StringVal = cursor.getString(columnIndex);
                    jsonObject.put(columnName, StringVal);
                    break;
                }
            }
        }
    }

    /**
     * CONFLICT_REPLACE removes any row that clashes on a primary or unique key and inserts the new
     * one. The result is the new row id, or -1 on failure, and that is what an Insert listener
     * receives rather than a row count.
     */
    private long insertInternal(final SQLiteDatabase db, final String tableName, final ContentValues contentValues) {
        return db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * FIZZDBUtils builds the where clause from the key names, and searchValues are the bind
     * arguments. Returns the number of rows changed.
     */
    private int updateInternal(final SQLiteDatabase db, final String tableName, final String[] searchKeys, final String[] searchValues, final ContentValues contentValues) {
        return db.update(tableName, contentValues, FIZZDBUtils.makePlaceholdersEqualsQuery(searchKeys), searchValues);
    }

    /**
     * Free-form where clause used by UpdateReturn entities; returns the number of rows changed.
     */
    private int updateInternal(final SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    /**
     * SQLiteDatabase.replace inserts a row and replaces any row that conflicts on a key, returning
     * the row id or -1.
     */
    private long replaceInternal(final SQLiteDatabase db, final String tableName, final ContentValues contentValues, final String whereClause) {
        return db.replace(tableName, whereClause, contentValues);
    }

    /**
     * Runs a caller-supplied statement at once, outside the write queue. Failures are only logged,
     * so the caller gets no sign that the table was not created.
     */
    public void createTable(final String tableCreationQuery) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(tableCreationQuery);

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Only queues the insert; nothing reaches the database until onUpdate, which every read calls
     * first. The listener later receives the row id from insertWithOnConflict.
     */
    public void insert(final String tableName, final FIZZContentValuePlatform contentValue, final IFIZZDBExecuteQueryListener queryListener) {
        FIZZDBEntityPlatform entity = FIZZDBEntityPlatform.create(tableName, contentValue.getContentValues(), FIZZDBConstants.FIZZDBEntityType.Insert);
        entity.setQueryListener(queryListener);

        synchronized (this) {
            mEntityList.add(entity);
        }
    }

    /**
     * Queues an update matched on the given key/value pairs. After the next flush the listener
     * gets the number of rows changed.
     */
    public void update(final String tableName, final String[] primaryKey, final String[] primaryValue, final FIZZContentValuePlatform contentValues, final IFIZZDBExecuteQueryListener queryListener) {
        FIZZDBEntityPlatform entity = FIZZDBEntityPlatform.create(tableName, contentValues.getContentValues(), FIZZDBConstants.FIZZDBEntityType.Update);
        entity.setSearchKeyAndValue(primaryKey, primaryValue);
        entity.setQueryListener(queryListener);

        synchronized (this) {
            mEntityList.add(entity);
        }
    }

    /**
     * Queues an update with a raw where clause and bound arguments; updateBatch builds on this
     * form.
     */
    public void update(final String tableName, final FIZZContentValuePlatform contentValues,
                       final String whereClause, final String[] whereClauseArgs,
                       final IFIZZDBExecuteQueryListener queryListener) {
        FIZZDBEntityPlatform entity = FIZZDBEntityPlatform.create(tableName, contentValues.getContentValues(), FIZZDBConstants.FIZZDBEntityType.UpdateReturn);
        entity.setWhereClauseAndValue(whereClause, whereClauseArgs);
        entity.setQueryListener(queryListener);

        synchronized (this) {
            mEntityList.add(entity);
        }
    }

    /**
     * Splits updateValues into chunks of 400, queues one WHERE-IN update per chunk, and reports
     * the summed row count once every chunk has answered. Example: 1000 ids give batchCount
     * (1000+399)/400 = 3, with chunks of 400, 400 and 200, and the listener fires once with the
     * total of the three results.
     */
    public void updateBatch(final String tableName, final FIZZContentValuePlatform contentValues,
                            final String updateKey, List<String> updateValues, String customWhereClause,
                            final IFIZZDBExecuteQueryListener listener) {

        final int updateValuesLength = updateValues.size();
        // With no ids nothing is queued, so no flush would ever call back. The listener is told 0
        // directly, on the executor as in the normal path.
        if ( updateValuesLength == 0 ) {
            if (listener != null) {
                FIZZExecutorService.executeTask(new FIZZRunnable() {
                    @Override
                    public void run() {
                        listener.onResult(0);
                    }
                });
            }
            return;
        }

        int startIndex = 0;
        final ConcurrentHashMap<IFIZZDBExecuteQueryListener, Long> batchCallbackHash = new ConcurrentHashMap<>();
        // marks a batch whose result has not arrived yet
        final Long defaultValue = Long.valueOf("-1000");
        final int batchCount = Math.max(1, (updateValuesLength + 399) / 400);

        do {
            int endIndex = startIndex + 400;
            if ( endIndex > updateValuesLength ) {
                endIndex = updateValuesLength;
            }
            // subList is a view of updateValues, so that list must not change structurally before
            // toArray below copies the chunk.
            List<String> tempActionIds = updateValues.subList(startIndex, endIndex);

            // Each chunk binds one placeholder per id, so a statement never carries more than 400
            // bind arguments.
            String whereClause = updateKey + " IN (" + FIZZDBUtils.makePlaceholdersINQuery(tempActionIds.size()) + ")";
            // customWhereClause is ANDed in front and gets no bind arguments of its own, so it
            // must hold literal values.
            if ( customWhereClause != null ) {
                whereClause = customWhereClause + " AND " + whereClause;
            }

            // All chunks share batchCallbackHash. Each callback records its own count, then
            // completion needs two checks: the map holds batchCount entries, so every chunk is
            // registered, and no entry still holds the -1000 placeholder, so every chunk has
            // reported. Under the lock, only the chunk that reports last sees the batch complete.
            IFIZZDBExecuteQueryListener queryListener = new IFIZZDBExecuteQueryListener() {
                @Override
                public void onResult(long resultCount) {
                    long totalUpdatedRows = 0;
                    boolean allCallbackReceived = true;
                    synchronized (batchCallbackHash) {
                        batchCallbackHash.put(this, resultCount);
                        // The size check matters because a flush can run between chunks. If chunk
                        // 1 is applied and calls back before chunk 2 is queued, the map holds 1
                        // entry, not batchCount, so no partial total is reported.
                        allCallbackReceived = batchCallbackHash.size() == batchCount;
                        for (Long value : batchCallbackHash.values() ) {
                            totalUpdatedRows += value.longValue();
                            // Row counts are never negative, so -1000 can only be a placeholder;
                            // the sum is discarded whenever this check fails.
                            if ( value.equals(defaultValue) ) {
                                allCallbackReceived = false;
                                break;
                            }
                        }
                    }

                    final long totalUpdatedRowsF = totalUpdatedRows;
                    if ( allCallbackReceived ) {
                        if (listener != null) {
                            FIZZExecutorService.executeTask(new FIZZRunnable() {
                                @Override
                                public void run() {
                                    listener.onResult(totalUpdatedRowsF);
                                }
                            });
                        }
                    }
                }
            };

            // The placeholder goes in before the update is queued, so a chunk that has not
            // answered yet shows as pending to the other chunks' callbacks.
            batchCallbackHash.put(queryListener, defaultValue);

            update(tableName, contentValues, whereClause, tempActionIds.toArray(new String[0]), queryListener);
            // A do-while, so even a short list produces one chunk; the loop ends with the chunk
            // that reaches the last index.
            if ( endIndex == updateValuesLength) {
                break;
            }

            startIndex = endIndex;
        } while (true);
    }

    /**
     * Queues a replace with no listener, so its result is never reported.
     */
    public void replace(final String tableName, final FIZZContentValuePlatform contentValue, final String whereClause) {
        FIZZDBEntityPlatform entity = FIZZDBEntityPlatform.create(tableName, contentValue.getContentValues(), FIZZDBConstants.FIZZDBEntityType.Replace);
        entity.setWhereClauseAndValue(whereClause, null);

        synchronized (this) {
            mEntityList.add(entity);
        }
    }

    /**
     * Runs at once and does not flush the queue, so an insert queued before this call is applied
     * at the next flush, after the delete. The value is bound; the table and key names are
     * concatenated into the SQL.
     */
    public void delete(final String tableName, final String key, final String value) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            long result = db.delete(tableName, key + " = ? ", new String[]{ value });
            FIZZLog.d(TAG, "TableName: " + tableName + " delete result:" + result);

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Same immediate, non-flushing delete, matching all the key/value pairs given.
     */
    public void delete(final String tableName, String[] keys, String[] values) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            long result = db.delete(tableName, FIZZDBUtils.makePlaceholdersEqualsQuery(keys), values);
            FIZZLog.d(TAG, "TableName: " + tableName + " delete result:" + result);

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * A where clause of "1" deletes every row and still returns the count, which is then logged.
     */
    public void deleteAll(final String tableName) {
        try {
            long result = getWritableDatabase().delete(tableName, "1", null);
            FIZZLog.d(TAG, "TableName: " + tableName + " delete result:" + result);

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Uses the database passed in rather than opening one; errors are only logged.
     */
    public void dropTable(final SQLiteDatabase db, final String tableName) {
        try {
            db.execSQL("DROP TABLE IF EXISTS  " + tableName);

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * The same null-prefix sweep that onDowngrade uses: every table except android_metadata and
     * sqlite_sequence.
     */
    public void dropAllTable(final SQLiteDatabase db) {
        dropTableWithPrefix(null, db);
    }

    public void dropTable(final String tableName) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS  " + tableName);

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Reads table names from sqlite_master, where column 1 is the name. A null prefix matches
     * every table, and android_metadata and sqlite_sequence are always excluded so they are never
     * dropped. The test is a case-sensitive startsWith: "FIZZRoom" matches FIZZRoom,
     * FIZZRoomMember and every FIZZRoomAction table. On failure the names gathered so far are
     * returned.
     */
    private List<String> getAllTableWithPrefix(final String tablePrefix, final SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String tableName = cursor.getString(1);
                boolean prefixMatched = true;
                if ( tablePrefix != null ) {
                    prefixMatched = tableName.startsWith(tablePrefix);
                }

                if ( !tableName.equals("android_metadata") &&
                        !tableName.equals("sqlite_sequence") &&
                        prefixMatched ) {
                    tables.add(tableName);
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }

        return tables;
    }

    /**
     * The name is single-quoted in the DROP. An error ends the loop, so tables after the failing
     * one stay, and the exception is only logged.
     */
    private void dropTableWithPrefix(final String tablePrefix, final SQLiteDatabase db) {
        try {
            List<String> tables = getAllTableWithPrefix(tablePrefix, db);
            for( String tableName : tables) {
                    db.execSQL("DROP TABLE IF EXISTS '" + tableName + "'");
            }

        } catch (final Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Opens the writable database itself and does not flush pending writes first.
     */
    public void dropTableWithPrefix(final String tablePrefix) {
        SQLiteDatabase db = getWritableDatabase();

        dropTableWithPrefix(tablePrefix, db);
    }

    /**
     * The name is bound, so it is compared literally. Returns false both when the table is absent
     * and when the query fails.
     */
    public boolean isTableExist(final String tableName) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
            cursor = db.rawQuery(query, new String[]{tableName});

            exists = cursor.moveToFirst();

        } catch (final Exception ex) {
            FIZZLog.e(ex);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * Flushes queued writes first so a pending insert is found. Table and key go into the SQL as
     * text and value is bound; returns true when at least one row matches.
     */
    public boolean isExist(final String tableName, String key, String value) {
        onUpdate();

        boolean exists = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.rawQuery("SELECT 1 FROM " + tableName + " WHERE " + key + "=?", new String[] { value });

            exists = cursor.moveToFirst();

        } catch (final Exception ex) {
            FIZZLog.e(ex);

        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * Returns only the first matching row. Any exception is logged and the object is returned as
     * filled so far, so the result alone cannot tell no match from failure.
     */
    public JSONObject fetch(final String tableName, final String searchedKey, final String searchedValue) {
        onUpdate();

        final JSONObject jsonObject = new JSONObject();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(false, tableName,null, searchedKey + " = ? ",
                    new String[] { searchedValue }, null, null, null, null);
            cursor.moveToFirst();
            String[] columnNames = cursor.getColumnNames();
            cursorToJsonObject(cursor, columnNames, jsonObject);

        } catch (final Exception ex) {
            FIZZLog.e(ex);

        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return jsonObject;
    }

    /**
     * Converts every row of the table through cursorToJsonObject; the flush first makes queued
     * writes visible.
     */
    public JSONArray fetchAllRecords(final String tableName) {
        onUpdate();

        final JSONArray jsonArray = new JSONArray();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(false, tableName,null, null, null, null, null, null, null);
            cursor.moveToFirst();

            String[] columnNames = cursor.getColumnNames();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                cursorToJsonObject(cursor, columnNames, jsonObject);
                jsonArray.put(jsonObject);

                cursor.moveToNext();
            }

        } catch (final Exception ex) {
            FIZZLog.e(ex);

        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return jsonArray;
    }

    /**
     * Matches rows whose searchedKey equals any of values, with one bound placeholder each. The
     * table and key are concatenated into the SQL.
     */
    public JSONArray fetchAllRecords(final String tableName, final String searchedKey, final String[] values) {
        onUpdate();

        final JSONArray jsonArray = new JSONArray();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();

            String query = "SELECT * FROM " + tableName + " WHERE + " + searchedKey + " IN (" + FIZZDBUtils.makePlaceholdersINQuery(values.length) + ")";

            cursor = db.rawQuery(query, values);
            cursor.moveToFirst();

            String[] columnNames = cursor.getColumnNames();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                cursorToJsonObject(cursor, columnNames, jsonObject);
                jsonArray.put(jsonObject);

                cursor.moveToNext();
            }

        } catch (final Exception ex) {
            FIZZLog.e(ex);

        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return jsonArray;
    }

    /**
     * Runs any query with bound arguments after flushing; null arguments become an empty array.
     * Each row becomes one JSONObject keyed by the result column names, so aliases in the query
     * set the keys.
     */
    public JSONArray executeRawQuery(final String rawQuery, List<String> queryArgs) {
        final JSONArray jsonArray = new JSONArray();
        onUpdate();

        if (queryArgs == null) {
            queryArgs = new ArrayList<>();
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(rawQuery, queryArgs.toArray(new String[queryArgs.size()]));
            cursor.moveToFirst();

            String[] columnNames = cursor.getColumnNames();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                cursorToJsonObject(cursor, columnNames, jsonObject);
                jsonArray.put(jsonObject);

                cursor.moveToNext();
            }

        } catch (final Exception ex) {
            FIZZLog.e(ex);

        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return jsonArray;
    }

    /**
     * Inner join on a column of the same name in both tables. Both copies of joinOn, and any other
     * shared column name, collapse into one key per row.
     */
    public JSONArray fetchAllRecordsJoinTable(final String primaryTable, final String secondaryTable, final String joinOn) {
        onUpdate();

        final JSONArray jsonArray = new JSONArray();
        Cursor cursor = null;
        try {

            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM " + primaryTable + " tablePrimary INNER JOIN " + secondaryTable + " tableSecondary ON tablePrimary." + joinOn + "=tableSecondary." + joinOn;
            cursor = db.rawQuery(query, null);
            cursor.moveToFirst();

            String[] columnNames = cursor.getColumnNames();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                cursorToJsonObject(cursor, columnNames, jsonObject);
                jsonArray.put(jsonObject);

                cursor.moveToNext();
            }

        } catch (final Exception ex) {
            FIZZLog.e(ex);

        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }

        return jsonArray;
    }

    /**
     * Applies every queued entity in list order inside one transaction, then posts the listener
     * callbacks. Holding this lock also blocks insert, update and replace until the flush ends.
     */
    public void onUpdate() {
        synchronized (this) {
            // An empty queue returns before the database is opened.
            if( mEntityList.size() == 0) {
                return;
            }

            try {
                SQLiteDatabase sql = getWritableDatabase();
                // If the database is not open nothing runs, and the queue is kept for the next
                // call.
                if (sql.isOpen()) {
                    sql.beginTransaction();

                    long updatedRows = 0;
                    ArrayList<FIZZDBEntityPlatform> processedEntities = new ArrayList<>();
                    ArrayList<FIZZRunnable> callbacks = new ArrayList<>();
                    try {
                        for (final FIZZDBEntityPlatform entity : mEntityList) {

                            switch (entity.getEntityType()) {
                                case Insert:
                                    updatedRows = insertInternal(sql, entity.getTableName(), entity.getContentValues());
                                    break;

                                case Update:
                                    updatedRows = updateInternal(sql, entity.getTableName(), entity.getSearchKeys(), entity.getSearchValues(), entity.getContentValues());
                                    break;

                                case UpdateReturn:
                                    updatedRows = updateInternal(sql, entity.getTableName(), entity.getContentValues(),
                                            entity.getWhereClause(), entity.getWhereClauseArgs());
                                    break;

                                case Replace:
                                    updatedRows = replaceInternal(sql, entity.getTableName(), entity.getContentValues(), entity.getWhereClause());
                                    break;
                            }

                            // The listener task is queued once the transaction commits and runs
                            // on another thread. Results from one flush may therefore arrive in any
                            // order.
                            if ( entity.getQueryListener() != null ) {

                                // updatedRows is reused for each entity, so its current value is
                                // boxed into this runnable's params. It is a row id for Insert and
                                // Replace and a row count for both update types.
                                callbacks.add(new FIZZRunnable(Collections.singletonList((Object)updatedRows)) {
                                    @Override
                                    public void run() {
                                        long param = (Long)getParams().get(0);
                                        entity.getQueryListener().onResult(param);
                                    }
                                });
                            }

                            processedEntities.add(entity);
                        }

                        // Reached only if no entity threw. Otherwise endTransaction rolls back the
                        // whole batch, the outer catch logs the error, and the queue keeps every
                        // entity with no callbacks posted, so the batch is tried again at the next
                        // flush.
                        sql.setTransactionSuccessful();
                    } finally {
                        sql.endTransaction();
                    }

                    // Entities leave the queue only after the commit, and callbacks are posted
                    // after that, so no listener hears about a write that was rolled back.
                    mEntityList.removeAll(processedEntities);
                    for (FIZZRunnable callback : callbacks) {
                        FIZZExecutorService.executeTask(callback);
                    }
                }

            } catch (final Exception ex) {
                FIZZLog.e(ex);
            }
        }
    }
}
