/*
 * Profile callbacks for a Unity-side receiver, each giving its payload as one response string.
 */
package com.syravel.sdk.engine.unity.listener;

public interface IFIZZUnityProfileListener {
    void onProfilesFetched(String response);
    void onUpdateProfile(String response);
    void onProfileNickUpdate(String response);
    void onProfileAvatarUpdate(String response);
    void onProfileMoodUpdate(String response);
}
