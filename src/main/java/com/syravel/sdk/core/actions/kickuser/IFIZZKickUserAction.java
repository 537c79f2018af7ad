package com.syravel.sdk.core.actions.kickuser;

import com.syravel.sdk.core.actions.IFIZZAction;

/**
 * Action to let Fizz server know you are kicking out a user.
 *
 */

public interface IFIZZKickUserAction extends IFIZZAction {

    /**
     * Id of the user who got kicked out.
     */
    String getKickedUserId();

    /**
     * Nickname of the user who got kicked out.
     */
    String getKickedUserNick();

}
