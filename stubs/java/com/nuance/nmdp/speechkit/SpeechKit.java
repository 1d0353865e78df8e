package com.nuance.nmdp.speechkit;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for SpeechKit, the speech recognition service. It connects to no server; what its
 * recognizers "hear" is the phrase given to setHeardPhrase.
 */
public class SpeechKit {

    static String heardPhrase;

    private SpeechKit() {
    }

    public static SpeechKit initialize(Context context, String appId, String host, int port, boolean ssl, byte[] applicationKey) {
        return new SpeechKit();
    }

    /**
     * Sets what the device's microphone hears next; null or empty means silence.
     */
    public static void setHeardPhrase(String phrase) {
        heardPhrase = phrase;
    }

    public void connect() {
    }

    public Prompt defineAudioPrompt(int resourceId) {
        return new Prompt();
    }

    public void setDefaultRecognizerPrompts(Prompt recordingStart, Prompt recordingStop, Prompt result, Prompt error) {
    }

    public Recognizer createRecognizer(String language, Recognizer.Listener listener, Handler handler) {
        return new Recognizer(listener, handler);
    }

    public void release() {
    }
}
