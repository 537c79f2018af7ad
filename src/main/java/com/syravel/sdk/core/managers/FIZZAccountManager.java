/*
 * Tracks the SDK's connection and account-dialog lifecycle: the initialization state, internet
 * reachability, a one-shot start callback, and two listener lists, one for login/register (IAM)
 * events and one for connection events. showLoginView and showRegisterView build a server form
 * URL, record the account status and open a dialog whose cancel and complete callbacks come back
 * to this object. sendCallbackOnUserLoadedEvent later reads that status to decide which result to
 * deliver, then runs the connect or disconnect notification. Connect and disconnect events go out
 * through FIZZClientEventsManager, and a flag makes each disconnect announced once per connected
 * period. Instances come from create, which calls init to build the listener lists before anything
 * adds to or clears them.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZConnectivityHandler;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.maintenance.IFIZZStatus;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.sdkinterface.IFIZZConnectionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZIAMListener;
import com.syravel.sdk.platform.FIZZContextPlatform;
import com.syravel.sdk.platform.FIZZDialogPlatform;
import com.syravel.sdk.view.FizzDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Account manager for internal use only.
 *
 */
@SuppressWarnings("WeakerAccess")
public class FIZZAccountManager extends FIZZObject implements IFIZZManager, FIZZDialogPlatform.FIZZDialogPlatformListener, FIZZConnectivityHandler.FIZZConnectivityListener
{
    /**
     * Once this reaches Initialized, setInitializationState leaves it there; only shutdown writes
     * NotInitialized over it.
     */
    private FIZZDefines.FIZZInitializationState mInitializationState;

    /**
     * These three URL fields are static, so every instance shares them; each showLoginView or
     * showRegisterView call overwrites CALLBACK_URL for all of them.
     */
    private static String mLoginUrl;
    private static String mRegistrationUrl;
    private static String CALLBACK_URL;
    private List<IFIZZIAMListener>  mIAMListeners;
    private List<IFIZZConnectionListener> mConnectionListeners;
    private boolean mIsInternetConnected;
    private FIZZConnectivityHandler mConnectivityHandler;
    /**
     * Set to StatusLogin or StatusRegister by the dialog methods; the user-loaded and cancel paths
     * switch on it, so it must be set before either runs, because switching on a null enum throws
     * NullPointerException.
     */
    private FIZZSDKEnums.FIZZAccountStatus mAccountStatus;
    /**
     * One-shot start callback: every path that delivers it also sets the field to null, so it is
     * delivered at most once.
     */
    private FIZZErrorAck mInitSDKAck;
    /**
     * True after a disconnect event has been sent; onFizzConnected clears it, so several
     * disconnect causes in a row (lost internet, socket error, failed flow) produce one event.
     */
    private boolean mIsDisconnectNotified;
    private boolean mIsFizzConnected;


    //region Constants
    private  static  String DEFAULT_CALLBACK_URL     = "http://www.callback.example";
    private  static  String BACK_BTN_URL             = "fizzsdk://back";
    private  static  String BROWSER_URL              = "fizz://";

    //endregion

    public static FIZZAccountManager create(int internalFizzId)
    {
        // The constructor is private, so this is the only way to get an instance with its lists
        // built by init.
        FIZZAccountManager accountManager = new FIZZAccountManager(internalFizzId);
        accountManager.init();
        return  accountManager;
    }

    @Override
    protected  void init() {
        mInitializationState = FIZZDefines.FIZZInitializationState.NotInitialized;
        // CopyOnWriteArrayList lets listeners be added or removed while another thread iterates
        // the list, without ConcurrentModificationException.
        mIAMListeners = new CopyOnWriteArrayList<>();
        mConnectionListeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void registerListeners()
    {

    }

    @Override
    public void unregisterListeners()
    {

    }

    @Override
    public void reset()
    {

    }

    @Override
    public void clear()   {
        // clearConnectionListener also calls this, so it empties the IAM listeners as well as the
        // connection listeners.
        mIAMListeners.clear();
        mConnectionListeners.clear();
    }

    @Override
    public void invalidate()
    {

    }

    @Override
    public void shutdown()
    {
        // Written directly rather than through setInitializationState, whose guard would refuse to
        // leave Initialized; the ack is dropped so no pending start callback fires afterwards.
        mInitializationState = FIZZDefines.FIZZInitializationState.NotInitialized;
        mInitSDKAck = null;
    }

    @Override
    public void onInternetAvailable()
    {
        mIsInternetConnected = true;
    }

    @Override
    public void onInternetUnavailable()
    {
        mIsInternetConnected = false;
        // Loss of internet counts as an SDK disconnect; the notified flag keeps this from
        // repeating an event already sent.
        onFizzDisconnected();
    }

    /**
     * Returns if FIZZ is considered connected.
     */
    boolean isFizzConnected() {
        return  mIsFizzConnected;
    }
    /**
     * Returns the current initialization state.
     *
     * @return initialization state
     */
    FIZZDefines.FIZZInitializationState getInitializationState() {
        return mInitializationState;
    }

    /**
     * Sets the initialization state.
     * Will not set when current state is @FIZZDefines.FIZZInitializationState.Initialized.
     * Will need to shutdown in order to revert to another state.
     *
     * @param initializationState state to set
     */
    void setInitializationState(FIZZDefines.FIZZInitializationState initializationState) {
        // Example: state Initialized and a request for InitializationFailed leaves the state at
        // Initialized.
        if (mInitializationState != FIZZDefines.FIZZInitializationState.Initialized) {
            mInitializationState = initializationState;
        }
    }

    /**
     * Adds an IAM listener to be notified on login and register updates.
     * This will not add duplicates.
     *
     * @param listener {@link IFIZZIAMListener} instance to add.
     */
    void addIAMListener(IFIZZIAMListener listener) {
        // Null is ignored, and contains uses equals, so an equal listener is never added twice.
        if (listener != null && !mIAMListeners.contains(listener)) {
            mIAMListeners.add(listener);
        }
    }

    /**
     * Removes an IAM listener.
     *
     * @param listener {@link IFIZZIAMListener} instance to remove.
     */
    void removeIAMListener(IFIZZIAMListener listener) {
        if (listener != null) {
            mIAMListeners.remove(listener);
        }
    }

    /**
     * Register connection listeners.
     *
     * @param connectionListener {@link IFIZZConnectionListener} connection listener instance.
     */
    void addConnectionListener(IFIZZConnectionListener connectionListener) {
        if (connectionListener != null && !mConnectionListeners.contains(connectionListener)) {
            mConnectionListeners.add(connectionListener);
        }
    }

    /**
     * Remove connection listener.
     *
     * @param connectionListener {@link IFIZZConnectionListener} connection listener instance.
     */
    void removeConnectionListener(IFIZZConnectionListener connectionListener) {
        if(mConnectionListeners != null) {
            mConnectionListeners.remove(connectionListener);
        }
    }

    /**
     * Register api to register with FIZZ.
     *
     * @param context platform context instance.
     */
    FizzDialog showRegisterView(final FIZZContextPlatform context, final String callbackUrl) {
        // The form URL is the configured server URL plus the register form path, kept in a static
        // field.
        mRegistrationUrl = getFizzManager().getSDKConfig()
                .getServerUrl() + "/api/sdk/v4.0/register_form";
        // The callback URL and the account status are set before the dialog is made, because
        // setDialogUrls reads CALLBACK_URL and the dialog's later callbacks are routed by the
        // status.
        updateCallbackUrl(callbackUrl);
        setAccountStatus(FIZZSDKEnums.FIZZAccountStatus.StatusRegister);
         FIZZDialogPlatform dialogPlatform = FIZZDialogPlatform.create(this);
        setDialogUrls(dialogPlatform);
            // The dialog gets the socket manager's current user token along with the form URL.
            return dialogPlatform.showRegisterView(context, mRegistrationUrl, getFizzManager().getSocketManager().getUserToken());
    }


    /**
     * Login for IAM
     *
     */
    FizzDialog showLoginView(final FIZZContextPlatform context, final String callbackUrl){

        // Same sequence as registration, with the login form path and StatusLogin.
        mLoginUrl = getFizzManager().getSDKConfig()
                .getServerUrl() + "/api/sdk/v4.0/login_form";
        updateCallbackUrl(callbackUrl);
        setAccountStatus(FIZZSDKEnums.FIZZAccountStatus.StatusLogin);
        FIZZDialogPlatform dialogPlatform = FIZZDialogPlatform.create(this);
        setDialogUrls(dialogPlatform);
        return dialogPlatform.showLoginView(context, mLoginUrl, getFizzManager().getSocketManager().getUserToken());
    }


    /**
     * Reads the static CALLBACK_URL, so updateCallbackUrl has to run first.
     */
    private void setDialogUrls(FIZZDialogPlatform dialogPlatform)
    {
        dialogPlatform.setBackBtnUrl(BACK_BTN_URL);
        dialogPlatform.setBrowserUrl(BROWSER_URL);
        dialogPlatform.setCallbackUrl(CALLBACK_URL);
    }

    /**
     * Used to send callback for SDK start.
     *
     * @return {@link FIZZErrorAck} callback instance.
     */
    public FIZZErrorAck getInitSDKAck() {
        return mInitSDKAck;
    }

    void setInitSDKAck(FIZZErrorAck initSDKAck) {
        mInitSDKAck = initSDKAck;
    }

    boolean isInternetConnected() {
        return mIsInternetConnected;
    }

    void setInternetConnected(boolean internetConnected) {
        mIsInternetConnected = internetConnected;
    }

    void onSocketError (IFIZZError fizzError) {
        // Once the state is Initialized this request is ignored, so the check below only
        // disconnects when the failure state actually took hold; the error callback is sent either
        // way if an ack is pending.
        setInitializationState(FIZZDefines.FIZZInitializationState.InitializationFailed);
        sendInitializationError(fizzError);

        if (mInitializationState == FIZZDefines.FIZZInitializationState.InitializationFailed) {
            getFizzManager().disconnectSocketAndUnregisterEvents();

            // Notify the disconnect directly.
            onFizzDisconnected();
        }
    }

    FIZZSDKEnums.FIZZAccountStatus getAccountStatus()
    {
        return mAccountStatus;
    }

    void setAccountStatus(FIZZSDKEnums.FIZZAccountStatus accountStatus)
    {
        this.mAccountStatus = accountStatus;
    }


     private FIZZAccountManager(int fizzId) {
         super(fizzId);
    }
    public void setContext(FIZZContextPlatform context) {
        // The connectivity handler is created on the first call only, with this object as its
        // listener; every call refreshes the reachability flag from it.
        if(mConnectivityHandler == null) {
            mConnectivityHandler = FIZZConnectivityHandler.create(context, this);
        }
        mIsInternetConnected = mConnectivityHandler.isInternetAvailable();
    }

    private void updateCallbackUrl(String callbackUrl)
    {
        // A null or empty argument falls back to DEFAULT_CALLBACK_URL.
        if(callbackUrl != null && callbackUrl.length()>0 )
        {
            CALLBACK_URL = callbackUrl;
        }
        else
        {
            CALLBACK_URL = DEFAULT_CALLBACK_URL;
        }
    }
    /**
     * Sends an initialization error.
     *
     * @param error {@link IFIZZError} error instance to pass to callback.
     */
    void sendInitializationError(IFIZZError error) {
        if (mInitSDKAck != null) {

            // The field is cleared before sending, so a second call finds no ack; a null error is
            // replaced by an ErrorCodeUnKnown error, so the callback always receives an error
            // object.
            FIZZErrorAck errorAck = mInitSDKAck;
            mInitSDKAck = null;
            FIZZClientEventsManager.sendErrorAck(errorAck, error == null ? FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown, mInternalFizzId) : error);
        }
    }

    void sendCallbackOnUserLoadedEvent(IFIZZError error) {
        // A null error means success. StatusLoading is the SDK start path; login and register send
        // IAM success events only on success. Every branch then runs onConnectionFlowCompleted.
        boolean isSuccess = error == null;

        switch (mAccountStatus) {
            case StatusLoading:
                if (isSuccess) {
                    //From SDKStart
                    if (mInitSDKAck != null) {
                        FIZZClientEventsManager.sendErrorAck(mInitSDKAck, null);
                        mInitSDKAck = null;
                    }
                }
                else {
                    if (mInitSDKAck != null) {
                        // On failure the pending ack gets the error and is cleared, then the
                        // socket is dropped; with no pending ack, neither happens.
                        sendInitializationError(error);
                        getFizzManager().disconnectSocketAndUnregisterEvents();
                    }
                }

                // Only Initializing or InitializationFailed move on. Example: Initializing plus an
                // error gives NotInitialized, and Initializing plus success gives Initialized.
                if (mInitializationState == FIZZDefines.FIZZInitializationState.Initializing || mInitializationState == FIZZDefines.FIZZInitializationState.InitializationFailed) {
                    setInitializationState(isSuccess ? FIZZDefines.FIZZInitializationState.Initialized : FIZZDefines.FIZZInitializationState.NotInitialized);
                }

                break;

            case StatusLogin:
                sendLoginSuccessCallback(isSuccess);
                break;

            case StatusRegister:
                sendRegisterSuccessCallback(isSuccess);
                break;

            default:
                break;
        }

        onConnectionFlowCompleted(isSuccess);
    }

    private void sendCancelCallbackOnLoginEvent() {
        // Runs later on the main handler, so it uses mAccountStatus as it is when the runnable
        // runs, not when the cancel happened.
        getFizzManager().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                switch (mAccountStatus) {
                    case StatusLogin:
                        FIZZClientEventsManager.sendOnLoginCancelEvent(mIAMListeners);
                        break;

                    case StatusRegister:
                        FIZZClientEventsManager.sendOnRegisterCancel(mIAMListeners);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //region Callbacks

    private void onConnectionFlowCompleted(boolean isSuccess)
    {
        // On success the listeners hear about the connection before the manager's onPostConnect
        // runs.
        if (isSuccess) {
            onFizzConnected();
            getFizzManager().onPostConnect();
        }
        else {
            onFizzDisconnected();
        }
    }

    private void onFizzConnected()
    {

        // Re-arms the disconnect event for the next drop.
        mIsDisconnectNotified = false;
        mIsFizzConnected = true;
        FIZZClientEventsManager.setFizzConnected(true);
        FIZZClientEventsManager.sendOnFizzConnectedEvent(mConnectionListeners);
    }

    public void onFizzDisconnected()
    {

        // Both connected flags are always cleared, but listeners are told only once until
        // onFizzConnected re-arms the flag. Example: lost internet followed by a socket error
        // gives one event.
        mIsFizzConnected = false;
        FIZZClientEventsManager.setFizzConnected(false);

        if (!mIsDisconnectNotified) {
            mIsDisconnectNotified = true;
            FIZZClientEventsManager.sendOnFizzDisconnectedEvent(mConnectionListeners);
        }
    }

    /**
     * These three service-status methods pass the status straight to the connection listeners.
     */
    void onServiceActive(IFIZZStatus status)
    {

        FIZZClientEventsManager.sendOnServiceActiveEvent(mConnectionListeners, status);
    }

    void onServiceSuspensionImminent(IFIZZStatus status)
    {

        FIZZClientEventsManager.sendOnServiceSuspensionImminentEvent(mConnectionListeners, status);
    }

    void onServiceSuspended(IFIZZStatus status)
    {

        FIZZClientEventsManager.sendOnServiceSuspendedEvent(mConnectionListeners,status);
    }
    //endregion

    //region Registering
    private void sendLoginSuccessCallback(boolean isSuccess) {

        // A failed login sends nothing to IAM listeners here; only the connection flow reports the
        // failure.
        if (isSuccess) {
            FIZZClientEventsManager.sendOnLoginSuccessEvent(mIAMListeners,getFizzManager().getSocketManager().getUserToken());
        }
    }

    private void sendRegisterSuccessCallback(boolean isSuccess) {


        if (isSuccess) {
            FIZZClientEventsManager.sendOnRegisterSuccess(mIAMListeners,getFizzManager().getSocketManager().getUserToken());
        }
    }

     //endregion

    //region FIZZDialogPlatform delegate
    @Override
    public void onCancelDialog() {
        // A cancelled dialog becomes a login-cancel or register-cancel event, depending on the
        // recorded account status.
        sendCancelCallbackOnLoginEvent();
    }

    @Override
    public void onCompleteDialog(String message, FIZZSDKEnums.FIZZAccountStatus state) {
        // The dialog's message and status go to the manager's updateUserToken.
        getFizzManager().updateUserToken(message, state);
    }
    //endregion

    void clearConnectionListener() {
        clear();
    }
}
