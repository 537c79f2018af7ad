/*
 * Checks getCurrentDeviceLanguageCode for Chinese with no script: Robolectric qualifiers switch
 * the device locale, zh-rCN giving zh-CHS and zh-rTW giving zh-CHT.
 */
package com.syravel.sdk.platform;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chinese without a script tag: simplified, except in Taiwan, Hong Kong and Macau.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUtilPlatformTest {

    @Test
    public void chineseWithoutAScriptFollowsTheCountry() {
        // Created once before the qualifiers change, so each result shows the locale being read
        // when the call is made.
        FIZZContextPlatform context = FIZZContextPlatform.create(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("zh-CHS", FIZZUtilPlatform.getCurrentDeviceLanguageCode(context));
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("zh-CHT", FIZZUtilPlatform.getCurrentDeviceLanguageCode(context));
    }
}
