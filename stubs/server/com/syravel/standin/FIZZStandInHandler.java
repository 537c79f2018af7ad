package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPOnAction;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomExtension;

import java.util.Arrays;
import java.util.List;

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

    /**
     * Publishes an action in a room, the one way every action is published: stores it with the
     * next action id and the current time ({@link FIZZStandInState#addAction}) and pushes it as
     * onAction, with the sender's client_action_id, to the room's joined members, the sender
     * (who may no longer be joined, as after a leave) and the other users given (e.g. the target
     * of a kick). With a call the push follows that call's ack, since the SDK marks its own action
     * sent on the ack and published on the echo; without one it goes at once.
     */
    protected FIZZStandInState.Action publishAction(FIZZStandInCall call, FIZZStandInState.Room room, int type,
                                                   String senderId, String clientActionId,
                                                   FIZZPRoomExtension.FIZZRoomExtFieldsP fields, String... alsoTo) {
        FIZZStandInState.Action action;
        List<String> recipients;
        synchronized (mState) {
            FIZZStandInState.User sender = mState.getUser(senderId);
            action = mState.addAction(room, type, senderId, sender == null ? "" : sender.nick, clientActionId, fields);
            recipients = mState.joinedUserIds(room);
        }
        recipients.add(senderId);
        recipients.addAll(Arrays.asList(alsoTo));
        FIZZPOnAction.FIZZOnActionRequestP onAction = FIZZStandInProto.action(action);
        Runnable push = () -> mServer.push(recipients, "onAction", onAction);
        if (call != null) {
            call.afterAck(push);
        } else {
            push.run();
        }
        return action;
    }
}
