package com.syravel.sdk.core.util;

/**
 * Standard Base64 (RFC 4648 alphabet, padded, no line breaks) without android.util.Base64's flags.
 * FIZZUnityBridge uses it to pass text to and from Unity.
 */
public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Line breaks and other whitespace in the text are skipped, as android.util.Base64 does; any
     * other character outside the alphabet throws IllegalArgumentException.
     */
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
