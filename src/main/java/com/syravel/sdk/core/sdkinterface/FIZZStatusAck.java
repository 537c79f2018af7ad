/*
 * Callback delivering a service status object together with an error.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.maintenance.IFIZZStatus;

public interface FIZZStatusAck {
    void onResult(IFIZZStatus fizzStatus, IFIZZError error);
}
