package com.syravel.sdk.platform;

import com.syravel.sdk.core.socket.FIZZSocketActivityEventHandler;
import com.syravel.sdk.core.socket.ISocketEventEmitter;
import com.syravel.sdk.socket.FIZZSocketServiceEventHandler;

public class FIZZSocketEventHandlerPlatform {

    /**
     * The build's IS_SERVICE_ENABLED, held in a field rather than read as the inlined constant so
     * that a test can run the service transport; the shipped build keeps the constant's value.
     */
    static boolean sIsServiceEnabled = FIZZBuildConfigPlatform.IS_SERVICE_ENABLED;

    /**
     * Returns an emitter built for the given internal id; each call creates a new one. With the
     * service enabled it is the FIZZSocketService transport, otherwise the in-process socket.
     */
    public static ISocketEventEmitter getSocketEventHandler(int internalFizzId) {
        ISocketEventEmitter socketEventEmitter = sIsServiceEnabled ? FIZZSocketServiceEventHandler.create(internalFizzId)
                : FIZZSocketActivityEventHandler.create(internalFizzId);

        return socketEventEmitter;
    }
}
