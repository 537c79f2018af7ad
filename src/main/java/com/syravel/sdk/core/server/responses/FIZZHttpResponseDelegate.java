/*
 * Callback that receives the body of a finished HTTP call as a string.
 */
package com.syravel.sdk.core.server.responses;

public interface FIZZHttpResponseDelegate {
    void onHTTPResult(String result);
}
