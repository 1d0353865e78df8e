package com.nuance.nmdp.speechkit;

/**
 * Stand-in for a SpeechKit recognition result: the phrase that was heard.
 */
public class Recognition {

    private final String text;

    Recognition(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
