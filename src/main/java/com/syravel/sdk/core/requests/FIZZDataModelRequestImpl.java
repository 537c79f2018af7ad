/*
 * A request object that carries one typed model together with caller user data and an error. Its
 * constructor is private, so outside code gets instances only through create, which runs the
 * inherited init before storing the model. Gson maps the fields to the JSON names userData, error
 * and model. The ack is transient, so serialization leaves it out. parseResponse keeps the
 * validation result in mError, so getError reports it afterwards.
 */
package com.syravel.sdk.core.requests;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZDataModelRequestImpl<ModelType> extends FIZZObject implements IFIZZDataModelRequest<ModelType>
{

    @SerializedName("userData")
    private Object mUserData;
    @SerializedName("error")
    protected IFIZZError mError;

    @SerializedName("model")
    private ModelType mModel;

    /**
     * Transient, so Gson skips it. The ack is typed on the data-model request interface, which is
     * the request type this class reports.
     */
    protected transient FIZZAck< IFIZZDataModelRequest<ModelType> > mAck;

    public static <ModelType> FIZZDataModelRequestImpl<ModelType> create(ModelType data, int fizzInstanceId)
    {
        FIZZDataModelRequestImpl<ModelType> requestImpl = new FIZZDataModelRequestImpl<>(fizzInstanceId);
        requestImpl.init(data);
        return requestImpl;
    }

    private FIZZDataModelRequestImpl(int fizzInstanceId)
    {
        super(fizzInstanceId);
    }

    protected void init(ModelType data)
    {
        super.init();
        mModel = data;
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
    public ModelType getModel()
    {
        return mModel;
    }

    @Override
    public IFIZZError getError() {
        return mError;
    }

    public final void setError(IFIZZError error) {
        mError = error;
    }

    public FIZZAck<IFIZZDataModelRequest<ModelType>> getAck() {
        return mAck;
    }

    public final void setAck(FIZZAck<IFIZZDataModelRequest<ModelType>> ack){
        mAck = ack;
    }

    /**
     * Replaces any earlier error with the result of validating the response against this class
     * name and instance id, then returns that same value.
     */
    public IFIZZError parseResponse(JSONObject json)
    {
        mError = FIZZUtil.validateResponse(mClassName, json, mInternalFizzId);
        return mError;
    }
}
