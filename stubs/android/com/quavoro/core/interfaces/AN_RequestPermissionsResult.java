package com.quavoro.core.interfaces;

/**
 * Stand-in for the Unity plug-in's permission-result listener, which the host game implements.
 */
public interface AN_RequestPermissionsResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
