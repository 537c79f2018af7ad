package com.syravel.sdk.core.sdkinterface;

/**
 * @description Listener used internally
 */

public interface IFIZZInternalEventsListener {

    /**
     * Has no payload; implementers learn only that the switch happened.
     */
    void onSwitchKingdom();
}
