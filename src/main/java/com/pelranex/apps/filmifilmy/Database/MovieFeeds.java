/*
 * Reads the moviefeeds table into MovieFeedsPojo lists and title arrays for display. It returns
 * all approved rows that have a URL, newest song id first, or sorts them by English or Hindi
 * title. The "language" preference, read from the settings opened in the constructor, picks the
 * title column. getTop20SongsList and getAllMovieFeeds hand their cursors to setMovieFeeds, which
 * maps columns by position and closes the cursor. The database handle is static, so the most
 * recently constructed instance decides which database every instance queries.
 */
package com.pelranex.apps.filmifilmy.Database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;

import java.util.ArrayList;
import java.util.List;

public class MovieFeeds {

    /**
     * Shared by all instances; each constructor call overwrites it.
     */
    private static SQLiteDatabase db;

    Activity activity;

    // Shared Preferences
    SharedPreferences settings;
    final String PREFS_NAME = "geetmala";

    //table Name
    private static final String TABLE_MOVIEFEEDS = "moviefeeds";

    // movieFeeds table columnss name
    private static final String KEY_SONG_ID = "song_id";
    private static final String KEY_MOVIE_YEAR = "movie_year";
    private static final String KEY_SONG_URL = "song_url";
    private static final String KEY_SONG_TITLE = "song_title";
    private static final String KEY_SONG_HINDI = "song_hi";
    private static final String KEY_MOVIE_HINDI = "movie_hi";
    private static final String KEY_IS_APPROVED = "isApproved";


    public MovieFeeds(SQLiteDatabase db, Activity activity) {
        this.db = db;
        this.activity = activity;

        // The preferences are opened once here, and each later query reads the current "language"
        // value from them, so a change to that preference applies to the next call.
        settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    }


    // Get Total Songs Count
    public int getAllSongsCountInMovieFeeds() {
        // count(*) always yields exactly one row, even for an empty table, so moveToFirst then
        // getInt(0) gives 0 rather than failing.
        String countQuery = "SELECT count(*) FROM moviefeeds";
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        // return count
        return count;
    }

    // Get All Movie Feeds
    public List<MovieFeedsPojo> getAllMovieFeeds() {
        List<MovieFeedsPojo> listMovieFeeds = new ArrayList<MovieFeedsPojo>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_MOVIEFEEDS + " WHERE " + KEY_SONG_URL + " IS NOT NULL and " + KEY_IS_APPROVED + " = 1 ORDER BY " + KEY_SONG_ID + " DESC ";


        // setMovieFeeds fills the fresh list and closes this cursor before returning it.
        Cursor cursor = db.rawQuery(selectQuery, null);
        return setMovieFeeds(cursor, listMovieFeeds);
    }


    // Get all song titles in Eng/Hindi
    public String[] getMovieItems() {

        String selectQuery;

        // Missing preference defaults to "eng".
        String language = settings.getString("language", "eng");


        // Only the exact value "eng" selects English titles; any other stored value selects the
        // Hindi column.
        if (language.equals("eng")) {
            selectQuery = "SELECT " + KEY_SONG_TITLE + " FROM " + TABLE_MOVIEFEEDS;
        } else {
            selectQuery = "SELECT " + KEY_SONG_HINDI + " FROM " + TABLE_MOVIEFEEDS;
        }

        Cursor cursor = db.rawQuery(selectQuery, null);

        // The array is sized from the row count before filling, so it has one slot per row. Unlike
        // the feed lists, this query has no song_url or isApproved filter, and a NULL title stays
        // null in its slot.
        String[] items = new String[cursor.getCount()];
        int i = 0;
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String item = cursor.getString(0);
                items[i] = item;
                i++;

            } while (cursor.moveToNext());
        }

        cursor.close();

        return items;
    }

    // Get All Movie Feeds sorted by song title in Eng/Hindi
    public List<MovieFeedsPojo> getAllSortedMovieFeeds(String sortBy) {
        List<MovieFeedsPojo> listMovieFeeds = new ArrayList<MovieFeedsPojo>();


        // Select All Query
        String selectQuery;

        String language = settings.getString("language", "eng");


        if (language.equals("eng")) {
            // The filter matches getAllMovieFeeds; only the ORDER BY column changes with the
            // language.
            selectQuery = "SELECT * FROM " + TABLE_MOVIEFEEDS + " WHERE " + KEY_SONG_URL + " IS NOT NULL and " + KEY_IS_APPROVED + " = 1 ORDER BY " + KEY_SONG_TITLE + " ASC";
        } else {
            selectQuery = "SELECT * FROM " + TABLE_MOVIEFEEDS + " WHERE " + KEY_SONG_URL + " IS NOT NULL and " + KEY_IS_APPROVED + " = 1 ORDER BY " + KEY_SONG_HINDI + " ASC";
        }

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MovieFeedsPojo movieFeedsPojo = new MovieFeedsPojo();
                // This mapping is the same positional mapping as in setMovieFeeds, so a column
                // order change in moviefeeds must be applied in both places.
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

    // Get list of top 20 songs by their comma-separated song ids

    public List<MovieFeedsPojo> getTop20SongsList(String topSongIds) {
        List<MovieFeedsPojo> top20SongsList = new ArrayList<MovieFeedsPojo>();

        String selectQuery;

        // splitting top20SongIds by ","
        String[] top20SongsArray = topSongIds.split(",");

        // One query runs per id, and results are appended in the order the ids appear. For
        // example, "5, 9,5" yields rows for 5, 9 and 5 again, and an id with no row adds nothing.
        // No song_url or isApproved filter is applied here.
        for (int i = 0; i < top20SongsArray.length; i++) {
            selectQuery = "SELECT * FROM " + TABLE_MOVIEFEEDS + " WHERE " + KEY_SONG_ID + " = ?";
            // trim() removes spaces around each id, so " 9" binds as "9".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{top20SongsArray[i].trim()});

            // setMovieFeeds appends to and returns the same list it is given, and closes this
            // cursor.
            top20SongsList = setMovieFeeds(cursor, top20SongsList);
        }

        return top20SongsList;

    }


    /*
    This method is used for getting Movie Feeds
     */
    public List<MovieFeedsPojo> setMovieFeeds(Cursor cursor, List<MovieFeedsPojo> listMovieFeeds) {
        // Columns are read by index, so this relies on moviefeeds having id first, then song_id
        // and the remaining fields in this exact order, with image at index 13.
        if (cursor.moveToFirst()) {
            do {
                MovieFeedsPojo movieFeedsPojo = new MovieFeedsPojo();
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

        // The cursor is closed here, so callers must not use it after this call.
        cursor.close();
        return listMovieFeeds;
    }

}
