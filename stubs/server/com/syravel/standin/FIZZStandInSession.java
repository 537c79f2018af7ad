package com.syravel.standin;

import com.corundumstudio.socketio.SocketIOClient;

import java.util.UUID;

/**
 * Part of the stand-in for the chat service's server (tests and the example): one accepted
 * Socket.IO connection and the user its handshake token belongs to.
 */
public final class FIZZStandInSession {

    private final SocketIOClient mClient;
    private final String mUserId;

    FIZZStandInSession(SocketIOClient client, String userId) {
        mClient = client;
        mUserId = userId;
    }

    public SocketIOClient getClient() {
        return mClient;
    }

    public UUID getId() {
        return mClient.getSessionId();
    }

    public String getUserId() {
        return mUserId;
    }
}
