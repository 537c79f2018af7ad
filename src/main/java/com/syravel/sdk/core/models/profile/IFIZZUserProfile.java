/*
 * Read-only view of a user profile: id, update value, avatar, nick, mood, and the anonymous and
 * privileged flags.
 */
package com.syravel.sdk.core.models.profile;

import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;

public interface IFIZZUserProfile extends IFIZZObject
{
    public String getUserId();
	public String getUpdated();

	public IFIZZAvatarInfo getAvatar();
	public String getUserNick();
	public String getUserMood();
	public boolean isAnonymous();
	public boolean isPrivileged();
}
