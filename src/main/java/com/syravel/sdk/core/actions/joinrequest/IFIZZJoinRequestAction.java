package com.syravel.sdk.core.actions.joinrequest;

import com.syravel.sdk.core.actions.IFIZZAction;

/**
 * Action to let Fizz server know a user is trying to join a Fizz room.
 *
 */

public interface IFIZZJoinRequestAction extends IFIZZAction {

}
