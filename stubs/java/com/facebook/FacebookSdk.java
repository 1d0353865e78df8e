package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point. The stand-in SDK keeps its state in static
 * fields, so there is nothing to set up.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
