/*
 * Provides a static logger that filters messages by a global level before passing them to the
 * platform log. A message at a given level is printed only when that level's value is at least
 * LOG_LEVEL's value. Assert and dev messages bypass the filter. The enum also maps numeric ids
 * back to levels.
 */
package com.syravel.sdk.core.common;

import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.platform.FIZZLogPlatform;

import java.util.HashMap;

public class FIZZLog {

    public enum FizzLogLevel {
        Debug(0),
        Warning(1),
        Error(2),
        Assert(3);

        private int mValue;

        /**
         * Filled once in the enum's static block, which Java runs after all the constants exist,
         * so values() is complete there.
         */
        private static HashMap<Integer, FizzLogLevel> map = new HashMap<>();

        static {
            // Here the map get filled at the very beginning
            for (FizzLogLevel enumEntry : FizzLogLevel.values()) {
                map.put(enumEntry.mValue, enumEntry);
            }

            FIZZLog.appendFile("", false);
        }

        FizzLogLevel(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Unknown ids map to Assert.
         */
        public static FizzLogLevel getEnum(int id) {
            // Example: getEnum(2) returns Error and getEnum(7) returns Assert, because unknown ids
            // fall back to the highest level.
            FizzLogLevel enumValue = map.get(id);

            if(enumValue == null) {
                enumValue = Assert;
            }

            return enumValue;
        }
    }

    private static String TAG = "FIZZSDK";
    private static String ASSERT_ERROR_MSG = "Something wrong with call params";

    /**
     * The default is Warning (1), so Debug messages are hidden while warnings and errors are
     * printed.
     */
    private static FizzLogLevel LOG_LEVEL = FizzLogLevel.Warning;

    public static void setLogLevel(FizzLogLevel logLevel) {
        LOG_LEVEL = logLevel;
    }

    public static void log(String msg, FizzLogLevel logLevel) {
        switch (logLevel) {
            case Debug:
                FIZZLog.d(msg);
                break;
            case Warning:
                FIZZLog.w(msg);
                break;
            case Error:
                FIZZLog.e(msg);
                break;
            case Assert:
                FIZZLog.a(msg);
            default:
                break;
        }
    }

    /**
     * Debug Logs
     */

    public static void d(String msg) {
        FIZZLog.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Debug is printed only when LOG_LEVEL is Debug, since its value 0 is the lowest.
        if (LOG_LEVEL.getValue() <= FizzLogLevel.Debug.getValue()) {
            FIZZLogPlatform.d(tag, msg);
        }
    }

    /**
     * Warning Logs
     */

    public static void w(String msg) {
        FIZZLog.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (LOG_LEVEL.getValue() <= FizzLogLevel.Warning.getValue()) {
            FIZZLogPlatform.w(tag, msg);
        }
    }

    /**
     * Error Logs
     */

    public static void e(String msg) {
        FIZZLog.e(TAG, msg);
    }

    private static void appendFile(String log, boolean clear) {
    }

    public static void e(String tag, String msg) {
        // Error messages are printed unless LOG_LEVEL is Assert (3).
        if (LOG_LEVEL.getValue() <= FizzLogLevel.Error.getValue()) {
            FIZZLogPlatform.e(tag, msg);
        }
    }

    public static void e(Exception e) {
        FIZZLog.e(TAG, e);
    }

    public static void e(String tag, Exception e) {
        if (LOG_LEVEL.getValue() <= FizzLogLevel.Error.getValue()) {
            FIZZLogPlatform.e(tag, e);
        }
    }

    /**
     * Assert Logs
     */

    public static void a() {
        FIZZLog.a(ASSERT_ERROR_MSG);
    }

    public static void a(String msg) {
        FIZZLog.a(TAG, msg);
    }

    public static void a(String tag, String msg) {
        // There is no level check, so asserts are always printed.
        FIZZLogPlatform.a(tag, msg);
    }

    /**
     * Specific ...
     */

    public static void dev(String msg) {
        // Sends to the platform error channel at any log level.
        FIZZLogPlatform.e(TAG, msg);
    }

    public static void appendFile(String log) {
        FIZZLog.appendFile(log, true);
    }

    public static void appendFile(String log, IFIZZError error) {
        // Example: "sync " with a null error becomes "sync Error: None"; with an error, its
        // message replaces "None".
        log += "Error: ";
        log += ((error != null) ? error.getErrorMessage() : "None");

        FIZZLog.appendFile(log, true);
    }
}
