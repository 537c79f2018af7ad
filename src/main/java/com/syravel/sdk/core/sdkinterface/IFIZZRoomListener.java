/*
 * Declares the callbacks for changes to rooms as a whole; each method but the last receives the
 * affected IFIZZRoom, while onPendingJoinRoomRequestsUpdated receives a list of pending join
 * request records instead.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.models.room.IFIZZRoom;

import java.util.List;

public interface IFIZZRoomListener {
    void onRoomInviteReceived(IFIZZRoom room);
    void onRoomJoined(IFIZZRoom room);
    void onRoomCreated(IFIZZRoom room);
    void onRoomActive(IFIZZRoom room);
    void onRoomLeft(IFIZZRoom room);
    void onRoomDeleted(IFIZZRoom room);
    void onMemberListUpdated(IFIZZRoom room);
    void onUnreadStatusUpdated(IFIZZRoom room);
    void onJoinRequestUpdated(IFIZZRoom room);
    void onPendingJoinRoomRequestsUpdated(List<IFIZZPendingJoinRoomRequestInfo> pendingRequests);
}
