package com.syravel.sdk.core.util;

/**
 * Standard Base64 (RFC 4648 alphabet, padded, no line breaks) over android.util.Base64, which every
 * Android version the SDK serves has. FIZZUnityBridge uses it to pass text to and from Unity.
 */
public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Line breaks and other characters outside the alphabet are skipped; a bad length or padding
     * throws IllegalArgumentException.
     */
    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
