/*
 * Receives connection and disconnection events, plus active, imminent-suspension and suspended
 * service states, each service event with its status.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.models.maintenance.IFIZZStatus;

public interface IFIZZConnectionListener {

    void onFizzConnected();
    void onFizzDisconnected();

    void onServiceActive(IFIZZStatus fizzStatus);
    void onServiceSuspensionImminent(IFIZZStatus fizzStatus);
    void onServiceSuspended(IFIZZStatus fizzStatus);

}
