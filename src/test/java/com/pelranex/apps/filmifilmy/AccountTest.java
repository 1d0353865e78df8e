/*
 * Robolectric tests of the account screens: registration, email and Facebook login, forced login
 * across devices, password reset and leaving the login flow. Each test drives real activities
 * through AppTest's helpers and checks field errors, dialog and toast texts, and which screen
 * comes next. Dialogs are compared by identity, because the latest dialog stays the same object
 * until a new one is shown. The server object is given credits or stopped to steer its replies.
 */
package com.pelranex.apps.filmifilmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    private static AlertDialog waitForDialog() throws InterruptedException {
        // Polls because replies arrive from background tasks; both checks are needed, since a
        // dialog can exist without being shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the message through the Robolectric shadow, because AlertDialog has no public
        // getter for it.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void registerLeadsToLoginAndSameEmailIsRefused() throws Exception {
        FirstScreen first = launch(FirstScreen.class, null);
        click(first, R.id.linear_layout_register);
        Register register = (Register) follow(first);
        // Submitting empty fields stops at the first one, so only the first-name error is set and
        // no dialog appears.
        click(register, R.id.btn_submit);
        assertEquals("First name is required", ((EditText) register.findViewById(R.id.edittext_first_name)).getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(register, R.id.edittext_first_name, "Asha");
        type(register, R.id.edittext_last_name, "Verma");
        type(register, R.id.edittext_email, "asha@mail.example");
        type(register, R.id.edittext_pass, "secret");
        click(register, R.id.btn_submit);
        AlertDialog dialog = waitForDialog();
        assertEquals("Registered successfully. Please log in.", message(dialog));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class, follow(register).getClass());

        Register again = launch(Register.class, null);
        type(again, R.id.edittext_first_name, "Asha");
        type(again, R.id.edittext_last_name, "V");
        // The email differs from the first one only in case, so the refusal shows that the server
        // compares addresses without regard to case.
        type(again, R.id.edittext_email, "ASHA@mail.example");
        type(again, R.id.edittext_pass, "other");
        click(again, R.id.btn_submit);
        // The first dialog stays the latest until a new one appears, so waiting for a different
        // object waits for the new reply.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals("This email id is already registered. Please log in.", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void emailLoginOpensHomeWithNameAndCredits() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        // Credits set on the server must appear on the home screen as the plain number.
        server.setCredits("asha@mail.example", 25);
        HomeActivity home = home(logIn("asha@mail.example", "secret"));
        assertEquals("Asha Verma", ((TextView) home.findViewById(R.id.textview_firstname)).getText().toString());
        assertEquals("25", ((TextView) home.findViewById(R.id.show_available_credits)).getText().toString());
        assertEquals("Logout", ((TextView) home.findViewById(R.id.textview_login_logout)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndNoNetwork() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        LoginActivity login = logIn("", "");
        // Fields are checked in order, email first, so the password error appears only after the
        // email has been typed.
        assertEquals("Username is required", ((EditText) login.findViewById(R.id.edittext_email)).getError().toString());
        type(login, R.id.edittext_email, "asha@mail.example");
        click(login, R.id.btn_submit);
        assertEquals("Password is required", ((EditText) login.findViewById(R.id.edittext_pass)).getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(login, R.id.edittext_pass, "wrong");
        click(login, R.id.btn_submit);
        AlertDialog wrong = waitForDialog();
        assertEquals("Wrong password.", message(wrong));
        // A wrong password clears the password field and keeps the login screen open.
        assertEquals("", ((EditText) login.findViewById(R.id.edittext_pass)).getText().toString());
        assertFalse(login.isFinishing());

        // The request gets no answer: the server can't be reached.
        server.stop();
        // Both fields are typed again, because the failed attempt cleared the password.
        type(login, R.id.edittext_email, "asha@mail.example");
        type(login, R.id.edittext_pass, "secret");
        click(login, R.id.btn_submit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != wrong);
        assertEquals("Error. Could not Login.", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(login.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check fails before any request is made, so the dialog is read
        // at once without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(login, R.id.edittext_email, "asha@mail.example");
        type(login, R.id.edittext_pass, "secret");
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.edittext_pass));
        click(login, R.id.btn_submit);
        assertEquals("Internet Connection Unavailable.", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void loginOpenOnAnotherDeviceAsksBeforeForcingAndOnThisDeviceForcesAtOnce() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        // A login posted straight to the server with another device token opens a session
        // elsewhere before this device logs in.
        post("Login.php", new JSONObject().put("email_id", "asha@mail.example").put("password", "secret").put("device_token", "other-phone"));
        LoginActivity login = logIn("asha@mail.example", "secret");
        AlertDialog ask = waitForDialog();
        assertEquals("You are logged in on another device. Log out there and log in here?", message(ask));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        // Accepting the question forces the login and opens the home screen.
        assertEquals(HomeActivity.class, home(login).getClass());

        // The session now belongs to this device, so a new login takes it over without asking.
        assertEquals(HomeActivity.class, home(logIn("asha@mail.example", "secret")).getClass());
        // The latest dialog is still the earlier question, which shows that the second login asked
        // nothing.
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forgotPasswordAnswersForKnownAndUnknownEmail() throws Exception {
        registerAccount("asha@mail.example", "Asha", "Verma");
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.btn_forgotpassword);
        View panel = login.findViewById(R.id.linearlayout_dialog_forgot_password);
        assertTrue(panel.isShown());
        // An unknown address gets its own answer, which names that address.
        type(login, R.id.edittext_email_forgotpassword, "nobody@mail.example");
        click(login, R.id.btn_submit_forgotpassword);
        AlertDialog unknown = waitForDialog();
        assertEquals("No account is registered with nobody@mail.example.", message(unknown));

        type(login, R.id.edittext_email_forgotpassword, "asha@mail.example");
        click(login, R.id.btn_submit_forgotpassword);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != unknown);
        assertEquals("A link to reset your password has been sent to asha@mail.example.", message(ShadowAlertDialog.getLatestAlertDialog()));
        click(login, R.id.linear_layout_goback_login);
        // The go-back control hides the forgot-password panel again.
        assertFalse(panel.isShown());
    }

    @Test
    public void facebookLoginUsesTheDeviceAccountAndOpensHome() throws Exception {
        FirstScreen first = launch(FirstScreen.class, null);
        click(first, R.id.login_button);
        // With no current Facebook token, the login button reports a cancelled attempt in a toast.
        assertEquals("Login Attempt Canceled.", ShadowToast.getTextOfLatestToast());

        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "fb-42", Arrays.asList("public_profile", "email")));
        Profile.setCurrentProfile(new Profile("fb-42", "Ravi", "Kumar"));
        click(first, R.id.login_button);
        HomeActivity home = home(first);
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.textview_firstname)).getText().toString());
        // A search by the name in lower case finds exactly one user, so the Facebook login
        // registered the account with the server.
        JSONObject found = post("SearchUsers.php", new JSONObject().put("name", "ravi kumar"));
        assertEquals(1, found.getJSONArray("data").length());
    }

    @Test
    public void backLeavesLoginForFirstScreenWhichAsksBeforeExit() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        login.onBackPressed();
        // Back from login opens FirstScreen, whose own back asks before exiting; Yes finishes it.
        FirstScreen first = (FirstScreen) follow(login);
        first.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", message(exit));
        press(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(first.isFinishing());
    }
}
