package com.syravel.standin;

/**
 * Part of the stand-in for the chat service's server (tests and the example): the base of the
 * per-area handlers (connection and profile, rooms, actions, relationships, ...). Each one
 * registers the socket events and HTTP paths of its area in {@link #register()} through
 * {@link FIZZStandInServer#onBinaryEvent}, {@link FIZZStandInServer#onJsonEvent} and
 * {@link FIZZStandInServer#onHttp}, answers them from the shared {@link FIZZStandInState} and
 * pushes what changed with {@link FIZZStandInServer#push}.
 */
public abstract class FIZZStandInHandler {

    protected FIZZStandInServer mServer;
    protected FIZZStandInState mState;

    final void attach(FIZZStandInServer server) {
        mServer = server;
        mState = server.getState();
        register();
    }

    /**
     * Registers this area's events and paths.
     */
    protected abstract void register();

    /**
     * Called when a connection with a valid token is accepted.
     */
    protected void onConnect(FIZZStandInSession session) {
    }

    /**
     * Called when an accepted connection closes.
     */
    protected void onDisconnect(FIZZStandInSession session) {
    }
}
