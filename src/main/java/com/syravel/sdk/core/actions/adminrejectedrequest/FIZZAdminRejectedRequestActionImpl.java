/*
 * Builds an admin-rejected-request action from a server action dictionary and its extension
 * dictionary, and reads the rejected user's id and nick. The private constructor leaves the static
 * create method as the only way in. The base init runs first because it fills mExtensionFields and
 * mClassName, which the two key lookups then read.
 */
package com.syravel.sdk.core.actions.adminrejectedrequest;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZAdminRejectedRequestActionImpl extends FIZZActionImpl implements IFIZZAdminRejectedRequestAction
{
    public String getRejectedUserId() { return mRejectedUserId; }
    public String getRejectedUserNick() { return mRejectedUserNick; }

    /**
     * Gson writes this field as rejectedUserId, but parsing reads it from the plain id key of the
     * extension fields.
     */
    @SerializedName("rejectedUserId")
    private String mRejectedUserId;
    @SerializedName("rejectedUserNick")
    private String mRejectedUserNick;

    private FIZZAdminRejectedRequestActionImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    public static FIZZAdminRejectedRequestActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId)
    {
        // Stays null when either dictionary is null, so callers must check the result before using
        // it.
        FIZZAdminRejectedRequestActionImpl action = null;

        if (actionDict != null && extDict != null)
        {
            action = new FIZZAdminRejectedRequestActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict)
    {
        updateWithActionDict(actionDict, extDict);
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict)
    {
        try
        {
            super.init(actionDict, extDict);

            if (mExtensionFields != null)
            {
                mRejectedUserId = FIZZUtil.parseKey(mClassName, mExtensionFields, "id", String.class);
                mRejectedUserNick = FIZZUtil.parseKey(mClassName, mExtensionFields, "nick", String.class);
            }
        }
        catch (Exception ex)
        {
            // A failure in the base init or in parsing is only logged, so the action is still
            // returned and its user id and nick may be null.
            FIZZLog.e(ex);
        }
    }
}
