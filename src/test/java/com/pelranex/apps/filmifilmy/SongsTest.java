/*
 * Robolectric tests of the song list, search, player and top-10 schedule. Each test gets a
 * HomeActivity from settledHome with an email and a name, drives it by clicking and typing into
 * views by resource id, and reads the list back by position through row and songCount. Where a
 * step reloads the list, the test waits with waitFor on a row count or on layout before asserting.
 * Toasts are read through ShadowToast, and started activities through follow or the activity's
 * shadow.
 */
package com.pelranex.apps.filmifilmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.share.widget.ShareButton;
import com.google.android.youtube.player.YouTubePlayerView;
import com.pelranex.apps.filmifilmy.Database.AddMovieFeeds;
import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SongsTest extends AppTest {

    /**
     * Types the query into the search box and presses the search icon. An empty query is passed
     * through as it is, so a caller can check the empty-input toast.
     */
    private static void search(HomeActivity home, String query) {
        type(home, R.id.queryBox, query);
        click(home, R.id.searchImageview);
    }

    @Test
    public void firstLaunchStoresTheServersNewApprovedSongs() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        // 12 bundled songs, 2 new approved ones; the third new one is not approved.
        assertEquals(14, songCount(home));
        assertEquals("चलते चलते रास्ते", row(home, 0, R.id.title));
    }

    @Test
    public void listShowsLatestSortedEnglishHindiAndTop10() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        // With English titles, row 0 in the default order is the same song the first test sees in
        // Hindi. Its artist column holds the film name followed by a dash, "Musafir - ".
        click(home, R.id.show_titles_English);
        assertEquals("Chalte Chalte Raaste", row(home, 0, R.id.title));
        assertEquals("Musafir - ", row(home, 0, R.id.artist));
        assertEquals("4:06", row(home, 0, R.id.duration));

        // Sorting reorders the list but does not filter it, so the count stays 14. Row 9 is read
        // to check a duration deep in the list, not only at its head.
        click(home, R.id.show_sorted_songs);
        assertEquals("Baarish Mein", row(home, 0, R.id.title));
        assertEquals("Chand Sitare", row(home, 2, R.id.title));
        assertEquals("3:05", row(home, 2, R.id.duration));
        assertEquals("4:00", row(home, 9, R.id.duration));
        assertEquals(14, songCount(home));
        // Switching language keeps the sorted order, so row 0 is now the Hindi title of "Baarish
        // Mein".
        click(home, R.id.show_titles_Hindi);
        assertEquals("बारिश में", row(home, 0, R.id.title));

        // The top-10 view reloads the list, hence the wait for exactly 10 rows. The English/Hindi
        // switch is hidden in this view.
        click(home, R.id.linearlayout_top10songs);
        waitFor(() -> songCount(home) == 10);
        assertEquals("सपनों का शहर", row(home, 0, R.id.title));
        assertEquals(View.GONE, home.findViewById(R.id.show_songsType_layout).getVisibility());

        // Going back to all songs restores the latest-first order checked in the first test.
        click(home, R.id.linearlayout_allsongs);
        waitFor(() -> songCount(home) == 14);
        assertEquals("चलते चलते रास्ते", row(home, 0, R.id.title));
        // A second click on the all-songs view that is already shown must not add another footer,
        // so the count stays one.
        click(home, R.id.linearlayout_allsongs);
        assertEquals(1, home.list.getFooterViewsCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextFiftySongs() throws Exception {
        HomeActivity first = settledHome("asha@mail.example", "Asha");
        // 60 songs are written straight into the database behind the running app, giving 14 + 60 =
        // 74 stored songs.
        List<MovieFeedsPojo> extra = new ArrayList<MovieFeedsPojo>();
        for (int i = 1; i <= 60; i++) {
            MovieFeedsPojo song = new MovieFeedsPojo();
            song.setSongId(2000 + i);
            song.setMovieId("m");
            song.setMovieName("Extra Film");
            song.setMovieNameHindi("फ़िल्म");
            song.setMovieYear("2010");
            song.setSingerName("Singer");
            song.setSongTitle("Extra Song " + i);
            song.setSongTitleHindi("गीत " + i);
            song.setSongUrl("https://www.youtube.com/watch?v=extra" + i);
            song.setUserRating("3.0");
            song.setUserViewCount("10");
            song.setVideoDuration("200");
            song.setImage("http://songs.example/images/x.jpg");
            song.setIsApproved("1");
            extra.add(song);
        }
        new AddMovieFeeds(DBAdapter.getDB()).addMovieFeeds(extra);

        // A new HomeActivity, started from the first one's intent, reads the enlarged database but
        // shows only the first page of 50.
        HomeActivity home = launch(HomeActivity.class, first.getIntent());
        waitFor(() -> songCount(home) == 50);
        // Selecting row 49, the last of the page, reaches the end of the list and loads the rest:
        // 74 - 50 = 24 more, not a full 50.
        home.list.setSelection(49);
        waitFor(() -> songCount(home) == 74);
    }

    @Test
    public void searchRanksMatchesFirstAndYearsNarrowTheList() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        click(home, R.id.show_titles_English);
        // An empty query gives a toast instead of a search.
        search(home, "");
        assertEquals("Please enter the search string", ShadowToast.getTextOfLatestToast());

        // Title starts with the query, then film name starts with it, then film names holding it
        // (Musafir, Humsafar, Mausam), in the list's order.
        search(home, "Sa");
        String[] ranked = {"Sapnon Ka Sheher", "Yaadon Ki Kashti", "Baarish Mein", "Chand Sitare", "Chalte Chalte Raaste", "Tere Bina", "Pyar Ki Raahein"};
        for (int i = 0; i < ranked.length; i++) {
            assertEquals(ranked[i], row(home, i, R.id.title));
        }
        // Ranking only reorders: the songs that don't match stay after the ranked ones, so all 14
        // remain.
        assertEquals(14, songCount(home));

        click(home, R.id.show_titles_Hindi);
        search(home, "दिल");
        assertEquals("दिल की बात", row(home, 0, R.id.title));

        // A year narrows the list to that year's songs. The wait lets the filtered list be laid
        // out before its rows are read.
        search(home, "1990");
        waitFor(() -> !home.list.isLayoutRequested());
        assertEquals(1, songCount(home));
        assertEquals("यादों की कश्ती", row(home, 0, R.id.title));
        // A later search looks at every song again.
        search(home, "1993");
        assertEquals(1, songCount(home));
        // A year with no songs empties the list and shows a toast.
        search(home, "2009");
        assertEquals(0, songCount(home));
        assertEquals("No Results Found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedSongPlaysWithItsDetailsAndIsShared() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        click(home, R.id.show_titles_English);
        // Clicks position 0 of the English latest-first list, "Chalte Chalte Raaste", passing no
        // view and id 0.
        home.list.performItemClick(null, 0, 0);
        // The activity started by the tap is taken from follow and cast to the player.
        YTPlayerActivity player = (YTPlayerActivity) follow(home);
        YouTubePlayerView.Player video = ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getPlayer();
        // The video id is the v= part of the song's YouTube URL that is checked below,
        // ffsong00114.
        waitFor(() -> "ffsong00114".equals(video.getVideoId()));
        assertEquals("Chalte Chalte Raaste", ((TextView) player.findViewById(R.id.text_song_title)).getText().toString());
        assertEquals("Musafir", ((TextView) player.findViewById(R.id.text_movie_name)).getText().toString());
        assertEquals(3.5f, ((RatingBar) player.findViewById(R.id.ratingbar)).getRating(), 0.01);
        assertEquals(View.GONE, player.findViewById(R.id.HorizontalListViewSongs).getVisibility());

        // No activity on the shadow package manager resolves a text/plain send yet, so the Twitter
        // button only shows a toast.
        click(player, R.id.btn_twitter);
        assertEquals("Twitter app not found.", ShadowToast.getTextOfLatestToast());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.Composer";
        // Once a Twitter activity is registered for that send intent, the button starts a chooser.
        // The wrapped intent inside it carries the tweet text built from the song URL.
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(send, twitter);
        click(player, R.id.btn_twitter);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch- https://www.youtube.com/watch?v=ffsong00114 via FilmiFilmy", tweet.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing does not pause the video.
        assertTrue(video.isPlaying());

        // The Facebook button shares the same YouTube URL.
        click(player, R.id.btn_facebook);
        assertEquals("https://www.youtube.com/watch?v=ffsong00114",
                ((ShareButton) player.findViewById(R.id.btn_facebook)).getShareContent().getContentUrl().toString());
        click(player, R.id.image_view_back);
        assertTrue(player.isFinishing());
    }

    @Test
    public void top10ScheduleStoresTheServersTopListAndAllowsTheNextRun() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        SharedPreferences settings = home.getSharedPreferences("geetmala", 0);
        // The stored list is cleared and the schedule is blocked first, so the test shows that
        // run() both fills the list and reopens the schedule.
        settings.edit().putString("top10songs", "").putBoolean("is_allow_to_schedule", false).commit();
        // The inner task is run directly on the test thread, not through a scheduler.
        home.new GetUpdatedTop10Songs().run();
        // The song ids of the backend's ten most-viewed catalogue songs, highest view count first,
        // joined by commas.
        assertEquals("104,113,112,105,102,109,110,101,106,108", settings.getString("top10songs", ""));
        assertTrue(settings.getBoolean("is_allow_to_schedule", false));
    }
}
