package com.pelranex.apps.filmifilmy.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Stores one row per song and playlist pair in favourite_songs. The handle is a static field
 * shared by every instance.
 */
public class Favourites {

    private static SQLiteDatabase db;

    // Table Name
    private static final String TABLE_FAVOURITE_SONGS = "favourite_songs";

    // Table columnss name
    private static final String KEY_SONG_ID = "song_id";
    private static final String KEY_PLAYLIST_ID = "id";

    private static final String KEY_FAVOURITE_UNIQUE_ID = "fav_id";

    public Favourites(SQLiteDatabase db) {
        this.db = db;
    }

    // Creating Tables
    public void CreateFavouriteSongTable() {
        // The playlist id column is TEXT, so every lookup below binds the playlist id as a string.
        String CREATE_TABLE = "CREATE TABLE " + " IF NOT EXISTS " + TABLE_FAVOURITE_SONGS + "("
                + KEY_FAVOURITE_UNIQUE_ID + " TEXT PRIMARY KEY,"
                + KEY_SONG_ID + " integer ,"
                + KEY_PLAYLIST_ID + " TEXT " + ")";
        db.execSQL(CREATE_TABLE);
    }

    // Add playlist song into favourite into database
    public void AddToFavouriteSong(int playListId, int songId) {

        ContentValues values = new ContentValues();
        // The key is the song id and the playlist id joined by "_". For example, song 12 in
        // playlist 3 gives "12_3", and song 1 in playlist 23 gives "1_23".
        values.put(KEY_FAVOURITE_UNIQUE_ID, "" + songId + "_" + playListId);
        values.put(KEY_SONG_ID, songId); // Favourite Song ID
        values.put(KEY_PLAYLIST_ID, String.valueOf(playListId)); // Id of playlist
        // A second insert with an equal key replaces the existing row instead of failing.
        db.insertWithOnConflict(TABLE_FAVOURITE_SONGS, null, values, SQLiteDatabase.CONFLICT_REPLACE);

    }

    // select songId  by id
    public List<Integer> getFavouriteSongsByPlayListId(String playListId) {
        List<Integer> listFavouriteSongIds = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITE_SONGS + " Where " + KEY_PLAYLIST_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(playListId)});
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is song_id because of the column order in CreateFavouriteSongTable.
                // Reordering the columns changes what is read here.
                listFavouriteSongIds.add(cursor.getInt(1));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listFavouriteSongIds;
    }

    // select songId  by id and songId
    public boolean checkIfSongExistInFavouritePlayList(String playListId, int songId) {

        boolean exists = false;

        String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITE_SONGS + " Where " + KEY_PLAYLIST_ID + " = ? and " + KEY_SONG_ID + " = " + songId;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(playListId)});

        // Any matching row means the pair exists. The cursor is closed on both branches.
        if (cursor.getCount() > 0) { // If there is a row, Exist
            cursor.close();
            exists = true;
        } else {
            cursor.close();
        }

        return exists;
    }

    public void deleteCompleteFromFavourite() {

        // Clears favourites for every playlist, not just one.
        String deleteQuery = "delete from " + TABLE_FAVOURITE_SONGS;

        db.execSQL(deleteQuery);
    }


    // Get All Songs/Favourite Array  in Playlist by Id
    // Finds favourite songs by playlist id and puts each song id into a JSON array
    public JSONArray getAllSongsInPlaylistByPlaylistId(String playListId) {
        JSONArray jsonArraySongIds = new JSONArray();


        String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITE_SONGS + " Where " + KEY_PLAYLIST_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(playListId)});
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is song_id, as in getFavouriteSongsByPlayListId. No match gives an
                // empty array.
                jsonArraySongIds.put(cursor.getInt(1));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return jsonArraySongIds;
    }

    public void deleteAllSongsInPlaylistByPlaylistId(String playListId){
        // Which rows to delete, based on the ID
        String where = KEY_PLAYLIST_ID+" = ?";

        String[] whereArgs = { playListId };

        // issue SQL statement
        db.delete(TABLE_FAVOURITE_SONGS, where, whereArgs);

    }

    public void deleteIsFromFavourite(int songId, String playlistId) {

        // Which row to delete, based on the IDs

        String where = KEY_PLAYLIST_ID + " = ? AND " + KEY_SONG_ID + " = ?";

        // The song id is bound as text, and it still matches the integer column because SQLite
        // applies the column's affinity to the bound value.
        String[] whereArgs = {playlistId, String.valueOf(songId)};

        // issue SQL statement
        db.delete(TABLE_FAVOURITE_SONGS, where, whereArgs);
    }
}
