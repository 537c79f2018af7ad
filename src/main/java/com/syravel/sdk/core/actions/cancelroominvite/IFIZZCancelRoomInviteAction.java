/*
 * Read-only view of a cancel-room-invite action, giving the invited user's id and nick.
 */
package com.syravel.sdk.core.actions.cancelroominvite;

import com.syravel.sdk.core.actions.IFIZZAction;

public interface IFIZZCancelRoomInviteAction extends IFIZZAction
{
    String getInvitedUserId();
    String getInvitedUserNick();
}
