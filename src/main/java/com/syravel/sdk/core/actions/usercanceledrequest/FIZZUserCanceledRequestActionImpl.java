/*
 * Represents a user-canceled-request action that carries only the generic action data. create
 * builds it only when both the action and extension dictionaries are non-null, then hands both to
 * the base init. Because an init exception is logged and not rethrown, create can return an object
 * whose base fields are partly set.
 */
package com.syravel.sdk.core.actions.usercanceledrequest;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;

import org.json.JSONObject;

public class FIZZUserCanceledRequestActionImpl extends FIZZActionImpl implements IFIZZUserCanceledRequestAction {

    private FIZZUserCanceledRequestActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Init function
     */
    public static FIZZUserCanceledRequestActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        FIZZUserCanceledRequestActionImpl action = null;

        // Both dictionaries are required; if either one is null the method returns null.
        if (actionDict != null && extDict != null) {
            action = new FIZZUserCanceledRequestActionImpl(internalFizzId);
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
