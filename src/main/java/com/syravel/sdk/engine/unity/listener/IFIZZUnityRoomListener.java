/*
 * Room lifecycle callbacks, from creation, joining, activation, leaving and deletion to updates of
 * members, join requests, unread status, invites and pending requests, each with one response
 * string.
 */
package com.syravel.sdk.engine.unity.listener;

public interface IFIZZUnityRoomListener {
    void onRoomCreated(String response);
    void onRoomJoined(String response);
    void onRoomActive(String response);
    void onRoomLeft(String response);
    void onRoomDeleted(String response);
    void onMemberListUpdated(String response);
    void onJoinRequestUpdated(String response);
    void onUnreadStatusUpdated(String response);
    void onRoomInviteReceived(String response);
    void onPendingJoinRoomRequestsUpdated(String response);
}
