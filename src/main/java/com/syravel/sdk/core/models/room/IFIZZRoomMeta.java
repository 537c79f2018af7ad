/*
 * Declares a read-only view of a room's metadata: identity, owner, name, avatar, type, user limit,
 * privacy setting, the user's role and a deleted flag, without members or actions.
 */
package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;

/**
 * IFIZZRoomMeta model interface for the meta data of a room.
 *
 */
public interface IFIZZRoomMeta extends IFIZZObject {
  boolean isDeleted();
  String getOwnerId();
  String getRoomId();
  String getName();
  IFIZZAvatarInfo getAvatar();
  FIZZDefines.FIZZRoomUserRole getUserRole();
  FIZZDefines.FIZZRoomType getType();
  int getUserLimit();
  FIZZDefines.FIZZRoomPrivacySetting getRoomSettings();
}
