package com.pelranex.apps.filmifilmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import backend.BackendServer;
import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;
import com.pelranex.apps.filmifilmy.utils.AppConstants;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Runs the app under Robolectric with the backend replacement on free local ports, reached as
 * the HTTP and HTTPS proxies. Its certificate is trusted through javax.net.ssl.trustStore, which
 * the JDK's TLS reads and Robolectric's Conscrypt would not, so Conscrypt is off. Each test starts
 * with a fresh server, fresh app data and no open database.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(Paths.get("stubs/songs.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
        System.setProperty("javax.net.ssl.trustStore", BackendServer.KEY_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", BackendServer.KEY_STORE_PASSWORD);
        Field instance = DBAdapter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppConstants.isLoggedIn = false;
        // A user touches the screen, so views are in touch mode and no list row is selected.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper, with its clock, as the phone would until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Opens the activity that the given one started last, as the system would. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(next, intent);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Presses a dialog button; the dialog hands the press to its listener through the looper. */
    public static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Posts to the backend as the app does, from a worker thread. */
    public static JSONObject post(String endpoint, JSONObject body) throws Exception {
        String[] answer = new String[1];
        Thread thread = new Thread(() -> {
            try {
                answer[0] = new JsonParamsServiceInvoker().GetServiceData(body, "https://api.example/RestAPIs/userAPI/" + endpoint);
            } catch (Exception e) {
                answer[0] = "{}";
            }
        });
        thread.start();
        thread.join();
        return new JSONObject(answer[0]);
    }

    /** Logs in through LoginActivity as a user would. */
    public static LoginActivity logIn(String emailId, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.edittext_email, emailId);
        type(login, R.id.edittext_pass, password);
        click(login, R.id.btn_submit);
        return login;
    }

    /** The HomeActivity that the given activity opens when it finishes. */
    public static HomeActivity home(Activity from) throws Exception {
        waitFor(from::isFinishing);
        return (HomeActivity) follow(from);
    }

    /**
     * Registers and logs in, waits for the first launch to store the server's new songs, and
     * opens Home again, which lists them, and waits for its playlists.
     */
    public HomeActivity settledHome(String emailId, String firstName) throws Exception {
        registerAccount(emailId, firstName, "Verma");
        return settledHome(emailId);
    }

    public HomeActivity settledHome(String emailId) throws Exception {
        HomeActivity first = home(logIn(emailId, "secret"));
        SharedPreferences settings = first.getSharedPreferences("geetmala", 0);
        waitFor(() -> "144".equals(settings.getString("update_id", "")));
        HomeActivity home = launch(HomeActivity.class, first.getIntent());
        waitFor(() -> songCount(home) > 0 && home.linearLayoutPlaylists.getChildCount() > 0);
        return home;
    }

    public static int songCount(HomeActivity home) {
        return ((HeaderViewListAdapter) home.list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The text of a view in the row that the song list draws at the position. */
    public static String row(HomeActivity home, int position, int viewId) {
        View row = home.list.getAdapter().getView(position, null, home.list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    public static void registerAccount(String emailId, String firstName, String lastName) throws Exception {
        post("Register.php", new JSONObject().put("email_id", emailId).put("password", "secret")
                .put("first_name", firstName).put("last_name", lastName).put("location", "Pune"));
    }
}
