package com.syravel.sdk.core.models.warning;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.protobuf.nano.FIZZPWarning;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Fields are set only by the init overloads and the class has no setters, so a warning does not
 * change after it is created.
 */
public class FIZZWarningImpl extends FIZZObject implements IFIZZWarning
{
    /**
     * These names must match WARNING_CODE_KEY and WARNING_MESSAGE_KEY in FIZZProtobufBaseHelper,
     * which writes the JSON that init(JSONObject) reads.
     */
    @SerializedName("warningCode")
    private FIZZDefines.FIZZWarningCode mCode;

    @SerializedName("warningMessage")
    private String mMessage;

    /**
     * Instances of these are only able to be created from the named constructors.
     * @param internalFizzId The requester's internal fizz id.
     */
    private FIZZWarningImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    //region IFIZZWarning Implementation

    /**
     * The warning code.
     */
    @Override
    public FIZZDefines.FIZZWarningCode getCode()
    {
        return mCode;
    }

    /**
     * The warning message.
     */
    @Override
    public String getMessage()
    {
        return mMessage;
    }

    //endregion

    //region Object Creation

    /**
     * Create an IFIZZWarning from the given json.
     * @param dict The json to init from.
     * @param internalFizzId The requester's internal fizz id.
     * @return The IFIZZWarning.
     */
    public static FIZZWarningImpl create(JSONObject dict, int internalFizzId)
    {
        // Unlike the protobuf overload, this always returns an instance, even when parsing fails.
        FIZZWarningImpl warning = new FIZZWarningImpl(internalFizzId);
        warning.init(dict);

        return warning;
    }

    /**
     * Create an IFIZZWarning from the given protobuf.
     * @param dict The protobuf to init from.
     * @param internalFizzId The requester's internal fizz id.
     * @return The IFIZZWarning.
     */
    public static FIZZWarningImpl create(FIZZPWarning.FIZZWarningP dict, int internalFizzId)
    {
        // A null protobuf gives null rather than an empty warning, so callers must check the
        // result.
        FIZZWarningImpl warning = null;
        if(dict != null)
        {
            warning = new FIZZWarningImpl(internalFizzId);
            warning.init(dict);
        }
        return warning;
    }

    /**
     * Init with FIZZWarning json object.
     * @param json JSONObject
     */
    protected void init(JSONObject json)
    {
        super.init();
        try
        {
            // The code is parsed before the message. If parsing the code throws, the message is
            // skipped and both fields stay null.
            mCode = FIZZDefines.FIZZWarningCode.getEnum(FIZZUtil.parseKey(mClassName, json, "warningCode", int.class));
            mMessage = FIZZUtil.parseKey(mClassName, json, "warningMessage", String.class);
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    /**
     * Init with FIZZWarningP Protobuf.
     * @param protobufObject FIZZWarningP
     */
    protected void init(FIZZPWarning.FIZZWarningP protobufObject)
    {
        super.init();
        try
        {
            mCode = FIZZDefines.FIZZWarningCode.getEnum(protobufObject.code);
            mMessage = protobufObject.msg;
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }
    }

    //endregion
}
