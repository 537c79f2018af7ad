/*
 * Exposes the invited user's nick and id on a room-invite action.
 */
package com.syravel.sdk.core.actions.roominvite;

import com.syravel.sdk.core.actions.IFIZZAction;

public interface IFIZZRoomInviteAction extends IFIZZAction {
    // getters
    String getInvitedUserNick();

    String getInvitedUserId();
}
