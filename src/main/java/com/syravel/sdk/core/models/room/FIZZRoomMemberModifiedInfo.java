package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;

import org.json.JSONObject;

/**
 * Timestamps for a room's member cache, kept as strings and not parsed here. normalize maps null
 * to empty and runs after each bulk update. The two timestamp setters do the same, but setRoomId
 * stores null as given.
 */
public class FIZZRoomMemberModifiedInfo extends FIZZObject {

    /** id of room */
    private String mRoomId = "";

    /** timestamp which last member cache was fetched */
    private String mModifiedSince = "";

    /** timestamp which was used to fetch current member cache  */
    private String mNextModifiedSince = "";

    /**
     * Constructor for FIZZRoomMemberModifiedInfo type
     * @param internalFizzId Internal Parent Fizz Id
     */
    private FIZZRoomMemberModifiedInfo(int internalFizzId) {
        super(internalFizzId);
    }

    /** Get room id */
    public String getRoomId() {
        return mRoomId;
    }
    /** Get last modified timestamp */
    public String getModifiedSince() {
        return mModifiedSince;
    }

    /** Get next modified timestamp (which was used for fetching last cache) */
    public String getNextModifiedSince() {
        return mNextModifiedSince;
    }

    /**
     * Building model usage
     */
    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
    }

    /**
     * Building model usage
     */
    public void setModifiedSince(String modifiedSince) {
        this.mModifiedSince = modifiedSince;
        // Null becomes empty, matching normalize.
        this.mModifiedSince = (mModifiedSince == null) ? "" : mModifiedSince;
    }

    /**
     * Building model usage
     */
    public void setNextModifiedSince(String nextModifiedSince) {
        this.mNextModifiedSince = nextModifiedSince;
        this.mNextModifiedSince = (mNextModifiedSince == null) ? "" : mNextModifiedSince;
    }

    /**
     * Create an instance of this type
     * @param dict Data dictionary
     * @param internalFizzId Parent Internal Fizz Id
     * @return Instantiated type
     */
    public static FIZZRoomMemberModifiedInfo create(final JSONObject dict, final int internalFizzId) {
        // A null dict gives null rather than an empty instance.
        FIZZRoomMemberModifiedInfo responseModel = null;
        if (dict != null) {
            responseModel = new FIZZRoomMemberModifiedInfo(internalFizzId);
            responseModel.init(dict);
        }

        return responseModel;
    }

    /**
     * Create an instance of this type
     * @param roomId Unique id of room
     * @param modifiedSince Timestamp which will be used to indicate when member cache was modified last
     * @param internalFizzId Parent Internal Fizz Id
     * @return Instantiated type
     */
    public static FIZZRoomMemberModifiedInfo create(final String roomId, final String modifiedSince, final int internalFizzId) {
        FIZZRoomMemberModifiedInfo responseModel = null;
        // An empty or null room id gives null. Otherwise mNextModifiedSince keeps its initial
        // empty value.
        if (!FIZZUtil.isEmptyOrNull(roomId)) {
            responseModel = new FIZZRoomMemberModifiedInfo(internalFizzId);
            responseModel.init(roomId, modifiedSince);
        }

        return responseModel;
    }

    /**
     * init with room id
     * @param roomId Unique id of room
     * @param modifiedSince Timestamp which will be used to indicate when member cache was modified last
     */
    private void init(final String roomId, final String modifiedSince) {
        this.mRoomId = roomId;
        this.mModifiedSince = modifiedSince;
        this.normalize();
    }

    /**
     * init with dictionary
     * @param dict Data dictionary
     */
    private void init(final JSONObject dict) {
        this.updateWithDict(dict);
    }

    /**
     * Updates with dictionary
     * @param dict Data dictionary
     */
    public void updateWithDict(final JSONObject dict) {
        try {
            this.mRoomId = FIZZUtil.<String>parseKey(this.mClassName, dict, "roomId", String.class);
            // If a key fails to parse, the exception skips normalize. Fields already assigned may
            // then hold null, and later fields keep their previous values.
            this.mModifiedSince = FIZZUtil.<String>parseKey(this.mClassName, dict, "modifiedSince", String.class);
            this.mNextModifiedSince = FIZZUtil.<String>parseKey(this.mClassName, dict, "nextModifiedSince", String.class);
            this.normalize();
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }

    /**
     * Updates with other instance
     * @param model other Instance
     */
    public void updateWithModel(final FIZZRoomMemberModifiedInfo model) {
        // The model must not be null. Its values are copied and then normalized.
        this.mRoomId = model.getRoomId();
        this.mModifiedSince = model.getModifiedSince();
        this.mNextModifiedSince = model.getNextModifiedSince();
        this.normalize();
    }

    /**
     * Normalize for nullables
     */
    private void normalize() {
        this.mRoomId = (mRoomId == null) ? "" : mRoomId;
        this.mModifiedSince = (mModifiedSince == null) ? "" : mModifiedSince;
        this.mNextModifiedSince = (mNextModifiedSince == null) ? "" : mNextModifiedSince;
    }
}
