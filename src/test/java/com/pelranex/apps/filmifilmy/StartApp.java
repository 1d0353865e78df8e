/*
 * Screens are numbered from 1 in the order they appear, and that number starts each picture's file
 * name, as in 1-<class name>.png. The loop ends when follow returns null.
 */
package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: it launches the manifest's launcher activity with
 * the backend replacement running, follows each activity that the app starts, and for each prints
 * the visible texts and buttons and saves a picture under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent's component names the class to start. It must be an Activity
        // subclass, or asSubclass throws.
        Activity activity = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        for (int n = 1; activity != null; n++) {
            Thread.sleep(500);
            waitFor(() -> true);
            View root = activity.getWindow().getDecorView();
            System.out.println("== Screen " + n + ": " + activity.getClass().getSimpleName()
                    + (activity.isFinishing() ? " (finished at once)" : ""));
            print(root, false);
            // An activity that finished at once has no screen to draw, so only its texts are
            // printed.
            if (!activity.isFinishing()) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   picture: " + png.getPath());
            }
            activity = follow(activity);
        }
    }

    private static void print(View view, boolean inButton) {
        if (!view.isShown()) {
            return;
        }
        // inButton is passed down, so every text inside a clickable view is printed as a button.
        inButton |= view.hasOnClickListeners() || view instanceof Button;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : inButton ? "button" : "text";
            // Empty text falls back to the hint. With no hint, this prints "null".
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            System.out.println("   [" + kind + "] " + shown);
        } else if (inButton && !(view instanceof ViewGroup) && view.getId() != View.NO_ID) {
            System.out.println("   [button] " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), inButton);
            }
        }
    }
}
