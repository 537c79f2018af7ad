package com.syravel.sdk.core.actions.leaveroom;

import com.syravel.sdk.core.actions.IFIZZAction;

/**
 * Action to let Fizz server know you are leaving a room.
 *
 */

public interface IFIZZLeaveRoomAction extends IFIZZAction {

    /**
     * Id of the user which left the room.
     */
    String getLeftUserId();

    /**
     * Nick name of the user which left the room.
     */
    String getLeftUserNick();

    /**
     * The shown implementation returns getLeftUserId; prefer that.
     */
    @Override
    @Deprecated
    String getUserId();

    /**
     * Likewise returns getLeftUserNick.
     */
    @Override
    @Deprecated
    String getNick();
}
