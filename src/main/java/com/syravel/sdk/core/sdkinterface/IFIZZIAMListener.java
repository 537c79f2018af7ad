package com.syravel.sdk.core.sdkinterface;

/**
 * @description Listener for the IAM
 */

public interface IFIZZIAMListener {

    /**
     * @description Login Cancelled.
     */
    void onLoginCancel();

    /**
     * @description Register Cancelled.
     */
    void onRegisterCancel();

    /**
     * @description Login Success with the token retrieved from the server.
     */
    void onLoginSuccess(String token);

    /**
     * @description Register Success with the token retrieved from the server.
     * @param tokenVal - The token.
     */
    void onRegisterSuccess(String tokenVal);
}
