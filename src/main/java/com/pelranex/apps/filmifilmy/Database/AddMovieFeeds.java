/*
 * Turns downloaded feed items into moviefeeds rows. For each item, the movie name, song title,
 * their Hindi forms and the singer name go through RemoveQuotesString, and every field is copied
 * into ContentValues under its column name. The row is then written with a replace-on-conflict
 * insert through the shared static handle.
 */
package com.pelranex.apps.filmifilmy.Database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;
import com.pelranex.apps.filmifilmy.utils.RemoveQuotesString;

import java.util.Iterator;
import java.util.List;

/**
 * Walks a list of feed items, cleans their text fields and stores each in moviefeeds; a song id
 * already stored is replaced. The database handle is a static field, so each new instance replaces
 * it for all instances.
 */
public class AddMovieFeeds {

    private static SQLiteDatabase db;

    public AddMovieFeeds(SQLiteDatabase db) {
        this.db = db;
    }

    public void addMovieFeeds(List<MovieFeedsPojo> lstMovieFeedsPojoItems) {


        // An empty list writes no rows and only logs.
        Iterator<MovieFeedsPojo> i = lstMovieFeedsPojoItems.iterator();

        while (i.hasNext()) {
            MovieFeedsPojo c = i.next();


            int songId = c.getSongId();
            String movieId = c.getMovieId();
            String movieYear = c.getMovieYear();
            String songUrl = c.getSongUrl();
            String image = c.getImage();
            String videoDuration = c.getVideoDuration();
            String userRating = c.getUserRating();
            String userViewCount = c.getUserViewCount();
            boolean isVerified = c.isIsVerified();
            boolean isApproved = c.isIsApproved();

            String movieName = c.getMovieName();
            // Only these five text fields are cleaned; the ids, year, URL, image, rating, view
            // count and duration are stored exactly as the item holds them.
            movieName = new RemoveQuotesString().removeQuotesFromString(movieName);

            String songTitle = c.getSongTitle();
            songTitle = new RemoveQuotesString().removeQuotesFromString(songTitle);

            String movieNameHindi = c.getMovieNameHindi();
            movieNameHindi = new RemoveQuotesString().removeQuotesFromString(movieNameHindi);

            String songTitleHindi = c.getSongTitleHindi();
            songTitleHindi = new RemoveQuotesString().removeQuotesFromString(songTitleHindi);

            String singerName = c.getSingerName();
            singerName = new RemoveQuotesString().removeQuotesFromString(singerName);

            ContentValues values = new ContentValues();
            values.put("song_id", songId);
            values.put("movie_id", movieId);
            values.put("movie_name", movieName);
            values.put("movie_year", movieYear);
            values.put("movie_hi", movieNameHindi);
            values.put("singer_name", singerName);
            values.put("song_title", songTitle);
            values.put("song_hi", songTitleHindi);
            values.put("song_url", songUrl);
            values.put("user_rating", userRating);
            values.put("user_views_count", userViewCount);
            values.put("video_duration", videoDuration);
            values.put("image", image);
            // Booleans are stored as 1 or 0; MovieFeeds shows only rows where isApproved = 1.
            values.put("isVerified", isVerified ? 1 : 0);
            values.put("isApproved", isApproved ? 1 : 0);
            // isFavourite is written as 0 on every insert. A conflict replaces the whole row, so a
            // song that is stored again also ends up with isFavourite 0.
            values.put("isFavourite", 0);
            // Items are written one by one in list order, each as its own statement.
            db.insertWithOnConflict("moviefeeds", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        Log.d("Updated in DB", "");
    }

}
