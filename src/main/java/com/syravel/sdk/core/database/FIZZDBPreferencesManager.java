/*
 * Stores typed preference values as text rows in the FIZZPreferences table, keyed by the
 * fizz_pref_key column. Each typed put goes through one generic put that writes String.valueOf of
 * the value. Each typed get reads that text back through one lookup and parses it with the wrapper
 * class's valueOf. Every call reaches the table through
 * getFizzManager().getDBManager().getFIZZDBHelper(), so the manager's database manager must
 * already exist before any read or write.
 */
package com.syravel.sdk.core.database;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.platform.FIZZContentValuePlatform;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class FIZZDBPreferencesManager extends FIZZObject {

    /**
     * Column names used by put, get and remove alike.
     */
    static final String KEY_PREF_COLUMN_KEY = "fizz_pref_key";
    static final String KEY_PREF_COLUMN_VALUE = "fizz_pref_value";

    private FIZZDBPreferencesManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZDBPreferencesManager create(int internalFizzId) {
        FIZZDBPreferencesManager handler = new FIZZDBPreferencesManager(internalFizzId);
        handler.init(internalFizzId);
        return handler;
    }

    protected void init(int internalFizzId) {
        super.init();
    }

    private <T> void put(String key, T val) {
        FIZZContentValuePlatform contentValues = new FIZZContentValuePlatform();
        contentValues.put(KEY_PREF_COLUMN_KEY, key);
        // Every value is stored as String.valueOf text: true gives "true", 42 gives "42", 1.5f
        // gives "1.5". A null String is not stored here; putString removes the key instead.
        contentValues.put(KEY_PREF_COLUMN_VALUE, String.valueOf(val));
        getFizzManager().getDBManager().getFIZZDBHelper().insert("FIZZPreferences", contentValues, null);
    }

    public void putBoolean(String key, boolean val){
        put(key, val);
    }

    public void putInt(String key, int val){
        put(key, val);
    }

    public void putLong(String key, long val){
        put(key, val);
    }

    public void putFloat(String key, float val){
        put(key, val);
    }

    /**
     * A null value deletes the key, so a later getString(key, def) returns def instead of stored
     * text.
     */
    public void putString(String key, String val){
        if (val == null) {
            remove(key);
            return;
        }
        put(key, val);
    }

    /**
     * Binds the key as a query parameter and reads only the first returned row; returns null when
     * no row matches or when that row's value cannot be read as a string.
     */
    private String get(String key){
        String query = "SELECT " + KEY_PREF_COLUMN_VALUE + " FROM FIZZPreferences WHERE " + KEY_PREF_COLUMN_KEY + " = ?";
        JSONArray queryResult = getFizzManager().getDBManager().getFIZZDBHelper().executeRawQuery(query, Collections.singletonList(key));
        if (queryResult.length() > 0) {
            try {
                return queryResult.getJSONObject(0).getString(KEY_PREF_COLUMN_VALUE);
            } catch (JSONException e) {
                FIZZLog.e(e);
            }
        }
        return null;
    }

    /**
     * Boolean.valueOf yields true only for text equal to "true", ignoring case, so any other
     * stored text reads as false.
     */
    public boolean getBoolean(String key){
        String val = get(key);
        return val != null ? Boolean.valueOf(val) : false;
    }

    /**
     * Parses the stored text, so a key written by putFloat(1.5f) holds "1.5" and Integer.valueOf
     * throws NumberFormatException; the same happens for long text outside the int range.
     */
    public int getInt(String key){
        String val = get(key);
        return val != null ? Integer.valueOf(val) : 0;
    }

    public long getLong(String key){
        String val = get(key);
        return val != null ? Long.valueOf(val) : 0;
    }

    public float getFloat(String key){
        String val = get(key);
        return val != null ? Float.valueOf(val) : 0.0f;
    }

    public String getString(String key){
        return get(key);
    }

    /**
     * The default is used only when no row is read; a stored value wins even when it parses to
     * false.
     */
    public boolean getBoolean(String key, boolean defValue){
        String val = get(key);
        return val != null ? Boolean.valueOf(val) : defValue;
    }

    public int getInt(String key, int defValue){
        String val = get(key);
        return val != null ? Integer.valueOf(val) : defValue;
    }

    public long getLong(String key, long defValue){
        String val = get(key);
        return val != null ? Long.valueOf(val) : defValue;
    }

    public float getFloat(String key, float defValue){
        String val = get(key);
        return val != null ? Float.valueOf(val) : defValue;
    }

    public String getString(String key, String defValue){
        String val = get(key);
        return val == null ? defValue : val;
    }

    public boolean contains(String key){
        // True for any key whose first row can be read.
        return get(key) != null;
    }

    public void clear(){
        getFizzManager().getDBManager().getFIZZDBHelper().deleteAll("FIZZPreferences");
    }

    /**
     * putString(key, null) also lands here.
     */
    public void remove(String key){
        getFizzManager().getDBManager().getFIZZDBHelper().delete("FIZZPreferences",
                KEY_PREF_COLUMN_KEY, key);
    }


}
