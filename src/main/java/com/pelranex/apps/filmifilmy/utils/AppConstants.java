package com.pelranex.apps.filmifilmy.utils;

/**
 * Login types stored under "loginType" in the "geetmala" preferences. GUEST_USER is 0, the value
 * a missing preference reads as.
 */
public class AppConstants {

    public static final int GUEST_USER = 0;
    public static final int FACEBOOK_LOGIN = 1;
    public static final int EMAIL_LOGIN = 2;

    public static boolean isLoggedIn = false;

    /**
     * Rows added to the playlist panel beyond the user's own playlists; none are shown for now.
     */
    public static final int extraPlaylistToShow = 0;
}
