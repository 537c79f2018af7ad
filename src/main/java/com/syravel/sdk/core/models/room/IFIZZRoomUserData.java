package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;

/**
 * IFIZZRoomUserData data model interface for a user in a room.
 *
 */

public interface IFIZZRoomUserData extends IFIZZObject {
  /**
   * FIZZUserInRoomImpl.createJoinedMember reads only the user id from this data.
   */
  String getUserId();
  String getUserNick();
  FIZZDefines.FIZZRoomJoinMethod getJoinMethod();
}
