package com.testfairy;

import android.content.Context;

/**
 * Stand-in for the TestFairy SDK (a testing service's session recorder), which is not served by
 * any registry. MainActivity starts it with an app token; this stand-in does nothing.
 */
public class TestFairy {

    public static void begin(Context context, String appToken) {
    }
}
