package com.syravel.sdk.core.models.maintenance;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * <h>FIZZStatusImpl</h>
 * <p>
 * FIZZStatus model class, it contains the status of the FIZZ servers.
 * See the {@link IFIZZStatus}
 */
public class FIZZStatusImpl extends FIZZObject implements IFIZZStatus {

    /******************************************************
     * Private Internal Variables
     *****************************************************/

    private transient long SERVER_BOOTING_BUFFER_TIME = 60 * 1000;
    /**
     * Gson skips transient fields. Of the fields declared here, only state, stateReason and
     * remainingTime are serialized.
     */
    private transient long mSuspensionStartTime;
    private transient long mSuspensionEndTime;
    private transient long mCurrentServerTime;
    /**
     * Non-null means the server reply reported failure or could not be parsed; state is then
     * Undefined.
     */
    protected transient IFIZZError mError;

    /******************************************************
     * IFIZZStatus - Public properties
     *****************************************************/

    /*
     * The state property contains the state of the fizz server according to the enum {@link FIZZDefines.FIZZState}
     */
    @SerializedName("state")
    private FIZZDefines.FIZZState mState = FIZZDefines.FIZZState.Undefined;

    /*
     * The stateReason property contains the reason associated with the {@linkplain #getState() state} of the fizz server
     * according to the enum {@link FIZZDefines.FIZZStateReason}
     */
    @SerializedName("stateReason")
    private FIZZDefines.FIZZStateReason mStateReason = FIZZDefines.FIZZStateReason.Unknown;

    /*
     * The remainingTime property contains the remaining time before the next state or stateReason will appear.
     * It is set by {@link #evaluateRemainingTime()}.
     */
    @SerializedName("remainingTime")
    private long mRemainingTime = 0;

    /**
     * The state property contains the state of the fizz server according to the enum {@link FIZZDefines.FIZZState}
     *
     * @return      The state of the fizz server.
     */
    @Override
    public FIZZDefines.FIZZState getState() {
        return mState;
    }

    /**
     * The stateReason property contains the reason associated with the {@linkplain #getState() state} of the fizz server
     * according to the enum {@link FIZZDefines.FIZZStateReason}
     *
     * @return      The state reason of the fizz server.
     */
    @Override
    public FIZZDefines.FIZZStateReason getStateReason() {
        return mStateReason;
    }

    /**
     * The remainingTime property contains the remaining time before the next state or stateReason will appear.
     *
     * @return      The remaining time before the next state or stateReason will appear.
     */
    @Override
    public long getRemainingTime() {
        return mRemainingTime;
    }

    /******************************************************
     * IFIZZStatus - Private properties
     *****************************************************/

    /**
     * The current server time from the fizz servers.
     *
     * @return      The current server time.
     */
    public long getCurrentServerTime() {
        return mCurrentServerTime;
    }

    /**
     * the suspension start time from the fizz servers.
     *
     * @return      The suspension start time.
     */
    public long getSuspensionStartTime() {
        return mSuspensionStartTime;
    }

    /**
     * The suspension end time from the fizz servers.
     *
     * @return      The suspension end time.
     */
    public long getSuspensionEndTime() {
        return mSuspensionEndTime;
    }

    /**
     * Contains the error object of the error (if any).
     *
     * @return    An instance of IFIZZError model containing error related details.
     */
    public IFIZZError getError() {
        return mError;
    }

    /**
     * Sets the state property of the status, i.e., the state of the fizz server according to the enum {@link FIZZDefines.FIZZState}
     *
     * @param state  The state to be set to the status object.
     */
    public void setState(FIZZDefines.FIZZState state) {
        // Rerun evaluateRemainingTime after changing the state, so that remainingTime matches it.
        this.mState = state;
    }

    /**
     * Sets the stateReason property of the status, i.e., the reason associated with the state of the fizz server
     * according to the enum {@link FIZZDefines.FIZZStateReason}
     *
     * @param stateReason  The state reason to be set to the status object.
     */
    public void setStateReason(FIZZDefines.FIZZStateReason stateReason) {
        this.mStateReason = stateReason;
    }

    /******************************************************
     * Factory Methods
     *****************************************************/

    private FIZZStatusImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Create an instance of FIZZStatusImpl model.
     *
     * @param state           The state to be set to the status object.
     * @param stateReason     The state reason to be set to the status object.
     * @param internalFizzId  The fizz instance id.
     * @return                 Instance of the FIZZStatusImpl model class.
     */
    public static FIZZStatusImpl create(FIZZDefines.FIZZState state, FIZZDefines.FIZZStateReason stateReason, int internalFizzId) {
        FIZZStatusImpl status = new FIZZStatusImpl(internalFizzId);
        // Timestamps stay 0 here, so evaluateRemainingTime gives 0 for SuspensionImminent and
        // Suspended.
        status.init(state, stateReason);
        return status;
    }

    /**
     * Create an instance of FIZZStatusImpl model.
     *
     * @param dict            The JSON dictionary containing the status object fields.
     * @param internalFizzId  The fizz instance id.
     * @return                 Instance of the FIZZStatusImpl model class.
     */
    public static FIZZStatusImpl create(JSONObject dict, int internalFizzId) {
        FIZZStatusImpl status = new FIZZStatusImpl(internalFizzId);
        // Unlike the error and language factories, this never returns null; a null dictionary
        // gives an Undefined status with no error.
        status.init(dict);
        return status;
    }

    /******************************************************
     * Control Methods
     *****************************************************/

    /**
     * Initialise with the given {@link FIZZDefines.FIZZState} and {@link FIZZDefines.FIZZStateReason}
     *
     * @param state        The {@link FIZZDefines.FIZZState} which associates with the FIZZ server.
     * @param stateReason  The {@link FIZZDefines.FIZZStateReason} for the state, returned from FIZZ server.
     */
    protected void init(FIZZDefines.FIZZState state, FIZZDefines.FIZZStateReason stateReason) {
        super.init();
        mState = state;
        mStateReason = stateReason;
    }

    /**
     * Initialise the model with the given JSON dictionary.
     *
     * @param dict            The JSON dictionary containing the status object fields.
     */
    protected void init(JSONObject dict) {
        super.init();
        String SUCCESS_KEY = "success";
        String STATE_KEY = "state";
        String REASON_KEY = "reason";
        String CURR_TS_KEY = "currTs";
        String SUSPENSION_START_TS_KEY = "suspensionStartTs";
        String SUSPENSION_END_TS_KEY = "suspensionEndTs";
        try {
            // Reset first, so a null dictionary, a "success" of false or a failure below leaves
            // the status Undefined.
            mState = FIZZDefines.FIZZState.Undefined;
            if (dict != null) {
                boolean status = FIZZUtil.parseKey(mClassName, dict, SUCCESS_KEY, boolean.class).booleanValue();
                if (!status) {
                    mError = FIZZErrorImpl.create(dict, mInternalFizzId);
                }
                // For a non-null dictionary FIZZErrorImpl.create never returns null, so state
                // fields are read only when "success" is true.
                if (mError == null) {
                    mState = FIZZDefines.FIZZState.getEnum(FIZZUtil.parseKey(mClassName, dict, STATE_KEY, int.class).intValue());
                    // Reason and timestamps are read only for a non-Active state. An Active status
                    // keeps reason Unknown and all timestamps 0.
                    if (mState != FIZZDefines.FIZZState.Active) {
                        mStateReason = FIZZDefines.FIZZStateReason.getEnum(FIZZUtil.parseKey(mClassName, dict, REASON_KEY, int.class).intValue());
                        mCurrentServerTime = FIZZUtil.parseKey(mClassName, dict, CURR_TS_KEY, long.class).longValue();
                        mSuspensionStartTime = FIZZUtil.parseKey(mClassName, dict, SUSPENSION_START_TS_KEY, long.class).longValue();
                        mSuspensionEndTime = FIZZUtil.parseKey(mClassName, dict, SUSPENSION_END_TS_KEY, long.class).longValue();
                    }
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            // A parsing failure replaces mError with a parsing error carrying the exception
            // message and resets state and reason. Timestamps already read are kept.
            mError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            mState = FIZZDefines.FIZZState.Undefined;
            mStateReason = FIZZDefines.FIZZStateReason.Unknown;
        }
    }

    /******************************************************
     * Public methods
     *****************************************************/

    /**
     * Evaluate the remaining time until the next state change of the FIZZ service.
     */
    public void evaluateRemainingTime() {
        // Decide what to do based on the current status
        switch (mState) {
            // Call this only after init, since getRemainingTime() stays 0 until it runs. Active
            // always reports 0.
            case Active: {
                mRemainingTime = 0;
                break;
            }
            case SuspensionImminent: {
                // Time until the suspension starts
                mRemainingTime = mSuspensionStartTime - mCurrentServerTime;
                break;
            }
            case Suspended: {
                // Update the time when this service will be back up again
                mRemainingTime = mSuspensionEndTime - mCurrentServerTime;
                break;
            }
            // Undefined and any other state leave mRemainingTime unchanged, so it keeps its
            // earlier value, or 0 if it was never evaluated.
            default: {
                break;
            }
        }

        /* The following piece of code ensures a minimum of buffer time remaining so that no
         * negative numbers are reported.
         */
        if (mRemainingTime < 0) {
            // A negative difference, such as a suspension end already behind the server time, is
            // reported as SERVER_BOOTING_BUFFER_TIME instead. That is 60 * 1000 = 60000, in the
            // units of the server timestamps.
            mRemainingTime = SERVER_BOOTING_BUFFER_TIME;
        }
    }
}
