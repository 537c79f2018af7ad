/*
 * Represents a user-rejected-invite action that carries only the generic action data. create
 * builds it only when both the action and extension dictionaries are non-null, then passes them to
 * the base init. Because an init exception is logged and not rethrown, the returned object can
 * have its base fields only partly set.
 */
package com.syravel.sdk.core.actions.userrejectedinvite;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;

import org.json.JSONObject;

@SuppressWarnings("UnusedDeclaration")
public class FIZZUserRejectedInviteActionImpl extends FIZZActionImpl implements IFIZZUserRejectedInviteAction{

    private FIZZUserRejectedInviteActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Init function
     */
    public static FIZZUserRejectedInviteActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        FIZZUserRejectedInviteActionImpl action = null;

        // If either dictionary is null the method returns null, so callers must check the result.
        if (actionDict != null && extDict != null) {
            action = new FIZZUserRejectedInviteActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict){
        try {
            super.init(actionDict, extDict);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }
}
