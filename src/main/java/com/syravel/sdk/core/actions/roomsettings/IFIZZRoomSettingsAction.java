/*
 * Read-only view of a room-settings action: the new values, plus one didUpdate check per property
 * that tells whether the action carries it.
 */
package com.syravel.sdk.core.actions.roomsettings;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;

public interface IFIZZRoomSettingsAction extends IFIZZAction {
    // getters
    FIZZDefines.FIZZRoomPrivacySetting getRoomSettings();

    String getUserLimit();

    boolean isPasswordUpdated();

    String getName();

    IFIZZAvatarInfo getAvatar();

    boolean didUpdateRoomSettings();

    boolean didUpdateUserLimit();

    boolean didUpdatePassword();

    boolean didUpdateName();

    boolean didUpdateAvatar();
}
