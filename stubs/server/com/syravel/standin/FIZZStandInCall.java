package com.syravel.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the chat service's server (tests and the example): one client event
 * being answered. Pushes that must reach the client after the event's ack (the SDK acts on them
 * only once the ack has moved it on) are queued with {@link #afterAck(Runnable)}.
 */
public final class FIZZStandInCall {

    private final FIZZStandInSession mSession;
    private final List<Runnable> mAfterAck = new ArrayList<>();

    FIZZStandInCall(FIZZStandInSession session) {
        mSession = session;
    }

    public FIZZStandInSession getSession() {
        return mSession;
    }

    /**
     * The user whose handshake token opened the connection; every request acts for this user.
     */
    public String getUserId() {
        return mSession.getUserId();
    }

    public void afterAck(Runnable task) {
        mAfterAck.add(task);
    }

    void runAfterAck() {
        for (Runnable task : mAfterAck) {
            task.run();
        }
    }
}
