package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchActionContent;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchBatchedActionHistory;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnAction;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnFetchBatchedActionHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the chat service's server (tests and the example): actions, as the
 * connection sync reads them. {@code fetchActionContent} answers the actions asked by id (room
 * previews); {@code fetchBatchedGlobalActionHistory} is acked and followed by
 * {@code onFetchBatchedGlobalActionHistory} with the latest page of each room asked.
 */
class FIZZStandInActionHandler extends FIZZStandInHandler {

    static final int DEFAULT_HISTORY_PAGE_SIZE = 50;

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchActionContent",
                FIZZPFetchActionContent.FIZZFetchActionContentRequestP::new, this::fetchActionContent);
        mServer.onBinaryEvent("fetchBatchedGlobalActionHistory",
                FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryRequestP::new,
                this::fetchBatchedGlobalActionHistory);
    }

    /**
     * An entry for every id asked (the SDK asks again for any left out). One it cannot see (no
     * such action, or a room it is not in) has status false and an empty content, which the
     * SDK's converter needs.
     */
    private FIZZPFetchActionContent.FIZZFetchActionContentResponseP fetchActionContent(
            FIZZStandInCall call, FIZZPFetchActionContent.FIZZFetchActionContentRequestP request) {
        List<FIZZPFetchActionContent.FIZZActionContentP> contents = new ArrayList<>();
        synchronized (mState) {
            for (String actionId : request.actionIds) {
                FIZZPFetchActionContent.FIZZActionContentP content = new FIZZPFetchActionContent.FIZZActionContentP();
                content.id = actionId;
                FIZZStandInState.Action action = mState.getAction(actionId);
                FIZZStandInState.Room room = action == null ? null : mState.getRoom(action.roomId);
                if (action == null || room == null) {
                    content.status = false;
                    content.errorCode = FIZZPErrorCodes.ERROR_INVALID_PARAMETER_FORMAT;
                    content.errorMsg = "Action not found";
                    content.content = new FIZZPOnAction.FIZZOnActionRequestP();
                } else if (!canRead(room, call.getUserId())) {
                    content.status = false;
                    content.errorCode = FIZZPErrorCodes.ERROR_PERMISSION_DENIED;
                    content.errorMsg = "Not a member of the room";
                    content.content = new FIZZPOnAction.FIZZOnActionRequestP();
                } else {
                    content.status = true;
                    content.content = FIZZStandInProto.action(action);
                }
                contents.add(content);
            }
        }
        FIZZPFetchActionContent.FIZZFetchActionContentResponseP ack = new FIZZPFetchActionContent.FIZZFetchActionContentResponseP();
        ack.status = true;
        ack.actions = contents.toArray(new FIZZPFetchActionContent.FIZZActionContentP[0]);
        return ack;
    }

    private FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryResponseP fetchBatchedGlobalActionHistory(
            FIZZStandInCall call, FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryRequestP request) {
        FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP history = historyPages(call.getUserId(), request);
        call.afterAck(() -> mServer.push(call.getSession(), "onFetchBatchedGlobalActionHistory", history));
        FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryResponseP ack =
                new FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryResponseP();
        ack.status = true;
        return ack;
    }

    /**
     * One history entry per room asked, in the order asked: the page of actions (oldest first)
     * and, if older actions remain, the id to continue from ("" marks the history complete).
     */
    FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP historyPages(
            String userId, FIZZPFetchBatchedActionHistory.FIZZFetchBatchedActionHistoryRequestP request) {
        int pageSize = request.pageSize > 0 ? request.pageSize : DEFAULT_HISTORY_PAGE_SIZE;
        List<FIZZPOnFetchBatchedActionHistory.FIZZOnActionHistoryParamsP> entries = new ArrayList<>();
        synchronized (mState) {
            for (FIZZPFetchBatchedActionHistory.FIZZActionHistoryParamsP params : request.p) {
                FIZZPOnFetchBatchedActionHistory.FIZZOnActionHistoryParamsP entry =
                        new FIZZPOnFetchBatchedActionHistory.FIZZOnActionHistoryParamsP();
                entry.roomId = params.roomId;
                entry.fetchNew = params.fetchNew;
                FIZZStandInState.Room room = mState.getRoom(params.roomId);
                if (room == null) {
                    entry.status = false;
                    entry.errorCode = FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND;
                    entry.errorMsg = "Room not found";
                } else if (!canRead(room, userId)) {
                    entry.status = false;
                    entry.errorCode = FIZZPErrorCodes.ERROR_PERMISSION_DENIED;
                    entry.errorMsg = "Not a member of the room";
                } else {
                    List<FIZZStandInState.Action> page = mState.historyPage(room, params.lastFetchedActionId,
                            params.fetchNew, pageSize);
                    List<FIZZPOnAction.FIZZOnActionRequestP> actions = new ArrayList<>();
                    for (FIZZStandInState.Action action : page) {
                        actions.add(FIZZStandInProto.action(action));
                    }
                    entry.status = true;
                    entry.actions = actions.toArray(new FIZZPOnAction.FIZZOnActionRequestP[0]);
                    entry.lastFetchedActionId = !page.isEmpty() && mState.hasOlderActions(room, page.get(0).id)
                            ? page.get(0).id : "";
                }
                entries.add(entry);
            }
        }
        FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP history =
                new FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP();
        history.status = true;
        history.actions = entries.toArray(new FIZZPOnFetchBatchedActionHistory.FIZZOnActionHistoryParamsP[0]);
        return history;
    }

    /**
     * Global rooms are open to every user; any other room only to those joined.
     */
    boolean canRead(FIZZStandInState.Room room, String userId) {
        if (room.type == FIZZStandInState.ROOM_TYPE_GLOBAL) {
            return true;
        }
        FIZZStandInState.Member member = room.member(userId);
        return member != null && member.status == FIZZStandInState.STATUS_JOINED;
    }
}
