/*
 * Keeps a per-instance lookup of SDK objects by string id, built on a WeakHashMap, so callers can
 * store an object with putFizzObject and later fetch it back already cast to the type they ask
 * for.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.IFIZZObject;

import java.util.WeakHashMap;

public class FIZZCachedObjectManager extends FIZZObject implements IFIZZManager {
    /**
     * WeakHashMap holds its keys (the id strings) weakly, so an entry can vanish once its id
     * string is no longer strongly reachable elsewhere, and a lookup then returns null.
     */
    private WeakHashMap<String, IFIZZObject> mFizzObjectWeakRefMap;

    private FIZZCachedObjectManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZCachedObjectManager create(int internalFizzId) {
        FIZZCachedObjectManager instance = new FIZZCachedObjectManager(internalFizzId);
        instance.init();
        return instance;
    }

    @Override
    protected void init() {
        mFizzObjectWeakRefMap = new WeakHashMap<>();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Cloning is refused, so each manager keeps its own map.
        super.clone();
        throw new CloneNotSupportedException();
    }

    @Override
    public void registerListeners() {

    }

    @Override
    public void unregisterListeners() {

    }

    @Override
    public void reset() {
        clear();
    }

    @Override
    public void clear() {
        mFizzObjectWeakRefMap.clear();
    }

    @Override
    public void invalidate() {

    }

    @Override
    public void shutdown() {
        reset();
    }

    <T> T getFIZZObject(String objectId, Class<T> typeClass) {
        IFIZZObject fizzObject = mFizzObjectWeakRefMap.get(objectId);
        T castedObject = null;
        try {
            // Class.cast passes null through, so a missing id gives null; an object of another
            // type throws, is logged, and also gives null.
            castedObject = typeClass.cast(fizzObject);
        } catch (ClassCastException e) {
            FIZZLog.e(e);
        }
        return castedObject;
    }

    void putFizzObject(String id, IFIZZObject fizzObject) {
        mFizzObjectWeakRefMap.put(id, fizzObject);
    }
}
