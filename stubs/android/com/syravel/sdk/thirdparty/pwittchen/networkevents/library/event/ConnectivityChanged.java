package com.syravel.sdk.thirdparty.pwittchen.networkevents.library.event;

import com.syravel.sdk.thirdparty.pwittchen.networkevents.library.ConnectivityStatus;

/**
 * Stand-in for the networkevents library, which no registry here serves: the event posted when
 * the connectivity status changes.
 */
public final class ConnectivityChanged {
    private final ConnectivityStatus mConnectivityStatus;

    public ConnectivityChanged(ConnectivityStatus connectivityStatus) {
        mConnectivityStatus = connectivityStatus;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return mConnectivityStatus;
    }
}
