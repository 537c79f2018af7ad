/*
 * Callback for user lookup: a config with a null error, or null with an error.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.models.error.IFIZZError;

public interface FIZZCreateOrFindUserAck {

    void onResult(FIZZSDKConfig config, IFIZZError error);
}
