/*
 * Declares read access to a room the user belongs to: its identity, owner, name, settings and
 * avatar, the user's own role and status, who sent the invite, the member list, and the room's
 * actions with an unread flag. It also declares purge.
 */
package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;

import java.util.List;

/**
 * IFIZZRoom data model for Room.
 *
 */
public interface IFIZZRoom extends IFIZZObject {
  String getRoomId();
  String getOwnerId();
  String getName();
  FIZZDefines.FIZZRoomType getType();
  IFIZZAvatarInfo getAvatar();
  boolean isMute();
  FIZZDefines.FIZZRoomUserRole getUserRole();
  FIZZDefines.FIZZRoomUserStatus getUserStatus();
  int getUserLimit();
  FIZZDefines.FIZZRoomPrivacySetting getRoomSettings();
  IFIZZInvitedByUser getInvitedBy();
  List<IFIZZUserInRoom> getMembersList();
  IFIZZAction getLatestAction();
  List<IFIZZAction> getActionList();
  boolean isUnreadActionsExist();
  boolean isEnabled();
  boolean isDeleted();
  /**
   * Searched rooms answer the same question through IFIZZSearchedRoom.
   */
  boolean isPasswordProtected();
  void purge();
}
