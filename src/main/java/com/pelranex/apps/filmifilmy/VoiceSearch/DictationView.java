/*
 * Starts a recognizer from HomeActivity's shared SpeechKit as soon as the screen opens, and
 * finishes on the first callback. A result puts the recognised text in the result intent with
 * RESULT_OK. An error shows its detail in a toast and returns RESULT_CANCELED. Leaving the screen
 * by any path cancels the recognizer in onDestroy.
 */
package com.pelranex.apps.filmifilmy.VoiceSearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.nuance.nmdp.speechkit.Recognition;
import com.nuance.nmdp.speechkit.Recognizer;
import com.nuance.nmdp.speechkit.SpeechError;
import com.pelranex.apps.filmifilmy.HomeActivity;
import com.pelranex.apps.filmifilmy.R;
import com.pelranex.apps.filmifilmy.utils.CallToast;

/**
 * Listens for one spoken phrase with the SpeechKit set up by HomeActivity and returns it as the
 * "result" extra. A failed recognition returns no data.
 */
public class DictationView extends Activity implements Recognizer.Listener {

    private Recognizer recognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dictation);
        // The Handler is created on the main thread, so listener callbacks run there; "hi_IN"
        // selects Hindi (India) recognition.
        recognizer = HomeActivity.getSpeechKit().createRecognizer("hi_IN", this, new Handler());
        recognizer.start();
    }

    @Override
    public void onResults(Recognizer recognizer, Recognition results) {
        setResult(RESULT_OK, new Intent().putExtra("result", results.getText()));
        finish();
    }

    @Override
    public void onError(Recognizer recognizer, SpeechError error) {
        new CallToast(this).toast(error.getErrorDetail());
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recognizer.cancel();
    }
}
