package com.pelranex.apps.filmifilmy.Database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;
import com.pelranex.apps.filmifilmy.utils.RemoveQuotesString;

import java.util.Iterator;
import java.util.List;

/**
 * Walks a list of feed items and cleans their text fields. The database handle is a static field,
 * so each new instance replaces it for all instances.
 */
public class AddMovieFeeds {

    private static SQLiteDatabase db;

    public AddMovieFeeds(SQLiteDatabase db) {
        this.db = db;
    }

    public void addMovieFeeds(List<MovieFeedsPojo> lstMovieFeedsPojoItems) {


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
            String UserViewCount = c.getUserViewCount();
            boolean isVerified = c.isIsVerified();
            boolean isApproved = c.isIsApproved();

            String movieName = c.getMovieName();
            // Movie and song names, English and Hindi, and the singer name go through
            // RemoveQuotesString. Ids, year, URL, image, duration, rating, view count and the
            // flags are read as they are.
            movieName = new RemoveQuotesString().removeQuotesFromString(movieName);

            String songTitle = c.getSongTitle();
            songTitle = new RemoveQuotesString().removeQuotesFromString(songTitle);

            String movieNameHindi = c.getMovieNameHindi();
            movieNameHindi = new RemoveQuotesString().removeQuotesFromString(movieNameHindi);

            String songTitleHindi = c.getSongTitleHindi();
            songTitleHindi = new RemoveQuotesString().removeQuotesFromString(songTitleHindi);

            String singerName = c.getSingerName();
            singerName = new RemoveQuotesString().removeQuotesFromString(singerName);
        }

        // An empty list skips the loop but still writes this log line.
        Log.d("Updated in DB", "");
    }

}
