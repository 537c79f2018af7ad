package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPChangeRelationship;
import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchPaginatedRelationsChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRelationShipChange;
import com.syravel.sdk.core.protobuf.nano.FIZZPRelationships;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the chat service's server (tests and the example): relationships.
 * {@code fetchPaginatedRelationsChangeSet} answers the user's lists changed since the client's
 * timestamps. The SDK empties every list whose meta it receives and refills it from the details,
 * so each changed list comes with all its members; members are paged in (list id, user id) order
 * and the metas repeat on every page.
 * <p>
 * {@code changeRelationship} applies a command (FIZZRelationshipCommand) of the user to another
 * user as the list changes of {@link #COMMANDS}, then pushes {@code onRelationShipChange} to each
 * of the two users with the changes of that user's own lists. A command that would change nothing
 * is refused: already there gives relationship-already-exists, not there relationship-not-found.
 */
class FIZZStandInRelationshipHandler extends FIZZStandInHandler {

    private static final int DEFAULT_PAGE_SIZE = 1000;

    // Relationship commands (FIZZSDKEnums.FIZZRelationshipCommand).
    private static final int BLOCK = 0;
    private static final int SEND_FRIEND_REQUEST = 1;
    private static final int ACCEPT_FRIEND_REQUEST = 3;
    private static final int REJECT_FRIEND_REQUEST = 4;
    private static final int UNBLOCK = 6;
    private static final int CANCEL_FRIEND_REQUEST = 7;
    private static final int UNFRIEND = 8;
    private static final int FOLLOW = 9;
    private static final int UNFOLLOW = 10;
    private static final int FAVOURITE = 11;
    private static final int UNFAVOURITE = 12;

    // List ids (FIZZRelationshipListType).
    private static final int FRIENDS = 1;
    private static final int BLOCKED = 2;
    private static final int FOLLOWERS = 3;
    private static final int FAV_FRIENDS = 4;
    private static final int RECEIVED_REQUESTS = 5;
    private static final int REJECTED_REQUESTS = 6;
    private static final int SENT_REQUESTS = 8;
    private static final int FOLLOWING = 10;

    // A list change: {whose list (ACTOR or OTHER), list id, ADD or REMOVE}; the member is the
    // other one of the two users.
    private static final int ACTOR = 0;
    private static final int OTHER = 1;
    private static final int REMOVE = 0;
    private static final int ADD = 1;

    /**
     * The list changes of each command. The first one decides whether the command is redundant.
     */
    private static final Map<Integer, int[][]> COMMANDS = new HashMap<>();
    static {
        COMMANDS.put(BLOCK, new int[][]{{ACTOR, BLOCKED, ADD}});
        COMMANDS.put(UNBLOCK, new int[][]{{ACTOR, BLOCKED, REMOVE}});
        COMMANDS.put(SEND_FRIEND_REQUEST, new int[][]{{ACTOR, SENT_REQUESTS, ADD}, {OTHER, RECEIVED_REQUESTS, ADD}});
        COMMANDS.put(CANCEL_FRIEND_REQUEST, new int[][]{{ACTOR, SENT_REQUESTS, REMOVE}, {OTHER, RECEIVED_REQUESTS, REMOVE}});
        COMMANDS.put(ACCEPT_FRIEND_REQUEST, new int[][]{{ACTOR, RECEIVED_REQUESTS, REMOVE}, {OTHER, SENT_REQUESTS, REMOVE},
                {ACTOR, FRIENDS, ADD}, {OTHER, FRIENDS, ADD}});
        COMMANDS.put(REJECT_FRIEND_REQUEST, new int[][]{{ACTOR, RECEIVED_REQUESTS, REMOVE}, {OTHER, SENT_REQUESTS, REMOVE},
                {ACTOR, REJECTED_REQUESTS, ADD}});
        COMMANDS.put(UNFRIEND, new int[][]{{ACTOR, FRIENDS, REMOVE}, {OTHER, FRIENDS, REMOVE},
                {ACTOR, FAV_FRIENDS, REMOVE}, {OTHER, FAV_FRIENDS, REMOVE}});
        COMMANDS.put(FOLLOW, new int[][]{{ACTOR, FOLLOWING, ADD}, {OTHER, FOLLOWERS, ADD}});
        COMMANDS.put(UNFOLLOW, new int[][]{{ACTOR, FOLLOWING, REMOVE}, {OTHER, FOLLOWERS, REMOVE}});
        COMMANDS.put(FAVOURITE, new int[][]{{ACTOR, FAV_FRIENDS, ADD}});
        COMMANDS.put(UNFAVOURITE, new int[][]{{ACTOR, FAV_FRIENDS, REMOVE}});
    }

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchPaginatedRelationsChangeSet",
                FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetRequestP::new,
                this::fetchPaginatedRelationsChangeSet);
        mServer.onBinaryEvent("changeRelationship", FIZZPChangeRelationship.FIZZChangeRelationshipRequestP::new,
                this::changeRelationship);
    }

    private FIZZPChangeRelationship.FIZZChangeRelationshipAckP changeRelationship(
            FIZZStandInCall call, FIZZPChangeRelationship.FIZZChangeRelationshipRequestP request) {
        FIZZPChangeRelationship.FIZZChangeRelationshipAckP ack = new FIZZPChangeRelationship.FIZZChangeRelationshipAckP();
        String[] users = {call.getUserId(), request.gameUserId};
        int[][] changes = COMMANDS.get(request.status);
        synchronized (mState) {
            int errorCode = 0;
            if (changes == null || users[ACTOR].equals(users[OTHER])) {
                errorCode = FIZZPErrorCodes.ERROR_INVALID_PARAMETER_FORMAT;
            } else if (mState.getUser(users[OTHER]) == null) {
                errorCode = FIZZPErrorCodes.ERROR_GAME_USER_NOT_FOUND;
            } else if (isIn(users, changes[0]) == (changes[0][2] == ADD)
                    || (request.status == SEND_FRIEND_REQUEST && isIn(users, new int[]{ACTOR, FRIENDS}))) {
                errorCode = changes[0][2] == ADD ? FIZZPErrorCodes.ERROR_RELATIONSHIP_ALREADY_EXISTS
                        : FIZZPErrorCodes.ERROR_RELATIONSHIP_NOT_FOUND;
            } else if (request.status == FAVOURITE && !isIn(users, new int[]{ACTOR, FRIENDS})) {
                errorCode = FIZZPErrorCodes.ERROR_RELATIONSHIP_NOT_FOUND;
            }
            if (errorCode != 0) {
                ack.status = false;
                ack.errorCode = errorCode;
                ack.errorMsg = "Relationship command " + request.status + " refused";
                return ack;
            }

            // Each user's pushed changes: the entries of that user's own lists.
            Map<String, FIZZPOnRelationShipChange.FIZZOnRelationShipChangeP> pushes = new LinkedHashMap<>();
            for (int[] change : changes) {
                String ownerId = users[change[0]];
                String memberId = users[1 - change[0]];
                if (!mState.setInRelationshipList(ownerId, change[1], memberId, change[2] == ADD)) {
                    continue;
                }
                FIZZPRelationships.FIZZListDetailsP row = new FIZZPRelationships.FIZZListDetailsP();
                row.listId = String.valueOf(change[1]);
                row.appUserId2 = memberId;
                row.updated = mState.getRelationshipLists(ownerId).get(change[1]).updated;
                FIZZPOnRelationShipChange.FIZZOnRelationShipChangeP push = pushes.get(ownerId);
                if (push == null) {
                    push = new FIZZPOnRelationShipChange.FIZZOnRelationShipChangeP();
                    push.status = true;
                    pushes.put(ownerId, push);
                }
                push.timestamp = row.updated;
                if (change[2] == ADD) {
                    push.addedTo = append(push.addedTo, row);
                } else {
                    push.removedFrom = append(push.removedFrom, row);
                }
            }
            call.afterAck(() -> {
                for (Map.Entry<String, FIZZPOnRelationShipChange.FIZZOnRelationShipChangeP> push : pushes.entrySet()) {
                    mServer.push(Collections.singletonList(push.getKey()), "onRelationShipChange", push.getValue());
                }
            });
        }
        ack.status = true;
        return ack;
    }

    /**
     * Whether the list {change[1]} of users[change[0]] holds the other user.
     */
    private boolean isIn(String[] users, int[] change) {
        return mState.isInRelationshipList(users[change[0]], change[1], users[1 - change[0]]);
    }

    private static FIZZPRelationships.FIZZListDetailsP[] append(FIZZPRelationships.FIZZListDetailsP[] rows,
                                                               FIZZPRelationships.FIZZListDetailsP row) {
        FIZZPRelationships.FIZZListDetailsP[] longer = Arrays.copyOf(rows, rows.length + 1);
        longer[rows.length] = row;
        return longer;
    }

    private FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetAckP fetchPaginatedRelationsChangeSet(
            FIZZStandInCall call, FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetRequestP request) {
        FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetAckP ack =
                new FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetAckP();
        int pageSize = request.pageSize > 0 ? request.pageSize : DEFAULT_PAGE_SIZE;
        synchronized (mState) {
            String modifiedSince = mState.currentStamp();
            List<FIZZPRelationships.FIZZListP> lists = new ArrayList<>();
            List<FIZZPRelationships.FIZZListDetailsP> rows = new ArrayList<>();
            for (FIZZStandInState.RelationshipList list : mState.getRelationshipLists(call.getUserId()).values()) {
                if (!FIZZStandInState.isAfter(list.updated, request.modifiedSinceListTimestamp)
                        && !FIZZStandInState.isAfter(list.updated, request.modifiedSinceDetailsTimestamp)) {
                    continue;
                }
                FIZZPRelationships.FIZZListP meta = new FIZZPRelationships.FIZZListP();
                meta.appUserId = list.ownerId;
                meta.listId = String.valueOf(list.listId);
                meta.name = list.name;
                meta.created = list.created;
                meta.updated = list.updated;
                meta.update = list.updated;
                lists.add(meta);
                for (Map.Entry<String, String> member : list.members.entrySet()) {
                    FIZZPRelationships.FIZZListDetailsP row = new FIZZPRelationships.FIZZListDetailsP();
                    row.listId = meta.listId;
                    row.appUserId2 = member.getKey();
                    row.updated = member.getValue();
                    rows.add(row);
                }
            }

            // Lists come in list id order and members in id order, so the cursor is a position.
            int start = 0;
            if (!request.pagingLastListId.isEmpty()) {
                while (start < rows.size() && compare(rows.get(start), request.pagingLastListId, request.pagingLastMemberId) <= 0) {
                    start++;
                }
            }
            int end = Math.min(rows.size(), start + pageSize);
            List<FIZZPRelationships.FIZZListDetailsP> page = rows.subList(start, end);

            ack.status = true;
            ack.lists = lists.toArray(new FIZZPRelationships.FIZZListP[0]);
            ack.details = page.toArray(new FIZZPRelationships.FIZZListDetailsP[0]);
            ack.modifiedSinceListTimestamp = modifiedSince;
            ack.modifiedSinceDetailsTimestamp = modifiedSince;
            if (end < rows.size()) {
                FIZZPRelationships.FIZZListDetailsP last = page.get(page.size() - 1);
                ack.pagingLastUpdated = modifiedSince;
                ack.pagingLastListId = last.listId;
                ack.pagingLastMemberId = last.appUserId2;
            }
        }
        return ack;
    }

    private static int compare(FIZZPRelationships.FIZZListDetailsP row, String listId, String memberId) {
        int byList = Integer.compare(Integer.parseInt(row.listId), parseListId(listId));
        return byList != 0 ? byList : row.appUserId2.compareTo(memberId);
    }

    private static int parseListId(String listId) {
        try {
            return Integer.parseInt(listId);
        } catch (NumberFormatException ex) {
            return Integer.MIN_VALUE;
        }
    }
}
