/*
 * Turns a JSON array of song feed entries into MovieFeedsPojo objects and stores them in the local
 * database. ParseMovieFeeds keeps the context, obtains the DBAdapter instance and walks the array.
 * It skips entries whose text lacks the movie_hi key and copies each kept entry's fields into a
 * pojo. It then hands the whole list to AddMovieFeeds in one call, using the database from
 * DBAdapter.getDB(). A JSONException in any entry jumps past that call, so nothing from the array
 * is stored.
 */
package com.pelranex.apps.filmifilmy.Parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Database.AddMovieFeeds;
import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MovieFeedsParser
{

    /**
     * JSON keys read from each kept entry; if a kept entry lacks one, getString or getInt throws
     * JSONException and the whole array is abandoned.
     */
    private static final String KEY_SONG_ID = "song_id";
    private static final String KEY_MOVIE_ID = "movie_id";
    private static final String KEY_MOVIE_NAME = "movie_name";
    private static final String KEY_MOVIE_YEAR = "movie_year";
    private static final String KEY_SONG_TITLE = "song_title";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_SONG_URL = "song_url";
    private static final String KEY_VIDEO_DURATION = "video_duration";
    private static final String KEY_USER_RATING = "user_rating";
    private static final String KEY_USER_VIEW_COUNT = "user_views_count";
    private static final String KEY_IS_VERIFIED = "isVerified";
    private static final String KEY_IS_APPROVED = "isApproved";
    private static final String KEY_MOVIE_HINDI = "movie_hi";
    private static final String KEY_SONG_HINDI = "song_hi";
    private static final String KEY_SINGER_NAME = "singer_name";
    private DBAdapter database;
    Context ctx;

    public void ParseMovieFeeds(Context ctx, JSONArray jarrayOfSongs) {
        this.ctx = ctx;
        database = DBAdapter.getInstance(this.ctx);

        List<MovieFeedsPojo> listMovieFeedPojo = new ArrayList<MovieFeedsPojo>();
        JSONArray jarray = jarrayOfSongs;
        MovieFeedsPojo movieFeedsPojo;
        String movie_hindi;

        try {
            int iLen = jarray.length();

            for (int i = 0; i < iLen; i++) {
                // The entry is serialized so the key test below can be a plain substring search
                // for the quoted key name.
                String feedsCheck = jarray.getJSONObject(i).toString();
                // Only entries that carry a Hindi movie name are stored
                if (feedsCheck.contains("\"movie_hi\"")) {
                    movieFeedsPojo = new MovieFeedsPojo();
                    movieFeedsPojo.setSongId(jarray.getJSONObject(i).getInt(KEY_SONG_ID));
                    movieFeedsPojo.setMovieId(jarray.getJSONObject(i).getString(KEY_MOVIE_ID));

                    String movie_name = jarray.getJSONObject(i).getString(KEY_MOVIE_NAME);

                    movieFeedsPojo.setMovieName(movie_name);
                    movieFeedsPojo.setMovieYear(jarray.getJSONObject(i).getString(KEY_MOVIE_YEAR));

                    // Html.fromHtml turns markup and entities into plain text, so a title like
                    // "Tum &amp; Hum" is stored as "Tum & Hum"; only the two song titles are
                    // decoded this way, not the movie names.
                    String song_title = Html.fromHtml(jarray.getJSONObject(i).getString(KEY_SONG_TITLE)).toString();
                    movieFeedsPojo.setSongTitle(song_title);

                    String song_title_Hindi = Html.fromHtml(jarray.getJSONObject(i).getString(KEY_SONG_HINDI)).toString();

                    movieFeedsPojo.setSongTitleHindi(song_title_Hindi);

                    movie_hindi = jarray.getJSONObject(i).getString(KEY_MOVIE_HINDI);
                    movieFeedsPojo.setMovieNameHindi(movie_hindi);

                    movieFeedsPojo.setSingerName(jarray.getJSONObject(i).getString(KEY_SINGER_NAME));
                    movieFeedsPojo.setImage(jarray.getJSONObject(i).getString(KEY_IMAGE));
                    movieFeedsPojo.setSongUrl(jarray.getJSONObject(i).getString(KEY_SONG_URL));
                    movieFeedsPojo.setUserRating(jarray.getJSONObject(i).getString(KEY_USER_RATING));
                    movieFeedsPojo.setUserViewCount(jarray.getJSONObject(i).getString(KEY_USER_VIEW_COUNT));
                    movieFeedsPojo.setVideoDuration(jarray.getJSONObject(i).getString(KEY_VIDEO_DURATION));
                    movieFeedsPojo.setIsVerified(jarray.getJSONObject(i).getString(KEY_IS_VERIFIED));
                    movieFeedsPojo.setIsApproved(jarray.getJSONObject(i).getString(KEY_IS_APPROVED));
                    // Every newly parsed feed starts as not favourite.
                    movieFeedsPojo.setIsFavourite(0);

                    listMovieFeedPojo.add(movieFeedsPojo);

                }

            }

            // iLen counts all entries in the array, including those skipped for lacking movie_hi,
            // so it can exceed the number stored.
            Log.d("Song Count :", "" + iLen);

            // The insert runs once, after the loop, with the complete list, and is still called
            // when no entry qualified and the list is empty.
            SQLiteDatabase db = DBAdapter.getDB();
            AddMovieFeeds addData = new AddMovieFeeds(db);
            addData.addMovieFeeds(listMovieFeedPojo);

        } catch (JSONException e) {
            // The exception is only printed; the method returns normally, so the caller cannot
            // tell whether the feeds were stored.
            e.printStackTrace();
        }

    }

}
