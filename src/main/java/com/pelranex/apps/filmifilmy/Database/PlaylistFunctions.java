/*
 * Manages the play_lists table and reads playlist songs from moviefeeds. Playlists are created
 * with a replace-on-conflict insert, renamed, recounted, deleted, and marked as current through
 * the is_current_play_list flag, which updateCurrentPlayList clears on all rows before setting it
 * on one. The readers map columns by position, so they depend on the column order set in
 * CreatePlayListTable. getFavouriteMovieByPlayListId turns a comma-separated id string into a
 * bound IN query. The static database handle is set only by the constructor, so an instance must
 * be created before any call, including the static shared-count query.
 */
package com.pelranex.apps.filmifilmy.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;
import com.pelranex.apps.filmifilmy.Pojo.PlayListPojo;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFunctions {

    /**
     * Static and overwritten by each constructor; the static getSharedPlayListsCountInDatabase
     * reads it too.
     */
    private static SQLiteDatabase db;


    // play List table Functions
    // Table Name
    private static final String TABLE_PLAYLISTS = "play_lists";
    // MOVIEFEED table Name
    private static final String TABLE_MOVIEFEEDS = "moviefeeds";

    // Table columnss name
    private static final String KEY_PLAYLIST_ID = "id";
    private static final String KEY_PLAYLIST_NAME = "name";
    private static final String KEY_PLAYLIST_SONGS_COUNT = "total_songs";
    private static final String KEY_IS_CURRENT_PLAY_LIST = "is_current_play_list";
    private static final String KEY_IS_SHARED = "is_shared";
    private static final String KEY_SHARED_BY = "shared_by";


    // MOVIE_FEEDS table columns
    private static final String KEY_SONG_ID = "song_id";
    private static final String KEY_MOVIE_YEAR = "movie_year";


    public PlaylistFunctions(SQLiteDatabase db) {
        this.db = db;

    }

    /**
     * Used for getting the songs data for favourite playlist from movileFeeds
     */

    public List<MovieFeedsPojo> getFavouriteMovieByPlayListId(String favouriteSongIds) {
        List<MovieFeedsPojo> listMovieFeeds = new ArrayList<MovieFeedsPojo>();

        // Select All Query
        String[] songIdArgs = favouriteSongIds.split(",");
        // One "?" is built per id so every id is bound, not spliced into the SQL. For example, "3,
        // 7,12" gives the arguments "3", "7", "12" and the placeholders "?,?,?".
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < songIdArgs.length; i++) {
            songIdArgs[i] = songIdArgs[i].trim();
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }

        // IN returns each matching row once, so a repeated id does not repeat a song, and rows
        // come back newest movie year first rather than in input order.
        String selectQuery = "SELECT * FROM " + TABLE_MOVIEFEEDS + " where " + KEY_SONG_ID + " IN (" + placeholders + ") ORDER BY " + KEY_MOVIE_YEAR + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, songIdArgs);

        if (cursor.moveToFirst()) {
            do {
                MovieFeedsPojo movieFeedsPojo = new MovieFeedsPojo();
                // Same positional column mapping as MovieFeeds.setMovieFeeds; index 0 is the row
                // id and 13 is image.
                movieFeedsPojo.setId(cursor.getInt(0));
                movieFeedsPojo.setSongId(cursor.getInt(1));
                movieFeedsPojo.setMovieId(cursor.getString(2));
                movieFeedsPojo.setMovieName(cursor.getString(3));
                movieFeedsPojo.setMovieYear(cursor.getString(4));
                movieFeedsPojo.setMovieNameHindi(cursor.getString(5));
                movieFeedsPojo.setSingerName(cursor.getString(6));
                movieFeedsPojo.setSongTitle(cursor.getString(7));
                movieFeedsPojo.setSongTitleHindi(cursor.getString(8));
                movieFeedsPojo.setSongUrl(cursor.getString(9));
                movieFeedsPojo.setUserRating(cursor.getString(10));
                movieFeedsPojo.setUserViewCount(cursor.getString(11));
                movieFeedsPojo.setVideoDuration(cursor.getString(12));
                movieFeedsPojo.setImage(cursor.getString(13));
                // Adding Pojo to list
                listMovieFeeds.add(movieFeedsPojo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listMovieFeeds;
    }

    // Creating Tables
    public void CreatePlayListTable() {
        // The column order here (id, name, total_songs, is_current_play_list, is_shared,
        // shared_by) is the order the readers below rely on for indexes 0 to 5.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLISTS + "("
                + KEY_PLAYLIST_ID + " INTEGER PRIMARY KEY,"
                + KEY_PLAYLIST_NAME + " TEXT ,"
                + KEY_PLAYLIST_SONGS_COUNT + " INTEGER, "
                + KEY_IS_CURRENT_PLAY_LIST + " INTEGER, "
                + KEY_IS_SHARED + " INTEGER, "
                + KEY_SHARED_BY + " TEXT " + ")";

        db.execSQL(CREATE_TABLE);

    }

    // Adding New PlayList
    public void AddPlayList(int playListId, String playListName, boolean defaultPlaylist, int isShared, String sharedBy) {

        ContentValues values = new ContentValues();
        values.put(KEY_PLAYLIST_ID, playListId); // PlayList ID
        // The name is trimmed here, so a null name throws; renamePlayList stores the name
        // untrimmed.
        values.put(KEY_PLAYLIST_NAME, playListName.trim()); // PlayList Name
        values.put(KEY_PLAYLIST_SONGS_COUNT, 0); // Song Count
        // Only this row's flag is set here; other rows keep theirs, whereas updateCurrentPlayList
        // clears them first.
        if (defaultPlaylist) {
            values.put(KEY_IS_CURRENT_PLAY_LIST, 1);
        } else {
            values.put(KEY_IS_CURRENT_PLAY_LIST, 0);
        }

        values.put(KEY_IS_SHARED, isShared);

        values.put(KEY_SHARED_BY, sharedBy);

        // An existing id is replaced as a whole row, so total_songs goes back to 0 and the other
        // fields take the new values.
        db.insertWithOnConflict(TABLE_PLAYLISTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);

    }

    // Delete PlayList
    public void deletePlayList(String currentPlayListId) {
        // Only the play_lists row is removed. Its rows in favourite_songs stay until they are
        // deleted separately.
        // Which row to delete, based on the ID
        String where = KEY_PLAYLIST_ID + " = ?";
        String[] whereArgs = {currentPlayListId};

        // issue SQL statement
        db.delete(TABLE_PLAYLISTS, where, whereArgs);

    }

    // Update PlayList Name
    public void renamePlayList(int currentListId, String playListName) {
        ContentValues values = new ContentValues();
        // Only the name column changes; count and flags are left as they are.
        values.put(KEY_PLAYLIST_NAME, playListName);

        // Which row to update, based on the ID
        String where = KEY_PLAYLIST_ID + " = ?";
        String[] whereArgs = {String.valueOf(currentListId)};

        db.update(
                TABLE_PLAYLISTS,
                values,
                where,
                whereArgs);
    }

    // Update PlayList Counts
    public int updatePlayListCount(int totalSongs, int currentPlayListId) {

        ContentValues values = new ContentValues();
        values.put(KEY_PLAYLIST_SONGS_COUNT, totalSongs);

        // Which row to update, based on the ID
        String where = KEY_PLAYLIST_ID + " = ?";
        String[] whereArgs = {String.valueOf(currentPlayListId)};

        // Returns the number of rows changed: 1 when the id exists, 0 when it does not.
        return db.update(
                TABLE_PLAYLISTS,
                values,
                where,
                whereArgs);

    }

    public int updateCurrentPlayList(String currentPlayListId) {

        ContentValues values = new ContentValues();
        // First every row marked current is cleared, then the given id is marked. This order
        // leaves at most one current row, provided the id exists.
        values.put(KEY_IS_CURRENT_PLAY_LIST, 0);

        // Which row to update, based on the ID
        String where = KEY_IS_CURRENT_PLAY_LIST + " = ?";
        String[] whereArgs = {String.valueOf(1)};

        db.update(
                TABLE_PLAYLISTS,
                values,
                where,
                whereArgs);

        values = new ContentValues();
        values.put(KEY_IS_CURRENT_PLAY_LIST, 1);

        // Which row to update, based on the ID
        where = KEY_PLAYLIST_ID + " = ?";
        String[] whereArgs2 = {currentPlayListId};

        // If the id matches no row, this returns 0 and no playlist is left current, so
        // getCurrentPlayListsId then returns 0.
        return db.update(
                TABLE_PLAYLISTS,
                values,
                where,
                whereArgs2);
    }

    // get count of shared PlayList
    public static int getSharedPlayListsCountInDatabase() {

        // COUNT always returns one row, so the result is 0 when nothing is shared.
        String selectQuery = "SELECT COUNT(" + KEY_IS_SHARED + ") FROM " + TABLE_PLAYLISTS + " WHERE " + KEY_IS_SHARED + " = 1 ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        int isSharedCount = 0;

        if (cursor.moveToFirst()) {
            isSharedCount = cursor.getInt(0);
        }

        cursor.close();
        // return count
        return isSharedCount;
    }

    // get isShared variable from PlayList
    public int getIsSharedValue(int currentPlayListId) {

        String selectQuery = "SELECT " + KEY_IS_SHARED + " FROM " + TABLE_PLAYLISTS + " WHERE " + KEY_PLAYLIST_ID + "=" + currentPlayListId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // A missing playlist returns 0, the same value as a playlist that is not shared.
        int isSharedStatus = 0;

        if (cursor.moveToFirst()) {
            isSharedStatus = cursor.getInt(0);
        }

        cursor.close();
        return isSharedStatus;
    }

    // delete all playlist rows from table
    public void deleteAllPlayList() {
        // Removes every playlist row, including the one marked current.
        String deleteQuery = "delete from " + TABLE_PLAYLISTS;

        db.execSQL(deleteQuery);
    }

    // Get all Play List in Database
    public List<PlayListPojo> getAllPlayLists() {
        List<PlayListPojo> playList = new ArrayList<PlayListPojo>();
        String selectQuery = "SELECT * FROM " + TABLE_PLAYLISTS;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PlayListPojo playListPojo = new PlayListPojo();
                // Indexes follow the column order from CreatePlayListTable.
                playListPojo.setId(cursor.getInt(0));
                playListPojo.setPlayListName(cursor.getString(1));
                playListPojo.setSongCount(cursor.getInt(2));
                playListPojo.setIsCurrentPlayList(cursor.getInt(3));
                playListPojo.setIsShared(cursor.getInt(4));
                playListPojo.setSharedBy(cursor.getString(5));
                // Adding Pojo to list
                playList.add(playListPojo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return playList;
    }

    // select playlist by id
    public PlayListPojo getPlayListById(int id) {
        // Stays null when no row has this id; id is the primary key, so the loop sees at most one
        // row.
        PlayListPojo playListPojo = null;
        String selectQuery = "SELECT * FROM " + TABLE_PLAYLISTS + " where " + KEY_PLAYLIST_ID + "=" + id;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                playListPojo = new PlayListPojo();
                playListPojo.setId(cursor.getInt(0));
                playListPojo.setPlayListName(cursor.getString(1));
                playListPojo.setSongCount(cursor.getInt(2));
                playListPojo.setIsCurrentPlayList(cursor.getInt(3));
                playListPojo.setIsShared(cursor.getInt(4));
                playListPojo.setSharedBy(cursor.getString(5));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return playListPojo;
    }

    // Getting IsCurrentPlaylistValue
    public int getCurrentPlayListsId() {
        // Returns 0 when no playlist is marked current.
        int currentId = 0;
        String selectQuery = "SELECT * FROM " + TABLE_PLAYLISTS + " where " + KEY_IS_CURRENT_PLAY_LIST + "=" + 1;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // If more than one row is marked current, the id of the last row returned wins.
        if (cursor.moveToFirst()) {
            do {
                currentId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return currentId;
    }
}
