/*
 * A base request that holds caller user data, an error and a transient ack, and is tied to one SDK
 * instance through the constructor id. This class has no setter for the ack, so subclasses assign
 * mAck themselves. parseResponse validates a server JSON reply and stores the outcome in mError,
 * which getError then exposes. Subclasses override init and parseResponse to add their own fields
 * and parsing.
 */
package com.syravel.sdk.core.requests;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZRequestImpl<RequestType> extends FIZZObject implements IFIZZRequest<RequestType>
{
    @SerializedName("userData")
    private Object mUserData;
    @SerializedName("error")
    protected IFIZZError mError;

    protected transient FIZZAck<RequestType> mAck;

    public FIZZRequestImpl(int fizzInstanceId)
    {
        super(fizzInstanceId);
    }

    @Override
    protected void init()
    {
        // base request has no extra data
        super.init();
    }

    @Override
    public Object getUserData() {
        return mUserData;
    }

    @Override
    public void setUserData(Object userData) {
        mUserData = userData;
    }

    @Override
    public IFIZZError getError()
    {
        return mError;
    }

    public final void setError(IFIZZError error) {
        mError = error;
    }

    public final FIZZAck<RequestType> getAck()
    {
        return mAck;
    }

    /**
     * Overwrites mError on each call, so getError reflects only the latest parsed response.
     */
    public IFIZZError parseResponse(JSONObject json)
    {
        mError = FIZZUtil.validateResponse(mClassName, json, mInternalFizzId);

        return mError;
    }

}
