/*
 * Models a room-invite action by layering the invited user's id and nick on the shared fields of
 * FIZZActionImpl. Instances come from two factories. One takes an action dictionary plus a
 * separate extension dictionary. The other takes a request dictionary that holds an "extensions"
 * object, and createAction builds such a request from a user id and room id, then feeds it to that
 * factory. Before sending, validateRequest checks the base action and requires a non-empty invited
 * id, and getActionDictionary writes that id into the outgoing extension fields.
 */
package com.syravel.sdk.core.actions.roominvite;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZRoomInviteActionImpl extends FIZZActionImpl implements IFIZZRoomInviteAction {
    /**
     * Both fields stay null unless an extension dictionary supplies "id" and "nick".
     */
    @SerializedName("invitedUserNick")
    private String mInvitedUserNick;

    @SerializedName("invitedUserId")
    private String mInvitedUserId;

    @Override
    public String getInvitedUserNick() {
        return mInvitedUserNick;
    }

    @Override
    public String getInvitedUserId() {
        return mInvitedUserId;
    }

    /**
     * Private, so instances only come from the static factories, which run the parsing step right
     * after construction.
     */
    private FIZZRoomInviteActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Returns null when either dictionary is null; otherwise id and nick are read from
     * mExtensionFields after the base init.
     */
    public static FIZZRoomInviteActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        FIZZRoomInviteActionImpl action = null;
        if (actionDict != null && extDict != null) {
            action = new FIZZRoomInviteActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }
        return action;
    }

    /**
     * Returns null for a null request; the invite data must sit under the request's "extensions"
     * object.
     */
    public static FIZZRoomInviteActionImpl create(JSONObject requestDict, int internalFizzId) {
        FIZZRoomInviteActionImpl action = null;
        if (requestDict != null) {
            action = new FIZZRoomInviteActionImpl(internalFizzId);
            action.initWithActionDict(requestDict);
        }
        return action;
    }

    private void initWithActionDict(JSONObject requestDict) {
        updateWithActionDict(requestDict);
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    /**
     * Base init runs with no extension dictionary, the action is stamped as a room invite, and
     * then id and nick are read from "extensions". An exception is only logged, so the action
     * keeps whatever was set before the failure.
     */
    private void updateWithActionDict(JSONObject requestDict) {
        try {
            super.init(requestDict, null);
            setSelfActionDefaultProperties(FIZZDefines.FIZZActionType.ActionRoomInvite);

            JSONObject extDict = FIZZUtil.parseKey(mClassName, requestDict, "extensions", JSONObject.class);
            if (extDict != null) {
                mInvitedUserId = FIZZUtil.parseKey(mClassName, extDict, "id", String.class);
                mInvitedUserNick = FIZZUtil.parseKey(mClassName, extDict, "nick", String.class);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        try {
            super.init(actionDict, extDict);
            if (mExtensionFields != null) {
                mInvitedUserId = FIZZUtil.parseKey(mClassName, mExtensionFields, "id", String.class);
                mInvitedUserNick = FIZZUtil.parseKey(mClassName, mExtensionFields, "nick", String.class);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Builds the request as it would arrive: the room's default action properties plus extensions
     * {"id": userId}. It then parses that through create(requestDict), so the id takes the normal
     * parse path. The nick is never set here and stays null. Returns null if building fails, since
     * the exception is only logged.
     */
    public static FIZZRoomInviteActionImpl createAction(String userId, String roomId, int internalFizzId) {
        FIZZRoomInviteActionImpl action = null;
        try {
            JSONObject actionDict = getActionDefaultProperties(roomId, internalFizzId);

            JSONObject extDict = new JSONObject();
            actionDict.put("extensions", extDict);

            extDict.put("id", userId);

            action = FIZZRoomInviteActionImpl.create(actionDict, internalFizzId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return action;
    }

    public void updateWithModel(FIZZRoomInviteActionImpl action) {
        try {
            super.updateWithModel(action);
            mInvitedUserId = action.getInvitedUserId();
            mInvitedUserNick = action.getInvitedUserNick();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    @Override
    public JSONObject getActionDictionary() {
        // Adds the invited id to the "fields" object of the first entry in the base dictionary's
        // "extensions" array. If that shape is absent, the exception is logged and the base
        // dictionary is returned without the id.
        JSONObject actionDict = null;
        try {
            actionDict = super.getActionDictionary();

            // try access entity
            JSONArray extArray = actionDict.getJSONArray("extensions");
            JSONObject extDict = extArray.getJSONObject(0);
            JSONObject fieldsDict = extDict.getJSONObject("fields");
            fieldsDict.put("id", mInvitedUserId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return actionDict;
    }

    public IFIZZError validateRequest() {
        // A failed base check is returned as is. Otherwise an empty or null invited id yields an
        // invalid-params error; the continue re-tests the loop condition, which is now false, so
        // the loop ends with that error.
        IFIZZError fizzError = validateActionRequest();

        while (fizzError == null) {
            if (FIZZUtil.isEmptyOrNull(mInvitedUserId)) {
                fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                continue;
            }

            break;
        }
        return fizzError;
    }
}
