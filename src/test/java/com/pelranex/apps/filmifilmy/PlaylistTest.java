/*
 * Exercises the home screen's playlists: hearting songs into the current playlist with its
 * ten-song cap, loading rows from the server, syncing, editing, deleting, sharing, publishing,
 * credit-funded extra playlists and the check for newly shared playlists. Server state is set up
 * by posting straight to the backend endpoints before logging in. Results are checked both on the
 * views and by reading the server back through GetAllPlaylists. Helpers scroll to and tap song
 * rows, read playlist rows from linearLayoutPlaylists and confirm delete prompts.
 */
package com.pelranex.apps.filmifilmy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.pelranex.apps.filmifilmy.AsyncTasks.CheckForSharePlaylistAsyncTask;
import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Database.Favourites;
import com.pelranex.apps.filmifilmy.Database.PlaylistFunctions;
import com.pelranex.apps.filmifilmy.Pojo.SearchUserPojo;
import com.pelranex.apps.filmifilmy.utils.HorizontalListView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlaylistTest extends AppTest {

    /** Taps the heart of the song at the list position, scrolling it into view first. */
    private static void heart(HomeActivity home, int position) throws Exception {
        // setSelection only requests a layout, so the wait runs the looper until layout is done
        // and the position is on screen.
        home.list.setSelection(position);
        waitFor(() -> !home.list.isLayoutRequested()
                && home.list.getFirstVisiblePosition() <= position && position <= home.list.getLastVisiblePosition());
        // getChildAt takes an index among the visible children, hence the subtraction; with first
        // visible position 7, position 10 is child 3.
        home.list.getChildAt(position - home.list.getFirstVisiblePosition()).findViewById(R.id.thumbnail).performClick();
    }

    private static View playlistRow(HomeActivity home, int index) {
        return home.linearLayoutPlaylists.getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps the row's delete action and confirms it. */
    private static void delete(HomeActivity home, int index) {
        playlistRow(home, index).findViewById(R.id.linearlayout_delete_playlist).performClick();
        // The positive button only confirms; the app's own checks may still refuse and show an
        // alert instead of deleting.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Builds one entry in the form SaveAllPlaylists takes, a name and an array of song ids, with
     * an empty array when no ids are given.
     */
    private static JSONObject playlist(String name, int... songs) throws Exception {
        JSONArray ids = new JSONArray();
        for (int song : songs) {
            ids.put(song);
        }
        return new JSONObject().put("playlist_name", name).put("songs", ids);
    }

    /**
     * Reads an account's playlists from the server, independent of the app's local copy, under the
     * response's "data" key.
     */
    private static JSONArray serverPlaylists(String userId) throws Exception {
        return post("GetAllPlaylists.php", new JSONObject().put("user_id", userId)).getJSONArray("data");
    }

    @Test
    public void heartAddsAndRemovesSongsOfTheCurrentPlaylistUpToTen() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        for (int i = 0; i < 10; i++) {
            heart(home, i);
        }
        // Ten hearts fill the current playlist, which is reported as count over cap.
        assertEquals("10 / 10", ((TextView) home.findViewById(R.id.totalPlaylist)).getText().toString());
        heart(home, 10);
        // An eleventh song is refused with an alert; it is not added, or removing song 0 next
        // would leave 10 rather than 9.
        assertEquals("You can add max 10 songs. Buy more playlist.", alertMessage());
        // Hearting a song already in the playlist removes it again.
        heart(home, 0);
        assertEquals("9 / 10", ((TextView) home.findViewById(R.id.totalPlaylist)).getText().toString());
        // A new account's first playlist row is named My Playlist, and its count follows the
        // hearts.
        assertEquals("My Playlist", text(playlistRow(home, 0), R.id.textview_playlist_name));
        assertEquals("9", text(playlistRow(home, 0), R.id.textview_songs_countin_playlist));

        // Song 12 in playlist 3 and song 1 in playlist 23 are two favourites.
        Favourites favourites = new Favourites(DBAdapter.getDB());
        favourites.AddToFavouriteSong(3, 12);
        favourites.AddToFavouriteSong(23, 1);
        // Only the song stored under playlist 3 comes back, so the lookup matches the whole
        // playlist id and not the 3 inside 23.
        assertEquals(Arrays.asList(12), favourites.getFavouriteSongsByPlayListId("3"));
    }

    @Test
    public void rightMenuShowsTheServersPlaylistsAndSyncSavesChanges() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        // The server numbers accounts from 1.
        post("SaveAllPlaylists.php", new JSONObject().put("user_id", "1")
                .put("playlists", new JSONArray().put(playlist("Road Trip", 101, 104)).put(playlist("Evening", 102))));
        HomeActivity home = home(logIn("asha@mail.example", "secret"));
        click(home, R.id.imageview_right_menu);
        // Opening the right menu loads the two playlists saved on the server into rows, in saved
        // order.
        waitFor(() -> home.linearLayoutPlaylists.getChildCount() == 2);
        assertEquals("Road Trip", text(playlistRow(home, 0), R.id.textview_playlist_name));
        // The row count is the number of song ids saved, two for Road Trip.
        assertEquals("2", text(playlistRow(home, 0), R.id.textview_songs_countin_playlist));
        assertEquals("Evening", text(playlistRow(home, 1), R.id.textview_playlist_name));

        click(home, R.id.imageview_right_menu);
        // The song goes into Road Trip, the first playlist, so after syncing, the server's first
        // playlist holds its two songs plus this one, which makes three.
        heart(home, 2);
        click(home, R.id.linearlayout_sync_playlists);
        // The sync reports through a toast once the server has taken the changes, so the server is
        // read only after it appears.
        waitFor(() -> "Playlists Synced Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, serverPlaylists("1").getJSONObject(0).getJSONArray("songs").length());
    }

    @Test
    public void expandedRowPlaysItsSongsAndThePlayerMovesOnWhenAVideoEnds() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        // English titles are switched on because the player's title check below expects an English
        // name.
        click(home, R.id.show_titles_English);
        heart(home, 0);
        heart(home, 2);
        // Three songs are hearted into the first playlist, which its strip lists once the row is
        // expanded.
        heart(home, 4);
        click(home, R.id.imageview_right_menu);
        playlistRow(home, 0).performClick();
        // Each expanded row's strip is tagged with its row index, so the first row's strip is
        // "hlist0".
        HorizontalListView strip = playlistRow(home, 0).findViewWithTag("hlist0");
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 3);

        // Tapping the strip's first item starts the player on that song's video.
        strip.performItemClick(null, 0, 0);
        YTPlayerActivity player = (YTPlayerActivity) follow(home);
        YouTubePlayerView.Player video = ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getPlayer();
        waitFor(() -> "ffsong00114".equals(video.getVideoId()));
        // The player also shows the playlist's songs as a strip, three of them, so it can move
        // through them.
        assertEquals(View.VISIBLE, player.findViewById(R.id.HorizontalListViewSongs).getVisibility());
        waitFor(() -> ((HorizontalListView) player.findViewById(R.id.HorizontalListViewSongs)).getCount() == 3);
        // Ending a video moves the player to the strip's next song and updates the title with it.
        video.endVideo();
        assertEquals("ffsong00112", video.getVideoId());
        assertEquals("Khwabon Ki Duniya", ((TextView) player.findViewById(R.id.text_song_title)).getText().toString());
        // Ending that video moves on to the third song in the same way.
        video.endVideo();
        assertEquals("ffsong00110", video.getVideoId());
    }

    @Test
    public void editRemovesSongsAndRenamesButNotTheFirstRowOrToABlankName() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        post("SaveAllPlaylists.php", new JSONObject().put("user_id", "1")
                .put("playlists", new JSONArray().put(playlist("My Playlist", 101)).put(playlist("Road Trip", 104, 109))));
        HomeActivity home = home(logIn("asha@mail.example", "secret"));
        click(home, R.id.imageview_right_menu);
        waitFor(() -> home.linearLayoutPlaylists.getChildCount() == 2);
        View roadTrip = playlistRow(home, 1);
        roadTrip.performClick();

        roadTrip.findViewById(R.id.linearlayout_edit_playlist).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        HorizontalListView songs = edit.findViewById(R.id.edit_horizontallistview);
        waitFor(() -> songs.getAdapter() != null && songs.getCount() == 2);
        // Tapping a song in the edit strip removes it at once, so both the dialog's total and the
        // row's count drop from 2 to 1.
        songs.performItemClick(null, 0, 0);
        assertEquals("1", ((TextView) edit.findViewById(R.id.total_songs_count)).getText().toString());
        assertEquals("1", text(roadTrip, R.id.textview_songs_countin_playlist));
        // A name made of spaces counts as blank, so it is refused with an alert and the old name
        // stays.
        type(edit, "  ");
        edit.findViewById(R.id.done_edit_layout).performClick();
        assertEquals("Playlist name can't be blank", alertMessage());
        assertEquals("Road Trip", text(roadTrip, R.id.textview_playlist_name));

        roadTrip.findViewById(R.id.linearlayout_edit_playlist).performClick();
        type(ShadowDialog.getLatestDialog(), "Long Drive");
        ShadowDialog.getLatestDialog().findViewById(R.id.done_edit_layout).performClick();
        // A non-blank name is applied to the row as soon as editing is done.
        assertEquals("Long Drive", text(roadTrip, R.id.textview_playlist_name));

        playlistRow(home, 0).findViewById(R.id.linearlayout_edit_playlist).performClick();
        type(ShadowDialog.getLatestDialog(), "Renamed");
        ShadowDialog.getLatestDialog().findViewById(R.id.done_edit_layout).performClick();
        // The first row keeps its name, My Playlist, even when a new one is entered.
        assertEquals("My Playlist", text(playlistRow(home, 0), R.id.textview_playlist_name));
    }

    /**
     * Overloads AppTest's type for a dialog, always writing into its playlist name field.
     */
    private static void type(Dialog dialog, String text) {
        ((TextView) dialog.findViewById(R.id.edit_playlist_name)).setText(text);
    }

    @Test
    public void deleteEmptiesOwnRemovesSharedAndRefusesGlobalAndFirstRows() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        registerAccount("ravi@mail.example", "Ravi", "Kumar");
        // Sharing from account 1 needs a paid account, so Asha is marked paid before she shares
        // Hits with account 2 and publishes Classics.
        server.setPaid("asha@mail.example", true);
        post("SaveAllPlaylists.php", new JSONObject().put("user_id", "1")
                .put("playlists", new JSONArray().put(playlist("Hits", 101)).put(playlist("Classics", 102))));
        post("SharePlaylist.php", new JSONObject().put("user_id", "1").put("playlist_name", "Hits").put("receiver_id", "2"));
        post("PublishPlaylist.php", new JSONObject().put("user_id", "1").put("playlist_name", "Classics"));
        post("SaveAllPlaylists.php", new JSONObject().put("user_id", "2").put("playlists", new JSONArray()
                .put(playlist("My Playlist")).put(playlist("Road Trip", 104)).put(playlist("Evening", 105, 106))));

        HomeActivity home = home(logIn("ravi@mail.example", "secret"));
        click(home, R.id.imageview_right_menu);
        // Ravi's three own playlists come first, then the one shared by Asha, then the published
        // one, which shows the app's name as sharer: five rows in all.
        waitFor(() -> home.linearLayoutPlaylists.getChildCount() == 5);
        assertEquals("Shared by: Asha Verma", text(playlistRow(home, 3), R.id.shared_by));
        assertEquals("Shared by: Filmi Filmy", text(playlistRow(home, 4), R.id.shared_by));

        // Deleting Evening, an own playlist, empties it instead of removing it, so there are still
        // five rows and its count reads 0.
        delete(home, 2);
        assertEquals(5, home.linearLayoutPlaylists.getChildCount());
        assertEquals("0", text(playlistRow(home, 2), R.id.textview_songs_countin_playlist));
        delete(home, 4);
        // The published row is global and cannot be deleted.
        assertEquals("You can't delete Global Playlist", alertMessage());
        delete(home, 1);
        // Row 1 is refused with a different message from the global row.
        assertEquals("You can't delete this playlist", alertMessage());

        delete(home, 3);
        // The shared playlist is removed outright, leaving four rows, and the server then also
        // lists four for account 2.
        waitFor(() -> home.linearLayoutPlaylists.getChildCount() == 4);
        assertEquals("Deleted Successfully", alertMessage());
        assertEquals(4, serverPlaylists("2").length());
        // The global playlist now has row 3 and playlist id 4.
        playlistRow(home, 3).performClick();
        // Selecting the global row makes it current, and its single song shows as 1 / 10.
        assertEquals("1 / 10", ((TextView) home.findViewById(R.id.totalPlaylist)).getText().toString());
    }

    @Test
    public void paidUserSharesWithAUserFoundByNameOrEmail() throws Exception {
        registerAccount("ravi@mail.example", "Ravi", "Kumar");
        registerAccount("asha@mail.example", "Asha", "Verma");
        server.setPaid("asha@mail.example", true);
        HomeActivity home = home(logIn("asha@mail.example", "secret"));
        waitFor(() -> home.linearLayoutPlaylists.getChildCount() == 1);
        View row = playlistRow(home, 0);
        row.findViewById(R.id.linearlayout_share_playlist).performClick();
        // Sharing the empty first playlist is refused by toast before the search panel opens.
        assertEquals("Can not share an Empty Playlist", ShadowToast.getTextOfLatestToast());

        heart(home, 0);
        click(home, R.id.imageview_right_menu);
        playlistRow(home, 0).findViewById(R.id.linearlayout_share_playlist).performClick();
        // Once a song is in the playlist, sharing opens the user search panel.
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearlayout_search_users).getVisibility());
        type(home, R.id.edittext_searchusers_name, "asha verma");
        click(home, R.id.btn_search_users);
        // Searching one's own full name is refused even in lower case, so the check ignores case.
        assertEquals("Can't share with yourself", ShadowToast.getTextOfLatestToast());
        type(home, R.id.edittext_searchusers_name, "asha ");
        click(home, R.id.btn_search_users);
        waitFor(() -> home.listviewSearchUser.getAdapter() != null);
        // A partial name with a trailing space is sent to the server, and the user herself can
        // appear among the matches.
        assertEquals("Asha Verma", ((SearchUserPojo) home.listviewSearchUser.getAdapter().getItem(0)).getName());

        type(home, R.id.edittext_searchusers_name, "ravi");
        click(home, R.id.btn_search_users);
        waitFor(() -> home.listviewSearchUser.getAdapter() != null);
        assertEquals("Ravi Kumar", ((SearchUserPojo) home.listviewSearchUser.getAdapter().getItem(0)).getName());

        // Touching the email field switches the search to email.
        home.findViewById(R.id.edittext_searchusers_email).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The email matches regardless of case, so upper-case RAVI still finds one user.
        type(home, R.id.edittext_searchusers_email, "RAVI@mail.example");
        click(home, R.id.btn_search_users);
        waitFor(() -> home.listviewSearchUser.getAdapter() != null && home.listviewSearchUser.getAdapter().getCount() == 1);
        // Tapping the one found user shares the playlist with him.
        home.listviewSearchUser.performItemClick(null, 0, 0);
        waitFor(() -> "Shared Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Ravi registered first, so he is account 1; the shared copy is the first of his playlists
        // and carries Asha's name.
        JSONObject shared = serverPlaylists("1").getJSONObject(0);
        assertEquals("Asha Verma", shared.getString("shared_by"));
        assertEquals(1, shared.getJSONArray("songs").length());
    }

    @Test
    public void unpaidUserIsAskedToPurchaseBeforeSharing() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        heart(home, 0);
        click(home, R.id.imageview_right_menu);
        playlistRow(home, 0).findViewById(R.id.linearlayout_share_playlist).performClick();
        // Without a paid account, sharing is refused by toast even when the playlist has a song.
        assertEquals("Purchase playlist to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishedPlaylistReachesOtherAccountsAsGlobal() throws Exception {
        registerAccount("ravi@mail.example", "Ravi", "Kumar");
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        heart(home, 0);
        click(home, R.id.imageview_right_menu);
        playlistRow(home, 0).findViewById(R.id.linearlayout_publish_playlist).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Playlist published Successfully".equals(alertMessage()));

        // Ravi registered before Asha, so he is account 1 and receives the published playlist as
        // his first, marked as shared by the app name.
        JSONObject global = serverPlaylists("1").getJSONObject(0);
        assertEquals("Filmi Filmy", global.getString("shared_by"));
        assertEquals(new JSONArray().put(114).toString(), global.getJSONArray("songs").toString());

        // With the server out of reach the publish fails without harm, and a sync after it says
        // that it failed.
        server.stop();
        // Two new toasts are expected from here, one from the failed publish and one from the
        // sync, and the last one is the sync's error.
        int toasts = ShadowToast.shownToastCount();
        playlistRow(home, 0).findViewById(R.id.linearlayout_publish_playlist).performClick();
        click(home, R.id.linearlayout_sync_playlists);
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("Error. Could not Sync.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidUserWithCreditsGetsAPlaylistForEachTenCredits() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        server.setPaid("asha@mail.example", true);
        // Twenty-five credits buy two playlists at ten each, leaving 5 on the server.
        server.setCredits("asha@mail.example", 25);
        HomeActivity home = home(logIn("asha@mail.example", "secret"));
        waitFor(() -> home.linearLayoutPlaylists.getChildCount() == 1);
        click(home, R.id.imageview_right_menu);
        // Opening the right menu spends the credits, after which the stored local balance reads 0.
        waitFor(() -> "0".equals(home.settings.getString("credits", "")));
        JSONArray playlists = serverPlaylists("1");
        assertEquals(3, playlists.length());
        // The server then has three playlists, the first plus two new ones, and the last of them
        // is named Playlist2.
        assertEquals("Playlist2", playlists.getJSONObject(2).getString("playlist_name"));
        assertEquals(5, post("ForceLogin.php", new JSONObject().put("user_id", "1")).getInt("credits"));
    }

    @Test
    public void startCheckFetchesPlaylistsSharedSinceTheLastLoad() throws Exception {
        registerAccount("ravi@mail.example", "Ravi", "Kumar");
        // Asha registers second, so she is account 2, while Ravi is account 1 and is made paid so
        // that he can share.
        settledHome("asha@mail.example", "Asha");
        server.setPaid("ravi@mail.example", true);
        post("SaveAllPlaylists.php", new JSONObject().put("user_id", "1").put("playlists", new JSONArray().put(playlist("Hits", 101))));
        post("SharePlaylist.php", new JSONObject().put("user_id", "1").put("playlist_name", "Hits").put("receiver_id", "2"));

        // The check runs directly as account 2, with a null second argument.
        new CheckForSharePlaylistAsyncTask("2", null).execute(new JSONObject().put("user_id", "2"));
        new PlaylistFunctions(DBAdapter.getDB());
        // Exactly one shared playlist reaches the local database, the one Ravi has just shared.
        waitFor(() -> PlaylistFunctions.getSharedPlayListsCountInDatabase() == 1);
    }
}
