/*
 * Represents a leave-room action in which the leaving user is the action's own user. Both init
 * paths copy mUserId and mNick into the left-user fields after the base init. getUserId and
 * getNick return those copies. createAction builds an action for a room from the base default
 * properties alone. fakeActionToServerGeneratedAction blanks the sender identity and the self flag
 * but leaves the left-user copies intact. Exceptions are logged rather than thrown.
 */
package com.syravel.sdk.core.actions.leaveroom;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The implementation of FIZZLeaveRoomAction
 *
 */
public class FIZZLeaveRoomActionImpl extends FIZZActionImpl implements IFIZZLeaveRoomAction {

    @SerializedName("leftUserId")
    private String mLeftUserId;

    @SerializedName("leftUserNick")
    private String mLeftUserNick;

    private FIZZLeaveRoomActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    @Override
    public String getLeftUserId() {
        return mLeftUserId;
    }

    @Override
    public String getLeftUserNick() {
        return mLeftUserNick;
    }

    /**
     * Returns the left-user copy rather than mUserId, so it still reports the leaver after
     * fakeActionToServerGeneratedAction blanks mUserId.
     */
    @Override
    public String getUserId() {
        return getLeftUserId();
    }

    @Override
    public String getNick() {
        return getLeftUserNick();
    }

    /**
     * Returns null if either dictionary is null.
     */
    public static FIZZLeaveRoomActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        FIZZLeaveRoomActionImpl action = null;

        if (null != actionDict && null != extDict) {

            action = new FIZZLeaveRoomActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    /**
     * Used by createAction. Returns null when requestDict is null.
     */
    public static FIZZLeaveRoomActionImpl create(JSONObject requestDict, int internalFizzId) {

        FIZZLeaveRoomActionImpl action = null;

        if (null != requestDict) {

            action = new FIZZLeaveRoomActionImpl(internalFizzId);
            action.initWithActionDict(requestDict);
        }

        return action;
    }

    private void initWithActionDict(JSONObject requestDict) {
        // init normal root fields
        updateWithActionDict(requestDict);
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    private void updateWithActionDict(JSONObject requestDict) {
        try {
            super.init(requestDict, null);

            // The left-user copy runs after these defaults, so it picks up whatever user id and
            // nick the base init and the defaults leave in mUserId and mNick.
            setSelfActionDefaultProperties(FIZZDefines.FIZZActionType.ActionLeaveRoom);

            // the left user is the action's own user
            mLeftUserId = this.mUserId;
            mLeftUserNick = this.mNick;

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * With no extension fields to parse, the leaver is taken from the base action's user id and
     * nick.
     */
    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        try {
            super.init(actionDict, extDict);

            // the left user is the action's own user
            mLeftUserId = this.mUserId;
            mLeftUserNick = this.mNick;
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * To fill up default fields of self leave room action
     */
    public static FIZZLeaveRoomActionImpl createAction(String roomId, int internalFizzId) {

        // Unlike a kick action, no extensions object is added: the room id in the default root
        // fields is all a self leave needs.
        FIZZLeaveRoomActionImpl action = null;
        try {
            // Root fields
            JSONObject actionDict = FIZZActionImpl.getActionDefaultProperties(roomId, internalFizzId);

            // Initialize Action object
            action = FIZZLeaveRoomActionImpl.create(actionDict, internalFizzId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return action;
    }

    /**
     * Use components of leave room action to update components of this leave room action
     */
    public void updateWithModel(FIZZLeaveRoomActionImpl action) {
        try {
            super.updateWithModel(action);

            // The other action's stored left-user fields are copied directly rather than
            // re-derived from its mUserId, which may already have been blanked.
            mLeftUserId = action.mLeftUserId;
            mLeftUserNick = action.mLeftUserNick;
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Clears the sender's nick and id to empty strings and marks the action as not self-made. The
     * left-user fields are untouched, so getLeftUserId and getUserId keep returning the leaver.
     */
    public void fakeActionToServerGeneratedAction() {
        mNick = "";
        mUserId = "";
        mIsSelfAction = false;
    }

    @Override
    public JSONObject getActionDictionary() {

        JSONObject actionDict = null;
        try {
            // Adds no extension fields to the base dictionary. It only wraps the base call in
            // logging, so the result is null on failure.
            actionDict = super.getActionDictionary();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return actionDict;
    }

    /**
     * There are no extra fields to check, so the base validation result is returned as is.
     */
    public IFIZZError validateRequest() {

        return validateActionRequest();
    }
}
