package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchPaginatedRelationsChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPRelationships;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the chat service's server (tests and the example): relationships.
 * {@code fetchPaginatedRelationsChangeSet} answers the user's lists changed since the client's
 * timestamps. The SDK empties every list whose meta it receives and refills it from the details,
 * so each changed list comes with all its members; members are paged in (list id, user id) order
 * and the metas repeat on every page.
 */
class FIZZStandInRelationshipHandler extends FIZZStandInHandler {

    private static final int DEFAULT_PAGE_SIZE = 1000;

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchPaginatedRelationsChangeSet",
                FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetRequestP::new,
                this::fetchPaginatedRelationsChangeSet);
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
