/*
 * Declares the callbacks through which room activity reaches a listener, one method per kind of
 * action, each taking the matching typed action object from the actions packages. Room name,
 * password, limit, avatar and general settings updates all pass the same IFIZZRoomSettingsAction
 * type. The method that is called is what tells an implementation which setting changed. The two
 * history callbacks carry only a room id string, and one callback receives a whole list of chat
 * message actions at once instead of a single action.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.actions.adminrejectedrequest.IFIZZAdminRejectedRequestAction;
import com.syravel.sdk.core.actions.appkickeduser.IFIZZAppKickedUserAction;
import com.syravel.sdk.core.actions.appremoveduser.IFIZZAppRemovedUserAction;
import com.syravel.sdk.core.actions.cancelroominvite.IFIZZCancelRoomInviteAction;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.actions.custom.IFIZZCustomAction;
import com.syravel.sdk.core.actions.joinrequest.IFIZZJoinRequestAction;
import com.syravel.sdk.core.actions.joinroom.IFIZZJoinRoomAction;
import com.syravel.sdk.core.actions.kickuser.IFIZZKickUserAction;
import com.syravel.sdk.core.actions.leaveroom.IFIZZLeaveRoomAction;
import com.syravel.sdk.core.actions.roominvite.IFIZZRoomInviteAction;
import com.syravel.sdk.core.actions.roomsettings.IFIZZRoomSettingsAction;
import com.syravel.sdk.core.actions.sticker.IFIZZStickerAction;
import com.syravel.sdk.core.actions.usercanceledrequest.IFIZZUserCanceledRequestAction;
import com.syravel.sdk.core.actions.userrejectedinvite.IFIZZUserRejectedInviteAction;

import java.util.List;

public interface IFIZZRoomActionListener {
    void onChatMessageAction(IFIZZChatMessageAction action);
    /**
     * Unlike onChatMessageAction, this receives a List of chat message actions in one call, so an
     * implementation must handle each element rather than a single action.
     */
    void onTranslateChatMessageActions(List<IFIZZChatMessageAction> messageList);
    void onRoomInviteAction(IFIZZRoomInviteAction action);
    void onCancelRoomInviteAction(IFIZZCancelRoomInviteAction action);
    void onCustomAction(IFIZZCustomAction action);
    /**
     * This method and the name, password, limit, avatar and general settings methods share one
     * parameter type, so the action object alone does not say which setting it is about.
     */
    void onUpdateRoomNameAction(IFIZZRoomSettingsAction action);
    void onUpdateRoomPasswordAction(IFIZZRoomSettingsAction action);
    void onUpdateRoomLimitAction(IFIZZRoomSettingsAction action);
    void onUpdateRoomAvatarAction(IFIZZRoomSettingsAction action);

    /**
     * Update room rule action
     */
    void onUpdateRoomSettingsAction(IFIZZRoomSettingsAction action);

    /**
     * Kick user performed by the user who has kick permission
     */
    void onAppKickedUserAction(IFIZZAppKickedUserAction action);

    /**
     * Remove the kicked user from the kick list
     */
    void onAppRemovedUserAction(IFIZZAppRemovedUserAction action);

    /**
     * User rejects an invite from an admin or other users
     */
    void onUserRejectedInviteAction(IFIZZUserRejectedInviteAction action);

    /**
     * Admin rejects a join room request from a user
     */
    void onAdminRejectedRequestAction(IFIZZAdminRejectedRequestAction action);

    /**
     * User cancels a join room request
     */
    void onUserCanceledRequestAction(IFIZZUserCanceledRequestAction action);
    /**
     * Join room action
     */
    void onJoinRoomAction(IFIZZJoinRoomAction action);
    void onLeaveRoomAction(IFIZZLeaveRoomAction action);
    void onKickUserAction(IFIZZKickUserAction action);
    void onJoinRoomRequestAction(IFIZZJoinRequestAction action);
    void onStickerAction(IFIZZStickerAction action);
    /**
     * Carries only the room id as a String; this and onRoomHistoryUpdate are the only methods here
     * with no action object or list parameter.
     */
    void onRoomHistorySynced(String roomId);
    void onRoomHistoryUpdate(String roomId);
}
