package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

/**
 * IFIZZUserInRoom data model interface for a user in a room.
 *
 */

public interface IFIZZUserInRoom extends IFIZZObject {
  /**
   * FIZZUserInRoomImpl.updateWithModel copies all three values from this interface.
   */
  String getUserId();
  FIZZDefines.FIZZRoomUserStatus getUserStatus();
  FIZZDefines.FIZZRoomUserRole getUserRole();
}
