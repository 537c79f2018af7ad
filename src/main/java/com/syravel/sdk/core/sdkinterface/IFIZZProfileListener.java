package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;

import java.util.List;

/**
 * @description Listener for the profile needed to communicate with the app.
 */

public interface IFIZZProfileListener {

    /**
     * Fetched profiles arrive together in one list; the other callbacks each report a single
     * changed field.
     */
    void onProfilesFetched(List<IFIZZUserProfile> userProfileList);

    void onUpdateProfile(IFIZZUserProfile profile);

    void onProfileAvatarUpdate(IFIZZAvatarInfo avatarInfo);

    void onProfileNickUpdate(String nick);

    void onProfileMoodUpdate(String mood);

}
