/*
 * Login and registration outcomes: successes carry a response string and cancellations carry
 * nothing.
 */
package com.syravel.sdk.engine.unity.listener;

public interface IFIZZUnityIAMListener {
    void onLoginSuccess(String response);
    void onLoginCancel();
    void onRegisterSuccess(String response);
    void onRegisterCancel();
}
