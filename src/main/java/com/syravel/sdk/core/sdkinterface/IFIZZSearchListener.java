/*
 * Declares the callbacks that deliver user and room search results, each paired with the
 * IFIZZSearchRequest it answers so results can be matched to their queries.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.requests.search.IFIZZRoomSearchResult;
import com.syravel.sdk.core.requests.search.IFIZZSearchRequest;
import com.syravel.sdk.core.requests.search.IFIZZUserSearchResult;

public interface IFIZZSearchListener {
    void onSearchUserResult(IFIZZUserSearchResult result, IFIZZSearchRequest request);
    void onSearchRoomResult(IFIZZRoomSearchResult result, IFIZZSearchRequest request);
}
