/*
 * Builds a join-request action from an action dictionary and an extension dictionary, adding no
 * fields of its own beyond the base action. The static create returns null unless both
 * dictionaries are present; otherwise it runs the base init and logs any exception instead of
 * throwing it.
 */
package com.syravel.sdk.core.actions.joinrequest;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;

import org.json.JSONObject;

public class FIZZJoinRequestActionImpl extends FIZZActionImpl implements IFIZZJoinRequestAction {

    private FIZZJoinRequestActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZJoinRequestActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        FIZZJoinRequestActionImpl action = null;

        if (null != actionDict && null != extDict) {

            action = new FIZZJoinRequestActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    /**
     * Errors from the base init are logged and swallowed, so create still returns the object,
     * possibly only partly filled.
     */
    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        try {
            super.init(actionDict, extDict);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

}
