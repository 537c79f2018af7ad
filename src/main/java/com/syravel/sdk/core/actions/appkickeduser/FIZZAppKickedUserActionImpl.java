/*
 * Turns a server action dictionary and its extension dictionary into an app-kicked-user action
 * that holds the kicked user's id and nick. Callers go through the static create method, which
 * builds the object and then runs the base init before the extension lookups, since those lookups
 * depend on mExtensionFields set by init.
 */
package com.syravel.sdk.core.actions.appkickeduser;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZAppKickedUserActionImpl extends FIZZActionImpl implements IFIZZAppKickedUserAction
{
    public String getKickedUserId() { return mKickedUserId; }
    public String getKickedUserNick() { return mKickedUserNick; }

    /**
     * Serialized as kickedUserId by Gson, although parsing takes the value from the id key.
     */
    @SerializedName("kickedUserId")
    private String mKickedUserId;
    @SerializedName("kickedUserNick")
    private String mKickedUserNick;

    private FIZZAppKickedUserActionImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    public static FIZZAppKickedUserActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId)
    {
        // Returned as null when either input dictionary is missing.
        FIZZAppKickedUserActionImpl action = null;

        if (actionDict != null && extDict != null)
        {
            action = new FIZZAppKickedUserActionImpl(internalFizzId);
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
                mKickedUserId = FIZZUtil.parseKey(mClassName, mExtensionFields, "id", String.class);
                mKickedUserNick = FIZZUtil.parseKey(mClassName, mExtensionFields, "nick", String.class);
            }
        }
        catch (Exception ex)
        {
            // Errors are logged and swallowed, so a created action can come back with null id and
            // nick.
            FIZZLog.e(ex);
        }
    }
}
