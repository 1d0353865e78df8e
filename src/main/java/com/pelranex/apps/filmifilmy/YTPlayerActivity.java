/*
 * Plays YouTube videos of songs, either one song passed in the launching intent or a stored
 * playlist, and keeps the song title, film name and rating on screen in step with what plays.
 * onCreate reads the intent extras and lays out the screen for the current orientation. initUI
 * fills the info from the intent list and starts a background load of the playlist from SQLite,
 * while the player initializes on its own and then loads whatever ID sits in postVideoIdForFb. The
 * fields lstMovieFeeds, currentSongIndex and postVideoIdForFb are shared state: list taps, the
 * feed load and the end-of-video callback each update them and then ask the player to load the new
 * ID. Share buttons pause playback and hand a watch link to Facebook or a Twitter app, and
 * rotation switches between a portrait layout with the song strip and a landscape overlay that
 * hides itself after five seconds.
 */
package com.pelranex.apps.filmifilmy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Database.Favourites;
import com.pelranex.apps.filmifilmy.Database.PlaylistFunctions;
import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;
import com.pelranex.apps.filmifilmy.Service.NetworkAvailability;
import com.pelranex.apps.filmifilmy.Share.TwitterEventObserver;
import com.pelranex.apps.filmifilmy.utils.AppConstants;
import com.pelranex.apps.filmifilmy.utils.CallToast;
import com.pelranex.apps.filmifilmy.utils.HorizontalListView;
import com.pelranex.apps.filmifilmy.utils.LocalService;
import com.pelranex.apps.filmifilmy.utils.SongsHorizontalViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Extends YouTubeBaseActivity because it hosts a YouTubePlayerView, and receives the player
 * through the OnInitializedListener callbacks once initialize completes.
 */
public class YTPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code for the recovery dialog shown on a user-recoverable init failure;
     * onActivityResult matches it to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    /**
     * Null until onInitializationSuccess and set back to null in onBackPressed, so the click
     * handlers and lifecycle methods check it before use.
     */
    private YouTubePlayer player;
    RatingBar ratingBar;
    TextView txtSongTitle, txtMovieName, thumbnail_songTitle;
    /**
     * Songs of the playlist in display order; currentSongIndex and list-item positions are indexes
     * into this list.
     */
    List<MovieFeedsPojo> lstMovieFeeds;

    private Bundle bundle;
    String videoUrl;
    String videoID;
    LocalService localService;
    String currentSongName;
    /**
     * Song details from the intent's "songUrl" extra, read by position: 0 is the watch URL, 1 the
     * title, 3 the rating, 4 the song's index and 6 the film name. When empty, the screen starts
     * from the first playlist entry instead.
     */
    ArrayList<String> lstSongInfo;
    HorizontalListView listview;
    String playListId;
    final String PREFS_NAME = "geetmala";
    SharedPreferences settings;
    private AudioManager audioManager;
    private DBAdapter database;
    private SQLiteDatabase db;
    private NetworkAvailability na;
    public boolean isPortraitMode = true;
    LinearLayout header_detail_layout, song_info_layout, layout_thumbnail, socialShareLayout, bottomLinearLayout, backButtonLayout;
    ShareDialog shareDialog;
    ImageView btnTwitter, btnBack, btnBackForLandscape, btnTwitterForLandscape;
    ShareButton btnFacebook, btnFacebookForLandscape;
    ProfileTracker profileTracker;
    Profile profile;
    /**
     * onCreate sets exactly one of these two from the "language" preference; later code tests only
     * isShowInEnglish, so false there means Hindi titles and film names.
     */
    public boolean isShowPlaylist;
    public boolean isShowInEnglish;
    public boolean isShowInHindi;
    public DisplayMetrics display;
    View lastView;
    private LoginManager manager;
    /**
     * YouTube video ID the player loads next and that share links are built from; every song
     * switch rewrites it before calling loadVideo.
     */
    String postVideoIdForFb;
    public boolean isLoadVideoCallFromFb = false;
    private CallbackManager callbackManager;
    /**
     * While true, loadAVideo does nothing when a video ends; see loadAVideo for when it flips.
     */
    private boolean isComeFromNextPreviousFunction = false;
    /**
     * Position in lstMovieFeeds of the song on screen; replaced by the intent's index in initUI or
     * by a tapped position.
     */
    int currentSongIndex = 0;
    TwitterEventObserver twitterEventObserver;
    SeekBar seekbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds Facebook ShareButton widgets, so the SDK is set up before
        // setContentView inflates them.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        callbackManager = CallbackManager.Factory.create();
        // Keeps the display on during playback; onResume and onConfigurationChanged add the same
        // flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video_player_1);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        shareDialog = new ShareDialog(this);
        profile = Profile.getCurrentProfile();
        // Picks up a Facebook profile that becomes available after launch, such as once a login
        // completes; the first non-null profile is stored and tracking stops.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                    Profile.setCurrentProfile(currentProfile);
                    profile = currentProfile;
                    stopTracking();
                }
            }
        };
        profileTracker.startTracking();
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        database = DBAdapter.getInstance(YTPlayerActivity.this);
        db = DBAdapter.getDB();
        na = new NetworkAvailability(YTPlayerActivity.this);
        lstSongInfo = new ArrayList<String>();
        lstMovieFeeds = new ArrayList<MovieFeedsPojo>();
        // The default "eng" means a missing preference shows English text.
        if ("eng".equals(settings.getString("language", "eng"))) {
            isShowInEnglish = true;
        } else {
            isShowInHindi = true;
        }

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization finishes asynchronously in onInitializationSuccess, which may run before
        // or after the playlist task started by initUI completes.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        // The intent must carry a "playlistId" string and a "songUrl" string list: the size check
        // here dereferences the list and initUI calls isEmpty on the ID. A non-empty list replaces
        // the empty one created above.
        bundle = getIntent().getExtras();
        playListId = bundle.getString("playlistId");
        isShowPlaylist = bundle.getBoolean("showplaylist");
        if (bundle.getStringArrayList("songUrl").size() > 0) {
            lstSongInfo = bundle.getStringArrayList("songUrl");
        }
        txtSongTitle = (TextView) findViewById(R.id.text_song_title);
        txtMovieName = (TextView) findViewById(R.id.text_movie_name);
        thumbnail_songTitle = (TextView) findViewById(R.id.text_song_title_gallery);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        listview = (HorizontalListView) findViewById(R.id.HorizontalListViewSongs);
        header_detail_layout = (LinearLayout) findViewById(R.id.header_test);
        song_info_layout = (LinearLayout) findViewById(R.id.song_information);
        socialShareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        backButtonLayout = (LinearLayout) findViewById(R.id.backbuttonLayout);
        bottomLinearLayout = (LinearLayout) findViewById(R.id.bottomLinearLayout);
        layout_thumbnail = (LinearLayout) findViewById(R.id.layout_thumbnail);
        btnBack = (ImageView) findViewById(R.id.image_view_back);
        btnFacebook = (ShareButton) findViewById(R.id.btn_facebook);
        btnTwitter = (ImageView) findViewById(R.id.btn_twitter);
        btnBackForLandscape = (ImageView) findViewById(R.id.image_view_back_for_landscape);
        btnFacebookForLandscape = (ShareButton) findViewById(R.id.btn_facebook_for_landscape);
        btnTwitterForLandscape = (ImageView) findViewById(R.id.btn_twitter_for_landscape);
        display = getResources().getDisplayMetrics();
        mScreenHeight = display.heightPixels;
        mScreenWidth = display.widthPixels;
        // The song strip is a fifth of the screen height, for example 1920 px tall gives 384 px;
        // the size is read once here and not recalculated on rotation.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mScreenHeight * 20 / 100);
        listview.setLayoutParams(lparams);
        // Same layout switch as onConfigurationChanged, applied once for the orientation the
        // activity starts in; landscape also schedules the info panel to hide.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortraitMode = true;
            header_detail_layout.setVisibility(View.VISIBLE);
            song_info_layout.setBackgroundColor(Color.WHITE);
            txtSongTitle.setTextColor(Color.BLACK);
            txtMovieName.setTextColor(Color.BLACK);
            socialShareLayout.setVisibility(View.GONE);
            backButtonLayout.setVisibility(View.GONE);
            if (isShowPlaylist) {
                bottomLinearLayout.setVisibility(View.VISIBLE);
                listview.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.GONE);
                bottomLinearLayout.setVisibility(View.GONE);
            }

        } else {
            isPortraitMode = false;
            header_detail_layout.setVisibility(View.VISIBLE);
            song_info_layout.setBackgroundColor(Color.parseColor("#CC000000"));
            txtSongTitle.setTextColor(Color.WHITE);
            txtMovieName.setTextColor(Color.WHITE);
            socialShareLayout.setVisibility(View.VISIBLE);
            backButtonLayout.setVisibility(View.GONE);
            bottomLinearLayout.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            hideSongInfo();
        }
        // initUI needs every view found above, since it fills them and attaches the listeners.
        initUI();
        if (!isShowPlaylist) {
            videoUrl = lstSongInfo.get(0);
            videoID = lstSongInfo.get(0).split("v=")[1].split("&")[0];
            postVideoIdForFb = videoID;
        }
    }


    /**
     * Fills the song info panel from the intent list, wires every click listener and, depending on
     * the intent, starts the playlist load that later binds the song strip.
     */
    public void initUI() {

        localService = new LocalService();
        if (lstSongInfo.size() > 0) {
            txtSongTitle.setText(lstSongInfo.get(1));
            currentSongName = lstSongInfo.get(1);
            ratingBar.setRating(Float.parseFloat(lstSongInfo.get(3)));
            txtMovieName.setText(lstSongInfo.get(6));
            // The intent's index lets auto-advance continue from this song's position once the
            // playlist has loaded.
            currentSongIndex = Integer.parseInt(lstSongInfo.get(4));
            lstSongInfo.get(8).toString();
            postVideoIdForFb = lstSongInfo.get(0).split("v=")[1].split("&")[0];
            // With intent info present the playlist is fetched only when the strip is shown; with
            // none, any non-empty playlist ID triggers the load, which then supplies the first
            // song.
            if (isShowPlaylist && !playListId.isEmpty()) {
                new DisplayFeedsinVideoAsyncTask().execute();
            }
        } else {
            if (!playListId.isEmpty()) {
                new DisplayFeedsinVideoAsyncTask().execute();
            }
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YTPlayerActivity.this.onBackPressed();
            }
        });

        // Pauses playback, then builds a watch link from the current ID; flag 0 sends the content
        // to the portrait button. Offline, the current video is loaded again from its start, and
        // with no player yet the tap only shows a wait message.
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                    if (na.isNetworkAvailable()) {
                        String openInYoutube = "https://www.youtube.com/watch?v=";
                        openInYoutube = openInYoutube + postVideoIdForFb;
                        shareVideoToFacebook(openInYoutube, 0);
                    } else {
                        new CallToast(YTPlayerActivity.this).longToast("Internet connection error!");
                        player.loadVideo(postVideoIdForFb);
                    }
                } else {
                    new CallToast(YTPlayerActivity.this).longToast("Please wait...");
                }
            }
        });

        // Same flow as the Facebook button; shareVideoToTwitter resumes playback itself after
        // starting the chooser.
        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                    if (na.isNetworkAvailable()) {
                        String twitterLink = "https://www.youtube.com/watch?v=";
                        twitterLink = twitterLink + postVideoIdForFb;
                        shareVideoToTwitter(twitterLink);
                    } else {
                        new CallToast(YTPlayerActivity.this).longToast("Internet connection error!");
                        player.loadVideo(postVideoIdForFb);
                    }
                } else {
                    new CallToast(YTPlayerActivity.this).longToast("Please wait...");
                }
            }
        });

        // Landscape copies of the back and share buttons behave like the portrait ones; only the
        // Facebook flag differs (1 instead of 0).
        btnBackForLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YTPlayerActivity.this.onBackPressed();

            }
        });

        btnFacebookForLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                    if (na.isNetworkAvailable()) {
                        String openInYoutube = "https://www.youtube.com/watch?v=";
                        openInYoutube = openInYoutube + postVideoIdForFb;
                        shareVideoToFacebook(openInYoutube, 1);
                    } else {
                        new CallToast(YTPlayerActivity.this).longToast("Internet connection error!");
                        player.loadVideo(postVideoIdForFb);
                    }
                } else {
                    new CallToast(YTPlayerActivity.this).longToast("Please wait...");
                }
            }
        });

        btnTwitterForLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                    if (na.isNetworkAvailable()) {
                        String twitterLink = "https://www.youtube.com/watch?v=";
                        twitterLink = twitterLink + postVideoIdForFb;
                        shareVideoToTwitter(twitterLink);
                    } else {
                        new CallToast(YTPlayerActivity.this).longToast("Internet connection error!");
                        player.loadVideo(postVideoIdForFb);
                    }
                } else {
                    new CallToast(YTPlayerActivity.this).longToast("Please wait...");
                }
            }
        });

        // A tap makes the tapped song current: the replay flag is cleared so auto-advance resumes
        // from this position, then title, film, rating and video ID are rewritten and the video
        // loads if the player is ready.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                isComeFromNextPreviousFunction = false;
                if (isShowInEnglish) {
                    txtMovieName.setText(lstMovieFeeds.get(pos).getMovieName().toString());
                } else {
                    txtMovieName.setText(lstMovieFeeds.get(pos).getMovieNameHindi().toString());
                }

                if (isShowInEnglish) {
                    currentSongName = lstMovieFeeds.get(pos).getSongTitle().toString();
                } else {
                    currentSongName = lstMovieFeeds.get(pos).getSongTitleHindi().toString();
                }

                txtSongTitle.setText(currentSongName);
                currentSongIndex = pos;
                ratingBar.setRating(Float.parseFloat(lstMovieFeeds.get(pos).getUserRating()));
                // Same "v=" then "&" extraction as in onCreate, so every stored song URL needs a v
                // parameter.
                postVideoIdForFb = lstMovieFeeds.get(pos).getSongUrl().toString().split("v=")[1].split("&")[0];
                if (player != null) {
                    player.loadVideo(postVideoIdForFb);
                }
            }
        });
    }

    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Permanent focus loss: give up audio focus entirely
                audioManager.abandonAudioFocus(afChangeListener);
                audioManager = null;
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            }
        }
    };

    /**
     * Screen size in pixels as read in onCreate; only the height is used, to size the song strip.
     */
    int mScreenHeight, mScreenWidth;

    /**
     * Loads the playlist's songs off the UI thread, then on the UI thread picks the current song
     * if none came from the intent and binds the strip.
     */
    public class DisplayFeedsinVideoAsyncTask extends AsyncTask<Void, Void, List<MovieFeedsPojo>> {

        @Override
        protected List<MovieFeedsPojo> doInBackground(Void... params) {
            // executes in a separate thread
            String playlistSongIds = GetFavouriteSongs(playListId);
            // GetFavouriteSongs turns the playlist's stored song IDs into a comma list, which then
            // selects the matching songs.
            lstMovieFeeds = new PlaylistFunctions(db).getFavouriteMovieByPlayListId(playlistSongIds);
            return lstMovieFeeds;
        }

        @Override
        protected void onPostExecute(List<MovieFeedsPojo> result) {
            // executes in UI thread, after the execution of
            // doInBackground()
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so the list is assigned again here before any
            // view reads it.
            lstMovieFeeds = result;
            // With no intent info the first playlist song becomes current; this needs the playlist
            // to hold at least one song.
            if (lstSongInfo.size() < 1) {
                if (isShowInEnglish) {
                    txtSongTitle.setText(lstMovieFeeds.get(0).getSongTitle().toString());
                } else {
                    txtSongTitle.setText(lstMovieFeeds.get(0).getSongTitleHindi().toString());
                }

                if (isShowInEnglish) {
                    txtMovieName.setText(lstMovieFeeds.get(0).getMovieName().toString());
                } else {
                    txtMovieName.setText(lstMovieFeeds.get(0).getMovieNameHindi().toString());
                }
                if (isShowInEnglish) {
                    currentSongName = lstMovieFeeds.get(0).getSongTitle().toString();
                } else {
                    currentSongName = lstMovieFeeds.get(0).getSongTitleHindi().toString();
                }

                ratingBar.setRating(Float.parseFloat(lstMovieFeeds.get(0).getUserRating()));
                postVideoIdForFb = lstMovieFeeds.get(0).getSongUrl().toString().split("v=")[1].split("&")[0];
            }
            // The adapter gets the feeds, a bundled thumbnail bitmap, the language choice and the
            // current song name.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.thumbnail);
            SongsHorizontalViewAdapter mAdapter = new SongsHorizontalViewAdapter(YTPlayerActivity.this, lstMovieFeeds, icon, false, listview, isShowInEnglish, currentSongName);
            listview.setAdapter(mAdapter);
            lastView = mAdapter.getActiveView();
            // Covers a player that initialized before the feeds arrived by loading the song just
            // chosen; if the player is still initializing, onInitializationSuccess loads the same
            // ID later.
            if (player != null) {
                player.loadVideo(postVideoIdForFb);
            }
        }
    }

    /**
     * Every callback is empty, so playback events cause no action here.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean arg0) {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onSeekTo(int arg0) {
        }

        @Override
        public void onStopped() {
        }

    };
    /**
     * Of the state callbacks only onVideoEnded acts, handing over to loadAVideo to pick the next
     * song.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason arg0) {

        }

        @Override
        public void onLoaded(String arg0) {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onVideoEnded() {
            loadAVideo();
        }

        @Override
        public void onVideoStarted() {

        }
    };


    /**
     * Returns the playlist's song IDs as one comma-separated string. Each ID is appended with a
     * leading comma and the first comma is then dropped: IDs 3, 7, 9 give ",3,7,9" and then
     * "3,7,9"; an empty playlist gives an empty string.
     */
    public String GetFavouriteSongs(String playListId) {
        // This local db shadows the field but comes from the same DBAdapter.getDB call.
        SQLiteDatabase db = DBAdapter.getDB();
        List<Integer> favouriteSongsIds = new Favourites(db).getFavouriteSongsByPlayListId(playListId);
        StringBuilder favouritSongIds = new StringBuilder();
        for (int i = 0; i < favouriteSongsIds.size(); i++) {
            favouritSongIds.append("," + String.valueOf(favouriteSongsIds.get(i)));
        }
        return favouritSongIds.toString().replaceFirst(",", "");
    }

    public void loadAVideo() {

        // Auto-advance happens only while this flag is false. Advancing through the feeds leaves
        // it false; replaying the song from the intent sets it, so that song plays once more and
        // later video ends do nothing until a tap on the song list clears it again. The field
        // starts false, so the first video end advances.
        if (!isComeFromNextPreviousFunction) {
            // Next song when one exists: with 5 feeds and index 2, the index becomes 3 and that
            // song loads. The checks also rule out a negative index and a one-song list.
            if (lstMovieFeeds.size() > 1 && currentSongIndex < lstMovieFeeds.size() - 1 && currentSongIndex >= 0) {
                currentSongIndex = currentSongIndex + 1;
                if (isShowInEnglish) {
                    txtSongTitle.setText(lstMovieFeeds.get(currentSongIndex).getSongTitle().toString());
                } else {
                    txtSongTitle.setText(lstMovieFeeds.get(currentSongIndex).getSongTitleHindi().toString());
                }

                if (isShowInEnglish) {
                    txtMovieName.setText(lstMovieFeeds.get(currentSongIndex).getMovieName().toString());
                } else {
                    txtMovieName.setText(lstMovieFeeds.get(currentSongIndex).getMovieNameHindi().toString());
                }
                if (isShowInEnglish) {
                    currentSongName = lstMovieFeeds.get(currentSongIndex).getSongTitle().toString();
                } else {
                    currentSongName = lstMovieFeeds.get(currentSongIndex).getSongTitleHindi().toString();
                }

                ratingBar.setRating(Float.parseFloat(lstMovieFeeds.get(currentSongIndex).getUserRating()));
                postVideoIdForFb = lstMovieFeeds.get(currentSongIndex).getSongUrl().split("v=")[1].split("&")[0];
                // This runs from the player's own end-of-video callback, so the player is set here
                // without a null check.
                player.loadVideo(postVideoIdForFb);
            } else if (currentSongIndex == lstMovieFeeds.size() - 1 && lstSongInfo.size() < 1) {
                currentSongIndex = 0;
                if (isShowInEnglish) {
                    txtSongTitle.setText(lstMovieFeeds.get(currentSongIndex).getSongTitle().toString());
                } else {
                    txtSongTitle.setText(lstMovieFeeds.get(currentSongIndex).getSongTitleHindi().toString());
                }
                if (isShowInEnglish) {
                    txtMovieName.setText(lstMovieFeeds.get(currentSongIndex).getMovieName().toString());
                } else {
                    txtMovieName.setText(lstMovieFeeds.get(currentSongIndex).getMovieNameHindi().toString());
                }
                if (isShowInEnglish) {
                    currentSongName = lstMovieFeeds.get(currentSongIndex).getSongTitle().toString();
                } else {
                    currentSongName = lstMovieFeeds.get(currentSongIndex).getSongTitleHindi().toString();
                }
                ratingBar.setRating(Float.parseFloat(lstMovieFeeds.get(currentSongIndex).getUserRating()));
                postVideoIdForFb = lstMovieFeeds.get(currentSongIndex).getSongUrl().split("v=")[1].split("&")[0];
                player.loadVideo(postVideoIdForFb);
            } else if (lstSongInfo.size() > 0) {
                txtMovieName.setText(lstSongInfo.get(6));
                currentSongName = lstSongInfo.get(1);
                txtSongTitle.setText(lstSongInfo.get(1));
                ratingBar.setRating(Float.parseFloat(lstSongInfo.get(3)));
                postVideoIdForFb = lstSongInfo.get(0).split("v=")[1].split("&")[0];
                player.loadVideo(postVideoIdForFb);
                isComeFromNextPreviousFunction = true;
            }
        }

    }

    /**
     * Resumes playback; the player must already be initialized.
     */
    public void resumeVideoScreen() {
        player.play();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stores the player for the click handlers and lifecycle methods, which check it for null
        // before use.
        this.player = player;
        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);
        // A restored player keeps its video, so loading happens only on a fresh start, using the
        // ID set by onCreate, initUI or the feed task by this point.
        if (!wasRestored) {
            player.loadVideo(postVideoIdForFb);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors show the YouTube dialog whose result returns to onActivityResult
        // under RECOVERY_DIALOG_REQUEST; any other error shows a toast with the error text
        // formatted into the error_player string.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            new CallToast(YTPlayerActivity.this).longToast(errorMessage);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    /**
     * Hides the info panel five seconds later, but only if the screen is still landscape when the
     * delay ends. Each call posts a new delayed task and earlier ones stay pending, so a touch
     * soon after a previous one can see the panel hide before its own five seconds pass.
     */
    private void hideSongInfo() {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isPortraitMode) {
                    song_info_layout.setVisibility(View.GONE);
                }
            }
        }, 5000);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A recovery request retries initialize; every result, recovery or not, is then forwarded
        // to the Facebook callback manager so SDK login results are delivered.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * flag picks the button: 0 portrait, 1 landscape. A publish login is started when the stored
     * login type is email login, when there is no access token, or when the token lacks
     * publish_actions; only a token already holding that permission skips it. In every path the
     * watch link becomes the chosen button's share content.
     */
    public void shareVideoToFacebook(String postLink, int flag) {
        if (settings.getInt("loginType", AppConstants.GUEST_USER) == AppConstants.EMAIL_LOGIN) {

            List<String> permissions = Arrays.asList("publish_actions");
            LoginManager.getInstance().logInWithPublishPermissions(this, permissions);
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(postLink))
                    .build();

            if (flag == 0) {
                btnFacebook.setShareContent(linkContent);
            } else {
                btnFacebookForLandscape.setShareContent(linkContent);
            }
        } else {
            // For other login types the current Facebook access token decides whether a publish
            // login is needed first.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                if (accessToken.getPermissions().contains("publish_actions")) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(postLink))
                            .build();

                    if (flag == 0) {
                        btnFacebook.setShareContent(linkContent);
                    } else {
                        btnFacebookForLandscape.setShareContent(linkContent);
                    }
                } else {
                    List<String> permissions = Arrays.asList("publish_actions");
                    LoginManager.getInstance().logInWithPublishPermissions(this, permissions);
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(postLink))
                            .build();

                    if (flag == 0) {
                        btnFacebook.setShareContent(linkContent);
                    } else {
                        btnFacebookForLandscape.setShareContent(linkContent);
                    }
                }
            } else {
                List<String> permissions = Arrays.asList("publish_actions");
                LoginManager.getInstance().logInWithPublishPermissions(this, permissions);
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(postLink))
                        .build();

                if (flag == 0) {
                    btnFacebook.setShareContent(linkContent);
                } else {
                    btnFacebookForLandscape.setShareContent(linkContent);
                }
            }
        }
    }

    /**
     * Sharing Link to Twitter
     *
     * @param postLink
     */
    public void shareVideoToTwitter(String postLink) {

        // Collects one targeted text share intent for every installed activity whose package name
        // contains "twitter". The first becomes the chooser's base intent and the rest go in
        // EXTRA_INITIAL_INTENTS, so with two matches both appear as choices.
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        boolean isMatch = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        if (!resInfo.isEmpty()) {
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                if (packageName.contains("twitter")) {
                    Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                    targetedShareIntent.setType("text/plain");
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "via FilmiFilmy");
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "Watch- " + postLink + " via FilmiFilmy");
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetedShareIntent);
                    isMatch = true;
                }
            }
            if (isMatch) {
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            } else {

                new CallToast(YTPlayerActivity.this).toast("Twitter app not found.");
            }
        } else {

            new CallToast(YTPlayerActivity.this).toast("Twitter app not found.");

        }
        // Resumes the video the click handler paused, whether or not a share app was found; every
        // caller has already checked that the player is not null.
        player.play();
    }

    @Override
    public void onBackPressed() {
        // Releasing and nulling the player here makes onDestroy skip its own release and makes
        // later share taps show the wait message.
        if (player != null) {
            player.pause();
            player.release();
            player = null;
        }
        // The observer is created in onStart, so it is set here while the activity is visible.
        twitterEventObserver.unregisterListeners();
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Resumes a video that was paused when the activity left the screen; onRestart only runs
        // after onStop, never on first launch.
        if (player != null && !player.isPlaying()) {
            player.play();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Re-adds the screen-on flag each time the activity returns to the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        isLoadVideoCallFromFb = true;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the profile tracker here as well, covering the case where no profile ever arrived
        // to stop it.
        profileTracker.stopTracking();
        twitterEventObserver.unregisterListeners();
        // The player is still set here only if onBackPressed did not already release it.
        if (player != null) {
            player.release();
        }


    }

    @Override
    protected void onStop() {
        // Pairs with onStart, which registers a fresh observer each time the activity starts.
        twitterEventObserver.unregisterListeners();
        super.onStop();
    }

    @Override
    protected void onStart() {
        // A new observer is made on every start and registered before the activity becomes
        // visible; onStop and onBackPressed unregister it.
        twitterEventObserver = TwitterEventObserver.newInstance();
        twitterEventObserver.registerListeners(YTPlayerActivity.this);
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity shows the panel again and schedules it to hide;
        // returning false leaves the event unconsumed.
        song_info_layout.setVisibility(View.VISIBLE);
        hideSongInfo();
        return false;
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortraitMode = false;
            header_detail_layout.setVisibility(View.VISIBLE);
            song_info_layout.setBackgroundColor(Color.parseColor("#CC000000"));
            bottomLinearLayout.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            txtSongTitle.setTextColor(Color.WHITE);
            txtMovieName.setTextColor(Color.WHITE);
            socialShareLayout.setVisibility(View.VISIBLE);
            backButtonLayout.setVisibility(View.GONE);
            song_info_layout.setVisibility(View.GONE);
            hideSongInfo();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortraitMode = true;
            song_info_layout.setBackgroundColor(Color.WHITE);
            txtSongTitle.setTextColor(Color.BLACK);
            txtMovieName.setTextColor(Color.BLACK);
            header_detail_layout.setVisibility(View.VISIBLE);
            song_info_layout.setVisibility(View.VISIBLE);
            socialShareLayout.setVisibility(View.GONE);
            backButtonLayout.setVisibility(View.GONE);
            // The song strip and its bottom bar appear in portrait only in playlist mode.
            if (isShowPlaylist) {
                bottomLinearLayout.setVisibility(View.VISIBLE);
                listview.setVisibility(View.VISIBLE);
            } else {
                bottomLinearLayout.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
            }
        }
    }

}
