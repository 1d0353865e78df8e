package com.facebook.share.widget;

import android.app.Activity;

/**
 * Stand-in for the Facebook SDK's share dialog; the app only creates it.
 */
public class ShareDialog {

    public ShareDialog(Activity activity) {
    }
}
