/*
 * Provides Android-backed helpers for the SDK, all taking a FIZZContextPlatform to reach the app
 * Context: mapping the device locale to a language code, reading a bundled asset as text, and
 * checking network connectivity. The three static methods share no state and can be called in any
 * order.
 */
package com.syravel.sdk.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.syravel.sdk.core.common.FIZZLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Platform Specific FIZZUtil
 */
public class FIZZUtilPlatform {

    /**
     * Returns the lower-cased language of the configuration locale unchanged, except that Chinese
     * ("zh") is narrowed to zh-CHS or zh-CHT; for example "fr_FR" gives "fr".
     */
    public static String getCurrentDeviceLanguageCode(FIZZContextPlatform fizzContext) {

        Locale locale = fizzContext.getContext().getResources().getConfiguration().locale;
        String deviceLanguageCode = locale.getLanguage().toLowerCase(Locale.getDefault());

        if (deviceLanguageCode.equalsIgnoreCase("zh")) {
            // getDisplayScript only exists from API 21, so older devices cannot tell the script
            // and every Chinese locale falls back to zh-CHS.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String script = locale.getDisplayScript(Locale.ENGLISH).toLowerCase();
                // An English script name containing "simplified" gives zh-CHS; a zh locale with
                // no script set gives zh-CHT only for Taiwan, Hong Kong and Macau.
                if (script.contains("simplified")) {
                    deviceLanguageCode = "zh-CHS";
                } else if (script.isEmpty() && !locale.getCountry().matches("TW|HK|MO")) {
                    deviceLanguageCode = "zh-CHS";
                } else {
                    // Reached for a Traditional script, or for a script-less locale in TW, HK or
                    // MO such as "zh_TW".
                    deviceLanguageCode = "zh-CHT";
                }
            } else {
                deviceLanguageCode = "zh-CHS";
            }
        }

        return deviceLanguageCode;
    }

    /**
     * Reads the asset at filePath as UTF-8 and joins its lines with no separators, so "a\nb" comes
     * back as "ab". Returns null if opening or reading fails; a failed close is only logged, and
     * the text read so far is still returned.
     */
    public static String readLocalizationFile(FIZZContextPlatform fizzContext, String filePath) {
        BufferedReader reader = null;
        StringBuffer text = new StringBuffer();

        try {
            reader = new BufferedReader(
                    new InputStreamReader(fizzContext.getContext().getAssets().open(filePath), "UTF-8"));

            // read until end of file
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                text.append(mLine);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    FIZZLog.e(e);
                }
            }
        }

        return text.toString();
    }

    /**
     * True only when there is an active network and it reports connected; no active network (for
     * example airplane mode) gives false.
     */
    public static boolean isConnectedToInternet(FIZZContextPlatform fizzContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) fizzContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
