/*
 * Passes profile events from the SDK to one Unity-side listener: profile objects, profile lists
 * and avatar info are converted to JSON strings by the shared Gson factory, while nick and mood
 * updates are forwarded as plain strings. Only the latest listener from setProfileListener
 * receives events, and none are delivered while it is null.
 */
package com.syravel.sdk.engine.unity.bridge;

import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.syravel.sdk.core.sdkinterface.IFIZZProfileListener;
import com.syravel.sdk.core.util.FIZZGsonFactory;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityProfileListener;

import java.util.List;

public class FIZZProfileListenerBridge implements IFIZZProfileListener {
    private static FIZZProfileListenerBridge sFizzProfileListenerBridge = new FIZZProfileListenerBridge();

    private IFIZZUnityProfileListener listener = null;

    public void setProfileListener(IFIZZUnityProfileListener listener) {
        this.listener = listener;
    }

    public static FIZZProfileListenerBridge getInstance() {
        return sFizzProfileListenerBridge;
    }

    private FIZZProfileListenerBridge() {
    }

    @Override
    public void onUpdateProfile(IFIZZUserProfile userProfile) {
        if (null != listener) {
            listener.onUpdateProfile(FIZZGsonFactory.getInstance().toJson(userProfile));
        }
    }

    @Override
    public void onProfilesFetched(List<IFIZZUserProfile> userProfiles) {
        if (null != listener) {
            // The list becomes a JSON array; a null list or a failed conversion becomes an empty
            // string.
            listener.onProfilesFetched(FIZZGsonFactory.getInstance().toJson(userProfiles));
        }
    }

    @Override
    public void onProfileNickUpdate(String nick) {
        if (null != listener) {
            // Not JSON-encoded, unlike the object-carrying callbacks in this class.
            listener.onProfileNickUpdate(nick);
        }
    }

    @Override
    public void onProfileMoodUpdate(String mood) {
        if (null != listener) {
            listener.onProfileMoodUpdate(mood);
        }
    }

    @Override
    public void onProfileAvatarUpdate(IFIZZAvatarInfo avatarInfo) {
        if (null != listener) {
            listener.onProfileAvatarUpdate(FIZZGsonFactory.getInstance().toJson(avatarInfo));
        }
    }
}
