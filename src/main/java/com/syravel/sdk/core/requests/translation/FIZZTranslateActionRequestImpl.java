/*
 * Request object carrying a JSON array of actions to translate, plus the acknowledgement callback
 * set through setAck. It is built through create, which runs the constructor and then init, so the
 * array field is filled before the object is handed out.
 */
package com.syravel.sdk.core.requests.translation;

import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.sdkinterface.FIZZAck;

import org.json.JSONArray;

public class FIZZTranslateActionRequestImpl extends FIZZRequestImpl<IFIZZTranslateActionRequest> implements IFIZZTranslateActionRequest {


    private JSONArray mActionsArrays;

    protected FIZZTranslateActionRequestImpl(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZTranslateActionRequestImpl create(JSONArray actionsArrays, int internalFizzId) {
        FIZZTranslateActionRequestImpl translateActionRequest = new FIZZTranslateActionRequestImpl(internalFizzId);
        translateActionRequest.init(actionsArrays);
        return translateActionRequest;
    }

    protected void init(JSONArray actionsArrays) {
        mActionsArrays = actionsArrays;
    }

    public void setAck(FIZZAck<IFIZZTranslateActionRequest> ack) {
        mAck = ack;
    }

    /**
     * Returns the array reference passed to create, so changes the caller makes to it later show
     * up here.
     */
    public JSONArray getActionsArrays() {
        return mActionsArrays;
    }
}
