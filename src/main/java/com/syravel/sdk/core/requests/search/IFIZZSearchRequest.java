package com.syravel.sdk.core.requests.search;

import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.requests.IFIZZRequest;

/**
 * Read-only view of a paged user or room search. isNextPageAvailable tells whether another page
 * can be requested.
 */
public interface IFIZZSearchRequest extends IFIZZRequest<IFIZZSearchRequest> {

    /**
     * Get user/room name for search
     *
     * @return user/room name for search
     */
    String getName();

    /**
     * Get type for search
     *
     * @return type for search
     */
    FIZZDefines.FIZZSearchType getType();

    /**
     * Judge if next page is available or not
     *
     * @return true if next page is available; false if otherwise
     */
    boolean isNextPageAvailable();
}
