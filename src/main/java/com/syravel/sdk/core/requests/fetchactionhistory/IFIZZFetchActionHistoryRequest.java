/*
 * Read-only view of a history fetch request: the page requests to serve and the page size to use
 * for them.
 */
package com.syravel.sdk.core.requests.fetchactionhistory;

import com.syravel.sdk.core.models.room.FIZZActionHistoryPageRequest;
import com.syravel.sdk.core.requests.IFIZZRequest;

import java.util.List;

public interface IFIZZFetchActionHistoryRequest extends IFIZZRequest<IFIZZFetchActionHistoryRequest> {

    List<FIZZActionHistoryPageRequest> getActionHistoryRequests();

    int getPageSize();

}
