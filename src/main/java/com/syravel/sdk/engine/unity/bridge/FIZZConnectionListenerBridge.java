/*
 * Forwards SDK connection and service-status events to one Unity-side listener, converting each
 * status object into a JSON string through the shared Gson factory, while connect and disconnect
 * carry no data. The single eager instance keeps only the latest listener passed to
 * setConnectionListener, and while it is null, every event is dropped.
 */
package com.syravel.sdk.engine.unity.bridge;

import com.syravel.sdk.core.models.maintenance.IFIZZStatus;
import com.syravel.sdk.core.sdkinterface.IFIZZConnectionListener;
import com.syravel.sdk.core.util.FIZZGsonFactory;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityConnectionListener;

public class FIZZConnectionListenerBridge implements IFIZZConnectionListener {
    private static FIZZConnectionListenerBridge sFIZZConnectionListenerBridge = new FIZZConnectionListenerBridge();
    /**
     * Null until setConnectionListener is called; passing null again silences the bridge.
     */
    private IFIZZUnityConnectionListener listener = null;

    private FIZZConnectionListenerBridge() {
    }

    public void setConnectionListener(IFIZZUnityConnectionListener listener) {
        this.listener = listener;
    }

    public static FIZZConnectionListenerBridge getInstance() {
        return sFIZZConnectionListenerBridge;
    }

    @Override
    public void onFizzConnected() {
        if (null != listener) {
            listener.onFizzConnected();
        }
    }

    @Override
    public void onFizzDisconnected() {
        if (null != listener) {
            listener.onFizzDisconnected();
        }
    }

    @Override
    public void onServiceActive(IFIZZStatus status) {
        if (null != listener) {
            // A null status or a serialization failure reaches the listener as an empty string.
            listener.onServiceActive(FIZZGsonFactory.getInstance().toJson(status));
        }
    }

    @Override
    public void onServiceSuspensionImminent(IFIZZStatus status) {
        if (null != listener) {
            listener.onServiceSuspensionImminent(FIZZGsonFactory.getInstance().toJson(status));
        }
    }

    @Override
    public void onServiceSuspended(IFIZZStatus status) {
        if (null != listener) {
            listener.onServiceSuspended(FIZZGsonFactory.getInstance().toJson(status));
        }
    }
}
