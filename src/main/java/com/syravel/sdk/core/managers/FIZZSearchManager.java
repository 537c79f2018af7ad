/*
 * Handles user and room searches for one internal id. createSearchRequest builds and validates a
 * request. processSearchRequest passes it through the central manager's processRequest check,
 * attaches the ack and validates again. A validation error is acknowledged at once; otherwise the
 * request goes out over the socket. The socket reply reaches parseSearchResults, which lets the
 * request parse the response and then calls searchSuccess or searchFailed. Both acknowledge
 * through the central manager, and only success also notifies registered listeners with the room
 * or user result chosen by request type. searchNextPage reuses the same request object for later
 * pages. The lifecycle methods do nothing, and reset only calls the empty clear.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.search.FIZZSearchRequestImpl;
import com.syravel.sdk.core.requests.search.IFIZZRoomSearchResult;
import com.syravel.sdk.core.requests.search.IFIZZSearchRequest;
import com.syravel.sdk.core.requests.search.IFIZZUserSearchResult;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.IFIZZSearchListener;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class FIZZSearchManager extends FIZZObject implements IFIZZManager {
    /**
     * Copy-on-write, so notification can iterate the listeners while others are added or removed.
     */
    private List<IFIZZSearchListener> mSearchListeners;

    private FIZZSearchManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZSearchManager create(int internalFizzId) {
        // The constructor is private and the listener list only exists after init(), so instances
        // must come from this method.
        FIZZSearchManager manager = new FIZZSearchManager(internalFizzId);
        manager.init();
        return manager;
    }

    @Override
    protected void init() {
        super.init();
        mSearchListeners = new CopyOnWriteArrayList<>();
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

    }

    @Override
    public void invalidate() {

    }

    @Override
    public void shutdown() {

    }

    public void addSearchListener(IFIZZSearchListener listener) {
        // Null and already-registered listeners are ignored, so each listener gets every event
        // once.
        if (listener != null && !mSearchListeners.contains(listener)) {
            mSearchListeners.add(listener);
        }
    }

    public void removeSearchListener(IFIZZSearchListener listener) {
        if (listener != null) {
            mSearchListeners.remove(listener);
        }
    }

    private void sendOnSearchUserResultSuccess(IFIZZUserSearchResult result, IFIZZSearchRequest request) {
        FIZZClientEventsManager.sendOnSearchUserResultEvent(mSearchListeners, result, request);
    }

    private void sendOnSearchRoomResultSuccess(IFIZZRoomSearchResult result, IFIZZSearchRequest request) {
        FIZZClientEventsManager.sendOnSearchRoomResultEvent(mSearchListeners, result, request);
    }

    /**
     * An error already on the request wins and skips parsing; otherwise a null result from
     * parseResponse means success. Any exception is only logged, and then no ack is sent from
     * here.
     */
    public void parseSearchResults(FIZZSearchRequestImpl searchRequestImpl, JSONObject responseDict) {
        try {
            if (searchRequestImpl.getError() != null) {
                searchFailed(searchRequestImpl);
            } else {
                IFIZZError pError = searchRequestImpl.parseResponse(responseDict);
                if (pError == null) {
                    searchSuccess(searchRequestImpl);
                } else {
                    searchFailed(searchRequestImpl);
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void searchSuccess(FIZZSearchRequestImpl searchRequestImpl) {
        // The ack goes out before the listeners are notified.
        getFizzManager().notifyServerFizzRequestAck(searchRequestImpl);

        // Any type other than room is handled as a user search.
        if (searchRequestImpl.getType() == FIZZDefines.FIZZSearchType.SearchTypeRoom) {
            sendOnSearchRoomResultSuccess(searchRequestImpl.getRoomSearchResult(), searchRequestImpl);
        } else {
            sendOnSearchUserResultSuccess(searchRequestImpl.getUserSearchResult(), searchRequestImpl);
        }
    }

    private void searchFailed(FIZZSearchRequestImpl searchRequestImpl) {
        // Failure only acknowledges; listeners receive no event, and the error stays on the
        // request for the ack to read.
        getFizzManager().notifyServerFizzRequestAck(searchRequestImpl);
    }

    public IFIZZSearchRequest createSearchRequest(String name, FIZZDefines.FIZZSearchType type) {
        return createSearchRequest(name, type, 0);
    }

    public IFIZZSearchRequest createSearchRequest(String name, FIZZDefines.FIZZSearchType type, int pageSize) {
        // Validation errors are stored on the returned request rather than thrown; callers check
        // getError().
        FIZZSearchRequestImpl searchRequestImpl = FIZZSearchRequestImpl.create(name, type, pageSize, mInternalFizzId);
        searchRequestImpl.validateRequest();
        return searchRequestImpl;
    }

    public void processSearchRequest(IFIZZSearchRequest searchRequest, FIZZAck<IFIZZSearchRequest> ack) {
        // When processRequest returns false, this method does nothing further.
        if (getFizzManager().processRequest(searchRequest, ack)) {
            FIZZSearchRequestImpl searchRequestImpl = (FIZZSearchRequestImpl) searchRequest;
            // The ack is attached before validation so that an immediate validation error can be
            // reported to it.
            searchRequestImpl.setAck(ack);
            searchRequestImpl.validateRequest();

            if (searchRequest.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(searchRequest);
            }
            else {
                getFizzManager().getSocketManager().search(searchRequest, new IFIZZSocketAckListener() {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                        FIZZSearchManager.this.parseSearchResults((FIZZSearchRequestImpl)request, result);
                    }
                });
            }
        }
    }

    public void searchNextPage(IFIZZSearchRequest searchRequest, FIZZAck<IFIZZSearchRequest> ack) {
        FIZZSearchRequestImpl searchRequestModel = (FIZZSearchRequestImpl) searchRequest;
        ((FIZZSearchRequestImpl) searchRequest).setError(null);
        if (searchRequestModel.isNextPageAvailable()) {
            // Each page's results come in fresh lists; the cursor is kept for the request.
            searchRequestModel.update(searchRequestModel.getPageSize());
            // The new ack is attached inside processSearchRequest.
            processSearchRequest(searchRequestModel, ack);
        } else {
            // With no further page, success is reported again with the results already held,
            // without a server call, to this call's ack.
            searchRequestModel.setAck(ack);
            searchSuccess(searchRequestModel);
        }
    }
}
