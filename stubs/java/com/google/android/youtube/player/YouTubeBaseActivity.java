package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube player API's base activity; the stand-in player needs nothing from
 * its host activity.
 */
public class YouTubeBaseActivity extends Activity {
}
