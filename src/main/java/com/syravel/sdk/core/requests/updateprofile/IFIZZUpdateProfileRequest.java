/*
 * Read-only view of a profile update request. The didUpdate methods tell which profile fields the
 * request carries, and the getUpdated methods return their new values.
 */
package com.syravel.sdk.core.requests.updateprofile;

import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;

public interface IFIZZUpdateProfileRequest extends IFIZZRequest<IFIZZUpdateProfileRequest> {

    boolean didUpdateStatus();

    boolean didUpdatePresence();

    boolean didUpdatePrivacy();

    boolean didUpdateNick();

    boolean didUpdateAvatar();

    String getUpdatedStatus();

    FIZZSDKEnums.FIZZPresence getUpdatedPresence();

    FIZZSDKEnums.FIZZUserPrivacyFlags getUpdatedPrivacy();

    String getUpdatedNick();

    String getUpdatedAvatar();
}
