package com.android.vending.billing;

import android.app.Activity;

/**
 * Stand-in for the app store's in-app billing. No store is reachable, so every purchase is
 * answered as not paid.
 */
public class InAppBilling {

    public static boolean purchase(Activity activity, String productId) {
        return false;
    }
}
