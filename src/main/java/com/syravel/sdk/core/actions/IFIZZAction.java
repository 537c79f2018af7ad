/*
 * Read-only view of an action's sender, room, ids, timestamp, type and delivery state, implemented
 * by FIZZActionImpl.
 */
package com.syravel.sdk.core.actions;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

public interface IFIZZAction extends IFIZZObject {
    String getNick();
    boolean isSelfAction();
    String getRoomId();
    String getUserId();
    String getActionId();
    String getUnixTimeStamp();
    FIZZDefines.FIZZActionType getActionType();
    FIZZDefines.FIZZActionState getDeliveryState();
    String getClientActionId();
    String getFizzUserId();
}
