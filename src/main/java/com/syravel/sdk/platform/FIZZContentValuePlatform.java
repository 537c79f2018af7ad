/*
 * Wraps one Android ContentValues map, created in the constructor. Every typed put, typed getter,
 * remove, clear, containsKey and size call forwards straight to that map.
 */
package com.syravel.sdk.platform;

import android.content.ContentValues;

public class FIZZContentValuePlatform {

    private ContentValues mContentValues;

    public FIZZContentValuePlatform() {
        mContentValues = new ContentValues();
    }

    /**
     * size is only the starting capacity passed to ContentValues; the map still grows beyond it.
     */
    public FIZZContentValuePlatform(int size) {
        mContentValues = new ContentValues(size);
    }

    /**
     * Returns the wrapped map itself, so edits made through either reference are visible through
     * the other.
     */
    public ContentValues getContentValues() {
        return mContentValues;
    }

    public void put(String key, String value) {
        mContentValues.put(key, value);
    }

    /**
     * Copies every entry of other into this map, overwriting entries with the same key.
     */
    public void putAll(ContentValues other) {
        mContentValues.putAll(other);
    }

    public void put(String key, Byte value) {
        mContentValues.put(key, value);
    }

    public void put(String key, Short value) {
        mContentValues.put(key, value);
    }

    public void put(String key, Integer value) {
        mContentValues.put(key, value);
    }

    public void put(String key, Long value) {
        mContentValues.put(key, value);
    }

    public void put(String key, Float value) {
        mContentValues.put(key, value);
    }

    public void put(String key, Double value) {
        mContentValues.put(key, value);
    }

    public void put(String key, Boolean value) {
        mContentValues.put(key, value);
    }


    public void put(String key, byte[] value) {
        mContentValues.put(key, value);
    }


    /**
     * Unlike remove, this keeps the key with a null value, so containsKey then returns true.
     */
    public void putNull(String key) {
        mContentValues.putNull(key);
    }

    public int size() {
        return mContentValues.size();
    }


    public void remove(String key) {
        mContentValues.remove(key);
    }


    public void clear() {
        mContentValues.clear();
    }


    public boolean containsKey(String key) {
        return mContentValues.containsKey(key);
    }


    /**
     * Returns null both for a missing key and for a key stored with putNull; containsKey tells the
     * two apart.
     */
    public Object get(String key) {
        return mContentValues.get(key);
    }


    public String getAsString(String key) {
        return mContentValues.getAsString(key);
    }


    /**
     * The getAs methods convert where ContentValues can; for example, a stored Integer 5 read here
     * comes back as Long 5. A value that cannot be converted gives null.
     */
    public Long getAsLong(String key) {
        return mContentValues.getAsLong(key);
    }

    public Integer getAsInteger(String key) {
        return mContentValues.getAsInteger(key);
    }


    public Short getAsShort(String key) {
        return mContentValues.getAsShort(key);
    }


    public Byte getAsByte(String key) {
        return mContentValues.getAsByte(key);
    }


    public Double getAsDouble(String key) {
        return mContentValues.getAsDouble(key);
    }


    public Float getAsFloat(String key) {
        return mContentValues.getAsFloat(key);
    }


    public Boolean getAsBoolean(String key) {
        return mContentValues.getAsBoolean(key);
    }


    public byte[] getAsByteArray(String key) {
        return mContentValues.getAsByteArray(key);
    }
}
