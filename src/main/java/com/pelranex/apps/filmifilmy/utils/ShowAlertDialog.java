/*
 * Builds and shows AlertDialogs on the held activity. The exit dialog can't be dismissed by back
 * or by a tap outside, and it finishes the activity on Yes. The plain dialog has only an OK that
 * closes it, and alert uses it with the app title. showAlertDialogIntent is also non-cancelable,
 * so OK is the only way out.
 */
package com.pelranex.apps.filmifilmy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Alerts shown over an activity. With a next activity given, showAlertDialogIntent opens that
 * activity's class when OK is pressed and finishes the current one.
 */
public class ShowAlertDialog {

    private Activity activity;
    /**
     * Set only by the two-argument constructor and used only for its class, so
     * showAlertDialogIntent needs that constructor.
     */
    private Activity nextActivity;

    public ShowAlertDialog(Activity activity) {
        this.activity = activity;
    }

    public ShowAlertDialog(Activity activity, Activity nextActivity) {
        this.activity = activity;
        this.nextActivity = nextActivity;
    }

    public void showExitAlertDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Do you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void showAlertDialogPositiveOnly(String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public void showAlertDialogIntent(String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A new instance of nextActivity's class is started, not nextActivity
                        // itself; finishing afterwards removes the current screen from the back
                        // stack.
                        activity.startActivity(new Intent(activity, nextActivity.getClass()));
                        activity.finish();
                    }
                })
                .show();
    }

    public void alert(String message) {
        showAlertDialogPositiveOnly("Filmi Filmy", message);
    }
}
