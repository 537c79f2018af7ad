package com.syravel.sdk.core.common;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

/**
 * parseKey gives a value of the asked type, read or defaulted, so that callers can unbox it.
 */
public class FIZZUtilTest {

    @Test
    public void floatingPointKeysComeInTheAskedType() throws Exception {
        float rate = FIZZUtil.parseKey("test", new JSONObject("{rate:1.5}"), "rate", float.class);
        assertEquals(1.5f, rate, 0f);
        // A topic item without a sort order.
        double sortOrder = FIZZUtil.parseKey("test", new JSONObject("{}"), "sort_order", double.class);
        assertEquals(0d, sortOrder, 0d);
    }
}
