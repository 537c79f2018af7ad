package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchJoinRoomRequestsChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoomRequestChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnUpdateUserRoomRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomExtension;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateJoinRoomRequests;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the chat service's server (tests and the example): requests to join
 * rooms, as their admins (owner, super moderators, moderators) see them.
 * {@code fetchJoinRoomChangeSetRequests} is acked, and the requests changed since the client's
 * timestamp follow as {@code onJoinRoomRequestChangeSet} pages numbered from 1, the last one
 * marked (one empty page when there are none): the SDK continues its sync only when all pages
 * are in. {@code updateJoinRoomRequests} is an admin's answer to pending requests: accepted, the
 * user joins (user limit permitting), the members hear the join action, the user is told by
 * {@code onUpdateUserRoomRequest} and the join is completed by {@code onRoomSubscribe}; rejected,
 * the user's record and request become rejected and the members and the user hear the
 * admin-rejected-request action. Every answer is checked before any is applied.
 */
class FIZZStandInJoinRequestHandler extends FIZZStandInHandler {

    static final int PAGE_SIZE = 100;

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchJoinRoomChangeSetRequests",
                FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomRequestChangeSetP::new,
                this::fetchJoinRoomChangeSetRequests);
        mServer.onBinaryEvent("updateJoinRoomRequests",
                FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomRequestP::new, this::updateJoinRoomRequests);
    }

    private FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomAckP updateJoinRoomRequests(
            FIZZStandInCall call, FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomRequestP request) {
        FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomAckP ack = new FIZZPUpdateJoinRoomRequests.FIZZUpdateJoinRoomAckP();
        synchronized (mState) {
            if (request.requests.length == 0) {
                ack.errorCode = FIZZPErrorCodes.ERROR_INVALID_PARAMETER_FORMAT;
                ack.errorMsg = "No join request given";
                return ack;
            }
            for (FIZZPUserRoom.FIZZUserRoomP answer : request.requests) {
                FIZZStandInState.Room room = mState.getRoom(answer.roomId);
                FIZZStandInState.JoinRequest pending = mState.getJoinRequest(answer.roomId, answer.appUserId);
                if (room == null || room.deleted) {
                    ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND;
                    ack.errorMsg = "Room not found";
                } else if (!mState.isRoomAdmin(room, call.getUserId())) {
                    ack.errorCode = FIZZPErrorCodes.ERROR_PERMISSION_DENIED;
                    ack.errorMsg = "Only the room's admins answer join requests";
                } else if (answer.status != FIZZStandInState.STATUS_JOINED
                        && answer.status != FIZZStandInState.STATUS_JOIN_REQUEST_REJECTED) {
                    ack.errorCode = FIZZPErrorCodes.ERROR_INVALID_UPDATE_TYPE;
                    ack.errorMsg = "Unsupported answer " + answer.status;
                } else if (pending == null || pending.status != FIZZStandInState.STATUS_JOIN_REQUEST_SENT) {
                    ack.errorCode = FIZZPErrorCodes.ERROR_JOIN_ROOM_STATUS_CHANGED;
                    ack.errorMsg = "No pending join request of " + answer.appUserId;
                } else if (answer.status == FIZZStandInState.STATUS_JOINED && mState.isFull(room)) {
                    ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_MAX_USER_LIMIT;
                    ack.errorMsg = "The room is full";
                }
                if (ack.errorCode != 0) {
                    return ack;
                }
            }
            for (FIZZPUserRoom.FIZZUserRoomP answer : request.requests) {
                answerRequest(call, mState.getRoom(answer.roomId), answer.appUserId, answer.status);
            }
        }
        ack.status = true;
        return ack;
    }

    /**
     * Applies one checked answer. The server-generated action's sender is the requesting user,
     * as with the user's own join, cancel and reject actions.
     */
    private void answerRequest(FIZZStandInCall call, FIZZStandInState.Room room, String userId, int status) {
        FIZZStandInState.User user = mState.getUser(userId);
        mState.setJoinRequest(room.id, userId, status);
        FIZZStandInState.Member member = mState.setMember(room, userId, status, null);
        FIZZPOnUpdateUserRoomRequest.FIZZOnUpdateUserRoomRequestP update = FIZZStandInProto.userRoomUpdate(room, member, null);
        call.afterAck(() -> {
            if (status == FIZZStandInState.STATUS_JOINED) {
                mServer.push(Collections.singletonList(userId), "onRoomSubscribe",
                        FIZZStandInRoomMembershipHandler.subscribe(room.id));
            }
            mServer.push(Collections.singletonList(userId), "onUpdateUserRoomRequest", update);
        });
        if (status == FIZZStandInState.STATUS_JOINED) {
            publishAction(call, room, FIZZStandInActionHandler.ACTION_JOIN_ROOM, userId, "", FIZZStandInProto.joinFields(user));
        } else {
            FIZZPRoomExtension.FIZZRoomExtFieldsP fields = new FIZZPRoomExtension.FIZZRoomExtFieldsP();
            fields.id = userId;
            fields.nick = user.nick;
            publishAction(call, room, FIZZStandInActionHandler.ACTION_ADMIN_REJECTED_REQUEST, userId, "", fields);
        }
    }

    private FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomChangeSetAckP fetchJoinRoomChangeSetRequests(
            FIZZStandInCall call, FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomRequestChangeSetP request) {
        final List<FIZZPOnJoinRoomRequestChangeSet.FIZZOnJoinRoomRequestChangeSetP> pages = new ArrayList<>();
        synchronized (mState) {
            String lastTimeStamp = mState.currentStamp();
            List<FIZZStandInState.JoinRequest> changed = new ArrayList<>();
            for (FIZZStandInState.JoinRequest joinRequest : mState.getJoinRequests()) {
                FIZZStandInState.Room room = mState.getRoom(joinRequest.roomId);
                if (room != null && mState.isRoomAdmin(room, call.getUserId())
                        && FIZZStandInState.isAfter(joinRequest.updated, request.lastTimestamp)) {
                    changed.add(joinRequest);
                }
            }
            changed.sort(Comparator.comparing((FIZZStandInState.JoinRequest joinRequest) -> joinRequest.updated)
                    .thenComparing(joinRequest -> joinRequest.roomId)
                    .thenComparing(joinRequest -> joinRequest.userId));

            int pageCount = Math.max(1, (changed.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            for (int index = 1; index <= pageCount; index++) {
                List<FIZZPUserRoom.FIZZUserRoomP> requests = new ArrayList<>();
                for (FIZZStandInState.JoinRequest joinRequest
                        : changed.subList((index - 1) * PAGE_SIZE, Math.min(changed.size(), index * PAGE_SIZE))) {
                    requests.add(requestEntry(mState.getRoom(joinRequest.roomId), joinRequest));
                }
                FIZZPOnJoinRoomRequestChangeSet.FIZZOnJoinRoomRequestChangeSetP page =
                        new FIZZPOnJoinRoomRequestChangeSet.FIZZOnJoinRoomRequestChangeSetP();
                page.status = true;
                page.requests = requests.toArray(new FIZZPUserRoom.FIZZUserRoomP[0]);
                page.lastTimeStamp = lastTimeStamp;
                page.index = index;
                page.isLast = index == pageCount;
                pages.add(page);
            }
        }
        call.afterAck(() -> {
            for (FIZZPOnJoinRoomRequestChangeSet.FIZZOnJoinRoomRequestChangeSetP page : pages) {
                mServer.push(call.getSession(), "onJoinRoomRequestChangeSet", page);
            }
        });

        FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomChangeSetAckP ack =
                new FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomChangeSetAckP();
        ack.status = true;
        return ack;
    }

    /**
     * A request as the SDK's pending-request store reads it: the room with the requesting user
     * and the request's status.
     */
    static FIZZPUserRoom.FIZZUserRoomP requestEntry(FIZZStandInState.Room room, FIZZStandInState.JoinRequest joinRequest) {
        FIZZPUserRoom.FIZZUserRoomP entry = FIZZStandInProto.userRoom(room, null);
        entry.appUserId = joinRequest.userId;
        entry.status = joinRequest.status;
        entry.updated = joinRequest.updated;
        return entry;
    }
}
