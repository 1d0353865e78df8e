package com.nuance.nmdp.speechkit;

/**
 * Stand-in for SpeechKit's prompts (a sound or a vibration around recognition); the stand-in
 * plays none.
 */
public class Prompt {

    public static Prompt vibration(int milliseconds) {
        return new Prompt();
    }
}
