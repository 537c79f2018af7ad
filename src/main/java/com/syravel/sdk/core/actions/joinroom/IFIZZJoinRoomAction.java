package com.syravel.sdk.core.actions.joinroom;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.models.room.IFIZZRoomUserData;

import java.util.List;

/**
 * Reports a room join together with the users it added.
 */
public interface IFIZZJoinRoomAction extends IFIZZAction {

    // users added to the room by this action
    List<IFIZZRoomUserData> getAddedUsers();

}
