/*
 * Drives the home screen's left menu against the local backend that AppTest starts. It covers the
 * shown user and credits, the profile, rating and about links, the purchase screens, voice search
 * with its credit charge, and logout. Each test first sets up server state by registering an
 * account and adjusting credits, then logs in, so the home screen loads that state. One helper
 * opens the logout prompt and another runs the dictation activity round trip and hands its result
 * back to Home.
 */
package com.pelranex.apps.filmifilmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.nuance.nmdp.speechkit.SpeechKit;
import com.pelranex.apps.filmifilmy.VoiceSearch.DictationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LeftMenuTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the left menu and taps its login/logout row; the message check makes sure the latest
     * dialog is the logout prompt and not one left over from an earlier step.
     */
    private static AlertDialog logoutDialog(HomeActivity home) {
        click(home, R.id.imageview_left_menu);
        click(home, R.id.linearlayout_login_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Runs the dictation screen that Home started and hands its result back, as the system does. */
    private static void dictate(HomeActivity home) throws Exception {
        click(home, R.id.voice_search);
        // peek leaves the intent queued so follow can still take it, and the same intent is needed
        // later to route the result back to the request.
        Intent started = shadowOf(home).peekNextStartedActivity();
        DictationView dictation = (DictationView) follow(home);
        // The dictation screen ends once it has handled the heard phrase, so its result code and
        // intent are read only after it is finishing.
        waitFor(dictation::isFinishing);
        // Delivers the dictation's result to Home's onActivityResult, as the system would when the
        // started activity returns.
        shadowOf(home).receiveResult(started, shadowOf(dictation).getResultCode(), shadowOf(dictation).getResultIntent());
    }

    @Test
    public void menuShowsTheUserAndOpensProfileAboutAndTheStore() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        // A negative balance is stored on the server so that the menu check below shows it as 0
        // rather than as the raw value.
        server.setCredits("asha@mail.example", -5);
        HomeActivity home = home(logIn("asha@mail.example", "secret"));
        click(home, R.id.imageview_left_menu);
        assertEquals("Asha Verma", text(home, R.id.textview_firstname));
        assertEquals("0", text(home, R.id.show_available_credits));

        click(home, R.id.user_profile);
        Activity profile = follow(home);
        assertEquals("asha@mail.example", text(profile, R.id.textview_user_email));
        // The location is the one registerAccount always sends, so it shows the profile comes from
        // the server record.
        assertEquals("Pune", text(profile, R.id.textview_user_location));

        click(home, R.id.linearlayout_rateourapp);
        // Rating the app starts a view intent for a store page, and only its data URI is checked.
        assertEquals("https://play.google.com/store/apps/details?id=com.filmifilmy.video",
                shadowOf(home).getNextStartedActivity().getDataString());
        click(home, R.id.linearlayout_about);
        InfoActivity about = (InfoActivity) follow(home);
        click(about, R.id.innews);
        assertEquals("https://play.google.com/store/apps/details?id=com.innews", shadowOf(about).getNextStartedActivity().getDataString());
        // The header arrow finishes the about screen rather than starting another activity.
        click(about, R.id.headerArrow);
        assertTrue(about.isFinishing());
    }

    @Test
    public void purchaseScreensSayTheStoreDidNotTakePayment() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        click(home, R.id.linearlayout_Buy_Now);
        Activity buy = follow(home);
        assertEquals(SaveAndSharePlayList.class, buy.getClass());
        // With no payment reported, the screen shows a failure status instead of granting
        // anything.
        click(buy, R.id.btn_buy);
        assertEquals("Purchase not completed: the store reported no payment.", text(buy, R.id.textview_purchase_status));

        click(home, R.id.btn_buy_more_playlist);
        assertEquals(SaveAndSharePlayList.class, follow(home).getClass());
        // This account has no credits set on the server, so voice search opens the credit purchase
        // screen instead of dictation.
        click(home, R.id.voice_search);
        Activity credits = follow(home);
        assertEquals(buyForVoiceSearch.class, credits.getClass());
        click(credits, R.id.btn_buy);
        assertEquals("Purchase not completed: the store reported no payment.", text(credits, R.id.textview_purchase_status));
        // The failed credit purchase leaves the stored credit balance at 0.
        assertEquals("0", home.settings.getString("credits", ""));
    }

    @Test
    public void voiceSearchFiltersByThePhraseHeardAndIsCharged() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        server.setCredits("asha@mail.example", 20);
        HomeActivity home = settledHome("asha@mail.example");

        // A null phrase makes dictation end with nothing heard, which Home reports with a toast.
        SpeechKit.setHeardPhrase(null);
        dictate(home);
        assertEquals("No speech was recognised.", ShadowToast.getTextOfLatestToast());
        // Home clears its voice-search flag after handling the empty result, and the list is left
        // unfiltered with its usual first song.
        waitFor(() -> !home.callfromVoiceSearch);
        assertEquals("चलते चलते रास्ते", row(home, 0, R.id.title));

        SpeechKit.setHeardPhrase("chand");
        dictate(home);
        assertEquals("chand", text(home, R.id.queryBox));
        // The balance falls from the 20 set on the server to 10 after one successful search, so
        // each search costs ten credits.
        waitFor(() -> "10".equals(text(home, R.id.show_available_credits)));
        assertEquals("चाँद सितारे", row(home, 0, R.id.title));
        // ForceLogin returns the server's own record for account 1, the only registered account,
        // so the charge is confirmed on the server and not only in the menu.
        assertEquals(10, post("ForceLogin.php", new JSONObject().put("user_id", "1")).getInt("credits"));
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheAccountUnlessRefusedOrDeclined() throws Exception {
        HomeActivity home = settledHome("asha@mail.example", "Asha");
        AlertDialog dialog = logoutDialog(home);
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Declining closes the dialog and leaves the session and the screen as they were.
        assertFalse(dialog.isShowing());

        // Closing the session elsewhere makes the server refuse the app's logout.
        post("Logout.php", new JSONObject().put("user_id", "1"));
        // The neutral choice also sends a logout request; since the session was already closed,
        // the server refuses it, Home shows an error toast and stays open.
        press(logoutDialog(home), AlertDialog.BUTTON_NEUTRAL);
        waitFor(() -> "Error. Could not Logout.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());

        HomeActivity again = home(logIn("asha@mail.example", "secret"));
        waitFor(() -> again.linearLayoutPlaylists.getChildCount() > 0);
        // Tapping the thumbnail of the first song row hearts that song into the current playlist
        // before the full logout.
        again.list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        press(logoutDialog(again), AlertDialog.BUTTON_POSITIVE);
        waitFor(again::isFinishing);
        // user_id comes back as the empty string, not the "x" default, so logout overwrites it
        // with "" instead of removing the key.
        assertEquals("", again.settings.getString("user_id", "x"));
        // Home starts one activity as it finishes, and that activity in turn starts FirstScreen.
        assertEquals(FirstScreen.class, follow(follow(again)).getClass());
        JSONObject saved = post("GetAllPlaylists.php", new JSONObject().put("user_id", "1"));
        // The song hearted just before logging out is on the server's first playlist, so logging
        // out saves the playlists as well.
        assertEquals(1, saved.getJSONArray("data").getJSONObject(0).getJSONArray("songs").length());
        // The session has ended, so another device logs in without being asked.
        assertEquals("0", post("Login.php", new JSONObject().put("email_id", "asha@mail.example")
                .put("password", "secret").put("device_token", "other")).getString("code"));
    }
}
