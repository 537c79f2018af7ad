package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchJoinRoomRequestsChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoomRequestChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the chat service's server (tests and the example): requests to join
 * rooms, as their admins (owner, super moderators, moderators) see them.
 * {@code fetchJoinRoomChangeSetRequests} is acked, and the requests changed since the client's
 * timestamp follow as {@code onJoinRoomRequestChangeSet} pages numbered from 1, the last one
 * marked (one empty page when there are none): the SDK continues its sync only when all pages
 * are in.
 */
class FIZZStandInJoinRequestHandler extends FIZZStandInHandler {

    static final int PAGE_SIZE = 100;

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchJoinRoomChangeSetRequests",
                FIZZPFetchJoinRoomRequestsChangeSet.FIZZFetchJoinRoomRequestChangeSetP::new,
                this::fetchJoinRoomChangeSetRequests);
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
