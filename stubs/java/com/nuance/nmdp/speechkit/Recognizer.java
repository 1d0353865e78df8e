package com.nuance.nmdp.speechkit;

import android.os.Handler;

/**
 * Stand-in for a SpeechKit recognizer. No microphone is used: start reports, through the
 * handler, the phrase set with SpeechKit.setHeardPhrase, or an error when none is set.
 */
public class Recognizer {

    public interface Listener {
        void onResults(Recognizer recognizer, Recognition results);

        void onError(Recognizer recognizer, SpeechError error);
    }

    private final Listener listener;
    private final Handler handler;
    private boolean cancelled;

    Recognizer(Listener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public void start() {
        final String phrase = SpeechKit.heardPhrase;
        handler.post(new Runnable() {
            public void run() {
                if (cancelled) {
                    return;
                }
                if (phrase == null || phrase.isEmpty()) {
                    listener.onError(Recognizer.this, new SpeechError("No speech was recognised."));
                } else {
                    listener.onResults(Recognizer.this, new Recognition(phrase));
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
