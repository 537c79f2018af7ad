package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPAddedUserData;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnAction;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnUpdateUserRoomRequest;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomExtension;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMembersList;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomMeta;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserRoom;

/**
 * Part of the stand-in for the chat service's server (tests and the example): builds the
 * project's nano messages from the stand-in's state, the same way for every handler.
 */
public final class FIZZStandInProto {

    private FIZZStandInProto() {
    }

    public static FIZZPUserProfile.FIZZUserProfileP profile(FIZZStandInState.User user) {
        FIZZPUserProfile.FIZZUserProfileP profile = new FIZZPUserProfile.FIZZUserProfileP();
        profile.id = user.id;
        profile.nick = user.nick;
        profile.status = user.mood;
        profile.avatar = user.avatar;
        profile.updated = user.updated;
        profile.created = user.created;
        profile.isAnonymous = user.anonymous;
        profile.isPrivileged = user.privileged;
        profile.isBanned = user.banned;
        return profile;
    }

    /**
     * A room's meta as one user sees it: {@code roles} is that user's role string in the room.
     */
    public static FIZZPRoomMeta.FIZZRoomMetaP roomMeta(FIZZStandInState.Room room, String viewerId) {
        FIZZPRoomMeta.FIZZRoomMetaP meta = new FIZZPRoomMeta.FIZZRoomMetaP();
        meta.id = room.id;
        meta.name = room.name;
        meta.userlimit = room.userLimit;
        meta.settings = room.settings;
        FIZZStandInState.Member member = room.member(viewerId);
        meta.roles = member != null ? member.options : "";
        meta.type = room.type;
        meta.isDeleted = room.deleted;
        meta.ownerUserAppId = room.ownerId;
        meta.avatar = room.avatar;
        return meta;
    }

    /**
     * A room together with one member's record in it (the SDK's "room dict").
     */
    public static FIZZPUserRoom.FIZZUserRoomP userRoom(FIZZStandInState.Room room, FIZZStandInState.Member member) {
        FIZZPUserRoom.FIZZUserRoomP userRoom = new FIZZPUserRoom.FIZZUserRoomP();
        userRoom.roomId = room.id;
        userRoom.name = room.name;
        userRoom.settings = room.settings;
        userRoom.type = room.type;
        userRoom.isDeleted = room.deleted;
        userRoom.avatar = room.avatar;
        userRoom.userlimit = room.userLimit;
        userRoom.ownerUserAppId = room.ownerId;
        userRoom.created = room.created;
        if (member != null) {
            userRoom.appUserId = member.userId;
            userRoom.roles = member.options;
            userRoom.options = member.options;
            userRoom.status = member.status;
            userRoom.ismute = member.mute;
            userRoom.updated = member.updated;
        }
        return userRoom;
    }

    /**
     * onUpdateUserRoomRequest for the user whose record changed: the room with that record, and
     * the client's request id when the user's own request changed it.
     */
    public static FIZZPOnUpdateUserRoomRequest.FIZZOnUpdateUserRoomRequestP userRoomUpdate(
            FIZZStandInState.Room room, FIZZStandInState.Member member, String clientRequestId) {
        FIZZPOnUpdateUserRoomRequest.FIZZOnUpdateUserRoomRequestP update =
                new FIZZPOnUpdateUserRoomRequest.FIZZOnUpdateUserRoomRequestP();
        update.status = true;
        update.userInRoom = userRoom(room, member);
        update.clientUpdatedTimestamp = clientRequestId == null ? "" : clientRequestId;
        update.timestamp = member.updated;
        return update;
    }

    /**
     * The fields of the server-generated join action (100): the user who joined.
     */
    public static FIZZPRoomExtension.FIZZRoomExtFieldsP joinFields(FIZZStandInState.User user) {
        FIZZPAddedUserData.FIZZAddedUserDataP added = new FIZZPAddedUserData.FIZZAddedUserDataP();
        added.id = user.id;
        added.nick = user.nick;
        added.fizzUserId = user.id;
        FIZZPRoomExtension.FIZZRoomExtFieldsP fields = new FIZZPRoomExtension.FIZZRoomExtFieldsP();
        fields.addUsers = new FIZZPAddedUserData.FIZZAddedUserDataP[]{added};
        return fields;
    }

    public static FIZZPRoomMembersList.FIZZRoomMembersP member(FIZZStandInState.Member member) {
        FIZZPRoomMembersList.FIZZRoomMembersP roomMember = new FIZZPRoomMembersList.FIZZRoomMembersP();
        roomMember.id = member.userId;
        roomMember.status = member.status;
        roomMember.options = member.options;
        return roomMember;
    }

    /**
     * An action as onAction carries it: one extension with its type, ids and fields.
     */
    public static FIZZPOnAction.FIZZOnActionRequestP action(FIZZStandInState.Action action) {
        FIZZPRoomExtension.FIZZRoomExtensionP extension = new FIZZPRoomExtension.FIZZRoomExtensionP();
        extension.id = action.type;
        extension.fields = action.fields;
        extension.actionId = action.id;
        extension.clientActionId = action.clientActionId;
        extension.actionBy = action.senderId;
        extension.actionDate = String.valueOf(action.timestamp);
        extension.roomID = action.roomId;

        FIZZPOnAction.FIZZOnActionRequestP onAction = new FIZZPOnAction.FIZZOnActionRequestP();
        onAction.roomID = action.roomId;
        onAction.id = action.senderId;
        onAction.fizzUserId = action.senderId;
        onAction.nick = action.senderNick;
        onAction.timestamp = String.valueOf(action.timestamp);
        onAction.pubTimestamp = onAction.timestamp;
        onAction.extensions = new FIZZPRoomExtension.FIZZRoomExtensionP[]{extension};
        return onAction;
    }
}
