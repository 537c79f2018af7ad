package com.syravel.sdk.core.socket;

import com.syravel.sdk.core.socket.model.FIZZSocketRequestModel;

/**
 * The transport FIZZSocketManager talks to: the in-process FIZZSocketActivityEventHandler or the
 * service-backed FIZZSocketServiceEventHandler. Replies come back to the manager through
 * FIZZSocketManager.onReceiveSocketEvent, not through this interface.
 */
public interface ISocketEventEmitter {
    /**
     * Sends an event, or carries out a control request (token update, connect, disconnect),
     * according to the request's type.
     */
    void emitRequestToSocket(FIZZSocketRequestModel request);

    /**
     * Opens the socket with the user's token in the connection query.
     */
    void connectToSocket(String userToken);
}
