package com.quavoro.core.utility;

import android.app.Activity;

/**
 * Stand-in for the Unity plug-in's bridge class, which ships with the host game and is not served
 * here: the host sets the activity that Unity is running in.
 */
public class AN_UnityBridge {
    public static Activity currentActivity;
}
