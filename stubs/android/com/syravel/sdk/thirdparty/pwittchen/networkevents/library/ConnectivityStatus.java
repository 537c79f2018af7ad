package com.syravel.sdk.thirdparty.pwittchen.networkevents.library;

/**
 * Stand-in for the networkevents library, which no registry here serves: the connectivity states
 * that NetworkEvents reports.
 */
public enum ConnectivityStatus {
    UNKNOWN,
    WIFI_CONNECTED,
    WIFI_CONNECTED_HAS_INTERNET,
    WIFI_CONNECTED_HAS_NO_INTERNET,
    MOBILE_CONNECTED,
    OFFLINE
}
