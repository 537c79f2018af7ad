package com.syravel.sdk.platform;

import android.util.Log;

/**
 * Android side of FIZZLog: writes to logcat. FIZZLog applies the log level before calling here.
 */
public class FIZZLogPlatform {

    private FIZZLogPlatform() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs the exception's message with its stack trace.
     */
    public static void e(String tag, Exception e) {
        Log.e(tag, e != null ? String.valueOf(e.getMessage()) : "null", e);
    }

    /**
     * Assert level: logged through Log.wtf, which on a normal build only logs and does not end
     * the process.
     */
    public static void a(String tag, String msg) {
        Log.wtf(tag, String.valueOf(msg));
    }
}
