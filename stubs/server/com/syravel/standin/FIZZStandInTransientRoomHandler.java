package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPJoinTransientRooms;
import com.syravel.sdk.core.protobuf.nano.FIZZPLeaveTransientRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnLeaveTransientRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRoomSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the chat service's server (tests and the example): transient rooms,
 * which a connection joins by id for as long as it lasts (a game's lobby or match).
 * {@code joinTransientRooms} subscribes the connection to each room asked, making the room on its
 * first join (the ids are the game's); a room of another type or a full one is listed as failed,
 * and the subscribed ones follow the ack as {@code onRoomSubscribe{roomIds}}.
 * {@code leaveTransientRoom} ends a subscription and is followed by {@code onTransientRoomLeft}.
 * A closed connection ends its subscriptions, so the SDK joins its transient rooms again when it
 * reconnects. A user's record in a transient room is Joined while one of their connections is
 * subscribed, Left after; transient rooms stay out of the users' room sync.
 */
class FIZZStandInTransientRoomHandler extends FIZZStandInHandler {

    /** The transient room ids each connection is subscribed to; guarded by the state's lock. */
    private final Map<UUID, Set<String>> mSubscriptions = new HashMap<>();

    @Override
    protected void register() {
        mServer.onBinaryEvent("joinTransientRooms",
                FIZZPJoinTransientRooms.FIZZJoinTransientRoomsRequestP::new, this::joinTransientRooms);
        mServer.onBinaryEvent("leaveTransientRoom",
                FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomRequestP::new, this::leaveTransientRoom);
    }

    private FIZZPJoinTransientRooms.FIZZJoinTransientRoomsAckP joinTransientRooms(
            FIZZStandInCall call, FIZZPJoinTransientRooms.FIZZJoinTransientRoomsRequestP request) {
        String userId = call.getUserId();
        List<String> subscribed = new ArrayList<>();
        List<FIZZPJoinTransientRooms.FIZZTransientRoomsFailedAckP> failed = new ArrayList<>();
        synchronized (mState) {
            Set<String> subscriptions = mSubscriptions.computeIfAbsent(call.getSession().getId(), id -> new LinkedHashSet<>());
            for (String roomId : request.roomIds) {
                FIZZStandInState.Room room = mState.getRoom(roomId);
                if (room == null) {
                    room = mState.createRoom(roomId, FIZZStandInState.ROOM_TYPE_TRANSIENT, null);
                }
                FIZZStandInState.Member member = room.member(userId);
                boolean joined = member != null && member.status == FIZZStandInState.STATUS_JOINED;
                if (room.type != FIZZStandInState.ROOM_TYPE_TRANSIENT || room.deleted) {
                    failed.add(failure(roomId, FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND, "No transient room " + roomId));
                } else if (!joined && mState.isFull(room)) {
                    failed.add(failure(roomId, FIZZPErrorCodes.ERROR_ROOM_MAX_USER_LIMIT, "The room is full"));
                } else {
                    if (!joined) {
                        mState.setMember(room, userId, FIZZStandInState.STATUS_JOINED, null);
                    }
                    subscriptions.add(roomId);
                    subscribed.add(roomId);
                }
            }
        }
        if (!subscribed.isEmpty()) {
            FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP subscribe = new FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP();
            subscribe.status = true;
            subscribe.roomIds = subscribed.toArray(new String[0]);
            call.afterAck(() -> mServer.push(call.getSession(), "onRoomSubscribe", subscribe));
        }
        FIZZPJoinTransientRooms.FIZZJoinTransientRoomsAckP ack = new FIZZPJoinTransientRooms.FIZZJoinTransientRoomsAckP();
        ack.status = true;
        ack.subscribed = subscribed.toArray(new String[0]);
        ack.failed = failed.toArray(new FIZZPJoinTransientRooms.FIZZTransientRoomsFailedAckP[0]);
        return ack;
    }

    private static FIZZPJoinTransientRooms.FIZZTransientRoomsFailedAckP failure(String roomId, int errorCode, String errorMsg) {
        FIZZPJoinTransientRooms.FIZZTransientRoomsFailedAckP failure = new FIZZPJoinTransientRooms.FIZZTransientRoomsFailedAckP();
        failure.id = roomId;
        failure.errorCode = errorCode;
        failure.errorMsg = errorMsg;
        return failure;
    }

    private FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomAckP leaveTransientRoom(
            FIZZStandInCall call, FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomRequestP request) {
        FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomAckP ack = new FIZZPLeaveTransientRoom.FIZZLeaveTransientRoomAckP();
        synchronized (mState) {
            FIZZStandInState.Room room = mState.getRoom(request.roomId);
            Set<String> subscriptions = mSubscriptions.get(call.getSession().getId());
            if (room == null || room.type != FIZZStandInState.ROOM_TYPE_TRANSIENT) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND;
                ack.errorMsg = "No transient room " + request.roomId;
                return ack;
            }
            if (subscriptions == null || !subscriptions.remove(room.id)) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_USER_DOES_NOT_EXIST;
                ack.errorMsg = "Not in the room";
                return ack;
            }
            release(room, call.getUserId());
        }
        FIZZPOnLeaveTransientRoom.FIZZOnLeaveTransientRoomP left = new FIZZPOnLeaveTransientRoom.FIZZOnLeaveTransientRoomP();
        left.status = true;
        left.id = request.roomId;
        call.afterAck(() -> mServer.push(call.getSession(), "onTransientRoomLeft", left));
        ack.status = true;
        return ack;
    }

    @Override
    protected void onDisconnect(FIZZStandInSession session) {
        synchronized (mState) {
            Set<String> subscriptions = mSubscriptions.remove(session.getId());
            for (String roomId : subscriptions == null ? new LinkedHashSet<String>() : subscriptions) {
                release(mState.getRoom(roomId), session.getUserId());
            }
        }
    }

    /**
     * The user's record becomes Left once none of their connections is subscribed to the room.
     */
    private void release(FIZZStandInState.Room room, String userId) {
        for (FIZZStandInSession session : mServer.sessionsOf(userId)) {
            Set<String> subscriptions = mSubscriptions.get(session.getId());
            if (subscriptions != null && subscriptions.contains(room.id)) {
                return;
            }
        }
        mState.setMember(room, userId, FIZZStandInState.STATUS_LEFT, null);
    }
}
