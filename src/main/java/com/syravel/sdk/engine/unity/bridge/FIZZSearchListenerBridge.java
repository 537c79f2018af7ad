/*
 * Adapts core search callbacks for a Unity-side receiver. One eagerly created instance serializes
 * each search result and its originating request to JSON through the shared Gson factory, then
 * passes both strings on. Results that arrive while no Unity listener is set are dropped.
 */
package com.syravel.sdk.engine.unity.bridge;

import com.syravel.sdk.core.requests.search.IFIZZRoomSearchResult;
import com.syravel.sdk.core.requests.search.IFIZZSearchRequest;
import com.syravel.sdk.core.requests.search.IFIZZUserSearchResult;
import com.syravel.sdk.core.sdkinterface.IFIZZSearchListener;
import com.syravel.sdk.core.util.FIZZGsonFactory;
import com.syravel.sdk.engine.unity.listener.IFIZZUnitySearchListener;

public class FIZZSearchListenerBridge implements IFIZZSearchListener {
    private static FIZZSearchListenerBridge sFizzSearchListenerBridge = new FIZZSearchListenerBridge();
    private IFIZZUnitySearchListener searchListener = null;

    private FIZZSearchListenerBridge(){};

    /**
     * Replaces any earlier listener. Passing null makes both callbacks do nothing.
     */
    public void setSearchListener(IFIZZUnitySearchListener listener){
        searchListener = listener;
    }
    public static FIZZSearchListenerBridge getInstance()
    {
        return sFizzSearchListenerBridge;
    }

    @Override
    public void onSearchUserResult(IFIZZUserSearchResult searchResult, IFIZZSearchRequest searchRequest) {
        if (searchListener != null) {
            // The result and the request are serialized separately, result first, to match the
            // receiver's argument order.
            searchListener.onSearchUserResult(FIZZGsonFactory.getInstance().toJson(searchResult),FIZZGsonFactory.getInstance().toJson(searchRequest));
        }
    }

    @Override
    public void onSearchRoomResult(IFIZZRoomSearchResult searchResult, IFIZZSearchRequest searchRequest) {
        if (searchListener != null) {
            searchListener.onSearchRoomResult(FIZZGsonFactory.getInstance().toJson(searchResult),FIZZGsonFactory.getInstance().toJson(searchRequest));
        }
    }
}
