/*
 * Callback that reports only an error object, with no result value.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.models.error.IFIZZError;

public interface FIZZErrorAck {

    void onResult(IFIZZError error);
}
