/*
 * Relays login and registration outcomes from the SDK to one Unity-side listener, passing the
 * updated token strings through unchanged and sending the cancel events without data. The single
 * eager instance holds the latest listener from setIAMListener, and events arriving while it is
 * null are discarded.
 */
package com.syravel.sdk.engine.unity.bridge;

import com.syravel.sdk.core.sdkinterface.IFIZZIAMListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityIAMListener;

public class FIZZIAMListenerBridge implements IFIZZIAMListener {
    private static FIZZIAMListenerBridge sFIZZIAMListenerBridge = new FIZZIAMListenerBridge();
    private IFIZZUnityIAMListener listener = null;

    public void setIAMListener(IFIZZUnityIAMListener listener) {
        this.listener = listener;
    }

    public static FIZZIAMListenerBridge getInstance() {
        return sFIZZIAMListenerBridge;
    }

    private FIZZIAMListenerBridge() {
    }

    @Override
    public void onLoginSuccess(String updatedToken) {
        if (null != listener) {
            // The token is passed as-is, not wrapped in JSON.
            listener.onLoginSuccess(updatedToken);
        }
    }

    @Override
    public void onLoginCancel() {
        if (null != listener) {
            listener.onLoginCancel();
        }
    }

    @Override
    public void onRegisterSuccess(String updatedToken) {
        if (null != listener) {
            listener.onRegisterSuccess(updatedToken);
        }
    }

    @Override
    public void onRegisterCancel() {
        if (null != listener) {
            listener.onRegisterCancel();
        }
    }
}
