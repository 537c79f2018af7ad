/*
 * Search callbacks that give both the result and the request that produced it as strings.
 */
package com.syravel.sdk.engine.unity.listener;

public interface IFIZZUnitySearchListener {
    void onSearchUserResult(String searchResult, String request);
    void onSearchRoomResult(String searchResult, String request);
}
