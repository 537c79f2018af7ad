/*
 * Turns a fetch-history reply into a result object: create builds the instance, and init reads the
 * roomId, fetchNew, lastFetchedActionId and actions keys from the JSON. Each entry of the actions
 * array goes to FIZZActionParser, which may yield several actions, and all of them are appended in
 * array order to one list. Errors reported by the reply and exceptions thrown during parsing both
 * end up in mError, which getError returns.
 */
package com.syravel.sdk.core.requests.fetchactionhistory;

import com.syravel.sdk.core.actions.FIZZActionParser;
import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZFetchActionHistoryResult extends FIZZObject {

    /**
     * Set to true only when FIZZUtil.validateResponse returned no error for the reply.
     */
    private boolean mStatus;
    private IFIZZError mError;
    private String mRoomId;

    private boolean mFetchNew;

    private String mLastFetchedActionId;
    private List<IFIZZAction> mActions;

    public boolean status() {
        return mStatus;
    }

    public IFIZZError getError() {
        return mError;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public boolean isFetchNew() {
        return mFetchNew;
    }

    public String getLastFetchedActionId() {
        return mLastFetchedActionId;
    }

    public List<IFIZZAction> getActions() {
        return mActions;
    }

    public FIZZFetchActionHistoryResult( int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZFetchActionHistoryResult create(JSONObject dict, int internalFizzId) {
        FIZZFetchActionHistoryResult instance = new FIZZFetchActionHistoryResult( internalFizzId);
        instance.init(dict);
        return instance;
    }

    private void init(JSONObject dict) {
        try {
            mError = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
            mStatus = mError == null;
            mRoomId = FIZZUtil.parseKey(mClassName, dict, "roomId", String.class);
            mFetchNew = FIZZUtil.parseKey(mClassName, dict, "fetchNew", boolean.class);
            mLastFetchedActionId = FIZZUtil.parseKey(mClassName, dict, "lastFetchedActionId", String.class);
            // An empty id is turned into null, so callers need only test for null.
            mLastFetchedActionId = FIZZUtil.isEmptyOrNull(mLastFetchedActionId) ? null : mLastFetchedActionId;

            // The list is created before the array is read, so once parsing reaches this point
            // getActions returns a list, possibly empty, rather than null.
            mActions = new ArrayList<>();
            JSONArray jsonArray = FIZZUtil.parseKey(mClassName, dict, "actions", JSONArray.class);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject actionDict = jsonArray.getJSONObject(i);
                List<IFIZZAction> parseActions;
                // One JSON entry can expand to several actions; for example, entries that yield 1
                // and 2 actions give a list of 3.
                parseActions = FIZZActionParser.create(actionDict, mInternalFizzId);
                mActions.addAll(parseActions);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }
    }
}
