package com.syravel.sdk.core.models.error;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h>FIZZErrorImpl</h>
 * <p>
 * FIZZError model class, it contains error related information like error code and error message.
 * See the {@link IFIZZError}
 */
public class FIZZErrorImpl extends FIZZObject implements IFIZZError {

    /******************************************************
     * Private Internal Variables
     *****************************************************/

    // Default error string
    private static String DEFAULT_ERROR_STR = "Unknown Error";

    /******************************************************
     * IFIZZError - Public properties
     *****************************************************/

    // Property containing the error code of the error. It will hold the values from the enum {@link FIZZDefines.FIZZErrorCode}
    @SerializedName("errorCode")
    private FIZZDefines.FIZZErrorCode mErrorCode;

    /**
     * Gets the property containing the error code of the error. It will hold the values from the enum {@link FIZZDefines.FIZZErrorCode}
     *
     * @return    The error code of the error.
     */
    @Override
    public FIZZDefines.FIZZErrorCode getErrorCode() {
        return mErrorCode;
    }

    // Property containing the error message of the error (if any).
    @SerializedName("errorMessage")
    private String mErrorMessage;

    /**
     * The property containing the error message of the error (if any).
     *
     * @return    The error message of the error.
     */
    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /******************************************************
     * IFIZZError - Private properties
     *****************************************************/

    private FIZZErrorImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /******************************************************
     * Factory Methods
     *****************************************************/

    /**
     * Create an instance of FIZZErrorImpl model.
     *
     * @param dict            The JSON dictionary containing the error object fields.
     * @param internalFizzId  The fizz instance id.
     * @return                An instance of FIZZErrorImpl model if the JSON dictionary is not null. Otherwise null.
     */
    public static FIZZErrorImpl create(JSONObject dict, int internalFizzId) {
        FIZZErrorImpl error = null;
        // A null dictionary yields null rather than an error object, so callers must check the
        // result.
        if(dict!=null) {
            error = new FIZZErrorImpl(internalFizzId);
            error.init(dict);
        }
        return error;
    }

    /**
     * Create an instance of FIZZErrorImpl model with error code as {@link FIZZDefines.FIZZErrorCode#ErrorResponseParsing},
     * the error string ("There is some error in parsing the request, please try again") is used as fallback message.
     *
     * @param internalFizzId   The fizz instance id.
     * @return                 An instance of FIZZErrorImpl model.
     */
    public static FIZZErrorImpl createParsingError(int internalFizzId) {
        FIZZErrorImpl error = new FIZZErrorImpl(internalFizzId);
        error.initParsingError();
        return error;
    }

    /**
     * Create an instance of FIZZErrorImpl model with error code as {@link FIZZDefines.FIZZErrorCode#ErrorResponseParsing}
     *
     * @param errorMsg        The error message to display
     * @param internalFizzId  The fizz instance id.
     * @return                An instance of FIZZErrorImpl model.
     */
    public static FIZZErrorImpl createParsingError(String errorMsg, int internalFizzId) {
        FIZZErrorImpl error = new FIZZErrorImpl(internalFizzId);
        error.initParsingError(errorMsg);
        return error;
    }

    /**
     * Create an instance of FIZZErrorImpl model with the given {@link FIZZDefines.FIZZErrorCode}. The error string is fetched
     * from the localization manager. Use this method to create the error models at your end.
     *
     * @param errorCode      The error code {@link FIZZDefines.FIZZErrorCode} of the error object to create.
     * @param internalFizzId  The fizz instance id.
     * @return                An instance of FIZZErrorImpl model.
     */
    public static FIZZErrorImpl create(FIZZDefines.FIZZErrorCode errorCode, int internalFizzId) {
        FIZZErrorImpl error = new FIZZErrorImpl(internalFizzId);
        // Null becomes ErrorCodeUnKnown before the lookup, because getErrorStringForCode calls
        // code.getValue().
        if(errorCode==null) {
            errorCode = FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown;
        }
        error.init(errorCode, error.getErrorStringForCode(errorCode, DEFAULT_ERROR_STR));
        return error;
    }

    /**
     * Create an instance of FIZZErrorImpl model with the given {@link FIZZDefines.FIZZErrorCode} and message. The error string is fetched
     * from the localization manager. Use this method to create the error models at your end.
     *
     * @param errorCode      The error code {@link FIZZDefines.FIZZErrorCode} of the error object to create.
     * @param errorMessage    The error message to be displayed (fallback message).
     * @param internalFizzId  The fizz instance id.
     * @return                An instance of FIZZErrorImpl model.
     */
    public static FIZZErrorImpl create(FIZZDefines.FIZZErrorCode errorCode, String errorMessage, int internalFizzId) {
        FIZZErrorImpl error = new FIZZErrorImpl(internalFizzId);
        if(errorCode==null) {
            errorCode = FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown;
        }
        // errorMessage is only the fallback; a localized text for the code, when found, replaces
        // it.
        error.init(errorCode, error.getErrorStringForCode(errorCode, errorMessage));
        return error;
    }

    /******************************************************
     * Control Methods
     *****************************************************/

    /**
     * Initialises the model with {@link FIZZDefines.FIZZErrorCode} and message.
     *
     * @param errorCode     The error code {@link FIZZDefines.FIZZErrorCode} to be set to the error object.
     * @param errorMessage   The error message to be set to the error object.
     */
    private void init(FIZZDefines.FIZZErrorCode errorCode, String errorMessage) {
        super.init();
        update(errorCode, errorMessage);
    }

    /**
     * Initialise the model with the given JSON dictionary.
     *
     * @param dict The JSON dictionary containing the error object fields.
     */
    private void init(JSONObject dict) {
        super.init();
        update(dict);
    }

    /**
     * Initialise the model with error code as {@link FIZZDefines.FIZZErrorCode#ErrorResponseParsing}.
     */
    private void initParsingError() {
        super.init();
        String errorMsg = "There is some error in parsing the request, please try again";
        // This text is used only when no localized text exists for ErrorResponseParsing.
        initParsingError(errorMsg);
    }

    /**
     * Initialise the model with error code as {@link FIZZDefines.FIZZErrorCode#ErrorResponseParsing}
     *
     * @param errorMsg  The error message to be set to the error object.
     */
    private void initParsingError(String errorMsg) {
        super.init();
        update(FIZZDefines.FIZZErrorCode.ErrorResponseParsing, getErrorStringForCode(FIZZDefines.FIZZErrorCode.ErrorResponseParsing, errorMsg));
    }

    /**
     * Updates the FIZZErrorImpl object with the given {@link FIZZDefines.FIZZErrorCode} and message.
     *
     * @param errorCode     The error code {@link FIZZDefines.FIZZErrorCode} to be set to the error object.
     * @param errorMessage   The error message to be set to the error object.
     */
    protected void update(FIZZDefines.FIZZErrorCode errorCode, String errorMessage) {
        // Stores the values as given, with no null check and no localization.
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    /**
     * Updates the FIZZErrorImpl object with the given JSON dictionary.
     *
     * @param dict The JSON dictionary containing the error object fields.
     */
    protected void update(JSONObject dict) {
        try {
            // A code that getEnum does not map is stored as ErrorCodeUnKnown, so mErrorCode is
            // non-null past this point and the switch in isPreferServerMessage can use it. Any
            // exception in this block is only logged, which leaves the fields null or partly set.
            mErrorCode = FIZZDefines.FIZZErrorCode.getEnum(FIZZUtil.parseKey(mClassName, dict, "errorCode", int.class).intValue());
            if (mErrorCode == null) {
                mErrorCode = FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown;
            }
            // Only the three codes listed in isPreferServerMessage show the server's "errorMsg"
            // text. Every other code ignores it and uses the localized text for the code, falling
            // back to DEFAULT_ERROR_STR.
            if (isPreferServerMessage(mErrorCode)) {
                mErrorMessage = FIZZUtil.parseKey(mClassName, dict, "errorMsg", String.class);
                // An empty server message counts as absent and is replaced the same way.
                if (mErrorMessage.equals("")) {
                    mErrorMessage = getErrorStringForCode(mErrorCode, DEFAULT_ERROR_STR);
                }
            } else {
                mErrorMessage = getErrorStringForCode(mErrorCode, DEFAULT_ERROR_STR);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /******************************************************
     * IFIZZObject Methods
     *****************************************************/

    public JSONObject toJson() {
        // Writes "errorMsg", the key update(JSONObject) reads, not the "errorMessage" name the
        // Gson annotation gives the field.
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", mErrorCode.getValue());
            json.put("errorMsg", mErrorMessage);
        } catch (JSONException e) {
            FIZZLog.e(e);
        }
        return json;
    }

    /******************************************************
     * Private methods
     *****************************************************/

    /**
     * Fetches the error string from the localization manager, for the given {@link FIZZDefines.FIZZErrorCode}.
     *
     * @param code          The {@link FIZZDefines.FIZZErrorCode} for which error string is to be fetched.
     * @param errorMessage  The fallback error string if the error string is not found for given error code.
     */
    private String getErrorStringForCode(FIZZDefines.FIZZErrorCode code, String errorMessage) {
        String errorString = errorMessage;
        if (getFizzManager() != null) {
            // The lookup key is "error_code_" plus the numeric code, so a code value of 5 gives
            // "error_code_5". The passed message is the default when no text exists for that key.
            // Without a fizz manager for this instance, the passed message is returned as is.
            errorString = getFizzManager().getLocalizationManager().getText("error_code_" + code.getValue(), errorMessage);
        }
        return errorString;
    }

    /**
     * Returns a Boolean indicating whether the server error message should get precedence over the local error message.
     *
     * @param code The corresponding {@link FIZZDefines.FIZZErrorCode} of the error.
     */
    private boolean isPreferServerMessage(FIZZDefines.FIZZErrorCode code) {
        boolean rVal = false;
        // code must be non-null, because switching on null throws NullPointerException.
        switch (code)
        {
            case ErrorCodeOperationNotAllowed:
            case ErrorPermissionDenied:
            case ErrorMissingParameter:
                rVal = true;
                break;
        }
        return rVal;
    }
}
