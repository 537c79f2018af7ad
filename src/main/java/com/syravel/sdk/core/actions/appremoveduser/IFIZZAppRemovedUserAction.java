/*
 * Read-only view of an app-removed-user action, exposing the removed users as room user data.
 */
package com.syravel.sdk.core.actions.appremoveduser;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.models.room.IFIZZRoomUserData;

import java.util.List;

public interface IFIZZAppRemovedUserAction extends IFIZZAction
{
    List<IFIZZRoomUserData> getRemovedUsers();
}
