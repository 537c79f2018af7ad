/*
 * Callbacks for individual room events, each passing one response string. They cover membership
 * actions such as join requests, joins, leaves, kicks, removals, invites and their rejection or
 * cancellation. They also cover updates to the room name, member limit, password, avatar and
 * settings. The remaining callbacks report chat messages, stickers, custom actions, translations,
 * and history updates and syncs.
 */
package com.syravel.sdk.engine.unity.listener;

public interface IFIZZUnityRoomActionListener {
    void onJoinRoomRequestAction(String response);
    void onAdminRejectedRequestAction(String response);
    void onAppKickedUserAction(String response);
    void onAppRemovedUserAction(String response);
    void onJoinRoomAction(String response);
    void onLeaveRoomAction(String response);
    void onKickUserAction(String response);
    void onUserRejectedInviteAction(String response);
    void onRoomInviteAction(String response);
    void onCancelRoomInviteAction(String response);
    void onUserCanceledRequestAction(String response);
    void onUpdateRoomNameAction(String response);
    void onUpdateRoomLimitAction(String response);
    void onUpdateRoomPasswordAction(String response);
    void onUpdateRoomAvatarAction(String response);
    void onUpdateRoomSettingsAction(String response);
    void onChatMessageAction(String response);
    void onStickerAction(String response);
    void onCustomAction(String response);
    void onTranslateChatMessageActions(String response);
    void onRoomHistoryUpdate(String response);
    void onRoomHistorySynced(String response);
}
