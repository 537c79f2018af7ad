/*
 * Marker type for user-canceled-request actions, adding nothing beyond IFIZZAction.
 */
package com.syravel.sdk.core.actions.usercanceledrequest;

import com.syravel.sdk.core.actions.IFIZZAction;

public interface IFIZZUserCanceledRequestAction extends IFIZZAction {
}
