package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

/**
 * IFIZZRoomMember represents a data model for a room member.
 *
 */

public interface IFIZZRoomMember extends IFIZZObject {
  /**
   * FIZZUserInRoomImpl.create copies these three values from a room member.
   */
  String getUserId();
  FIZZDefines.FIZZRoomUserRole getUserRole();
  FIZZDefines.FIZZRoomUserStatus getUserStatus();
}
