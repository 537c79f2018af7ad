/*
 * Callbacks for connection state and for per-service suspension, with each service named by a
 * string.
 */
package com.syravel.sdk.engine.unity.listener;

public interface IFIZZUnityConnectionListener {
    void onFizzConnected();
    void onFizzDisconnected();
    void onServiceSuspended(String service);
    void onServiceActive(String service);
    void onServiceSuspensionImminent(String service);
}
