/*
 * Callback interface that receives a request id together with its result data as a string.
 */
package com.syravel.sdk.engine.unity;

public interface FIZZUnityAck  {
    void onResult(String requestId, String data);
}
