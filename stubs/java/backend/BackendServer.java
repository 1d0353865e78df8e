package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the app's REST backend (hosts api.example, movieapp.example, songs.example),
 * which can't be had. A small HTTP server on 127.0.0.1 that keeps accounts, sessions, credits,
 * playlists and shares in memory and serves the song catalogue from a JSON data file. The app
 * reaches it as an HTTP proxy (http.proxyHost / http.proxyPort), so requests arrive in absolute
 * form and are answered by the last part of their path. HTTPS requests come through a second
 * proxy port (https.proxyHost / https.proxyPort) that tunnels each CONNECT to an HTTPS server,
 * whose certificate for the three hosts is in the key store KEY_STORE (the app's side trusts it
 * as javax.net.ssl.trustStore); the account services (userAPI) answer only over HTTPS. Every
 * answer has "code" ("0" is success) and "message".
 */
public class BackendServer {

    public static final String KEY_STORE = "stubs/backend.p12";
    public static final String KEY_STORE_PASSWORD = "backend";
    private static final String GLOBAL_SENDER = "Filmi Filmy";

    private static class Account {
        String userId, emailId, password, fbId, firstName, lastName, location, profilePicture;
        int credits;
        boolean paid;
        /** The device token of the open session; null when logged out. */
        String deviceToken;
        List<Playlist> playlists = new ArrayList<Playlist>();
        List<Playlist> shared = new ArrayList<Playlist>();

        String name() {
            return firstName + " " + lastName;
        }
    }

    private static class Playlist {
        final String name, sharedBy, ownerId;
        final JSONArray songs;

        Playlist(String name, String sharedBy, String ownerId, JSONArray songs) {
            this.name = name;
            this.sharedBy = sharedBy;
            this.ownerId = ownerId;
            this.songs = songs;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final List<Playlist> globalPlaylists = new ArrayList<Playlist>();
    private final JSONArray catalogue;
    private HttpServer server;
    private HttpsServer httpsServer;
    private ServerSocket tunnels;

    public BackendServer(Path catalogueFile) throws IOException, JSONException {
        catalogue = new JSONArray(new String(Files.readAllBytes(catalogueFile), StandardCharsets.UTF_8));
    }

    /** Starts on free ports of 127.0.0.1 and returns the HTTP proxy's port. */
    public int start() throws IOException, GeneralSecurityException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(KEY_STORE))) {
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        httpsServer.createContext("/", this::handle);
        httpsServer.start();

        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket app = tunnels.accept();
                    daemon(() -> tunnel(app));
                }
            } catch (IOException closed) {
                // stop() closed the port.
            }
        });
        return server.getAddress().getPort();
    }

    /** The HTTPS proxy's port. */
    public int httpsProxyPort() {
        return tunnels.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        httpsServer.stop(0);
        try {
            tunnels.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers the CONNECT request, then relays the bytes both ways to the HTTPS server. */
    private void tunnel(Socket app) {
        try (Socket tls = new Socket(InetAddress.getLoopbackAddress(), httpsServer.getAddress().getPort()); app) {
            InputStream in = app.getInputStream();
            // The request's headers end with an empty line.
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int c = in.read();
                if (c < 0) {
                    return;
                }
                last = (last << 8) | c;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try {
                    in.transferTo(tls.getOutputStream());
                    tls.shutdownOutput();
                } catch (IOException closed) {
                    // either side closed
                }
            });
            tls.getInputStream().transferTo(app.getOutputStream());
        } catch (IOException closed) {
            // either side closed
        }
    }

    /** Paid status is granted by the store's side, never through the app's requests. */
    public synchronized void setPaid(String emailId, boolean paid) {
        findBy("email", emailId).paid = paid;
    }

    public synchronized void setCredits(String emailId, int credits) {
        findBy("email", emailId).credits = credits;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        byte[] answer;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String query = exchange.getRequestURI().getQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    request.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
            }
            // Account services carry passwords, user ids and device tokens, so they answer over
            // HTTPS only.
            JSONObject result = path.contains("/userAPI/") && !(exchange instanceof HttpsExchange)
                    ? reply("403", "Account services are served over HTTPS only.") : answer(endpoint, request);
            if (result == null) {
                status = 404;
                result = reply("404", "No such service: " + path);
            }
            answer = result.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            answer = ("{\"code\":\"400\",\"message\":\"Bad request\",\"data\":{}}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JSONObject answer(String endpoint, JSONObject request) throws JSONException {
        switch (endpoint) {
            case "Register.php": return register(request);
            case "Login.php": return login(request);
            case "ForceLogin.php": return forceLogin(request);
            case "Logout.php": return logout(request);
            case "ForgetPassword.php": return forgetPassword(request);
            case "GetAllPlaylists.php": return getAllPlaylists(request);
            case "SaveAllPlaylists.php": return saveAllPlaylists(request);
            case "SearchUsers.php": return searchUsers(request);
            case "SharePlaylist.php": return sharePlaylist(request);
            case "DeleteSharedPlaylist.php": return deleteSharedPlaylist(request);
            case "GetSharedPlaylistsCount.php": return getSharedPlaylistsCount(request);
            case "PublishPlaylist.php": return publishPlaylist(request);
            case "UpdateCredits.php": return updateCredits(request);
            case "GetUpdates.php": return getUpdates(request);
            case "GetTop10Songs.php": return getTop10Songs();
            default: return null;
        }
    }

    private static JSONObject reply(String code, String message) throws JSONException {
        // The app reads "data" before it checks the code on some answers, so errors carry it too.
        return new JSONObject().put("code", code).put("message", message).put("data", new JSONObject());
    }

    private Account findBy(String field, String value) {
        for (Account account : accounts.values()) {
            String own = field.equals("email") ? account.emailId : account.fbId;
            if (value != null && !value.isEmpty() && value.equalsIgnoreCase(own)) {
                return account;
            }
        }
        return null;
    }

    private JSONObject register(JSONObject request) throws JSONException {
        String fbId = request.optString("fb_id");
        boolean facebook = !fbId.isEmpty();
        if (facebook && findBy("fb", fbId) != null) {
            return reply("103", "Your Facebook account is already registered.");
        }
        String emailId = request.optString("email_id").trim();
        if (!facebook) {
            for (String field : new String[]{"email_id", "password", "first_name", "last_name"}) {
                if (request.optString(field).trim().isEmpty()) {
                    return reply("105", "Please fill in all the fields.");
                }
            }
            if (findBy("email", emailId) != null) {
                return reply("104", "This email id is already registered. Please log in.");
            }
        }
        Account account = new Account();
        account.userId = String.valueOf(accounts.size() + 1);
        account.emailId = emailId;
        account.password = request.optString("password");
        account.fbId = fbId;
        account.firstName = request.optString("first_name");
        account.lastName = request.optString("last_name");
        account.location = request.optString("location");
        account.profilePicture = request.optString("profile_picture");
        accounts.put(account.userId, account);
        return facebook ? reply("101", "Your Facebook account is registered.")
                : reply("102", "Registered successfully. Please log in.");
    }

    private JSONObject loggedIn(Account account, String deviceToken) throws JSONException {
        account.deviceToken = deviceToken;
        JSONObject data = new JSONObject().put("first_name", account.firstName).put("last_name", account.lastName)
                .put("location", account.location).put("paid_user", account.paid ? "1" : "0")
                .put("profile_picture", account.profilePicture);
        return reply("0", "Logged in.").put("user_id", account.userId).put("credits", account.credits).put("data", data);
    }

    private JSONObject login(JSONObject request) throws JSONException {
        boolean facebook = request.has("fb_id");
        Account account = facebook ? findBy("fb", request.optString("fb_id")) : findBy("email", request.optString("email_id"));
        if (account == null) {
            return reply("501", "No account is registered with these details.");
        }
        if (!facebook && !account.password.equals(request.optString("password"))) {
            return reply("502", "Wrong password.");
        }
        String deviceToken = request.optString("device_token");
        if (account.deviceToken != null) {
            // A session left open on this device is taken over without asking; one on another
            // device is only closed when the user agrees.
            return account.deviceToken.equals(deviceToken)
                    ? reply("506", "Your earlier session on this device is closed.").put("user_id", account.userId)
                    : reply("504", "You are logged in on another device. Log out there and log in here?").put("user_id", account.userId);
        }
        return loggedIn(account, deviceToken);
    }

    private JSONObject forceLogin(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("user_id"));
        if (account == null) {
            return reply("501", "No account is registered with these details.");
        }
        return loggedIn(account, request.optString("device_token"));
    }

    private JSONObject logout(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("user_id"));
        if (account == null || account.deviceToken == null) {
            return reply("508", "You are not logged in.");
        }
        account.deviceToken = null;
        return reply("0", "Logged out.");
    }

    private JSONObject forgetPassword(JSONObject request) throws JSONException {
        String emailId = request.optString("email_id").trim();
        if (!emailId.contains("@")) {
            return reply("116", "Please enter a valid email id.");
        }
        if (findBy("email", emailId) == null) {
            return reply("113", "No account is registered with " + emailId + ".");
        }
        return reply("107", "A link to reset your password has been sent to " + emailId + ".");
    }

    private List<Playlist> sharedWith(Account account) {
        List<Playlist> shared = new ArrayList<Playlist>(account.shared);
        for (Playlist global : globalPlaylists) {
            if (!global.ownerId.equals(account.userId)) {
                shared.add(global);
            }
        }
        return shared;
    }

    private JSONObject getAllPlaylists(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("user_id"));
        if (account == null) {
            return reply("501", "No account is registered with these details.").put("data", new JSONArray());
        }
        JSONArray data = new JSONArray();
        for (Playlist playlist : account.playlists) {
            data.put(new JSONObject().put("playlist_name", playlist.name).put("is_shared", 0).put("shared_by", "")
                    .put("songs", playlist.songs));
        }
        for (Playlist playlist : sharedWith(account)) {
            data.put(new JSONObject().put("playlist_name", playlist.name).put("is_shared", 1)
                    .put("shared_by", playlist.sharedBy).put("songs", playlist.songs));
        }
        return reply("0", "Playlists found.").put("data", data);
    }

    /**
     * Replaces the user's own playlists. The first playlist is free; each one more than the
     * account had before costs 10 credits.
     */
    private JSONObject saveAllPlaylists(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("user_id"));
        if (account == null) {
            return reply("501", "No account is registered with these details.");
        }
        JSONArray sent = request.optJSONArray("playlists");
        List<Playlist> playlists = new ArrayList<Playlist>();
        for (int i = 0; sent != null && i < sent.length(); i++) {
            JSONObject playlist = sent.getJSONObject(i);
            playlists.add(new Playlist(playlist.getString("playlist_name"), "", account.userId, playlist.getJSONArray("songs")));
        }
        int added = playlists.size() - Math.max(account.playlists.size(), 1);
        if (added > 0) {
            account.credits = Math.max(0, account.credits - 10 * added);
        }
        account.playlists = playlists;
        return reply("0", "Playlists saved.");
    }

    private JSONObject searchUsers(JSONObject request) throws JSONException {
        String name = request.optString("name").trim().toLowerCase();
        String emailId = request.optString("email").trim();
        JSONArray data = new JSONArray();
        for (Account account : accounts.values()) {
            boolean found = name.isEmpty() ? emailId.equalsIgnoreCase(account.emailId) && !emailId.isEmpty()
                    : account.name().toLowerCase().contains(name);
            if (found) {
                data.put(new JSONObject().put("id", account.userId).put("first_name", account.firstName)
                        .put("last_name", account.lastName).put("location", account.location)
                        .put("profile_picture", account.profilePicture));
            }
        }
        return reply("0", data.length() + " users found.").put("data", data);
    }

    private Playlist ownPlaylist(Account account, String name) {
        for (Playlist playlist : account.playlists) {
            if (playlist.name.equals(name)) {
                return playlist;
            }
        }
        return null;
    }

    /** The receiver gets a copy of the playlist as it is now. */
    private JSONObject sharePlaylist(JSONObject request) throws JSONException {
        Account sender = accounts.get(request.optString("user_id"));
        Account receiver = accounts.get(request.optString("receiver_id"));
        if (sender == null || receiver == null) {
            return reply("509", "User not found.");
        }
        if (sender == receiver) {
            return reply("510", "You can't share a playlist with yourself.");
        }
        if (!sender.paid) {
            return reply("512", "Only paid users can share playlists.");
        }
        Playlist playlist = ownPlaylist(sender, request.optString("playlist_name"));
        if (playlist == null) {
            return reply("511", "Playlist not found. Sync your playlists and try again.");
        }
        removeShared(receiver, playlist.name, sender.name());
        receiver.shared.add(new Playlist(playlist.name, sender.name(), sender.userId, new JSONArray(playlist.songs.toString())));
        return reply("0", "Playlist shared with " + receiver.name() + ".");
    }

    private boolean removeShared(Account account, String name, String sharedBy) {
        boolean removed = false;
        for (Iterator<Playlist> i = account.shared.iterator(); i.hasNext(); ) {
            Playlist playlist = i.next();
            if (playlist.name.equals(name) && (sharedBy == null || playlist.sharedBy.equals(sharedBy))) {
                i.remove();
                removed = true;
            }
        }
        return removed;
    }

    private JSONObject deleteSharedPlaylist(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("user_id"));
        if (account == null || !removeShared(account, request.optString("playlist_name"), null)) {
            return reply("511", "Playlist not found.");
        }
        return reply("0", "Playlist deleted.");
    }

    private JSONObject getSharedPlaylistsCount(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("user_id"));
        if (account == null) {
            return reply("501", "No account is registered with these details.");
        }
        return reply("0", "Shared playlists counted.")
                .put("data", new JSONObject().put("no_of_shared_playlists", sharedWith(account).size()));
    }

    /** A published playlist is offered to every other account as a global one. */
    private JSONObject publishPlaylist(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("user_id"));
        Playlist playlist = account == null ? null : ownPlaylist(account, request.optString("playlist_name"));
        if (playlist == null) {
            return reply("511", "Playlist not found. Sync your playlists and try again.");
        }
        for (Iterator<Playlist> i = globalPlaylists.iterator(); i.hasNext(); ) {
            Playlist global = i.next();
            if (global.name.equals(playlist.name) && global.ownerId.equals(account.userId)) {
                i.remove();
            }
        }
        globalPlaylists.add(new Playlist(playlist.name, GLOBAL_SENDER, account.userId, new JSONArray(playlist.songs.toString())));
        return reply("0", "Playlist published.");
    }

    /** A voice search costs 10 credits. */
    private JSONObject updateCredits(JSONObject request) throws JSONException {
        Account account = accounts.get(request.optString("user_id"));
        if (account == null) {
            return reply("501", "No account is registered with these details.");
        }
        if (account.credits < 10) {
            return reply("513", "Not enough credits for a voice search.").put("total_available_points", account.credits);
        }
        account.credits -= 10;
        return reply("0", "10 credits used for the voice search.").put("total_available_points", account.credits);
    }

    private JSONObject getUpdates(JSONObject request) throws JSONException {
        int since = request.optInt("update_id");
        int latest = since;
        JSONArray data = new JSONArray();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject song = catalogue.getJSONObject(i);
            if (song.getInt("update_id") > since) {
                data.put(song);
                latest = Math.max(latest, song.getInt("update_id"));
            }
        }
        return reply("0", data.length() + " new songs.").put("update_id", String.valueOf(latest)).put("data", data);
    }

    private JSONObject getTop10Songs() throws JSONException {
        List<JSONObject> songs = new ArrayList<JSONObject>();
        for (int i = 0; i < catalogue.length(); i++) {
            songs.add(catalogue.getJSONObject(i));
        }
        songs.sort((a, b) -> Long.compare(b.optLong("user_views_count"), a.optLong("user_views_count")));
        JSONArray data = new JSONArray();
        for (int i = 0; i < 10 && i < songs.size(); i++) {
            data.put(songs.get(i).getInt("song_id"));
        }
        return reply("0", "Top songs by views.").put("data", data);
    }
}
