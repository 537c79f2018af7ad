package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;

/**
 * IFIZZInvitedByUser data model for a user that invited the logged in user to a room.
 *
 */
public interface IFIZZInvitedByUser extends IFIZZObject {
  /**
   * Id of the inviting user, not of the logged in user.
   */
  String getUserId();
  String getNick();
  IFIZZAvatarInfo getAvatar();
}
