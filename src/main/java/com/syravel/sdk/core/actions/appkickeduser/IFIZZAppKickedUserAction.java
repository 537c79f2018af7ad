/*
 * Read-only view of an app-kicked-user action, giving the kicked user's id and nick.
 */
package com.syravel.sdk.core.actions.appkickeduser;

import com.syravel.sdk.core.actions.IFIZZAction;

public interface IFIZZAppKickedUserAction extends IFIZZAction
{
    String getKickedUserId();
    String getKickedUserNick();
}
