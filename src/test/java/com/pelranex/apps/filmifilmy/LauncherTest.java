/*
 * Checks where the splash screen sends the user. With nothing stored it opens FirstScreen. Once
 * the "geetmala" preferences hold an email login type, a name and a user id, it opens HomeActivity
 * instead, whose song list fills to at least twelve rows and whose playlist counter is shown.
 */
package com.pelranex.apps.filmifilmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.pelranex.apps.filmifilmy.utils.AppConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTest {

    @Test
    public void guestGetsFirstScreenAndLoggedInUserGetsHomeWithBundledSongs() throws Exception {
        Activity first = follow(launch(SplashScreen.class, null));
        assertEquals(FirstScreen.class, first.getClass());

        // commit writes the login values synchronously, so they are in place before SplashScreen
        // is launched a second time and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("geetmala", Context.MODE_PRIVATE).edit()
                .putInt("loginType", AppConstants.EMAIL_LOGIN).putString("name", "Asha Verma")
                .putString("user_id", "7").commit();
        Activity home = follow(launch(SplashScreen.class, null));
        assertEquals(HomeActivity.class, home.getClass());
        ListView list = home.findViewById(R.id.list);
        // The list fills after launch, so the test waits rather than asserting at once; the count
        // is read from the wrapped adapter because the ListView's adapter is a
        // HeaderViewListAdapter around it.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() >= 12);
        assertTrue(home.findViewById(R.id.layout_playlist_num).isShown());
    }
}
