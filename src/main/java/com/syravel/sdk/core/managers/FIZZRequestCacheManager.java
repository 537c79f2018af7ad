/*
 * Stores requests grouped by a string key, which processActionRequests treats as a room id, so
 * they can be sent later. saveRequest appends to a per-key list created on first use.
 * processActionRequests sends each data-model request stored for a room over the socket and passes
 * the results to the action manager. reset, clear and shutdown all drop every stored request.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZDataModelRequestImpl;
import com.syravel.sdk.core.requests.IFIZZDataModelRequest;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FIZZRequestCacheManager extends FIZZObject implements IFIZZManager {

    /**
     * Maps each key to its requests in insertion order; the map is concurrent, but the ArrayList
     * values are not.
     */
    private Map<String, List<IFIZZRequest>> mRequestMap;

    private FIZZRequestCacheManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZRequestCacheManager create(int internalFizzId) {
        FIZZRequestCacheManager fizzRequestCacheManager = new FIZZRequestCacheManager(internalFizzId);
        fizzRequestCacheManager.init();
        return fizzRequestCacheManager;
    }

    protected void init() { mRequestMap = new ConcurrentHashMap<>(); }

    // IFIZZManager overrides

    public void registerListeners() {

    }

    public void unregisterListeners() {

    }

    public void reset() {
        clear();
    }

    public void clear() {
        mRequestMap.clear();
    }

    public void invalidate() {

    }

    public void shutdown() {
        reset();
    }

    /**
     * Synchronized so that two saves for a new key cannot each create a list with one overwriting
     * the other; reads and removals are not synchronized.
     */
    synchronized void saveRequest(String key, IFIZZRequest request) {
        List<IFIZZRequest> value = mRequestMap.get(key);

        if (value == null) {
            value = new ArrayList<>();
            mRequestMap.put(key, value);
        }

        value.add(request);
    }

    public void clearRequests() { mRequestMap.clear(); }
    public void removeRequests(String key) { mRequestMap.remove(key); }
    /**
     * Returns the stored list itself, or null for an unknown key.
     */
    public List<IFIZZRequest> getRequests(String key) { return mRequestMap.get(key); }

    /**
     * Requests that are not IFIZZDataModelRequest are skipped, and sending leaves the list in the
     * map.
     */
    void processActionRequests(String roomId) {
        List<IFIZZRequest> requests = mRequestMap.get(roomId);

        if (requests != null) {
            for (IFIZZRequest request : requests) {
                if (request instanceof IFIZZDataModelRequest) {
                    getFizzManager().getSocketManager().sendAction((FIZZDataModelRequestImpl) request, new IFIZZSocketAckListener() {
                        @Override
                        public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                            getFizzManager().getActionManager().parseSendActionResults((FIZZDataModelRequestImpl) request, result);
                        }
                    });
                }
            }
        }
    }
}
