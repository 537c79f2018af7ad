package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;

/**
 * IFIZZSearchedRoom is an interface definition of a data model for a searched room.
 *
 */

public interface IFIZZSearchedRoom extends IFIZZObject {
  String getRoomId();
  String getName();
  FIZZDefines.FIZZRoomType getType();
  int getUserLimit();
  /**
   * In FIZZSearchedRoomImpl this returns avatar info resolved from a preset, not an id.
   */
  IFIZZAvatarInfo getAvatarId();
  int getUserCount();
  FIZZDefines.FIZZRoomPrivacySetting getRoomSettings();
  boolean isPasswordProtected();
  boolean canJoin();
  boolean isInviteOnlyRoom();
}
