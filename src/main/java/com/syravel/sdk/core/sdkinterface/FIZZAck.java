/*
 * Callback that delivers a result of type T paired with an error.
 */
package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.models.error.IFIZZError;

public interface FIZZAck<T> {
    void onResult(T t, IFIZZError error);
}
