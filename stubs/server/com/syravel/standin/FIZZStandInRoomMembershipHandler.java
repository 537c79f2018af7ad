package com.syravel.standin;

import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.protobuf.nano.FIZZPCreateRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPDeleteRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomMembersChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchRoomMeta;
import com.syravel.sdk.core.protobuf.nano.FIZZPJoinRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoom;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoomRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRoomDeleted;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRoomSubscribe;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnUpdateUserRoomRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMembersList;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateUserRoomRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the chat service's server (tests and the example): rooms as users
 * create, join and delete them, and answer invitations and their own join requests (leaving is an
 * action, see {@link FIZZStandInActionHandler}; admins answer join requests in
 * {@link FIZZStandInJoinRequestHandler}).
 * <p>
 * {@code createRoom} makes a group room owned by its creator (joined as super moderator, the
 * listed users invited, each told by {@code onJoinRoom}) or the 1-to-1 room of two users under the
 * id the SDK computes, {@code min_max}, with both joined. {@code joinRoom} checks the room's
 * privacy (password, invitation) and user limit; a room that needs approval (private closed) takes
 * a join request instead, which its admins hear of by {@code onJoinRoomRequest} and its members by
 * the join-request action. {@code updateUserRoomRequest} is a user's answer to an invitation
 * (accept or reject) or the withdrawal of their join request. A create or join is acked and then
 * completed by {@code onRoomSubscribe{roomId}}, on which the SDK asks {@code fetchRoomMeta} and
 * finishes the request once it reads its user Joined; the other members hear of a join by
 * {@code onJoinRoom} and the server-generated join action. {@code deleteRoom} is for the owner and
 * reaches everyone with a record in the room as {@code onRoomDeleted}.
 * {@code fetchRoomMembersChangeSet} answers the members changed since each room's timestamp, in one
 * page.
 */
class FIZZStandInRoomMembershipHandler extends FIZZStandInHandler {

    // Privacy settings (FIZZDefines.FIZZRoomPrivacySetting).
    static final int PRIVACY_PUBLIC = 1;
    static final int PRIVACY_PRIVATE_CLOSED = 2;
    static final int PRIVACY_INVITE_ONLY_PASSWORD = 5;

    /** onJoinRoomRequest's source for a request just made (1 is the fetched change set). */
    static final int NEW_JOIN_ROOM_REQUESTS_EVENT = 2;

    @Override
    protected void register() {
        mServer.onBinaryEvent("createRoom", FIZZPCreateRoom.FIZZCreateRoomRequestP::new, this::createRoom);
        mServer.onBinaryEvent("fetchRoomMeta", FIZZPFetchRoomMeta.FIZZFetchRoomMetaRequestP::new, this::fetchRoomMeta);
        mServer.onBinaryEvent("joinRoom", FIZZPJoinRoom.FIZZJoinRoomRequestP::new, this::joinRoom);
        mServer.onBinaryEvent("deleteRoom", FIZZPDeleteRoom.FIZZDeleteRoomRequestP::new, this::deleteRoom);
        mServer.onBinaryEvent("fetchRoomMembersChangeSet",
                FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetRequestP::new, this::fetchRoomMembersChangeSet);
        mServer.onBinaryEvent("updateUserRoomRequest",
                FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestP::new, this::updateUserRoomRequest);
    }

    private FIZZPCreateRoom.FIZZCreateRoomAckP createRoom(FIZZStandInCall call, FIZZPCreateRoom.FIZZCreateRoomRequestP request) {
        String userId = call.getUserId();
        FIZZStandInState.Room room;
        List<String> subscribers = new ArrayList<>();
        List<String> invited = new ArrayList<>();
        synchronized (mState) {
            if (request.roomTypeDetails != null) {
                String partnerId = request.roomTypeDetails.particpantGameUserId;
                if (partnerId.equals(userId) || mState.getUser(partnerId) == null) {
                    return createRefused(FIZZPErrorCodes.ERROR_GAME_USER_NOT_FOUND, "No such partner: " + partnerId);
                }
                String roomId = userId.compareTo(partnerId) < 0 ? userId + "_" + partnerId : partnerId + "_" + userId;
                room = mState.getRoom(roomId);
                if (room == null) {
                    room = mState.createRoom(roomId, FIZZStandInState.ROOM_TYPE_PRIVATE, userId);
                    fillMeta(room, request);
                }
                for (String memberId : new String[]{userId, partnerId}) {
                    mState.setMember(room, memberId, FIZZStandInState.STATUS_JOINED, null);
                    subscribers.add(memberId);
                }
            } else {
                if (request.name.isEmpty() || FIZZRoomImpl.settingsFromString(request.roomSetting) == null) {
                    return createRefused(FIZZPErrorCodes.ERROR_MISSING_PARAMETER, "Room name and setting are required");
                }
                room = mState.createRoom(mState.nextRoomId(), FIZZStandInState.ROOM_TYPE_USER, userId);
                fillMeta(room, request);
                mState.setMember(room, userId, FIZZStandInState.STATUS_JOINED,
                        FIZZStandInState.roleString(FIZZStandInState.ROLE_SUPER_MODERATOR));
                subscribers.add(userId);
                // Users that do not exist are left out.
                for (String memberId : request.memberList) {
                    if (!memberId.equals(userId) && mState.getUser(memberId) != null) {
                        mState.setMember(room, memberId, FIZZStandInState.STATUS_INVITED, null);
                        invited.add(memberId);
                    }
                }
            }
        }
        final FIZZStandInState.Room created = room;
        call.afterAck(() -> {
            mServer.push(subscribers, "onRoomSubscribe", subscribe(created.id));
            for (String memberId : invited) {
                mServer.push(Collections.singletonList(memberId), "onJoinRoom", onJoinRoom(mState, created, memberId, userId, null));
            }
        });
        FIZZPCreateRoom.FIZZCreateRoomAckP ack = new FIZZPCreateRoom.FIZZCreateRoomAckP();
        ack.status = true;
        ack.success = true;
        ack.roomId = room.id;
        return ack;
    }

    /**
     * The meta as the request gives it; the password is kept only for the password setting, the
     * only one the SDK sends it with.
     */
    private void fillMeta(FIZZStandInState.Room room, FIZZPCreateRoom.FIZZCreateRoomRequestP request) {
        room.name = request.name;
        room.settings = request.roomSetting;
        room.password = request.password;
        room.userLimit = request.userlimit;
        room.avatar = request.avatar;
    }

    private static FIZZPCreateRoom.FIZZCreateRoomAckP createRefused(int errorCode, String errorMsg) {
        FIZZPCreateRoom.FIZZCreateRoomAckP ack = new FIZZPCreateRoom.FIZZCreateRoomAckP();
        ack.errorCode = errorCode;
        ack.errorMsg = errorMsg;
        return ack;
    }

    /**
     * The room as the asking user sees it: its meta, every member's record and the user's own
     * (status NotFound when the user has none), which the SDK needs even then.
     */
    private FIZZPFetchRoomMeta.FIZZFetchRoomMetaAckP fetchRoomMeta(FIZZStandInCall call,
                                                                  FIZZPFetchRoomMeta.FIZZFetchRoomMetaRequestP request) {
        FIZZPFetchRoomMeta.FIZZFetchRoomMetaAckP ack = new FIZZPFetchRoomMeta.FIZZFetchRoomMetaAckP();
        synchronized (mState) {
            FIZZStandInState.Room room = mState.getRoom(request.id);
            if (room == null) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND;
                ack.errorMsg = "Room not found";
                return ack;
            }
            List<FIZZPRoomMembersList.FIZZRoomMembersP> members = new ArrayList<>();
            for (FIZZStandInState.Member member : room.members.values()) {
                members.add(FIZZStandInProto.member(member));
            }
            FIZZStandInState.Member own = room.member(call.getUserId());
            ack.status = true;
            ack.meta = FIZZStandInProto.roomMeta(room, call.getUserId());
            ack.members = members.toArray(new FIZZPRoomMembersList.FIZZRoomMembersP[0]);
            if (own != null) {
                ack.user = FIZZStandInProto.member(own);
            } else {
                ack.user = new FIZZPRoomMembersList.FIZZRoomMembersP();
                ack.user.id = call.getUserId();
            }
        }
        return ack;
    }

    /**
     * Joins the user to a group room. A public room is open, a password room to whoever gives its
     * password, a private closed one takes a join request, any other is only for those invited. A
     * full room (joined members at its user limit) refuses. Joining again is answered as a join.
     */
    private FIZZPJoinRoom.FIZZJoinRoomAckP joinRoom(FIZZStandInCall call, FIZZPJoinRoom.FIZZJoinRoomRequestP request) {
        String userId = call.getUserId();
        FIZZPJoinRoom.FIZZJoinRoomAckP ack = new FIZZPJoinRoom.FIZZJoinRoomAckP();
        synchronized (mState) {
            FIZZStandInState.Room room = mState.getRoom(request.roomID);
            FIZZStandInState.Member member = room == null ? null : room.member(userId);
            boolean joined = member != null && member.status == FIZZStandInState.STATUS_JOINED;
            boolean invited = member != null && member.status == FIZZStandInState.STATUS_INVITED;
            FIZZDefines.FIZZRoomPrivacySetting setting = room == null ? null : FIZZRoomImpl.settingsFromString(room.settings);
            int privacy = setting == null ? 0 : setting.getValue();
            if (room == null || room.deleted) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND;
                ack.errorMsg = "Room not found";
            } else if (room.type == FIZZStandInState.ROOM_TYPE_PRIVATE) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_JOIN_NOT_ALLOWED_ONE_X_ONE_ROOM;
                ack.errorMsg = "A 1-to-1 room can't be joined";
            } else if (!joined && privacy == PRIVACY_INVITE_ONLY_PASSWORD && !room.password.equals(request.password)) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_JOIN_INVALID_PASSWORD;
                ack.errorMsg = "Wrong password";
            } else if (!joined && !invited && privacy == PRIVACY_PRIVATE_CLOSED) {
                return requestToJoin(call, room, member);
            } else if (!joined && !invited && privacy != PRIVACY_PUBLIC && privacy != PRIVACY_INVITE_ONLY_PASSWORD) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_JOIN_INVITE_REQUIRED;
                ack.errorMsg = "The room needs an invitation";
            } else if (!joined && mState.isFull(room)) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_MAX_USER_LIMIT;
                ack.errorMsg = "The room is full";
            }
            if (ack.errorCode != 0) {
                return ack;
            }

            List<String> others = mState.joinedUserIds(room);
            others.remove(userId);
            member = mState.setMember(room, userId, FIZZStandInState.STATUS_JOINED, room.ownerId.equals(userId)
                    ? FIZZStandInState.roleString(FIZZStandInState.ROLE_SUPER_MODERATOR) : null);
            final FIZZStandInState.Room joinedRoom = room;
            final FIZZPUserRoom.FIZZUserRoomP joiner = FIZZStandInProto.userRoom(room, member);
            call.afterAck(() -> {
                mServer.push(call.getSession(), "onRoomSubscribe", subscribe(joinedRoom.id));
                for (String otherId : others) {
                    mServer.push(Collections.singletonList(otherId), "onJoinRoom", onJoinRoom(mState, joinedRoom, otherId, null, joiner));
                }
            });
            if (!joined) {
                publishAction(call, room, FIZZStandInActionHandler.ACTION_JOIN_ROOM, userId, "",
                        FIZZStandInProto.joinFields(mState.getUser(userId)));
            }
            ack.status = true;
            ack.timestamp = member.updated;
            ack.userInRoom = new FIZZPUserRoom.FIZZUserRoomP[]{joiner};
        }
        return ack;
    }

    /**
     * Asking to join a room that needs approval: the user's record and request become pending
     * (JoinRequestSent), as the ack tells; the admins get the request by onJoinRoomRequest and the
     * members the join-request action. Asking again while it is pending is refused.
     */
    private FIZZPJoinRoom.FIZZJoinRoomAckP requestToJoin(FIZZStandInCall call, FIZZStandInState.Room room,
                                                        FIZZStandInState.Member member) {
        FIZZPJoinRoom.FIZZJoinRoomAckP ack = new FIZZPJoinRoom.FIZZJoinRoomAckP();
        if (member != null && member.status == FIZZStandInState.STATUS_JOIN_REQUEST_SENT) {
            ack.errorCode = FIZZPErrorCodes.ERROR_USER_HAS_REQUESTED_TO_JOIN_ROOM;
            ack.errorMsg = "A join request is pending";
            return ack;
        }
        String userId = call.getUserId();
        member = mState.setMember(room, userId, FIZZStandInState.STATUS_JOIN_REQUEST_SENT, null);
        FIZZPOnJoinRoomRequest.FIZZOnJoinRoomRequestP onRequest = new FIZZPOnJoinRoomRequest.FIZZOnJoinRoomRequestP();
        onRequest.status = true;
        onRequest.source = NEW_JOIN_ROOM_REQUESTS_EVENT;
        onRequest.requests = new FIZZPUserRoom.FIZZUserRoomP[]{FIZZStandInJoinRequestHandler.requestEntry(room,
                mState.setJoinRequest(room.id, userId, FIZZStandInState.STATUS_JOIN_REQUEST_SENT))};
        List<String> admins = new ArrayList<>();
        for (String memberId : mState.joinedUserIds(room)) {
            if (mState.isRoomAdmin(room, memberId)) {
                admins.add(memberId);
            }
        }
        call.afterAck(() -> mServer.push(admins, "onJoinRoomRequest", onRequest));
        publishAction(call, room, FIZZStandInActionHandler.ACTION_JOIN_REQUEST, userId, "", null);
        ack.status = true;
        ack.timestamp = member.updated;
        ack.userInRoom = new FIZZPUserRoom.FIZZUserRoomP[]{FIZZStandInProto.userRoom(room, member)};
        return ack;
    }

    /**
     * A user's answer to an invitation (accept: Joined, as a join within the user limit; reject:
     * RejectedJoinInvitation) or the withdrawal of their pending join request
     * (CanceledJoinRequest). The record (and request) take the new status; the ack, then
     * onUpdateUserRoomRequest with the client's request id, tell the user; the members hear the
     * join action (100), or the rejected-invite (107) or canceled-request (106) action. An accepted
     * invitation is completed by onRoomSubscribe, as a join is.
     */
    private FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestAckP updateUserRoomRequest(
            FIZZStandInCall call, FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestP request) {
        String userId = call.getUserId();
        FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestAckP ack = new FIZZPUpdateUserRoomRequest.FIZZUpdateUserRoomRequestAckP();
        synchronized (mState) {
            FIZZStandInState.Room room = mState.getRoom(request.roomID);
            FIZZStandInState.Member member = room == null ? null : room.member(userId);
            int status = member == null ? FIZZStandInState.STATUS_NOT_FOUND : member.status;
            int type = request.updateType;
            boolean invitation = type == FIZZStandInState.STATUS_JOINED || type == FIZZStandInState.STATUS_REJECTED_JOIN_INVITATION;
            if (room == null || room.deleted) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND;
                ack.errorMsg = "Room not found";
            } else if (!invitation && type != FIZZStandInState.STATUS_CANCELED_JOIN_REQUEST) {
                ack.errorCode = FIZZPErrorCodes.ERROR_INVALID_UPDATE_TYPE;
                ack.errorMsg = "Unsupported update type " + type;
            } else if (status != (invitation ? FIZZStandInState.STATUS_INVITED : FIZZStandInState.STATUS_JOIN_REQUEST_SENT)) {
                ack.errorCode = FIZZPErrorCodes.ERROR_JOIN_ROOM_STATUS_CHANGED;
                ack.errorMsg = invitation ? "No invitation to answer" : "No join request to cancel";
            } else if (type == FIZZStandInState.STATUS_JOINED && mState.isFull(room)) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_MAX_USER_LIMIT;
                ack.errorMsg = "The room is full";
            }
            if (ack.errorCode != 0) {
                return ack;
            }

            member = mState.setMember(room, userId, type, type == FIZZStandInState.STATUS_JOINED && room.ownerId.equals(userId)
                    ? FIZZStandInState.roleString(FIZZStandInState.ROLE_SUPER_MODERATOR) : null);
            if (type == FIZZStandInState.STATUS_CANCELED_JOIN_REQUEST) {
                mState.setJoinRequest(room.id, userId, type);
            }
            FIZZStandInState.Room changed = room;
            FIZZPOnUpdateUserRoomRequest.FIZZOnUpdateUserRoomRequestP update =
                    FIZZStandInProto.userRoomUpdate(room, member, request.clientUpdatedTimestamp);
            call.afterAck(() -> {
                if (type == FIZZStandInState.STATUS_JOINED) {
                    mServer.push(call.getSession(), "onRoomSubscribe", subscribe(changed.id));
                }
                mServer.push(Collections.singletonList(userId), "onUpdateUserRoomRequest", update);
            });
            publishAction(call, room, type == FIZZStandInState.STATUS_JOINED ? FIZZStandInActionHandler.ACTION_JOIN_ROOM
                            : invitation ? FIZZStandInActionHandler.ACTION_USER_REJECTED_INVITE
                            : FIZZStandInActionHandler.ACTION_USER_CANCELED_REQUEST, userId, "",
                    type == FIZZStandInState.STATUS_JOINED ? FIZZStandInProto.joinFields(mState.getUser(userId)) : null);
            ack.status = true;
            ack.timestamp = member.updated;
            ack.userInRoom = FIZZStandInProto.userRoom(room, member);
        }
        return ack;
    }

    /**
     * Only the owner deletes. The room stays, flagged deleted (the sync reports it so), and every
     * user with a record in it is told.
     */
    private FIZZPDeleteRoom.FIZZDeleteRoomAckP deleteRoom(FIZZStandInCall call, FIZZPDeleteRoom.FIZZDeleteRoomRequestP request) {
        FIZZPDeleteRoom.FIZZDeleteRoomAckP ack = new FIZZPDeleteRoom.FIZZDeleteRoomAckP();
        synchronized (mState) {
            FIZZStandInState.Room room = mState.getRoom(request.roomID);
            if (room == null || room.deleted) {
                ack.errorCode = FIZZPErrorCodes.ERROR_ROOM_NOT_FOUND;
                ack.errorMsg = "Room not found";
                return ack;
            }
            if (!room.ownerId.equals(call.getUserId())) {
                ack.errorCode = FIZZPErrorCodes.ERROR_PERMISSION_DENIED;
                ack.errorMsg = "Only the owner can delete the room";
                return ack;
            }
            room.deleted = true;
            mState.roomMetaChanged(room);
            FIZZPOnRoomDeleted.FIZZOnRoomDeletedP deleted = new FIZZPOnRoomDeleted.FIZZOnRoomDeletedP();
            deleted.status = true;
            deleted.roomID = room.id;
            deleted.timestamp = room.metaUpdated;
            List<String> recipients = new ArrayList<>(room.members.keySet());
            call.afterAck(() -> mServer.push(recipients, "onRoomDeleted", deleted));
        }
        ack.status = true;
        return ack;
    }

    /**
     * For each room asked that the user is joined in: the member records changed after the room's
     * timestamp (all of them for an empty one), and the timestamp to ask from next time. Everything
     * comes in one page, so the paging cursors stay empty.
     */
    private FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetAckP fetchRoomMembersChangeSet(
            FIZZStandInCall call, FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetRequestP request) {
        List<FIZZPRoomMembersList.FIZZRoomMembersListP> changed = new ArrayList<>();
        List<FIZZPFetchRoomMembersChangeSet.FIZZRoomsModifiedSinceListP> rooms = new ArrayList<>();
        synchronized (mState) {
            String next = mState.currentStamp();
            for (FIZZPFetchRoomMembersChangeSet.FIZZRoomsModifiedSinceListP asked : request.rooms) {
                FIZZStandInState.Room room = mState.getRoom(asked.id);
                FIZZStandInState.Member own = room == null ? null : room.member(call.getUserId());
                if (own == null || own.status != FIZZStandInState.STATUS_JOINED) {
                    continue;
                }
                List<FIZZPRoomMembersList.FIZZRoomMembersP> members = new ArrayList<>();
                for (FIZZStandInState.Member member : room.members.values()) {
                    if (FIZZStandInState.isAfter(member.updated, asked.modifiedSince)) {
                        members.add(FIZZStandInProto.member(member));
                    }
                }
                FIZZPRoomMembersList.FIZZRoomMembersListP entry = new FIZZPRoomMembersList.FIZZRoomMembersListP();
                entry.id = room.id;
                entry.m = members.toArray(new FIZZPRoomMembersList.FIZZRoomMembersP[0]);
                changed.add(entry);
                FIZZPFetchRoomMembersChangeSet.FIZZRoomsModifiedSinceListP since =
                        new FIZZPFetchRoomMembersChangeSet.FIZZRoomsModifiedSinceListP();
                since.id = room.id;
                since.modifiedSince = asked.modifiedSince;
                since.nextModifiedSince = next;
                rooms.add(since);
            }
        }
        FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetAckP ack =
                new FIZZPFetchRoomMembersChangeSet.FIZZFetchRoomMembersChangeSetAckP();
        ack.status = true;
        ack.user = changed.toArray(new FIZZPRoomMembersList.FIZZRoomMembersListP[0]);
        ack.rooms = rooms.toArray(new FIZZPFetchRoomMembersChangeSet.FIZZRoomsModifiedSinceListP[0]);
        return ack;
    }

    static FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP subscribe(String roomId) {
        FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP subscribe = new FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP();
        subscribe.status = true;
        subscribe.roomId = roomId;
        return subscribe;
    }

    /**
     * onJoinRoom for one user: the room with that user's own record, who invited them (if
     * anyone did) and the record of the user who joined (if that is the news).
     */
    static FIZZPOnJoinRoom.FIZZOnJoinRoomP onJoinRoom(FIZZStandInState state, FIZZStandInState.Room room, String recipientId,
                                                     String inviterId, FIZZPUserRoom.FIZZUserRoomP joiner) {
        FIZZPOnJoinRoom.FIZZOnJoinRoomP onJoinRoom = new FIZZPOnJoinRoom.FIZZOnJoinRoomP();
        synchronized (state) {
            onJoinRoom.room = FIZZStandInProto.userRoom(room, room.member(recipientId));
            if (inviterId != null) {
                onJoinRoom.invitedBy = FIZZStandInProto.profile(state.getUser(inviterId));
            }
        }
        if (joiner != null) {
            onJoinRoom.usersInRoom = new FIZZPUserRoom.FIZZUserRoomP[]{joiner};
        }
        return onJoinRoom;
    }
}
