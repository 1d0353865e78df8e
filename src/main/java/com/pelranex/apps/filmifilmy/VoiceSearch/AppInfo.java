package com.pelranex.apps.filmifilmy.VoiceSearch;

/**
 * Credentials for the speech service. No application key is issued to this build, so the key is
 * empty.
 */
public class AppInfo {

    public static final byte[] SpeechKitApplicationKey = {};
}
