package com.nuance.nmdp.speechkit;

/**
 * Stand-in for a SpeechKit recognition error.
 */
public class SpeechError {

    private final String detail;

    SpeechError(String detail) {
        this.detail = detail;
    }

    public String getErrorDetail() {
        return detail;
    }
}
