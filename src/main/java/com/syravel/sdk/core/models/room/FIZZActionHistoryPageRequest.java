package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZObject;

/**
 * Holds the arguments for fetching one page of a room's action history: the room, the action id to
 * page from, and whether to page toward newer actions.
 */
public class FIZZActionHistoryPageRequest extends FIZZObject {
    /**
     * Id of the room
     */
    private String mRoomId;

    /**
     * Start action id to fetch action history
     */
    private String mLastFetchedActionId;

    /**
     * Fetch new action history
     */
    private boolean mFetchNew;

    /**
     * Room id
     * @return room id
     */
    public String getRoomId() {
        return mRoomId;
    }

    /**
     * Get the last fetched action id in this room
     * @return action id
     */
    public String getLastFetchedActionId() {
        return mLastFetchedActionId;
    }

    /**
     * Get fetch new state
     * @return True if fetching new page
     */
    public boolean isFetchNew() {
        return mFetchNew;
    }

    /**
     * Constructor
     * @param internalFizzId Parent internalFizzId
     */
    public FIZZActionHistoryPageRequest(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Create a new instance of this class
     * @param roomId Room id
     * @param lastFetchedActionId The last fetched action id
     * @param fetchNew True if fetching new page
     * @param internalFizzId Parent Internal Fizz Id
     * @return Instance of this class
     */
    public static FIZZActionHistoryPageRequest create(
            final String roomId, final String lastFetchedActionId, final boolean fetchNew, final int internalFizzId) {
        FIZZActionHistoryPageRequest fizzActionHistoryPageRequestImpl = new FIZZActionHistoryPageRequest(internalFizzId);
        // Fields are set only after the parent constructor has run. init stores the values as
        // given, so a null room id or action id stays null.
        fizzActionHistoryPageRequestImpl.init(roomId, lastFetchedActionId, fetchNew);
        return fizzActionHistoryPageRequestImpl;
    }

    /**
     * Instantiate this object
     * @param roomId Room id
     * @param lastFetchedActionId The last fetched action id
     * @param fetchNew True if fetching new page
     */
    private void init(final String roomId, final String lastFetchedActionId, final boolean fetchNew) {
        this.mRoomId = roomId;
        this.mLastFetchedActionId = lastFetchedActionId;
        this.mFetchNew = fetchNew;
    }
}
