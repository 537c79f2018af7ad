package com.syravel.uicomponent.keyboard.helpers;

/**
 * Home key press detection
 */
public interface OnHomePressedListener {
    void onHomePressed();
    void onHomeLongPressed();
}
