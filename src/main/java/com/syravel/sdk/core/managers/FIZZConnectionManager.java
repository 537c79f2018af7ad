/*
 * Tracks the socket connection and turns socket events into SDK-wide state changes. connectSocket
 * clears the timeout flag, starts a two-minute initialization timer on the main handler and asks
 * the socket manager to connect. Registered socket events arrive at onSocketEvent. Any of connect,
 * disconnect, error or timeout cancels the timer. If the timer's inner scheduler fires first, it
 * marks initialization as failed and reports a connection-timeout error through the account
 * manager. A later "connect" is then dropped by disconnecting and unregistering events.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZSchedulerTask;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;

import org.json.JSONObject;

public class FIZZConnectionManager extends FIZZObject implements IFIZZManager, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver {
    /**
     * Set true only by a "connect" that arrives before the timeout; cleared on disconnect, on
     * reconnect and by both explicit disconnect methods.
     */
    private boolean mSocketConnected = false;
    /**
     * Written by the timeout scheduler and read by the "connect" case, so a connection that
     * arrives after the timeout is not used.
     */
    private boolean mInitializeError = false;
    private FIZZInitializationScheduler mInitScheduler;

    private FIZZConnectionManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZConnectionManager create(int internalFizzId) {
        FIZZConnectionManager instance = new FIZZConnectionManager(internalFizzId);
        instance.init();
        return instance;
    }

    @Override
    protected void init() {
        mInitScheduler = new FIZZInitializationScheduler();
    }

    @Override
    public void registerListeners() {
        getFizzManager().getEventNotificationManager().addObserver("connect", this);
        getFizzManager().getEventNotificationManager().addObserver("disconnect", this);
        getFizzManager().getEventNotificationManager().addObserver("connect_error", this);
        getFizzManager().getEventNotificationManager().addObserver("error", this);
        getFizzManager().getEventNotificationManager().addObserver("connect_timeout", this);
        getFizzManager().getEventNotificationManager().addObserver("reconnect", this);
    }

    @Override
    public void unregisterListeners() {
        getFizzManager().getEventNotificationManager().removeObserver("connect", this);
        getFizzManager().getEventNotificationManager().removeObserver("disconnect", this);
        getFizzManager().getEventNotificationManager().removeObserver("connect_error", this);
        getFizzManager().getEventNotificationManager().removeObserver("error", this);
        getFizzManager().getEventNotificationManager().removeObserver("connect_timeout", this);
        getFizzManager().getEventNotificationManager().removeObserver("reconnect", this);
    }

    @Override
    public void reset() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void invalidate() {

    }

    @Override
    public void shutdown() {

    }

    boolean isSocketConnected() {
        return mSocketConnected;
    }

    /**
     * The flag is cleared before the timer starts, so a timeout left over from an earlier attempt
     * cannot reject this connection.
     */
    void connectSocket(String connectionString) {
        mInitializeError = false;
        // The timer is started through the main handler, the same handler the timeout task posts
        // its work to.
        getFizzManager().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                startInitializeTimeoutTimer();
            }
        });
        getFizzManager().getSocketManager().connectSocket(connectionString);
    }

    void disconnectSocket() {
        mSocketConnected = false;
        getFizzManager().getSocketManager().disconnectSocket();
    }

    void disconnectSocketAndUnregisterEvents() {
        mSocketConnected = false;
        getFizzManager().getSocketManager().disconnectSocketAndUnregisterEvents();
    }

    private void startInitializeTimeoutTimer() {
        // 120000 ms is two minutes.
        FIZZSchedulerTaskManager.getInstance().addSchedulerTask(mInitScheduler, 120000);
    }

    private void cancelInitializeTimeoutTimer() {
        FIZZSchedulerTaskManager.getInstance().removeSchedulerTask(mInitScheduler);
    }

    private void onSocketConnected() {
        mSocketConnected = true;
        getFizzManager().getRoomManager().clearCachedActions();
    }

    private void onSocketDisconnected() {
        mSocketConnected = false;
        getFizzManager().invalidate();
        getFizzManager().getAccountManager().onFizzDisconnected();
    }

    @Override
    public void onSocketEvent(String name, JSONObject response, IFIZZError error) {
        switch (name) {
            case "connect":
            {
                // The timer is cancelled first in both branches, so a connect always stops any
                // further timeout reports.
                cancelInitializeTimeoutTimer();
                if (mInitializeError) {
                    // The initialization timeout already fired, so drop this late connection
                    getFizzManager().disconnectSocketAndUnregisterEvents();
                } else {
                    onSocketConnected();
                    getFizzManager().startPostSocketConnectionProcess();
                }
                break;
            }
            case "disconnect":
            case "connect_error":
            case "error":
            case "connect_timeout":
            {
                // Only "disconnect" clears the connected state and invalidates the SDK. The other
                // error events still go through maintenance parsing and the account manager's
                // error handling.
                if (name.equals("disconnect")) {
                    onSocketDisconnected();
                }

                getFizzManager().getMaintenanceManager().parseErrorCodeForMaintenance(error);

                getFizzManager().getAccountManager().onSocketError(error);

                // Cancelling here keeps a failed attempt from also producing a timeout error two
                // minutes later.
                cancelInitializeTimeoutTimer();

                break;
            }
            case "reconnect":
            {
                // The connected flag is cleared on reconnect. It becomes true again only when the
                // next "connect" event arrives.
                mSocketConnected = false;
                getFizzManager().onSocketReconnect();
                break;
            }
        }
    }

    /**
     * Registered by startInitializeTimeoutTimer and removed by cancelInitializeTimeoutTimer. Its
     * onUpdate does not remove itself, so it relies on those cancels.
     */
    private class FIZZInitializationScheduler implements FIZZSchedulerTask {
        @Override
        public void onUpdate(int timeDiff) {
            // The flag is set and the error sent inside a main-handler post, so they run on the
            // main handler rather than on the scheduler's callback.
            getFizzManager().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    mInitializeError = true;
                    IFIZZError fizzErrorConnectionTimeoutError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeConnectionTimeout, mInternalFizzId);
                    getFizzManager().getAccountManager().sendInitializationError(fizzErrorConnectionTimeoutError);
                }
            });
        }
    }
}
