package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner view. The app declares one but shows no ads.
 */
public class AdView {
}
