/*
 * Carries a request for pages of room action history: create stores the list of page requests and
 * a page size, and callers read them back through the interface getters. This class checks neither
 * value. parseResponse only checks the reply with FIZZUtil.validateResponse and stores the
 * resulting error, or a parsing error if that call throws.
 */
package com.syravel.sdk.core.requests.fetchactionhistory;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZActionHistoryPageRequest;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;

import java.util.List;

import org.json.JSONObject;

public class FIZZFetchActionHistoryRequestImpl extends FIZZRequestImpl<IFIZZFetchActionHistoryRequest>
        implements
            IFIZZFetchActionHistoryRequest {

    /**
     * Stored as passed in, not copied here, so later changes the caller makes to the list show
     * through getActionHistoryRequests.
     */
    private List<FIZZActionHistoryPageRequest> mHistoryPageRequests;
    /**
     * Page size as given to create; no range check is applied, so zero or negative values are kept
     * as they are.
     */
    private int mPageSize;

    private FIZZFetchActionHistoryRequestImpl(int internalFizzId) {
        super(internalFizzId);
        mHistoryPageRequests = null;
    }

    @Override
    public List<FIZZActionHistoryPageRequest> getActionHistoryRequests() {
        return mHistoryPageRequests;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    public static FIZZFetchActionHistoryRequestImpl create(List<FIZZActionHistoryPageRequest> historyPageRequests, int pageSize, int internalFizzId) {
        FIZZFetchActionHistoryRequestImpl instance=  new FIZZFetchActionHistoryRequestImpl(internalFizzId);
        instance.init(historyPageRequests, pageSize);
        return instance;
    }

    protected void init(List<FIZZActionHistoryPageRequest> historyPageRequests, int pageSize) {
        mHistoryPageRequests = historyPageRequests;
        mPageSize = pageSize;
    }

    public void setAck(FIZZAck<IFIZZFetchActionHistoryRequest> ack) {
        mAck = ack;
    }

    @Override
    public IFIZZError parseResponse(JSONObject dict) {
        try {
            mError = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
        } catch (Exception ex) {
            // The exception is logged and its message carried into a parsing error, so the method
            // returns an error object instead of throwing.
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }
        return mError;
    }
}
