/*
 * Tracks whether the service is usable by keeping the last fetched status and asking the server
 * again when responses hint at a suspension. parseResponseForServerStatus sends a
 * service-unavailable error, or a Suspended or SuspensionImminent warning, to fetchFizzStatus, and
 * mIsUpdatingStatus lets only one request run at a time. The answer becomes a status that is
 * compared with the current one to notify the account manager, connect or disconnect the socket,
 * and answer queued acks. Later checks go through the scheduler task manager, whose onUpdate
 * callback calls fetchFizzStatus again.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZSchedulerTask;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.maintenance.FIZZStatusImpl;
import com.syravel.sdk.core.models.warning.FIZZWarningImpl;
import com.syravel.sdk.core.models.warning.IFIZZWarning;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.sdkinterface.FIZZStatusAck;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;
import com.syravel.sdk.platform.FIZZMainHandlerPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FIZZMaintenanceManager handles the fizz service availability(suspension)
 * Handles fetchFizzStatus once the service is in suspended or suspensionImminent state
 */
public class FIZZMaintenanceManager extends FIZZObject implements IFIZZManager, FIZZSchedulerTask {

    private float NEXT_SCHEDULE_SUBSET = 0.25f;     //fraction of the remaining time used for the next check
    private long MIN_SCHEDULE_TIME = 1800000;       //added in milliseconds - 30 minutes
    private long RECHECK_FIZZ_STATUS_MIN_TIME = 300000; //added in milliseconds - 5 minutes

    /**
     * Last accepted status; starts as a status built from null input, and reset rebuilds it the
     * same way.
     */
    private FIZZStatusImpl mCurrentStatus;
    /**
     * True while a request is in flight; any fetch call made meanwhile returns at once.
     */
    private boolean mIsUpdatingStatus;
    /**
     * Acks waiting for the next fetched status; fireAck drains them all in one batch.
     */
    private ArrayList<FIZZStatusAck> mPendingAcksForStatus;

    //************* Default constructor and overrides********
    private FIZZMaintenanceManager(int fizzId) {
        super(fizzId);
    }

    public static FIZZMaintenanceManager create(int fizzId) {
        FIZZMaintenanceManager obj = new FIZZMaintenanceManager(fizzId);
        // The constructor is private, so this is the only way in, and init must run here so the
        // ack list and status exist before any other call.
        obj.init();
        return obj;
    }

    @Override
    protected void init() {
        mIsUpdatingStatus = false;
        mPendingAcksForStatus = new ArrayList<>();
        mCurrentStatus = FIZZStatusImpl.create(null, mInternalFizzId);
    }

    @Override
    public void registerListeners() {
    }

    @Override
    public void unregisterListeners() {
    }

    @Override
    public void reset() {
        // Pending acks are dropped without being answered.
        clear();
        mIsUpdatingStatus = false;
        mCurrentStatus = FIZZStatusImpl.create(null, mInternalFizzId);
    }

    @Override
    public void clear() {
        mPendingAcksForStatus.clear();
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void shutdown() {
        reset();
        // Removing the task stops onUpdate from starting more fetches after shutdown.
        FIZZSchedulerTaskManager.getInstance().removeSchedulerTask(this);
    }

    //region Public methods

    public boolean isServerAvailable() {
        // Only Suspended counts as unavailable, so SuspensionImminent and any other state still
        // report true.
        return mCurrentStatus.getState() != FIZZDefines.FIZZState.Suspended;

    }

    public void parseResponseForServerStatus(JSONObject responseDict){
        try {
            // A non-null error means the error path, and warnings are only read when validation
            // passes; any exception is logged and not rethrown.
            IFIZZError error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            if (error != null) {
                parseErrorCodeForMaintenance(error);
            }else{
                ArrayList<IFIZZWarning> warnings = createWarnings(responseDict);
                parseWarningsForServerStatus(warnings);
            }
        }catch (Exception ex){
            FIZZLog.e(ex);
        }
    }

    public void parseErrorCodeForMaintenance(IFIZZError error) {
        if (error == null) {
            return;
        }

        // Other error codes are ignored here.
        if (error.getErrorCode() == FIZZDefines.FIZZErrorCode.ErrorServiceUnavailable) {
            fetchFizzStatus();
        }
    }

    private void parseWarningsForServerStatus(List<IFIZZWarning> warnings) {
        try{
            // Each matching warning calls fetchFizzStatus, but while a request is in flight the
            // later calls return at once.
            for (IFIZZWarning warning : warnings) {
                switch (warning.getCode()) {
                    case Suspended:
                    case SuspensionImminent:
                        fetchFizzStatus();
                        break;
                    default:
                        break;
                }
            }
        }catch(Exception ex ){
            FIZZLog.e(ex);
        }


    }

    void fetchFizzStatus(FIZZStatusAck ack) {
        FIZZLog.e("fetchFizzStatus Ack-> Current State: " + mCurrentStatus.getState() + " Reason: " + mCurrentStatus.getStateReason() + " Socket Connected: " + getFizzManager().getConnectionManager().isSocketConnected());
        // When the state is not Active, the ack is queued once (duplicates skipped) and answered
        // after the fetch; when Active, it is answered at once with no request.
        if (mCurrentStatus == null || mCurrentStatus.getState() != FIZZDefines.FIZZState.Active) {
            if (ack != null && !mPendingAcksForStatus.contains(ack)) {
                mPendingAcksForStatus.add(ack);
            }
            fetchFizzStatus();
        } else {
            FIZZStatusImpl status;
            if (getFizzManager().getConnectionManager().isSocketConnected()) {
                status = mCurrentStatus;
            } else {
                // Active but with no socket is reported to this ack as Suspended with reason
                // Unreachable, without changing mCurrentStatus.
                status = FIZZStatusImpl.create(FIZZDefines.FIZZState.Suspended, FIZZDefines.FIZZStateReason.Unreachable, mInternalFizzId);
            }
            if (status != null && ack != null) {
                List<FIZZStatusAck> ackList = new ArrayList<FIZZStatusAck>() {
                    {
                        add(ack);
                    }
                };
                FIZZClientEventsManager.sendServerStatusAck(ackList, status, status.getError());
            }
        }
    }

    //endregion

    //region Private methods

    /**
     * fire acknowledgement to waiting objects
     *
     * @param status
     */
    private void fireAck(FIZZStatusImpl status) {
        List<FIZZStatusAck> ackList = new ArrayList<>();
        // Copying and then clearing gives the send call a list that is no longer the pending
        // queue, so acks added later wait for the next round.
        ackList.addAll(mPendingAcksForStatus);
        mPendingAcksForStatus.clear();
        FIZZClientEventsManager.sendServerStatusAck(ackList, status, status.getError());
    }

    /**
     * call to get fizz service availability(suspend/active) from server
     */
    void fetchFizzStatus() {
        if (getFizzManager() == null || mIsUpdatingStatus) {
            return;
        }

        mIsUpdatingStatus = true;
        getFizzManager().getServiceManager().isServiceAvailable(getFizzManager().getSDKConfig().getToken(), getFizzManager().getSDKConfig().getServerUrl(), getFizzManager().getSDKConfig().getGameId(), new FIZZHttpResponseDelegate() {
            @Override
            public void onHTTPResult(String response) {
                FIZZLog.e("Service Available: " + response);
                // Cleared before parsing so that the status handling and later scheduled ticks can
                // start a new request.
                mIsUpdatingStatus = false;
                JSONObject result = FIZZUtil.convertStringToJsonObject(response);
                if (result == null) {
                    // A response that cannot be parsed as JSON is handled as a failed fetch
                    // reporting Suspended with reason Unreachable.
                    onFetchFizzStatusFailure(FIZZStatusImpl.create(FIZZDefines.FIZZState.Suspended, FIZZDefines.FIZZStateReason.Unreachable, mInternalFizzId));
                    return;
                }
                parseFetchFizzStatusResult(result);
            }
        });
    }

    private void parseFetchFizzStatusResult(JSONObject dict) {
        FIZZStatusImpl fizzStatus = FIZZStatusImpl.create(dict, mInternalFizzId);
        // The status's own error decides success or failure, not the HTTP result.
        if (fizzStatus.getError() == null) {
            onFetchFizzStatusSuccess(fizzStatus);
        } else {
            onFetchFizzStatusFailure(fizzStatus);
        }
    }

    private void onFetchFizzStatusSuccess(FIZZStatusImpl fizzStatus) {
        // Passing 0 only removes any pending check; the Suspended and SuspensionImminent cases
        // below add a new one, while Active leaves none.
        updateFetchFizzStatusTimer(0);
        if (fizzStatus.getState() == (FIZZDefines.FIZZState.SuspensionImminent) && !getFizzManager().getConnectionManager().isSocketConnected()) {
            // Imminent suspension with no socket is treated as already suspended, so it takes the
            // Suspended branch below.
            fizzStatus.setState(FIZZDefines.FIZZState.Suspended);
        }
        // If first time.
        if (mCurrentStatus.getState() == FIZZDefines.FIZZState.Undefined && fizzStatus.getState() == FIZZDefines.FIZZState.Active) {
            mCurrentStatus = fizzStatus;
            fireAck(fizzStatus);
            return;
        }

        switch (fizzStatus.getState()) {
            case Active:
                // The account manager is notified only on a change of state; a repeated state only
                // reschedules.
                if (mCurrentStatus.getState() != FIZZDefines.FIZZState.Active) {
                    connectSocket();
                    getFizzManager().getAccountManager().onServiceActive(fizzStatus);
                }
                break;
            case SuspensionImminent:
                fizzStatus.evaluateRemainingTime();
                if (mCurrentStatus.getState() != FIZZDefines.FIZZState.SuspensionImminent) {
                    getFizzManager().getAccountManager().onServiceSuspensionImminent(fizzStatus);
                }
                addScheduler(fizzStatus.getRemainingTime());
                break;
            case Suspended:
                fizzStatus.evaluateRemainingTime();
                // The socket is disconnected on every Suspended result, even when the state was
                // already Suspended.
                getFizzManager().disconnectSocketAndUnregisterEvents();
                if (mCurrentStatus.getState() != FIZZDefines.FIZZState.Suspended) {
                    getFizzManager().getAccountManager().setAccountStatus(FIZZSDKEnums.FIZZAccountStatus.StatusLoading);
                    getFizzManager().getAccountManager().onServiceSuspended(fizzStatus);
                }
                addScheduler(fizzStatus.getRemainingTime());
                break;
            default:
                break;
        }
        // Acks are fired before mCurrentStatus is replaced, since the comparisons above need the
        // previous state.
        fireAck(fizzStatus);
        mCurrentStatus = fizzStatus;
    }

    private void onFetchFizzStatusFailure(FIZZStatusImpl serverStatus) {
        mIsUpdatingStatus = false;
        // Failures do not change mCurrentStatus; the retry delay of 300000 ms is at most
        // MIN_SCHEDULE_TIME, so addScheduler uses it unchanged.
        fireAck(serverStatus);
        addScheduler(RECHECK_FIZZ_STATUS_MIN_TIME);
    }

    private void addScheduler(long remainingTime) {
        long timeToInvoke;
        // Short waits are used as given and long ones are cut to a quarter: 1000000 ms stays
        // 1000000, while 7200000 ms (2 hours) becomes 1800000, so checks get closer as the
        // deadline nears.
        if (remainingTime <= MIN_SCHEDULE_TIME) {
            timeToInvoke = remainingTime;
        } else {
            timeToInvoke = (long) (remainingTime * NEXT_SCHEDULE_SUBSET);
        }

        FIZZMainHandlerPlatform h = getFizzManager().getMainHandler();
        final long delay = timeToInvoke;
        // The timer is always started on the main looper; from other threads the start is posted
        // to it.
        if (h.isMainLooper()) {
            startFetchFizzStatusTimer(delay);
        } else {
            h.post(new Runnable() {
                @Override
                public void run() {
                    startFetchFizzStatusTimer(delay);
                }
            });
        }
    }

    /**
     * Updates the service availability check reshedule timer
     */
    private void updateFetchFizzStatusTimer(long time) {
        // Removing first keeps at most one pending check for this manager.
        FIZZSchedulerTaskManager.getInstance().removeSchedulerTask(this);
        if (time != 0) {
            startFetchFizzStatusTimer(time);
        }
    }

    private void startFetchFizzStatusTimer(long timeToInvoke) {
        // The delay in milliseconds is passed to the scheduler as an int.
        FIZZSchedulerTaskManager.getInstance().addSchedulerTask(this, (int) timeToInvoke);
    }

    private void connectSocket() {
        getFizzManager().connectSocketManually();
    }

    //endregion

    private ArrayList<IFIZZWarning> createWarnings(JSONObject rootJson) {
        // With no "warning" key the list is empty; if parsing fails partway, the warnings built so
        // far are returned.
        ArrayList<IFIZZWarning> warnings = new ArrayList<>();
        try {
            if (rootJson.has("warning")) {
                JSONArray warningsArray = rootJson.getJSONArray("warning");
                for (int i = 0; i < warningsArray.length(); i++) {
                    JSONObject warningDict = warningsArray.getJSONObject(i);
                    FIZZWarningImpl warning = FIZZWarningImpl.create(warningDict, mInternalFizzId);
                    warnings.add(warning);
                }
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return warnings;
    }

    @Override
    public void onUpdate(int deltaTime) {
        // deltaTime is unused; every scheduled tick starts a fetch, subject to the in-flight
        // guard.
        fetchFizzStatus();
    }
}
