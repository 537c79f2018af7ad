/*
 * Represents a kick-user action, built through two paths. The two-dictionary create reads the
 * kicked user's "id" and "nick" from the extension fields set up by the base init. createAction
 * builds a root dictionary for a room with an "extensions" object holding the target id and passes
 * it to the one-dictionary create. That path applies the kick-type self-action defaults and reads
 * the same keys from "extensions". getActionDictionary writes the id back into the outgoing
 * dictionary, and validateRequest adds a non-empty-id check to the base validation. Failures are
 * logged, not thrown.
 */
package com.syravel.sdk.core.actions.kickuser;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The implementation of FIZZKickUserAction
 *
 */
public class FIZZKickUserActionImpl extends FIZZActionImpl implements IFIZZKickUserAction {

    @SerializedName("kickedUserId")
    private String mKickedUserId;

    @SerializedName("kickedUserNick")
    private String mKickedUserNick;

    @Override
    public String getKickedUserId() {
        return mKickedUserId;
    }

    @Override
    public String getKickedUserNick() {
        return mKickedUserNick;
    }

    private FIZZKickUserActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Returns null if either dictionary is null.
     */
    public static FIZZKickUserActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        FIZZKickUserActionImpl action = null;

        if (null != actionDict && null != extDict) {

            action = new FIZZKickUserActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    /**
     * Used by createAction. Returns null when requestDict is null.
     */
    public static FIZZKickUserActionImpl create(JSONObject requestDict, int internalFizzId) {

        FIZZKickUserActionImpl action = null;

        if (null != requestDict) {

            action = new FIZZKickUserActionImpl(internalFizzId);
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
            // The base init receives no extension dictionary, so the kicked user comes from the
            // request's own "extensions" object below rather than from mExtensionFields.
            super.init(requestDict, null);

            // Stamps the base self-action defaults for the kick-user type before the extension
            // data is read.
            setSelfActionDefaultProperties(FIZZDefines.FIZZActionType.ActionKickUser);

            // init extension field
            JSONObject extDict = FIZZUtil.parseKey(mClassName, requestDict, "extensions", JSONObject.class);
            if (null != extDict) {
                mKickedUserId = FIZZUtil.parseKey(mClassName, extDict, "id", String.class);
                mKickedUserNick = FIZZUtil.parseKey(mClassName, extDict, "nick", String.class);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        try {
            super.init(actionDict, extDict);

            if (null != mExtensionFields) {
                mKickedUserId = FIZZUtil.parseKey(mClassName, mExtensionFields, "id", String.class);
                mKickedUserNick = FIZZUtil.parseKey(mClassName, mExtensionFields, "nick", String.class);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * To fill up default fields of kick user action
     */
    public static FIZZKickUserActionImpl createAction(String userId, String roomId, int internalFizzId) {

        // Only the id goes into the extensions, so the nick stays null on a locally built action.
        // For example, userId "u1" gives extensions {"id":"u1"} and mKickedUserId "u1".
        FIZZKickUserActionImpl action = null;

        try {
            // Root fields
            JSONObject actionDict = FIZZActionImpl.getActionDefaultProperties(roomId, internalFizzId);

            // Extension field
            JSONObject extDict = new JSONObject();
            // The object is attached before it is filled. Because org.json stores the reference,
            // the "id" put afterwards still appears inside actionDict.
            actionDict.put("extensions", extDict);
            extDict.put("id", userId);

            // Initialize Action object
            action = FIZZKickUserActionImpl.create(actionDict, internalFizzId);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return action;
    }

    /**
     * Use components of action to update components of this action
     */
    public void updateWithModel(FIZZKickUserActionImpl action) {
        try {
            // The base components are copied first, then the kicked id and nick, even when they
            // are null.
            super.updateWithModel(action);

            mKickedUserId = action.getKickedUserId();
            mKickedUserNick = action.getKickedUserNick();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    @Override
    public JSONObject getActionDictionary() {

        JSONObject actionDict = null;
        try {
            actionDict = super.getActionDictionary();
            // Assumes the base dictionary holds an "extensions" array whose first element has a
            // "fields" object. If it does not, the exception is logged and the dictionary comes
            // back without the id. Only the id is written, never the nick.
            JSONObject fieldsDict = actionDict.getJSONArray("extensions").getJSONObject(0).getJSONObject("fields");
            fieldsDict.put("id", mKickedUserId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return actionDict;
    }

    public IFIZZError validateRequest() {

        // The id check runs only if the base validation passes. A null result means the request is
        // valid.
        IFIZZError error = validateActionRequest();
        if (null == error) {
            if (FIZZUtil.isEmptyOrNull(mKickedUserId)) {
                error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
            }
        }

        return error;
    }

}
