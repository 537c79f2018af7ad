/*
 * Describes a paged search for users or rooms by name and turns each server reply into the
 * matching result list. create stores the name and type, then calls update, which attaches empty
 * room and user result holders and sets the page size. parseResponse reads the status flag, the
 * paging cursor and the array for the chosen type, fills the matching holder and works out whether
 * another page exists. Failures land in the shared mError field, which both parseResponse and
 * validateRequest return.
 */
package com.syravel.sdk.core.requests.search;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZProfileManager;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.syravel.sdk.core.models.room.FIZZSearchedRoomImpl;
import com.syravel.sdk.core.models.room.IFIZZSearchedRoom;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZSearchRequestImpl extends FIZZRequestImpl<IFIZZSearchRequest> implements IFIZZSearchRequest {

    //Request data
    @SerializedName("name")
    private String mName = null;

    @SerializedName("type")
    private FIZZDefines.FIZZSearchType mType = null;

    /**
     * Starts true before any reply; parseResponse recomputes it from the cursor the server
     * returns.
     */
    @SerializedName("isNextPageAvailable")
    private boolean mIsNextPageAvailable = true;

    //Response data
    //Initiate them as null (Indicate that this is the initial search)
    private transient String mLastFetchedName = null;
    /**
     * transient makes Gson skip these cursor fields, so the serialized keys declared in this class
     * are name, type and isNextPageAvailable.
     */
    private transient String mLastFetchedId = null;
    /**
     * Set by create or update, then overwritten with the server's pageSize on each successful
     * reply.
     */
    private transient int mPageSize = 0;

    private transient FIZZRoomSearchResultImpl mRoomSearchResult = null;
    private transient FIZZUserSearchResultImpl mUserSearchResult = null;

    private FIZZSearchRequestImpl(int internalFizzId) {
        super(internalFizzId);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public FIZZDefines.FIZZSearchType getType() {
        return mType;
    }

    @Override
    public boolean isNextPageAvailable() {
        return mIsNextPageAvailable;
    }

    //region Response getter

    public String getLastFetchedName() {
        return mLastFetchedName;
    }

    public String getLastFetchedId() {
        return mLastFetchedId;
    }

    public int getPageSize() {
        return mPageSize;
    }

    //endregion

    //region init

    public static FIZZSearchRequestImpl create(String name, FIZZDefines.FIZZSearchType type, int pageSize, int internalFizzId) {
        FIZZSearchRequestImpl request = new FIZZSearchRequestImpl(internalFizzId);

        request.init(name, type, pageSize);

        return request;
    }

    protected void init(String name, FIZZDefines.FIZZSearchType type, int pageSize) {
        mName = name;
        mType = type;

        update(pageSize);
    }

    public void setAck(FIZZAck<IFIZZSearchRequest> ack) {
        mAck = ack;
    }

    public void update(int pageSize) {
        // Fresh holders replace the old ones, so results from an earlier page are dropped rather
        // than accumulated.
        mRoomSearchResult = FIZZRoomSearchResultImpl.create(getInternalFizzId());
        mUserSearchResult = FIZZUserSearchResultImpl.create(getInternalFizzId());

        mPageSize = pageSize;

    }

    //endregion

    //region Result Getter

    public FIZZRoomSearchResultImpl getRoomSearchResult() {
        return mRoomSearchResult;
    }

    public FIZZUserSearchResultImpl getUserSearchResult() {
        return mUserSearchResult;
    }

    //endregion

    @Override
    public IFIZZError parseResponse(JSONObject dict) {
        try {
            // A false status skips all parsing and builds the error from the reply itself.
            boolean isValidResponse = FIZZUtil.parseKey(mClassName, dict, "status", boolean.class);

            if (!isValidResponse) {
                mError = FIZZErrorImpl.create(dict, getInternalFizzId());

                return mError;
            }

            //Parsing
            mLastFetchedName = FIZZUtil.<String>parseKey(mClassName, dict, "lastFetchedName", String.class);
            mLastFetchedId = FIZZUtil.<String>parseKey(mClassName, dict, "lastFetchedId", String.class);
            mPageSize = FIZZUtil.<Integer>parseKey(mClassName, dict, "pageSize", int.class);
            // Both arrays are read whatever the type; only the one matching mType is walked below.
            JSONArray resRoomList = FIZZUtil.<JSONArray>parseKey(mClassName, dict, "roomList", JSONArray.class);
            JSONArray resUserList = FIZZUtil.<JSONArray>parseKey(mClassName, dict, "userList", JSONArray.class);

            FIZZProfileManager profileManager = getFizzManager().getProfileManager();

            // A type that is neither user nor room adds nothing but still updates the cursor and
            // the page flag.
            if (mType == FIZZDefines.FIZZSearchType.SearchTypeUser) {

                for (int index = 0; index < resUserList.length(); index++) {
                    JSONObject userProfileDict = resUserList.getJSONObject(index);
                    IFIZZUserProfile userProfile = profileManager.addProfile(userProfileDict);

                    // A profile the manager cannot build stops the loop with a parsing error.
                    // Profiles already added stay in the result, and the paging fields below are
                    // still updated.
                    if (userProfile == null) {
                        mError = FIZZErrorImpl.createParsingError(mInternalFizzId);
                        break;
                    }

                    //self is not a valid search target. So must be excluded
                    if (!FIZZUtil.isSameStrings(userProfile.getUserId(), getFizzManager().getUserId())) {
                        mUserSearchResult.addSearchedUser(userProfile);
                    }
                }

            } else if (mType == FIZZDefines.FIZZSearchType.SearchTypeRoom) {
                for (int index = 0; index < resRoomList.length(); index++) {
                    JSONObject searchedRoomDict = resRoomList.getJSONObject(index);
                    IFIZZSearchedRoom searchedRoom = FIZZSearchedRoomImpl.create(searchedRoomDict, mInternalFizzId);

                    // Unlike the user branch, this returns at once without storing the error in
                    // mError and leaves mIsNextPageAvailable at its previous value.
                    if (searchedRoom == null) {
                        return FIZZErrorImpl.createParsingError(mInternalFizzId);
                    }

                    mRoomSearchResult.addSearchedRoom(searchedRoom);
                }
            }

            // Another page counts as available only when both cursor values are non-empty. A
            // non-empty lastFetchedName with a missing lastFetchedId gives false.
            mIsNextPageAvailable = !(FIZZUtil.isEmptyOrNull(mLastFetchedName)
                    || FIZZUtil.isEmptyOrNull(mLastFetchedId));

        } catch (Exception ex) {
            FIZZLog.e(ex);
            // The error text is the stack trace joined by Arrays.toString, while the leave request
            // uses only the exception message.
            mError = FIZZErrorImpl.createParsingError(Arrays.toString(ex.getStackTrace()), getInternalFizzId());
        }

        return mError;
    }

    public IFIZZError validateRequest() {
        // Type and page size are not checked here. Only a name that FIZZUtil.isEmptyOrNull flags
        // sets ErrorCodeInvalidParams; otherwise mError is returned unchanged.
        if (FIZZUtil.isEmptyOrNull(mName)) {
            mError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
        }

        return mError;

    }

}
