/*
 * Wraps Toast so callers can show a short or long message from the held context in one call; it
 * keeps no other state.
 */
package com.pelranex.apps.filmifilmy.utils;

import android.content.Context;
import android.widget.Toast;

public class CallToast {

    private Context context;

    public CallToast(Context context) {
        this.context = context;
    }

    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void longToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
