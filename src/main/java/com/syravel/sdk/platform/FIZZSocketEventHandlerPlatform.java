package com.syravel.sdk.platform;

import com.syravel.sdk.core.socket.FIZZSocketActivityEventHandler;
import com.syravel.sdk.core.socket.ISocketEventEmitter;

public class FIZZSocketEventHandlerPlatform {

    /**
     * Returns an emitter built for the given internal id; each call creates a new one.
     */
    public static ISocketEventEmitter getSocketEventHandler(int internalFizzId) {
        ISocketEventEmitter socketEventEmitter = FIZZSocketActivityEventHandler.create(internalFizzId);

        return socketEventEmitter;
    }
}
