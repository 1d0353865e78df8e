/*
 * Rebuilds the local playlists and their songs from a server JSON response. The constructor hands
 * the same SQLiteDatabase to PlaylistFunctions and Favourites, so their deletes and inserts fall
 * inside the transaction ParsePlaylistItems opens on that database.
 */
package com.pelranex.apps.filmifilmy.Parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Database.Favourites;
import com.pelranex.apps.filmifilmy.Database.PlaylistFunctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistParser
{
    DBAdapter database;
    /**
     * Holds the playlist array from the most recent parse.
     */
    JSONArray jarray = null;
    JSONArray jarrayShared = null;
    PlaylistFunctions playlistFunctions;
    Favourites favourites;
    SQLiteDatabase db;

    public PlaylistParser(SQLiteDatabase db)
    {
        this.db = db;
        playlistFunctions = new PlaylistFunctions(this.db);
        favourites = new Favourites(this.db);
    }

    /**
     * Replaces all local playlists and favourites with the server copy. Both are cleared before
     * anything is added, in one transaction, so a JSONException partway through leaves the local
     * playlists as they were. The array index i serves as the playlist id that favourites and
     * counts refer to.
     */
    public void ParsePlaylistItems(Context ctx, String playlistsData) {
        JSONObject jobject;
        db.beginTransaction();
        try {
            jobject = new JSONObject(playlistsData);
            database = DBAdapter.getInstance(ctx);

            // The "data" value is read as text and parsed again into an array.
            jarray = new JSONArray(jobject.getString("data"));

            playlistFunctions.deleteAllPlayList();
            favourites.deleteCompleteFromFavourite();

            for (int i = 0; i < jarray.length(); i++)
            {
                // With is_shared 0 the playlist is stored with an empty shared_by; any other value
                // requires a shared_by key, or parsing stops.
                int isShared = jarray.getJSONObject(i).getInt("is_shared");
                if(isShared==0) {
                    playlistFunctions.AddPlayList(i, jarray.getJSONObject(i).getString("playlist_name"), false, jarray.getJSONObject(i).getInt("is_shared"), "");
                }
                else {
                    playlistFunctions.AddPlayList(i, jarray.getJSONObject(i).getString("playlist_name"), false, jarray.getJSONObject(i).getInt("is_shared"), jarray.getJSONObject(i).getString("shared_by"));
                }
                JSONArray jarraySongs = new JSONArray(jarray.getJSONObject(i).getString("songs"));

                for (int k = 0; k < jarraySongs.length(); k++) {
                    // Each song entry is turned into text and parsed as an int; a non-numeric
                    // entry throws NumberFormatException, which is not caught here, so the
                    // transaction ends unsuccessful and the exception reaches the caller.
                    favourites.AddToFavouriteSong(i, Integer.parseInt(jarraySongs.get(k).toString()));
                }
                // The stored count equals the number of song entries, e.g. a playlist with songs
                // [12, 40, 7] gets count 3.
                playlistFunctions.updatePlayListCount(jarraySongs.length(), i);
            }
            // Reached only after every playlist and song was added; endTransaction then commits,
            // otherwise it rolls back.
            db.setTransactionSuccessful();

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

}
