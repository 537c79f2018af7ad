/*
 * Holds a request for user profiles together with the caller's split of those ids: create stores
 * the full id list, the ids already cached and the ids still missing. Gson serializes only
 * userIds; the cached and missing lists are transient and stay on the object for whoever handles
 * the reply. validateRequest rejects a null or empty list and any list containing an empty string
 * or null. parseResponse records any reply error in mError.
 */
package com.syravel.sdk.core.requests.fetchuserprofiles;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FIZZFetchUserProfilesRequestImpl extends FIZZRequestImpl<IFIZZFetchUserProfilesRequest> implements IFIZZFetchUserProfilesRequest {

    @SerializedName("userIds")
    private List<String> mUserIds;
    /**
     * Gson skips transient fields, so these two lists never appear in the serialized request.
     */
    private transient List<String> mCachedUserIds;
    private transient List<String> mMissingUserIds;

    private FIZZFetchUserProfilesRequestImpl(int internalFizzId) {
        super(internalFizzId);
        mUserIds = null;
        // Both lists start empty so their getters return non-null until init replaces them; init
        // stores whatever it is given, including null.
        mCachedUserIds = new ArrayList<>();
        mMissingUserIds = new ArrayList<>();
    }

    @Override
    public List<String> getUserIds() {
        return mUserIds;
    }

    public static FIZZFetchUserProfilesRequestImpl create(List<String> userIds, List<String> missingUserIds, List<String> cachedUserIds, int internalFizzId) {
        FIZZFetchUserProfilesRequestImpl instance=  new FIZZFetchUserProfilesRequestImpl(internalFizzId);
        instance.init(userIds, missingUserIds, cachedUserIds);
        return instance;
    }

    public void setAck(FIZZAck<IFIZZFetchUserProfilesRequest> ack) {
        mAck = ack;
    }

    public void init(List<String> userIds, List<String> missingUserIds, List<String> cachedUserIds) {
        mUserIds = userIds;
        mCachedUserIds = cachedUserIds;
        mMissingUserIds = missingUserIds;
    }

    public List<String> getCachedUserIds() {
        return this.mCachedUserIds;
    }

    public List<String> getMissingUserIds() {
        return mMissingUserIds;
    }

    @Override
    public IFIZZError parseResponse(JSONObject dict) {
        try {
            mError = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
        }
        return mError;
    }

    public IFIZZError validateRequest() {
        // For example, an empty list or ["a", ""] fails, while ["a", "b"] passes; duplicate ids
        // are not checked.
        if (mUserIds == null || mUserIds.size() < 1 || mUserIds.contains("") || mUserIds.contains(null)) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        }
        return mError;
    }

}
