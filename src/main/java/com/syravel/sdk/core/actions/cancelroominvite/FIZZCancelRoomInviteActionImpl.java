/*
 * Builds a cancel-room-invite action in two ways. The first parses a server action dictionary with
 * a separate extension dictionary. The second is a locally built request, which createAction
 * assembles from a user id and room id and sends through the single-dictionary create path. That
 * path marks the action as ActionCancelRoomInvite and reads the extensions object from the request
 * itself. getActionDictionary writes the invited id back when the action is sent. validateRequest
 * adds a check that this id is present on top of the base action checks.
 */
package com.syravel.sdk.core.actions.cancelroominvite;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZCancelRoomInviteActionImpl extends FIZZActionImpl implements IFIZZCancelRoomInviteAction
{
    @Override
    public String getInvitedUserNick() { return mInvitedUserNick; }

    @Override
    public String getInvitedUserId() { return mInvitedUserId; }

    @SerializedName("inviteUserId")
    private String mInvitedUserId;
    @SerializedName("inviteUserNick")
    private String mInvitedUserNick;

    private FIZZCancelRoomInviteActionImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    public static FIZZCancelRoomInviteActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId)
    {
        FIZZCancelRoomInviteActionImpl action = null;

        if (actionDict != null && extDict != null)
        {
            action = new FIZZCancelRoomInviteActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    /**
     * Entry point for a locally built request. The extension data sits inside requestDict under
     * extensions, rather than being passed separately.
     */
    public static FIZZCancelRoomInviteActionImpl create(JSONObject requestDict, int internalFizzId)
    {
        FIZZCancelRoomInviteActionImpl action = null;

        if(requestDict != null)
        {
            action = new FIZZCancelRoomInviteActionImpl(internalFizzId);
            action.initWithActionDict(requestDict);
        }

        return action;
    }

    private void initWithActionDict(JSONObject requestDict)
    {
        updateWithActionDict(requestDict);
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict)
    {
        updateWithActionDict(actionDict, extDict);
    }

    private void updateWithActionDict(JSONObject requestDict)
    {
        try
        {
            // Passes a null extension dictionary, so mExtensionFields is not used on this path and
            // the fields are read directly from requestDict below.
            this.init(requestDict, null);
            // Applies the default properties of a self-sent action, tagged with the
            // cancel-room-invite type.
            this.setSelfActionDefaultProperties(FIZZDefines.FIZZActionType.ActionCancelRoomInvite);
            JSONObject extDict = FIZZUtil.parseKey(mClassName, requestDict, "extensions", JSONObject.class);
            if (extDict != null)
            {
                mInvitedUserId = FIZZUtil.parseKey(mClassName, extDict, "id", String.class);
                // createAction puts only id into extensions, so for those actions the nick stays
                // null.
                mInvitedUserNick = FIZZUtil.parseKey(mClassName, extDict, "nick", String.class);
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict)
    {
        try
        {
            super.init(actionDict, extDict);

            if (mExtensionFields != null)
            {
                mInvitedUserId = FIZZUtil.parseKey(mClassName, mExtensionFields, "id", String.class);
                mInvitedUserNick = FIZZUtil.parseKey(mClassName, mExtensionFields, "nick", String.class);
            }
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    /**
     * Returns null if building the dictionary fails, because the exception is logged and action
     * keeps its initial value.
     */
    public static FIZZCancelRoomInviteActionImpl createAction(String userId, String roomId, int internalFizzId)
    {
        FIZZCancelRoomInviteActionImpl action = null;

        try
        {
            JSONObject actionDict = FIZZCancelRoomInviteActionImpl.getActionDefaultProperties(roomId, internalFizzId);
            JSONObject extDict = new JSONObject();
            // extDict is attached before id is put into it. org.json stores the same object, so
            // the id still ends up under extensions.
            actionDict.put("extensions", extDict);
            extDict.put("id", userId);
            action = create(actionDict, internalFizzId);
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }

        return action;
    }

    /**
     * Takes the concrete type, so no cast is needed. The base fields are copied first, then the
     * invited user id and nick. Any failure is only logged.
     */
    public void updateWithModel(FIZZCancelRoomInviteActionImpl action)
    {
        try
        {
            super.updateWithModel(action);
            mInvitedUserId = action.getInvitedUserId();
            mInvitedUserNick = action.getInvitedUserNick();
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    @Override
    public JSONObject getActionDictionary()
    {
        JSONObject actionDict = null;

        try
        {
            actionDict = super.getActionDictionary();
            // Expects the base dictionary to hold extensions as an array whose first element has a
            // fields object. If it does not, the id is not written, and the dictionary is returned
            // without it or as null if the base call threw.
            JSONObject fieldsDict = actionDict.getJSONArray("extensions").getJSONObject(0).getJSONObject("fields");
            fieldsDict.put("id", mInvitedUserId);
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }

        return actionDict;
    }

    public IFIZZError validateRequest()
    {
        // The base checks run first, and their error, if any, takes priority.
        IFIZZError fizzError = validateActionRequest();
        
        // The do-while(false) acts as a block that break can leave early. The method returns null
        // only when both checks pass.
        do
        {
            if (fizzError != null)
                break;

            // An empty or null invited user id fails with ErrorCodeInvalidParams.
            if (FIZZUtil.isEmptyOrNull(mInvitedUserId))
                fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);

        } while(false);

        return fizzError;
    }
}
