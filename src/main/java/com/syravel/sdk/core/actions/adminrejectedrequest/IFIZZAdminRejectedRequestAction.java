/*
 * Read-only view of an admin-rejected-request action, giving the rejected user's id and nick.
 */
package com.syravel.sdk.core.actions.adminrejectedrequest;

import com.syravel.sdk.core.actions.IFIZZAction;

public interface IFIZZAdminRejectedRequestAction extends IFIZZAction
{
    String getRejectedUserId();
    String getRejectedUserNick();
}
