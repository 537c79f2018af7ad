/*
 * Integer constants for presence states, with zero standing for an unknown state.
 */
package com.syravel.sdk.core.protobuf.nano;

public interface FIZZPPresenceEnum {
    int UNKNOWN = 0;
    /**
     * Offline
     */
    int OFFLINE = 1;
    /**
     * Online
     */
    int ONLINE  = 2;
    /**
     * Away
     */
    int AWAY    = 3;
    /**
     * Busy
     */
    int BUSY    = 4;
}
