package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchActivityLogChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchBatchedRoomMeta;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchUserRoomStatusChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMembersList;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMeta;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the chat service's server (tests and the example): rooms, as the
 * connection sync reads them. {@code fetchActivityLogChangeSet} lists what changed since the
 * client's last sync in the rooms the user has a record in (type 3 meta, 2 members, 1 new action
 * with the latest action id); {@code fetchRoomsChangeSet} and {@code fetchBatchedRoomMeta} answer
 * room metas for the ids asked; {@code fetchUserRoomStatusChangeSet} the user's own status and
 * role per room changed since the last sync. Change sets are paged by their sort order, and the
 * cursor is the last entry sent.
 */
class FIZZStandInRoomHandler extends FIZZStandInHandler {

    static final int LOG_NEW_ACTION = 1;
    static final int LOG_MEMBERS = 2;
    static final int LOG_META = 3;
    private static final int DEFAULT_PAGE_SIZE = 1000;

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchActivityLogChangeSet",
                FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogRequestP::new, this::fetchActivityLogChangeSet);
        mServer.onBinaryEvent("fetchRoomsChangeSet",
                FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetP::new, this::fetchRoomsChangeSet);
        mServer.onBinaryEvent("fetchUserRoomStatusChangeSet",
                FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetRequestP::new,
                this::fetchUserRoomStatusChangeSet);
        mServer.onBinaryEvent("fetchBatchedRoomMeta",
                FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaRequestP::new, this::fetchBatchedRoomMeta);
    }

    private FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogResponseP fetchActivityLogChangeSet(
            FIZZStandInCall call, FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogRequestP request) {
        FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogResponseP ack =
                new FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogResponseP();
        String userId = call.getUserId();
        synchronized (mState) {
            String modifiedSince = mState.currentStamp();
            List<FIZZPFetchActivityLogChangeSet.FIZZActivityLogP> logs = new ArrayList<>();
            for (FIZZStandInState.Room room : mState.getRooms()) {
                FIZZStandInState.Member member = room.member(userId);
                // Transient rooms are no part of a user's rooms: the SDK joins them anew each connection.
                if (member == null || room.type == FIZZStandInState.ROOM_TYPE_TRANSIENT) {
                    continue;
                }
                if (FIZZStandInState.isAfter(room.metaUpdated, request.modifiedSince)) {
                    logs.add(log(room.id, LOG_META, room.metaUpdated, room.metaUpdated));
                }
                // Members and actions are news only to those in the room.
                if (member.status == FIZZStandInState.STATUS_JOINED) {
                    if (FIZZStandInState.isAfter(room.membersUpdated, request.modifiedSince)) {
                        logs.add(log(room.id, LOG_MEMBERS, room.membersUpdated, room.membersUpdated));
                    }
                    FIZZStandInState.Action last = room.lastAction();
                    if (last != null && FIZZStandInState.isAfter(room.actionsUpdated, request.modifiedSince)) {
                        logs.add(log(room.id, LOG_NEW_ACTION, room.actionsUpdated, last.id));
                    }
                }
            }
            logs.sort(Comparator.comparing((FIZZPFetchActivityLogChangeSet.FIZZActivityLogP log) -> log.updated)
                    .thenComparing(log -> log.id)
                    .thenComparingInt(log -> log.type));

            int start = 0;
            if (!request.pagingLastUpdated.isEmpty()) {
                while (start < logs.size() && compare(logs.get(start), request) <= 0) {
                    start++;
                }
            }
            int pageSize = request.pageSize > 0 ? request.pageSize : DEFAULT_PAGE_SIZE;
            int end = Math.min(logs.size(), start + pageSize);
            List<FIZZPFetchActivityLogChangeSet.FIZZActivityLogP> page = logs.subList(start, end);

            ack.status = true;
            ack.log = page.toArray(new FIZZPFetchActivityLogChangeSet.FIZZActivityLogP[0]);
            ack.modifiedSince = modifiedSince;
            if (end < logs.size()) {
                FIZZPFetchActivityLogChangeSet.FIZZActivityLogP last = page.get(page.size() - 1);
                ack.pagingLastUpdated = last.updated;
                ack.pagingLastRoomId = last.id;
                ack.pagingLastType = last.type;
            }
        }
        return ack;
    }

    private static FIZZPFetchActivityLogChangeSet.FIZZActivityLogP log(String roomId, int type, String updated, String data) {
        FIZZPFetchActivityLogChangeSet.FIZZActivityLogP log = new FIZZPFetchActivityLogChangeSet.FIZZActivityLogP();
        log.id = roomId;
        log.type = type;
        log.updated = updated;
        log.data = data;
        return log;
    }

    private static int compare(FIZZPFetchActivityLogChangeSet.FIZZActivityLogP log,
                               FIZZPFetchActivityLogChangeSet.FIZZFetchActivityLogRequestP cursor) {
        int order = log.updated.compareTo(cursor.pagingLastUpdated);
        if (order == 0) {
            order = log.id.compareTo(cursor.pagingLastRoomId);
        }
        return order != 0 ? order : Integer.compare(log.type, cursor.pagingLastType);
    }

    /**
     * A meta for every id asked (the SDK asks again for any id left out); a room that does not
     * exist comes back deleted.
     */
    private FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetAckP fetchRoomsChangeSet(
            FIZZStandInCall call, FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetP request) {
        FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetAckP ack = new FIZZPFetchRoomChangeSet.FIZZFetchRoomChangeSetAckP();
        List<FIZZPRoomMeta.FIZZRoomMetaP> metas = new ArrayList<>();
        synchronized (mState) {
            for (String roomId : request.roomIds) {
                FIZZStandInState.Room room = mState.getRoom(roomId);
                if (room != null) {
                    metas.add(FIZZStandInProto.roomMeta(room, call.getUserId()));
                } else {
                    FIZZPRoomMeta.FIZZRoomMetaP gone = new FIZZPRoomMeta.FIZZRoomMetaP();
                    gone.id = roomId;
                    gone.isDeleted = true;
                    metas.add(gone);
                }
            }
        }
        ack.status = true;
        ack.meta = metas.toArray(new FIZZPRoomMeta.FIZZRoomMetaP[0]);
        return ack;
    }

    private FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetAckP fetchUserRoomStatusChangeSet(
            FIZZStandInCall call, FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetRequestP request) {
        FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetAckP ack =
                new FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetAckP();
        synchronized (mState) {
            String modifiedSince = mState.currentStamp();
            List<FIZZStandInState.Member> records = new ArrayList<>();
            for (FIZZStandInState.Room room : mState.getRooms()) {
                FIZZStandInState.Member member = room.member(call.getUserId());
                if (member != null && room.type != FIZZStandInState.ROOM_TYPE_TRANSIENT
                        && FIZZStandInState.isAfter(member.updated, request.modifiedSince)) {
                    records.add(member);
                }
            }
            records.sort(Comparator.comparing((FIZZStandInState.Member member) -> member.updated)
                    .thenComparing(member -> member.roomId));

            int start = 0;
            if (!request.pagingLastUpdated.isEmpty()) {
                while (start < records.size() && compare(records.get(start), request) <= 0) {
                    start++;
                }
            }
            int pageSize = request.pageSize > 0 ? request.pageSize : DEFAULT_PAGE_SIZE;
            int end = Math.min(records.size(), start + pageSize);
            List<FIZZPRoomMembersList.FIZZRoomMembersListP> page = new ArrayList<>();
            for (FIZZStandInState.Member member : records.subList(start, end)) {
                FIZZPRoomMembersList.FIZZRoomMembersListP entry = new FIZZPRoomMembersList.FIZZRoomMembersListP();
                entry.id = member.roomId;
                entry.m = new FIZZPRoomMembersList.FIZZRoomMembersP[]{FIZZStandInProto.member(member)};
                page.add(entry);
            }

            ack.status = true;
            ack.user = page.toArray(new FIZZPRoomMembersList.FIZZRoomMembersListP[0]);
            ack.modifiedSince = modifiedSince;
            if (end < records.size()) {
                FIZZStandInState.Member last = records.get(end - 1);
                ack.pagingLastUpdated = last.updated;
                ack.pagingLastRoomId = last.roomId;
            }
        }
        return ack;
    }

    private static int compare(FIZZStandInState.Member member,
                               FIZZPFetchUserRoomStatusChangeSet.FIZZFetchUserRoomStatusChangeSetRequestP cursor) {
        int order = member.updated.compareTo(cursor.pagingLastUpdated);
        return order != 0 ? order : member.roomId.compareTo(cursor.pagingLastRoomId);
    }

    /**
     * One entry per id asked, and only those: status true with the meta, or status false with
     * "room not found".
     */
    private FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaAckP fetchBatchedRoomMeta(
            FIZZStandInCall call, FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaRequestP request) {
        FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaAckP ack = new FIZZPFetchBatchedRoomMeta.FIZZFetchBatchedRoomMetaAckP();
        List<FIZZPFetchBatchedRoomMeta.FIZZBatchedRoomMetaP> metas = new ArrayList<>();
        synchronized (mState) {
            for (String roomId : request.ids) {
                FIZZPFetchBatchedRoomMeta.FIZZBatchedRoomMetaP entry = new FIZZPFetchBatchedRoomMeta.FIZZBatchedRoomMetaP();
                entry.id = roomId;
                FIZZStandInState.Room room = mState.getRoom(roomId);
                if (room != null) {
                    entry.status = true;
                    entry.meta = FIZZStandInProto.roomMeta(room, call.getUserId());
                } else {
                    entry.status = false;
                    entry.errorCode = FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND;
                    entry.errorMsg = "Room not found";
                }
                metas.add(entry);
            }
        }
        ack.status = true;
        ack.metas = metas.toArray(new FIZZPFetchBatchedRoomMeta.FIZZBatchedRoomMetaP[0]);
        return ack;
    }
}
