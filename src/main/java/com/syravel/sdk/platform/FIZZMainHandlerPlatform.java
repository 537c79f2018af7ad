/*
 * Posts runnables to the Android main thread through a single Handler shared by every instance and
 * created when the class loads. Each wrapper returned by create only forwards to that Handler.
 */
package com.syravel.sdk.platform;

import android.os.Handler;
import android.os.Looper;

public class FIZZMainHandlerPlatform {
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates a wrapper that posts runnables to the shared main-thread handler.
     */
    public static FIZZMainHandlerPlatform create() {
        return new FIZZMainHandlerPlatform();
    }

    private FIZZMainHandlerPlatform(){

    }

    public void post(Runnable r) {
        mHandler.post(r);
    }

    /**
     * Runs r ahead of everything already queued on the main thread.
     */
    public void postAtFrontOfQueue(Runnable r) {
        mHandler.postAtFrontOfQueue(r);
    }

    public boolean isMainLooper() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }
}
