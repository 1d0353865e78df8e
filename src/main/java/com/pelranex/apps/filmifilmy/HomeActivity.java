package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.nuance.nmdp.speechkit.Prompt;
import com.nuance.nmdp.speechkit.Recognizer;
import com.nuance.nmdp.speechkit.SpeechKit;
import com.pelranex.apps.filmifilmy.Adapters.SearchUsersAdapter;
import com.pelranex.apps.filmifilmy.AsyncTasks.CheckForSharePlaylistAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.DeleteSharedPlaylistAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.GetAllPlayListAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.GetAllUpdatedSongsDetailsAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.LogoutAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.ProfilePictureUrlAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.PublishPlaylistAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.SaveNewPlayListAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.SavePlayListAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.SearchUsersAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.SharePlaylistAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.UpdateCreditsAsyncTask;
import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Database.Favourites;
import com.pelranex.apps.filmifilmy.Database.MovieFeeds;
import com.pelranex.apps.filmifilmy.Database.PlaylistFunctions;
import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;
import com.pelranex.apps.filmifilmy.Pojo.PlayListPojo;
import com.pelranex.apps.filmifilmy.Pojo.SearchUserPojo;
import com.pelranex.apps.filmifilmy.Service.NetworkAvailability;
import com.pelranex.apps.filmifilmy.Service.ServiceInvoker;
import com.pelranex.apps.filmifilmy.VoiceSearch.AppInfo;
import com.pelranex.apps.filmifilmy.VoiceSearch.DictationView;
import com.pelranex.apps.filmifilmy.utils.AppConstants;
import com.pelranex.apps.filmifilmy.utils.CallToast;
import com.pelranex.apps.filmifilmy.utils.HorizontalListView;
import com.pelranex.apps.filmifilmy.utils.ShowAlertDialog;
import com.pelranex.apps.filmifilmy.utils.SongsHorizontalViewAdapter;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends SlidingMenuActivity
		implements OnClickListener {
	/**
	 * Name of the SharedPreferences file that holds every stored key this screen reads or writes,
	 * such as credits, loginType, user_id, top10songs, update_id and the launch and scheduling
	 * flags.
	 */
	final String PREFS_NAME = "geetmala";
    /**
     * Passed to SavePlayListAsyncTask and SearchUsersAsyncTask. A search by name sets it true
     * before the save starts, and each search result sets it true when users were found and false
     * when none were.
     */
    boolean isSharePlaylist = false;
    /**
     * Passed to the sync, search and logout save tasks. PlayListActions resets it to false every
     * time it binds a row, and the publish button passes true directly instead of reading this
     * field.
     */
    boolean isPublishPlaylist = false;
    /**
     * Set by the voice button just before the dictation screen opens. While it is true,
     * afterTextChanged runs a delayed search, and filter takes its Hindi branch and charges
     * credits when it finds matches. The delayed search clears it.
     */
    boolean callfromVoiceSearch = false;

	LazyAdapter adapter;
	TextView name;
	TextView loginLogout;
	EditText searchBox;
	EditText edittextCreateNewPlayListName;
	EditText edittextSearchUserName, edittextSearchUserEmail;
	ListView list;
	ListView listviewSearchUser;
	ProgressBar progressBar;
	ProgressBar progressBarMenu2;
	ImageView arrow_image;
	LinearLayout linearLayoutPlaylists;
	LinearLayout linearLayoutPlaylistParent;
	LinearLayout linearlayoutMenu2Parent;
	LinearLayout linearlayoutCreateNewPlaylist;
	LinearLayout linearlayoutPlaylistsListItem;
	LinearLayout linearlayoutRenamePlaylist;
	LinearLayout linearlayoutBtnRenamePlaylist;
	LinearLayout linearlayoutSearchUsers;
	LinearLayout linearlayoutSearchUsersBack;
	LinearLayout linearlayoutExpandableView;
	LinearLayout linearlayoutDeletePlaylist;
	LinearLayout linearlayoutSharePlaylist;
	LinearLayout linearlayoutAddSongsPlaylist;
	LinearLayout linearlayoutEditPlaylist;
	LinearLayout linearlayoutPublishPlaylist;

	LinearLayout layout_playlist;
	LinearLayout show_songsType_layout;
	ImageView imageViewListArrow;
	ImageView imageViewListArrowDown;
	ImageView voiceSearch;
	TextView textViewTotalPlaylists;
	TextView emptyTextView;

	/**
	 * The page built by the latest customLoadMoreDataFromApi call. The adapter keeps the list
	 * object it was given at construction, and every call replaces this field with a new list, so
	 * after the first call this field no longer is the adapter's data.
	 */
	List<MovieFeedsPojo> myListItems;
	/**
	 * Cache of every song, filled once by the first all-songs load of DisplayFeedsAsyncTask. Later
	 * all-songs loads copy from it instead of querying the database again.
	 */
	List<MovieFeedsPojo> lstMoviefeedsAllSongs;
	/**
	 * The songs in the order the adapter shows them. Loads, filter and showSortedData all rewrite
	 * it, and row clicks and paging read it by position.
	 */
	List<MovieFeedsPojo> lstMoviefeeds;
	/**
	 * The full all-songs load that searches run against. The sorted button points it at
	 * completeDataSorted, so later searches use A-Z order.
	 */
	List<MovieFeedsPojo> completeData;
	/**
	 * Result of the latest top10 load. customLoadMoreDataFromApi takes at most its first 10
	 * entries in Top 10 mode.
	 */
	List<MovieFeedsPojo> completeDataTop10;
	/**
	 * A-Z list filled only by the first all-songs database load. Until that load finishes it is
	 * the empty list created in onCreate.
	 */
	List<MovieFeedsPojo> completeDataSorted;

	/**
	 * Playlists in row order. Each row's index in linearLayoutPlaylists, its view id and its tag
	 * suffix are the index into this list.
	 */
	List<PlayListPojo> lstPlayList;
	/**
	 * Database id of the playlist that the favourite icons in the song list add to or remove from.
	 * ExpandView, ExpandDefaultView and the add-songs button set it.
	 */
	int currentPlayListId;
	List<MovieFeedsPojo> lstfeedsOld;

	private NetworkAvailability na;
	private Favourites favourites;
	/**
	 * Song ids in the current playlist. getView uses them to choose each row's favourite icon, so
	 * it must be reloaded after every add or remove.
	 */
	List<Integer> favouriteSongsIds;
	/**
	 * Songs most recently loaded by any PlaylistSongsAsyncTask. All playlist rows and the edit
	 * dialog share this one list, so a tap on a horizontal list indexes whatever was loaded last.
	 */
	List<MovieFeedsPojo> songsInplayList;
	List<SearchUserPojo> listSearchUsers;

	private SQLiteDatabase db;
	private DBAdapter database;
	private PlaylistFunctions playlistFunctions;

	private ProgressDialog pd;
	ImageView userProfileImage;
	TextView show_English, show_Hindi;
	TextView showSorted, showLatest;
	TextView showAvailableCredits;
	ImageView searchSong;
	SharedPreferences settings;
	Bundle bundle;
	Bitmap dummyImage = null;

	LayoutInflater vi;
	View view;
	/**
	 * Language of the titles shown. The two flags are always set as opposites by the language
	 * toggles, and getView, the click handlers and filter read only isShowInEnglish.
	 */
	public boolean isShowInEnglish = false, isShowInHindi = true;

	/**
	 * True while the Top 10 tab is active. Paging then ignores offsets, and a search first
	 * switches back to the all-songs look.
	 */
	boolean isTop10Selected;

	private CallbackManager callbackManager;
	boolean isShowLatest, isShowSorted, isAppLaunchedFirstTime;
	/**
	 * Index of the expanded playlist row, or -1 when none has been expanded since the rows were
	 * built.
	 */
	public int playlistSelectedPos = -1;
	/**
	 * Row index of the playlist opened in the edit dialog, parsed from the edit button's tag.
	 */
	public int editPlaylistId = -1;

	Profile profile;
	ProfileTracker profileTracker;
	String fbAccessToken;

	String deviceId;
	String credits_val;
	int userLoginType;
	/**
	 * Server user id sent with playlist, sharing, credit and logout requests. onCreate takes it
	 * from the intent extras or from preferences.
	 */
	String registeredUserId = "";

	View footerView;
	private boolean isPaidUser;
	/**
	 * Number of playlist rows drawn by GetPlaylistsItems, which can be more than
	 * lstPlayList.size() because of the placeholder rows.
	 */
	private int totalPlayListSize;

	HorizontalListView hListView;
	TextView totalSongsInPlaylist;
	TextView totalSongCount;
	TextView songsCount;
	HorizontalListView horizontalEditList;

	ImageView removeSong,logoutImage;
	String playlistSongIds;
	/**
	 * True while the edit dialog is open. PlaylistSongsAsyncTask then gives its adapter to the
	 * dialog's list instead of the row's list.
	 */
	boolean isHorizontalEditMode;
	/**
	 * Enables removal on tap in the edit dialog and stops GetPlaylistsItems from attaching row
	 * click listeners. PlayListActions resets it to false for each row it binds.
	 */
	boolean isplaylistInEditMode;
	public boolean isItSharedPlaylist = false;
	int devicePlaylistID = 1;
	String deletePlayListId;
    /**
     * One toggle shared by both disableAndEnable methods. Each call flips it, so the first call
     * disables the home controls and the next re-enables them, whichever method makes it.
     */
    private boolean isAllowToClickOnHomeScreen = false;
    /**
     * Chosen by touching one of the two search fields. searchUsersInformation searches by name
     * when true and by email when false.
     */
    private boolean searchUserByName = true;
    /**
     * Set when the search-users panel is opened from a playlist, so the next back press closes the
     * panel instead of leaving the screen.
     */
    private boolean isCallFromSearchUser = false;
    //Voice Search varaibles
    private static SpeechKit _speechKit;
    private Recognizer _currentRecognizer;
    /**
     * Request code for the dictation screen. onActivityResult matches on it to put the spoken text
     * into the search box.
     */
    int voice_song_name_status = 2;

    /**
     * Returns the shared SpeechKit instance. It is null until startVoiceSearch creates one and
     * again after onDestroy releases it.
     */
    public static SpeechKit getSpeechKit() {
        return _speechKit;
    }

	/**
	 * When the flag is false this disables the search box, the All Songs tab and the song list and
	 * sets the flag; when it is true it enables them and clears it. It is called as the left menu
	 * opens, so the home controls are disabled while a menu covers them.
	 */
	private void disableAndEnableLeftMenu() {
		LinearLayout allSongTabButton = (LinearLayout) findViewById(R.id.linearlayout_allsongs);
		if (isAllowToClickOnHomeScreen) {
			searchBox.setEnabled(true);
			allSongTabButton.setEnabled(true);
			list.setEnabled(true);

			isAllowToClickOnHomeScreen = false;
		} else {
			searchBox.setEnabled(false);
			allSongTabButton.setEnabled(false);
			list.setEnabled(false);
			isAllowToClickOnHomeScreen = true;
		}

	}
    /**
     * Same toggle as the left-menu version, but it also covers the search button and the favourite
     * area of each row. Only the rows attached to the list at the time of the call are changed.
     */
    private void disableAndEnableRightMenu(){
        if (isAllowToClickOnHomeScreen) {
            searchBox.setEnabled(true);
            searchSong.setEnabled(true);
            list.setEnabled(true);
            list.setClickable(true);
            int childCount = list.getChildCount();
            for (int i=0; i < childCount; i++){
                View viewListItem = list.getChildAt(i);
                LinearLayout favouriteLayout = (LinearLayout)viewListItem.findViewById(R.id.thumbnail);
                favouriteLayout.setEnabled(true);
                favouriteLayout.setClickable(true);
            }
            isAllowToClickOnHomeScreen = false;
        } else {
            searchBox.setEnabled(false);
            searchSong.setEnabled(false);
            list.setEnabled(false);
            list.setClickable(false);
            int childCount = list.getChildCount();
            for (int i=0; i < childCount; i++){
                View viewListItem = list.getChildAt(i);
                LinearLayout favouriteLayout = (LinearLayout)viewListItem.findViewById(R.id.thumbnail);
                favouriteLayout.setEnabled(false);
                favouriteLayout.setClickable(false);
            }
            isAllowToClickOnHomeScreen = true;
		}
    }
	/**
	 * Order matters here: the Facebook SDK is initialised first, and requestWindowFeature has to
	 * run before any content view is set, so it and the layout ids come before super.onCreate. The
	 * rest reads preferences, binds views, starts the loads and attaches every listener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		FacebookSdk.sdkInitialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		callbackManager = CallbackManager.Factory.create();

		// set the menu layout, content layout and menu2 (right slide) layout
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setLayoutIds(R.layout.menu, R.layout.geetmala_home, R.layout.menu2);
		setAnimationDuration(300);
		setAnimationType(2);
		super.onCreate(savedInstanceState);
		new CallToast(HomeActivity.this).longToast("Please wait while we update the song list.");

		// this gets the fb profile on next time
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile,
					Profile currentProfile) {
				// The tracker keeps the first non-null profile, which the left-menu button later
				// uses for the name, and then stops, so later profile changes are not followed.
				if (currentProfile != null) {
					Profile.setCurrentProfile(currentProfile);
					profile = currentProfile;
					stopTracking();
				}
			}
		};
		profileTracker.startTracking();

		// initialize objects
		database = DBAdapter.getInstance(this);
		db = database.getDB();
		// Both helpers and the database tasks share this one database handle from the DBAdapter
		// singleton.
		playlistFunctions = new PlaylistFunctions(db);
		favourites = new Favourites(db);

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The language key is written here on every start, and the English and Hindi toggles
		// rewrite it when clicked.
		settings.edit().putString("language", "eng").commit();
		na = new NetworkAvailability(this);
		// Stays true until a song load returns more than one song. While it is true, every
		// DisplayFeedsAsyncTask also fetches the top-songs list from the server.
		isAppLaunchedFirstTime = settings.getBoolean("isAppLaunchedFirstTime",
				true);

		// Only the stored string "1" marks a paid user; a missing key reads as "0".
		if ((settings.getString("paid_user", "0")).equals("1")) {
			isPaidUser = true;
		} else {
			isPaidUser = false;
		}

		// Set the homepage views
		findViewById(R.id.imageview_left_menu).setOnClickListener(this);
		findViewById(R.id.imageview_right_menu).setOnClickListener(this);

		list = (ListView) findViewById(R.id.list);
		listviewSearchUser = (ListView) findViewById(R.id.list_search_users);
		final LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loading footer under the song list. Top 10 mode removes it and the All Songs paths add
		// it back when it is missing.
		footerView = inflater.inflate(R.layout.loading_view, null, false);
		list.addFooterView(footerView);// Setting below ListView

		progressBarMenu2 = (ProgressBar) findViewById(R.id.menu2Progressbar);
		linearLayoutPlaylists = (LinearLayout) findViewById(R.id.linearlayout_playlists);
		linearlayoutMenu2Parent = (LinearLayout) findViewById(R.id.linearlayout_menu2_parent);
		linearlayoutCreateNewPlaylist = (LinearLayout) findViewById(R.id.linearlayout_createnew_playlist);
		linearlayoutSearchUsers = (LinearLayout) findViewById(R.id.linearlayout_search_users);
		layout_playlist = (LinearLayout) findViewById(R.id.layout_playlist_num);
		show_songsType_layout = (LinearLayout) findViewById(R.id.show_songsType_layout);
		searchBox = (EditText) findViewById(R.id.queryBox);

		edittextCreateNewPlayListName = (EditText) findViewById(R.id.edittext_createnew_playlist_name);
		edittextSearchUserName = (EditText) findViewById(R.id.edittext_searchusers_name);
		edittextSearchUserEmail = (EditText) findViewById(R.id.edittext_searchusers_email);

		textViewTotalPlaylists = (TextView) findViewById(R.id.textview_total_playlists);
		name = (TextView) findViewById(R.id.textview_firstname);
		loginLogout = (TextView) findViewById(R.id.textview_login_logout);
		showAvailableCredits = (TextView) findViewById(R.id.show_available_credits);
		show_English = (TextView) findViewById(R.id.show_titles_English);
		show_Hindi = (TextView) findViewById(R.id.show_titles_Hindi);
		totalSongsInPlaylist = (TextView) findViewById(R.id.totalPlaylist);
		showLatest = (TextView) findViewById(R.id.show_latest_songs);
		showSorted = (TextView) findViewById(R.id.show_sorted_songs);

		userProfileImage = (ImageView) findViewById(R.id.image_view_profile_left);
		searchSong = (ImageView) findViewById(R.id.searchImageview);
		voiceSearch = (ImageView) findViewById(R.id.voice_search);
		logoutImage = (ImageView) findViewById(R.id.logout_image);
		arrow_image =  (ImageView) findViewById(R.id.user_profile);

		linearlayoutSearchUsers.setOnClickListener(this);
		arrow_image.setOnClickListener(this);
		completeData = new ArrayList<MovieFeedsPojo>();
		completeDataSorted = new ArrayList<MovieFeedsPojo>();
		completeDataTop10 = new ArrayList<MovieFeedsPojo>();
		myListItems = new ArrayList<MovieFeedsPojo>();
		lstMoviefeeds = new ArrayList<MovieFeedsPojo>();
		lstMoviefeedsAllSongs = new ArrayList<MovieFeedsPojo>();
		lstfeedsOld = new ArrayList<MovieFeedsPojo>();
		favouriteSongsIds = new ArrayList<Integer>();
		lstPlayList = new ArrayList<PlayListPojo>();
		// Device identifier sent with playlist requests so the server can tell devices of the same
		// user apart.
		deviceId = android.provider.Settings.Secure.getString(
				HomeActivity.this.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		// The launching intent must carry extras with "name", and "user_id" for Facebook and email
		// logins, because toString is called on those values and throws NullPointerException when
		// one is missing.
		bundle = getIntent().getExtras();
		bundle.get("name").toString();
		// Kept as text and parsed where it is used. A value that is not a number is caught and
		// leaves the credit display and the microphone icon unchanged.
		credits_val = settings.getString("credits", "");
		String imageUrl = settings.getString("profile_picture", "");
		String userFbId = settings.getString("fb_id", "");
		userLoginType = settings.getInt("loginType", AppConstants.GUEST_USER);

		// Guests get a toast and the splash screen. finish() does not return, so the rest of
		// onCreate still runs for this instance.
		if (settings.getInt("loginType", AppConstants.GUEST_USER) != AppConstants.GUEST_USER) {
			AppConstants.isLoggedIn = true;
			name.setText(bundle.get("name").toString());
			logoutImage.setBackgroundResource(R.drawable.logout_icon);
			loginLogout.setText("Logout");
			try {
				// Negative credits show as 0 with the zero-credit microphone icon. The left-menu
				// button uses <= 0 for the same choice.
				if (Integer.valueOf(credits_val) < 0) {
					showAvailableCredits.setText("0");
					voiceSearch
							.setImageResource(R.mipmap.voice_search_0_cred);

				} else {
					showAvailableCredits.setText(credits_val);
					voiceSearch.setImageResource(R.mipmap.voice_search);
				}
			} catch (NumberFormatException ex) {
				// not a number.
			}
			arrow_image.setVisibility(View.VISIBLE);
			layout_playlist.setVisibility(View.VISIBLE);

		} else {
			new CallToast(HomeActivity.this).longToast("Please Login again.");
			Intent intent = new Intent(HomeActivity.this, SplashScreen.class);
			startActivity(intent);
			finish();

		}

		// Facebook users get their picture through ProfilePictureUrlAsyncTask from the stored
		// Facebook id and access token; without a stored id the default image is shown.
		if (userLoginType == AppConstants.FACEBOOK_LOGIN) {
			if (bundle.get("user_id").toString() != null) {
				registeredUserId = bundle.get("user_id").toString();
			} else {
				registeredUserId = settings.getString("user_id", "");
			}

			fbAccessToken = settings.getString("fb_access_token", "");
			if (!userFbId.equals("")) {
				new ProfilePictureUrlAsyncTask(HomeActivity.this,
						1, userProfileImage, profile,
						settings).execute(userFbId, fbAccessToken);
			} else {
				userProfileImage.setBackgroundResource(R.mipmap.default_user);
			}

		} else if (userLoginType == AppConstants.EMAIL_LOGIN) {
			// Email users get the stored picture URL loaded with Picasso; with an empty URL the
			// default image is used.
			registeredUserId = bundle.get("user_id").toString();
			if (!imageUrl.equals("")) {

				Picasso.with(getApplicationContext()).load(imageUrl)
						.into(userProfileImage);
			} else {
				userProfileImage.setBackgroundResource(R.mipmap.default_user);
			}
		} else {
			userProfileImage.setBackgroundResource(R.mipmap.default_user);
		}

		findViewById(R.id.linearlayout_about).setOnClickListener(this);
		findViewById(R.id.linearlayout_Buy_Now).setOnClickListener(this);
		findViewById(R.id.linearlayout_rateourapp).setOnClickListener(this);
		findViewById(R.id.linearlayout_top10songs).setOnClickListener(this);
		findViewById(R.id.linearlayout_allsongs).setOnClickListener(this);
		findViewById(R.id.linearlayout_login_logout).setOnClickListener(this);
		findViewById(R.id.linearlayout_sync_playlists).setOnClickListener(this);
		findViewById(R.id.linearlayout_searchusers_back).setOnClickListener(
				this);
		findViewById(R.id.btn_search_users).setOnClickListener(this);
		findViewById(R.id.voice_search).setOnClickListener(this);
		findViewById(R.id.btn_buy_more_playlist).setOnClickListener(this);
		findViewById(R.id.my_playlist).setOnClickListener(this);
		findViewById(R.id.voice_search).setOnClickListener(this);
		// On first launch the starting update id is stored for the song sync, top-list scheduling
		// is enabled, and the bundled database is copied in place. A failed copy is only printed.
		if (isAppLaunchedFirstTime) {
			settings.edit().putString("update_id", "141").commit();
			settings.edit().putBoolean("is_allow_to_schedule", true).commit();
			try {
				database.copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Songs newer than the stored update_id are fetched and stored in the database.
		if (na.isNetworkAvailable()) {
			// Runs only when a network is available; otherwise the songs already in the local
			// database are shown.
			new GetAllUpdatedSongsDetailsAsyncTask(HomeActivity.this, settings)
					.execute(settings.getString("update_id", "141"));
		}

		// The adapter fills the list object passed here, and customLoadMoreDataFromApi adds each
		// page to it through add and clearAll.
		adapter = new LazyAdapter(HomeActivity.this, myListItems, list);
		list.setAdapter(adapter);
        // set the default flags to filter data
        isShowSorted = false;
        isShowLatest =true;

		// First load of all songs. The full result goes into completeData for searches, and page 1
		// is then copied into the adapter from lstMoviefeeds.
		new DisplayFeedsAsyncTask() {
			protected void onPostExecute(List<MovieFeedsPojo> result) {
				super.onPostExecute(result);
				completeData = result;
				// More than one song means the database has data, so the first-launch flag is
				// cleared and later loads stop fetching the top list from the server.
				if (result.size() > 1) {
					settings.edit()
							.putBoolean("isAppLaunchedFirstTime", false)
							.commit();
				}
				customLoadMoreDataFromApi(1);
			}
		}.execute("allsongs");
		// Switches titles to English and hides voice search, whose results are matched against the
		// Hindi fields in filter. notifyDataSetChanged redraws the rows with the other titles.
		show_English.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_English.setBackgroundColor(Color.parseColor("#ffffff"));
				show_English.setTextColor(Color.parseColor("#485580"));
				show_Hindi.setTextColor(Color.parseColor("#ffffff"));
				show_Hindi.setBackgroundColor(Color.parseColor("#485580"));
                isShowInEnglish = true;
                isShowInHindi = false;
                voiceSearch.setVisibility(View.INVISIBLE);
                settings.edit().putString("language", "eng").commit();
				adapter.notifyDataSetChanged();
			}
		});

		// Switches titles to Hindi and shows voice search again.
		show_Hindi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_Hindi.setBackgroundColor(Color.parseColor("#ffffff"));
				show_Hindi.setTextColor(Color.parseColor("#485580"));
				show_English.setTextColor(Color.parseColor("#ffffff"));
				show_English.setBackgroundColor(Color.parseColor("#485580"));
                isShowInHindi = true;
                isShowInEnglish = false;
                voiceSearch.setVisibility(View.VISIBLE);
                settings.edit().putString("language", "hin").commit();
				adapter.notifyDataSetChanged();
			}
		});
		// Latest order means the database order, so this reloads all songs, from the cache after
		// the first load, and starts again at page 1.
		showLatest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowLatest = true;
                isShowSorted =false;
                showLatest
                        .setBackgroundColor(Color.parseColor("#0033FF"));
                showLatest.setTextColor(Color.parseColor("#ffffff"));
                showSorted.setTextColor(Color.parseColor("#0033FF"));
                showSorted
                        .setBackgroundColor(Color.parseColor("#ffffff"));
                settings.edit().putBoolean("showLatest",isShowLatest).commit();
                new DisplayFeedsAsyncTask() {
                    protected void onPostExecute(List<MovieFeedsPojo> result) {
                        super.onPostExecute(result);
                        if (result.size() > 1) {
                            settings.edit()
                                    .putBoolean("isAppLaunchedFirstTime", false)
                                    .commit();
                        }
                        completeData = result;
                        customLoadMoreDataFromApi(1);
                    }
                }.execute("allsongs");
            }
        });

		// Shows the A-Z list filled during the first all-songs load. showSortedData fills the
		// adapter and lstMoviefeeds directly, without paging, so the whole sorted list is shown at
		// once.
		showSorted.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                isShowSorted =true;
                isShowLatest =false;
				showSorted
						.setBackgroundColor(Color.parseColor("#0033FF"));
				showSorted.setTextColor(Color.parseColor("#ffffff"));
				showLatest.setTextColor(Color.parseColor("#0033FF"));
				showLatest
						.setBackgroundColor(Color.parseColor("#ffffff"));
				settings.edit().putBoolean("showLatest",isShowLatest).commit();
				adapter.showSortedData(isShowSorted, completeDataSorted);
				// Searches take the songs in this order too.
				completeData = completeDataSorted;
			}
		});

		// Marks All Songs as the selected tab.
		toggleSelection(1);
		// Starts the repeating top-list refresh only when the stored scheduling flag allows it.
		scheduleCallForTop10Songs();

		// On first launch the playlist and favourite tables are created before any playlists are
		// loaded into them.
		if (isAppLaunchedFirstTime) {
			try {
				playlistFunctions.CreatePlayListTable();
                // create the local table to store the favourite songs information
				favourites.CreateFavouriteSongTable();

				if (AppConstants.isLoggedIn) {

					// The task stores the server's playlists in the local database. A default "My
					// Playlist" is then added when there are none, with id 0, or exactly 10, with
					// id 11, and the rows are drawn from the database list.
					new GetAllPlayListAsyncTask(deviceId) {
						protected void onPostExecute(String result) {
							// The task has stored the server's playlists in the database.
							super.onPostExecute(result);

							lstPlayList = playlistFunctions.getAllPlayLists();
							if (lstPlayList.size() > 0) {
								// Example: 10 playlists from the server give 11 entries after the
								// default is added, and GetPlaylistsItems draws from that reloaded
								// list.
								if (lstPlayList.size() == 10) {
									playlistFunctions.AddPlayList(11,
											"My Playlist", true, 0, "");
									lstPlayList.clear();
									lstPlayList = playlistFunctions
											.getAllPlayLists();
									GetPlaylistsItems(lstPlayList);
								} else {
									GetPlaylistsItems(lstPlayList);
								}
							} else {
								playlistFunctions.AddPlayList(0, "My Playlist",
										true, 0, "");
								lstPlayList.clear();
								lstPlayList = playlistFunctions
										.getAllPlayLists();
								GetPlaylistsItems(lstPlayList);
							}
						}
					}.execute(registeredUserId);
				} else {
					new CallToast(HomeActivity.this).toast("Log in required to load Playlist.");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			// Later launches take the same path without creating the tables.
			if (AppConstants.isLoggedIn) {

				new GetAllPlayListAsyncTask(deviceId) {
					protected void onPostExecute(String result) {
						// The task has stored the server's playlists in the database.
						super.onPostExecute(result);

						lstPlayList = playlistFunctions.getAllPlayLists();
						if (lstPlayList.size() > 0) {
							if (lstPlayList.size() == 10) {
								playlistFunctions.AddPlayList(11,
										"My Playlist", true, 0, "");
								lstPlayList.clear();
								lstPlayList = playlistFunctions
										.getAllPlayLists();
								GetPlaylistsItems(lstPlayList);
							} else {
								GetPlaylistsItems(lstPlayList);
							}
						} else {
							playlistFunctions.AddPlayList(0, "My Playlist",
									true, 0, "");
							lstPlayList.clear();
							lstPlayList = playlistFunctions.getAllPlayLists();
							GetPlaylistsItems(lstPlayList);
						}
					}
				}.execute(registeredUserId);
			} else {
				new CallToast(HomeActivity.this).toast("Log in required to load Playlist.");
			}
		}
        // Asks the server about playlists shared with this user, only when online and logged in.
        if (na.isNetworkAvailable()) {
            if (AppConstants.isLoggedIn) {
                JSONObject json = new JSONObject();
                try {
                    json.put("user_id", settings.getString("user_id", ""));
                    new CheckForSharePlaylistAsyncTask(registeredUserId, deviceId).execute(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

		// onLoadMore gets the list's item count, footer included, and uses it as the 1-based
		// offset. With 50 songs and the footer it passes 51, which adds indexes 50 to 99.
		list.setOnScrollListener(new EndlessScrollListener() {

			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				// Nothing is loaded until the first load has filled completeData.
				if (completeData.size() == 0) {
				} else {
					customLoadMoreDataFromApi(totalItemsCount);
				}
			}
		});

		// position indexes lstMoviefeeds, which holds the adapter's order. Without a network only
		// a toast is shown.
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (na.isNetworkAvailable()) {
                    Intent intent = new Intent(HomeActivity.this, YTPlayerActivity.class);
                    // The nine values go into one list in a fixed order: URL, title, singer,
                    // rating, position, duration, movie, song id and image. Changing the order
                    // changes what each index holds for the receiver.
                    ArrayList<String> arraySongInfo = new ArrayList<String>();
                    arraySongInfo.add(lstMoviefeeds.get(position).getSongUrl());
                    if (isShowInEnglish) {
                        arraySongInfo.add(lstMoviefeeds.get(position).getSongTitle());
                    } else {
                        arraySongInfo.add(lstMoviefeeds.get(position).getSongTitleHindi());
                    }
                    arraySongInfo.add(lstMoviefeeds.get(position).getSingerName());
                    arraySongInfo.add(lstMoviefeeds.get(position).getUserRating());
                    arraySongInfo.add(String.valueOf(position));
                    arraySongInfo.add(lstMoviefeeds.get(position).getVideoDuration());
                    if (isShowInEnglish) {
                        arraySongInfo.add(lstMoviefeeds.get(position).getMovieName());
                    } else {
                        arraySongInfo.add(lstMoviefeeds.get(position).getMovieNameHindi());
                    }

                    arraySongInfo.add(String.valueOf(lstMoviefeeds.get(position).getSongId()));
                    arraySongInfo.add(lstMoviefeeds.get(position).getImage());
                    intent.putStringArrayListExtra("songUrl", arraySongInfo);
                    intent.putExtra("playlistId", "");
                    intent.putExtra("showplaylist", false);
                    startActivity(intent);
                } else {
                    new CallToast(HomeActivity.this).toast("No Connection Available");
                }
            }
		});

        // Tapping a search result shares the current playlist with that user. The name sent is the
        // one whose id equals currentPlayListId, or an empty string when none matches.
        listviewSearchUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                String sharePlaylistName = "";
                String share_to_userID = listSearchUsers.get(position).getUserId();

                // A null id and the user's own id are turned away before any request is made.
                if (share_to_userID == null) {
                    new CallToast(HomeActivity.this).longToast("Not a valid user");
                }else if(registeredUserId.contentEquals(share_to_userID)){
                    new CallToast(HomeActivity.this).longToast("You can't share with yourself");
                }else {
                    // The last playlist with a matching id wins if several share one.
                    for (PlayListPojo playlist : lstPlayList) {
                        if (playlist.getId() == currentPlayListId) {
                            sharePlaylistName = playlist.getPlayListName();
                        }
                    }
                    String deviceId = android.provider.Settings.Secure.getString(
                            getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
                    new SharePlaylistAsyncTask(HomeActivity.this, registeredUserId,
                            sharePlaylistName, listSearchUsers.get(position)
                            .getUserId(), deviceId).execute();
                }
            }
        });

		// show the data on the screen in case of the search query only.
		searchSong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A search always runs in all-songs mode, so the Top 10 tab is switched back
				// first. The songs themselves are not reloaded, and filter works on completeData.
				if (isTop10Selected == true) {
					isTop10Selected = false;
					toggleSelection(1);
					show_songsType_layout.setVisibility(View.VISIBLE);
				}
				String stringToSearch;
				// English input is lowercased to match the lowercased titles in filter; Hindi
				// input is only trimmed.
				if (isShowInEnglish) {
					stringToSearch = searchBox.getText().toString()
							.toLowerCase().trim();
				} else {
					stringToSearch = searchBox.getText().toString().trim();
				}
				if (stringToSearch.equals("")) {
					new CallToast(HomeActivity.this).toast("Please enter the search string");
					searchBox.setCursorVisible(false);
				} else if (adapter != null) {
					adapter.filter(stringToSearch, completeData);
				}

				keyboardHide();
			}
		});

		// handle the keyboard action of the search box
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {
				if (isTop10Selected == true) {
					isTop10Selected = false;
					toggleSelection(1);
					show_songsType_layout.setVisibility(View.VISIBLE);
				}
				String stringToSearch;
				// NEXT and DONE both run the same search. Returning false lets the keyboard's
				// default handling go on after the search.
				switch (actionId & EditorInfo.IME_MASK_ACTION) {
				case EditorInfo.IME_ACTION_NEXT:
					if (isShowInEnglish) {
						stringToSearch = searchBox.getText().toString()
								.toLowerCase().trim();
					} else {
						stringToSearch = searchBox.getText().toString().trim();
					}
					if (stringToSearch.equals("")) {
						new CallToast(HomeActivity.this).toast("Please Enter the Search String.");
						searchBox.setCursorVisible(false);
					} else if (adapter != null) {
						adapter.filter(stringToSearch, completeData);
					}
					break;
				case EditorInfo.IME_ACTION_DONE:
					if (isShowInEnglish) {
						stringToSearch = searchBox.getText().toString()
								.toLowerCase().trim();
					} else {
						stringToSearch = searchBox.getText().toString().trim();
					}
					if (stringToSearch.equals("")) {
						new CallToast(HomeActivity.this).toast("Please Enter the Search String.");
						searchBox.setCursorVisible(false);
					} else if (adapter != null) {
						adapter.filter(stringToSearch, completeData);
					}
					break;
				default:
					return false;
				}
				return false;
			}
		});

		// Shows the cursor on touch. Returning false lets the EditText still take the touch.
		searchBox.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchBox.setCursorVisible(true);
				return false;
			}
		});

		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires when exactly one character is deleted at position 0, for example when
				// backspace removes the last remaining character. The full song list is then
				// reloaded and shown from page 1.
				if (start == 0 && count == 0 && before == 1) {

					// The adapter is notified before paging so it redraws the cleared state at
					// once.
					new DisplayFeedsAsyncTask() {
						protected void onPostExecute(
								List<MovieFeedsPojo> result) {
							super.onPostExecute(result);
							if (result.size() > 1) {
								settings.edit()
										.putBoolean("isAppLaunchedFirstTime",
												false).commit();
							}
							completeData = result;
							adapter.notifyDataSetChanged();

							customLoadMoreDataFromApi(1);
						}
					}.execute("allsongs");

					searchBox.setCursorVisible(false);
					keyboardHide();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				searchBox.setCursorVisible(true);
			}

			@Override
			public void afterTextChanged(final Editable s) {
				searchBox.setCursorVisible(true);

                // Voice results are written into the box by onActivityResult. The search runs 1000
                // ms later, and the flag stays true until then so filter takes its voice branch.
                if (callfromVoiceSearch){
                    // Empty voice text only hides the cursor. Otherwise the search returns to All
                    // Songs mode if needed and then filters completeData.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            String stringToSearch;
                            if (isShowInEnglish) {
                                stringToSearch = searchBox.getText().toString()
                                        .toLowerCase().trim();
                            } else {
                                stringToSearch = searchBox.getText().toString().trim();
                            }
                            if (stringToSearch.equals("")) {
                                searchBox.setCursorVisible(false);
                            } else {
                                if (isTop10Selected == true) {
                                    isTop10Selected = false;
                                    toggleSelection(1);
                                    show_songsType_layout.setVisibility(View.VISIBLE);
                                }
                                if (adapter != null) {
                                    adapter.filter(stringToSearch, completeData);
                                }
                            }
                            callfromVoiceSearch = false;
                        }
                    }, 1000);
                }
			}
		});

		// Touching the name field chooses a search by name and clears the email field, so only one
		// criterion is ever sent.
		edittextSearchUserName.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchUserByName = true;
				edittextSearchUserEmail.setText("");
				return false;
			}
		});

		// Touching the email field chooses a search by email and clears the name field.
		edittextSearchUserEmail.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchUserByName = false;
				edittextSearchUserName.setText("");
				return false;
			}
		});
        // This listener replaces the activity's onClick, which was set on the same view earlier.
        // Voice search needs a network and at least 10 credits; with fewer, the purchase screen
        // opens instead.
        voiceSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isTop10Selected == true) {
                    isTop10Selected = false;
                    toggleSelection(1);
                    show_songsType_layout.setVisibility(View.GONE);
                }
                if (na.isNetworkAvailable()) {
                    try {
                        // A credit value that is not a number is caught, and then neither the
                        // purchase screen nor dictation opens.
                        if (Integer.valueOf(credits_val) < 10) {
                            Intent intent = new Intent(HomeActivity.this, buyForVoiceSearch.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.move_up, 0);
                        } else {
                            callfromVoiceSearch = true;
                            startVoiceSearch();
                        }
                    }catch (NumberFormatException ex) {
                    }
                } else {
                    new CallToast(HomeActivity.this).toast("No Network Connection.");
                }
            }
        });
	}

	/**
	 * Handles the clicks of the menu and header views that were registered with this activity as
	 * their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The buy-more-playlists button and the left menu's Buy Now item open the same purchase
		// screen.
		case R.id.btn_buy_more_playlist:
			Intent intent = new Intent(this, SaveAndSharePlayList.class);
			startActivity(intent);
			overridePendingTransition(R.anim.move_up, 0);
			break;
		case R.id.btn_search_users:
			searchUsersInformation();
			break;
		// Opening the left menu refreshes the name from the Facebook profile when one was tracked,
		// and the credit count and microphone icon from credits_val.
		case R.id.imageview_left_menu:
			keyboardHide();
			if (userLoginType == AppConstants.FACEBOOK_LOGIN && profile != null) {
				if (profile.getName() != null) {
					name.setText(profile.getName());
				} else {
					name.setText(bundle.get("name").toString());
				}
			}
			if (AppConstants.isLoggedIn) {
				try {
					if (Integer.valueOf(credits_val) <= 0) {
						showAvailableCredits.setText("0");
						voiceSearch
								.setImageResource(R.mipmap.voice_search_0_cred);

					} else {
						showAvailableCredits.setText(credits_val);
						voiceSearch.setImageResource(R.mipmap.voice_search);
					}
				} catch (NumberFormatException ex) {
				}
			}
            disableAndEnableLeftMenu();
			toggleMenu(true);
			break;
		// The right menu opens only after songs have loaded. Any playlists paid for with credits
		// are created first, so the rows drawn include them.
		case R.id.imageview_right_menu:
			keyboardHide();
			if(!completeData.isEmpty()){
                disableAndEnableRightMenu();
				createPlayListIfHavingCredits();
                toggleMenu(false);
            }
			break;
		case R.id.linearlayout_searchusers_back:
			linearlayoutSearchUsers.setVisibility(View.INVISIBLE);
			listviewSearchUser.setAdapter(null);
			toggleMenu(false);
			break;
		case R.id.user_profile:
			Intent intent1 = new Intent(this, UserInformationActivity.class);
			intent1.putExtra("user_id", registeredUserId.toString());
			startActivity(intent1);
			overridePendingTransition(R.anim.move_right_in, 0);
			break;
		// A logged-in user gets the logout dialog; otherwise the back handling runs.
		case R.id.linearlayout_login_logout:
			if (AppConstants.isLoggedIn) {
				ShowAlertDialog("Alert", "Do you want to logout?");
			} else {
				onBackPressed();
			}
			break;
		case R.id.linearlayout_Buy_Now:
			Intent intent2 = new Intent(this, SaveAndSharePlayList.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.move_up, 0);
			break;
		case R.id.linearlayout_rateourapp:
			String filmifilmy_url = "https://play.google.com/store/apps/details?id=com.filmifilmy.video";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(filmifilmy_url)));
			break;
		case R.id.linearlayout_about:
			Intent intentHelp = new Intent(this, InfoActivity.class);
			startActivity(intentHelp);
			overridePendingTransition(R.anim.move_up, 0);
			break;
		// Uploads the local playlists with songsInplayList and the current share and publish
		// flags. The final argument is 0 here, while the Sync & Logout button passes 1.
		case R.id.linearlayout_sync_playlists:
			if (na.isNetworkAvailable()) {
				if (AppConstants.isLoggedIn) {
					new SavePlayListAsyncTask(HomeActivity.this, pd, db,
							songsInplayList, settings, registeredUserId,
							deviceId, isPublishPlaylist, isSharePlaylist, 0)
							.execute();
				} else {
					new CallToast(HomeActivity.this).longToast("Please Login to Sync!");
				}
			} else {
				new ShowAlertDialog(HomeActivity.this).alert("No Network Available");
			}
			break;

		// Top 10 mode hides the sort options, clears the search text and fills the list from the
		// top10 load. customLoadMoreDataFromApi then removes the footer.
		case R.id.linearlayout_top10songs:
            toggleSelection(2);
			isTop10Selected = true;
			show_songsType_layout.setVisibility(View.GONE);
			isShowLatest = false;
			isShowSorted =false;
			searchBox.setText("");

			new DisplayFeedsAsyncTask() {
				protected void onPostExecute(List<MovieFeedsPojo> result) {
					super.onPostExecute(result);
					if (result.size() > 1) {
						settings.edit()
								.putBoolean("isAppLaunchedFirstTime", false)
								.commit();
					}
					completeDataTop10 = result;
					customLoadMoreDataFromApi(1);
				}
			}.execute("top10");
			break;
		// All Songs mode shows the sort options, adds the footer back if Top 10 removed it, and
		// reloads all songs from page 1.
		case R.id.linearlayout_allsongs:
            toggleSelection(1);
			isTop10Selected = false;
			show_songsType_layout.setVisibility(View.VISIBLE);
			isShowLatest = true;
			searchBox.setText("");
			if (list.getFooterViewsCount() == 0) {
				list.addFooterView(footerView);
			}

			new DisplayFeedsAsyncTask() {
				protected void onPostExecute(List<MovieFeedsPojo> result) {
					super.onPostExecute(result);
					if (result.size() > 1) {
						settings.edit()
								.putBoolean("isAppLaunchedFirstTime", false)
								.commit();
					}
					completeData = result;
					customLoadMoreDataFromApi(1);
				}
			}.execute("allsongs");
			break;
            // Opens the right menu like the right-menu button, but without creating playlists from
            // credits.
            case R.id.my_playlist:
                if(!completeData.isEmpty()){
                    disableAndEnableRightMenu();
                    toggleMenu(false);
                }
                break;

		default:
			break;
		}
	}

    /**
     * _speechKit is reassigned from getLastNonConfigurationInstance on every call, so it is that
     * value, not an earlier static instance, that decides whether SpeechKit is set up and
     * connected again. The dictation screen is started for a result with request code 2.
     */
    public void startVoiceSearch() {
        // Setup the Speech SDK if needed.
        _speechKit = (SpeechKit) getLastNonConfigurationInstance();
        if (_speechKit == null) {
            _speechKit = SpeechKit.initialize(getApplication().getApplicationContext(), "YOUR_SPEECHKIT_APP_ID", "sandbox.nmdp.nuancemobility.net", 443, false, AppInfo.SpeechKitApplicationKey);
            _speechKit.connect();

            // Set the default recognizer prompts.
            Prompt beep = _speechKit.defineAudioPrompt(R.raw.complete_sound);
            _speechKit.setDefaultRecognizerPrompts(beep, Prompt.vibration(100), null, null);
        }
        // The dictation screen returns its text under "result" in onActivityResult.
        Intent intent = new Intent(getApplicationContext(), DictationView.class);
        intent.putExtra("voice_search",true);
        startActivityForResult(intent, voice_song_name_status);
    }

	/**
	 * Appends up to 50 songs of lstMoviefeeds, the list that loads and filter leave in the rows'
	 * order, to the adapter, starting at the 1-based offset. Offset 1 clears the adapter first and
	 * adds indexes 0..49. The scroll listener passes the list's item count, which includes the
	 * footer. With 50 rows plus the footer it passes 51, which adds indexes 50..99. In Top 10 mode
	 * the offset is ignored: the adapter is refilled with the first 10 entries and the footer is
	 * taken off.
	 */
	public void customLoadMoreDataFromApi(int offset) {
		// A new list per call; only the adapter's own list keeps rows from earlier pages.
		myListItems = new ArrayList<MovieFeedsPojo>();
		int i = 0;
		// Top 10 mode shows at most 10 songs however long the loaded list is, and without a footer
		// there are no more pages to load.
		if (isTop10Selected) {
			for (i = 0; i < 10 && i < completeDataTop10.size(); i++) {
				myListItems.add(completeDataTop10.get(i));
			}
			adapter.clearAll();
			list.removeFooterView(footerView);// Setting below ListView
			if (myListItems != null && myListItems.size() > 0) {
				for (i = 0; i < myListItems.size(); i++)
					adapter.add(myListItems.get(i));
			}
		} else {
			// e.g. offset 51 gives end 100, so one call adds at most 50 rows, and the loop also
			// stops at lstMoviefeeds.size().
			int end = offset - 1 + 50;
			if (offset == 1) {
				adapter.clearAll();
			}

			for (i = offset - 1; i < end && i < lstMoviefeeds.size(); i++) {
				myListItems.add(lstMoviefeeds.get(i));
			}

			if (myListItems != null && myListItems.size() > 0) {
				for (i = 0; i < myListItems.size(); i++)
					adapter.add(myListItems.get(i));
			}
		}

		// A page with more than one song shows the database has data, so the first-launch flag is
		// cleared here too.
		if (myListItems.size() > 1) {
			settings.edit()
					.putBoolean("isAppLaunchedFirstTime", false).commit();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 1 selects the All Songs image; any other value selects the Top image.
	 */
	private void toggleSelection(int i){
		ImageView imageAll = (ImageView)findViewById(R.id.all_songs);
		ImageView imageTop = (ImageView)findViewById(R.id.top_20_songs);

		if(i==1){
			imageAll.setSelected(true);
			imageTop.setSelected(false);
		}else {
			imageTop.setSelected(true);
			imageAll.setSelected(false);
		}
	}

    /**
     * Looks up users to share a playlist with, by name or by email. Results are stored in
     * listSearchUsers before the adapter is set, because the item-click handler reads them by
     * position.
     */
    private void searchUsersInformation() {
        String deviceId = android.provider.Settings.Secure.getString(
                getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        listviewSearchUser.setAdapter(null);
        // Name searches save the playlists first with the share flag set; email searches skip the
        // save and leave the flag as it was.
        if (searchUserByName) {
            String firstname = settings.getString("first_name", "");
            String lastname = settings.getString("last_name", "");
            // A name with a space is split on it, and the first two words, when there are two, are
            // compared with the stored first and last name, ignoring case, to stop sharing with
            // oneself. Playlists are saved with isSharePlaylist true before the user search starts.
            if (edittextSearchUserName.getText().toString().contains(" ")) {
                String[] editTextname = edittextSearchUserName.getText().toString().split(" ");
                if (editTextname.length > 1 && editTextname[0].equalsIgnoreCase(firstname) && editTextname[1].equalsIgnoreCase(lastname)) {
                    new CallToast(HomeActivity.this).toast("Can't share with yourself");
                    edittextSearchUserName.setText("");
                } else {
                    isSharePlaylist = true;
                    new SavePlayListAsyncTask(HomeActivity.this, pd, db,
                            songsInplayList, settings, registeredUserId,
                            deviceId, isPublishPlaylist, isSharePlaylist, 0)
                            .execute();

                    // The trimmed name is sent with empty values for the other two criteria; the
                    // email search further down sends only the email.
                    new SearchUsersAsyncTask(isSharePlaylist, listSearchUsers, registeredUserId,
                            edittextSearchUserName.getText().toString().trim(), "", "", deviceId, HomeActivity.this) {

                        @SuppressWarnings("null")
                        @Override
                        protected void onPostExecute(List<SearchUserPojo> result) {
                            super.onPostExecute(result);
                            // An empty result sets the share flag back to false and clears the
                            // list after the toast.
                            listSearchUsers = result;
                            SearchUsersAdapter mListAdapter = new SearchUsersAdapter(HomeActivity.this, result, listviewSearchUser);
                            if (!result.isEmpty()) {
                                isSharePlaylist = true;
                                listviewSearchUser.setAdapter(mListAdapter);
                            } else {
                                isSharePlaylist = false;
                                listviewSearchUser.setAdapter(mListAdapter);
                                Toast.makeText(HomeActivity.this, "No Results Found", Toast.LENGTH_LONG).show();
                                listviewSearchUser.setAdapter(null);
                            }
                        }
                    }.execute(listviewSearchUser);
                    keyboardHide();

                }

            } else {
                // A name without a space cannot be compared with the stored first and last name,
                // so it is searched without the self-share check.
                isSharePlaylist = true;
                new SavePlayListAsyncTask(HomeActivity.this, pd, db,
                        songsInplayList, settings, registeredUserId,
                        deviceId, isPublishPlaylist, isSharePlaylist, 0)
                        .execute();

                new SearchUsersAsyncTask(isSharePlaylist, listSearchUsers, registeredUserId,
                        edittextSearchUserName.getText().toString().trim(), "", "", deviceId, HomeActivity.this) {

                    @SuppressWarnings("null")
                    @Override
                    protected void onPostExecute(List<SearchUserPojo> result) {
                        super.onPostExecute(result);
                        listSearchUsers = result;
                        SearchUsersAdapter mListAdapter = new SearchUsersAdapter(HomeActivity.this, result, listviewSearchUser);
                        if (!result.isEmpty()) {
                            isSharePlaylist = true;
                            listviewSearchUser.setAdapter(mListAdapter);
                        } else {
                            isSharePlaylist = false;
                            listviewSearchUser.setAdapter(mListAdapter);
                            Toast.makeText(HomeActivity.this, "No Results Found", Toast.LENGTH_LONG).show();
                            listviewSearchUser.setAdapter(null);
                        }
                    }
                }.execute(listviewSearchUser);
                keyboardHide();
            }
        } else {
            // fetch by email
            String userEmail = settings.getString("email_id", "");
            // Compared ignoring case with the stored email. When both are empty they match, and
            // the self-share message is shown instead of a search.
            if(userEmail.equalsIgnoreCase(edittextSearchUserEmail.getText().toString())){
                new CallToast(HomeActivity.this).toast("Cannot Share With Yourself");
                edittextSearchUserEmail.setText("");
            }else {
                SearchUsersAsyncTask objSearchUserAsyncTask = new SearchUsersAsyncTask(isSharePlaylist, listSearchUsers, registeredUserId,
                        "", "", edittextSearchUserEmail.getText().toString().trim(), deviceId, HomeActivity.this) {
                    @Override
                    protected void onPostExecute(List<SearchUserPojo> result) {
                        super.onPostExecute(result);
                        listSearchUsers = result;
                        SearchUsersAdapter mListAdapter = new SearchUsersAdapter(HomeActivity.this, result, listviewSearchUser);
                        if (!result.isEmpty()) {
                            isSharePlaylist = true;
                            listviewSearchUser.setAdapter(mListAdapter);
                        } else {
                            isSharePlaylist = false;
                            listviewSearchUser.setAdapter(mListAdapter);
                            Toast.makeText(HomeActivity.this, "No Results Found", Toast.LENGTH_LONG).show();
                            listviewSearchUser.setAdapter(null);
                        }
                    }
                };
                objSearchUserAsyncTask.execute(listviewSearchUser);
                keyboardHide();
            }
        }
    }

	/**
	 * Joins the playlist's favourite song ids with commas. For ids 4, 9 and 12 the builder holds
	 * ",4,9,12" and replaceFirst drops the leading comma, giving "4,9,12"; no ids give "".
	 */
	public String GetFavouriteSongs(int listviewId) {
		List<Integer> favSongsIds = favourites
				.getFavouriteSongsByPlayListId(String.valueOf(listviewId));
		StringBuilder songIdsString = new StringBuilder();
		for (int i = 0; i < favSongsIds.size(); i++) {
			songIdsString.append("," + String.valueOf(favSongsIds.get(i)));
		}
		return songIdsString.toString().replaceFirst(",", "");
	}

	/**
	 * Builds one header row per playlist and appends it to linearLayoutPlaylists. Callers that
	 * rebuild remove the old rows first. Each row's ids and tag suffixes are its position i.
	 * CollapseViews, ExpandView, ExpandDefaultView and the click handlers find children through
	 * "expand", "header" and "hlist" plus that id, so the suffix must match the index in
	 * lstPlayList.
	 */
	public void GetPlaylistsItems(List<PlayListPojo> lstPlaylistItems) {
		// The stored credits must be a number; parseInt throws NumberFormatException otherwise.
		String userCredits = settings.getString("credits", "0");
		int credits = Integer.parseInt(userCredits);
		int count = 0;
		// The field is replaced with the list passed in, so the row click handlers read the same
		// list the rows were built from.
		lstPlayList = lstPlaylistItems;
		vi = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Placeholder thumbnail handed to every horizontal-list adapter.
		dummyImage = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.thumbnail);

		// For paid users the row count is the playlist count; other users get
		// extraPlaylistToShow rows more.
		if (isPaidUser) {
            // Example: a paid user with 10 playlists gets 10 here and 11 after the step below.
            totalPlayListSize = lstPlayList.size();
        } else {
			totalPlayListSize = lstPlayList.size()+ AppConstants.extraPlaylistToShow;
		}

        // one extra slot when there are 10 playlists or none
        if (lstPlayList.size() == 10 || lstPlayList.size() == 0){
            totalPlayListSize++;
        }

		// Rows past lstPlayList.size() are drawn with the header layout but get no ids, tags, text
		// or actions.
		for (int i = 0; i < totalPlayListSize; i++) {
			view = vi.inflate(R.layout.playlist_item_header, null);
			if (i < lstPlayList.size()) {
				view.setTag(Integer.valueOf(i));
				view.setClickable(true);
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 10, 0, 0);
				linearLayoutPlaylistParent = (LinearLayout) view
						.findViewById(R.id.linearlayout_plalist_parent);
				// The row handlers read view.getId() as the playlist index, so each row's id must
				// equal i.
				linearLayoutPlaylistParent.setId(i);
				linearLayoutPlaylistParent.setTag("parent" + i);
				linearLayoutPlaylistParent.setLayoutParams(params);

				linearlayoutRenamePlaylist = (LinearLayout) view
						.findViewById(R.id.linearlayout_rename_playlist);
				linearlayoutRenamePlaylist.setTag("rename" + i);

				linearlayoutBtnRenamePlaylist = (LinearLayout) view
						.findViewById(R.id.linearlayout_btn_rename_playlist);
				hListView = (HorizontalListView) view
						.findViewById(R.id.HorizontalListView1);
				// The horizontal list and the empty message take the same id i; ExpandDefaultView
				// and the click handlers turn a list's id back into the playlist index.
				hListView.setId(i);
				hListView.setTag("hlist" + i);

				emptyTextView = (TextView) view
						.findViewById(R.id.emptyViewMesge);
				emptyTextView.setId(i);
				emptyTextView.setTag("emptyview" + i);

				linearlayoutExpandableView = (LinearLayout) view
						.findViewById(R.id.linearlayout_expandable_view);
				linearlayoutExpandableView.setTag("expand" + i);

				linearlayoutPlaylistsListItem = (LinearLayout) view
						.findViewById(R.id.linearlayout_playlists_listviewitem);
				linearlayoutPlaylistsListItem.setVisibility(View.VISIBLE);
				linearlayoutPlaylistsListItem.setTag("header" + i);

				imageViewListArrow = (ImageView) view
						.findViewById(R.id.imageview_playlist_arrow);
				imageViewListArrow.setTag("arrow_right" + i);

				imageViewListArrowDown = (ImageView) view
						.findViewById(R.id.imageview_playlist_arrow_down);
				imageViewListArrow.setTag("arrow_down" + i);

				// Set the share playlist text value.
				if (lstPlayList.get(i).isShared() == 1) {
					// Shared playlists show who shared them, and count lets the header total leave
					// them out.
					String sharedBy = lstPlayList.get(i).getSharedBy();
					TextView shared_by = (TextView) view
							.findViewById(R.id.shared_by);
					shared_by.setText("Shared by: " + sharedBy);
					count++;
				}

				TextView playlistName = (TextView) view
						.findViewById(R.id.textview_playlist_name);
				playlistName.setTag("playlist_name" + i);
				TextView songsCount = (TextView) view
						.findViewById(R.id.textview_songs_countin_playlist);
				songsCount.setTag("playlist_count" + i);
				songsCount.setText(lstPlayList.get(i).getSongCount() + "");
				TextView totalSongsCount = (TextView) view
						.findViewById(R.id.textview_total_songs_countin_playlist);

				// Shows the limit as "/10" unless the playlist holds more; 12 songs show "12" and
				// "/12".
				if (lstPlayList.get(i).getSongCount() > 10) {
					totalSongsCount.setText("/"
							+ lstPlayList.get(i).getSongCount());
				} else {
					totalSongsCount.setText("/10");
				}

				// Only the text before the first underscore is shown, so "Road Trip_5" shows as
				// "Road Trip".
				playlistName.setText(lstPlayList.get(i).getPlayListName().split("_")[0]);

				TextView emptyPlayListText = (TextView) view
						.findViewById(R.id.textview_playlist_name_empty);
				// Marks an empty playlist. Later adds do not hide the mark, but every rebuild
				// starts from fresh views.
				if (lstPlayList.get(i).getSongCount() == 0) {
					emptyPlayListText.setVisibility(View.VISIBLE);
				}

				// PlayListActions finds the expandable part through the "expand" tag set above, so
				// it must run after the tags.
				PlayListActions(view);
			}
			linearLayoutPlaylists.addView(view);
			// Rows built while the edit dialog is open get no click listener.
			if (!isplaylistInEditMode) {
				view.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// Every tap loads the row's songs into its horizontal list, whichever
						// branch follows.
						LinearLayout linearlayoutExpandedView = (LinearLayout) view.findViewWithTag("expand"
										+ view.getId());
						HorizontalListView hlist = (HorizontalListView) linearlayoutExpandedView.getChildAt(1);
						// The horizontal list's id is the row index, so this reads that row's
						// playlist id.
						playlistSongIds = GetFavouriteSongs(lstPlayList.get(hlist.getId()).getId());
						new PlaylistSongsAsyncTask(playlistSongIds)
								.execute(hlist);

						// First tap since the rows were built: the row is expanded, but
						// currentPlayListId and favouriteSongsIds are not changed here, unlike in
						// ExpandView.
						if (playlistSelectedPos == -1) {
							LinearLayout headLinearLayout = (LinearLayout) view.findViewWithTag("header"+ view.getId());
							LinearLayout childOneofHeadLinearLayout = (LinearLayout) headLinearLayout.getChildAt(0);
							childOneofHeadLinearLayout.getChildAt(0).setVisibility(View.GONE);
							childOneofHeadLinearLayout.getChildAt(1).setVisibility(View.VISIBLE);
							LinearLayout childTwoofHeadLinearLayout = (LinearLayout) headLinearLayout.getChildAt(1);
							childTwoofHeadLinearLayout.getChildAt(0).setBackgroundResource(R.drawable.info_badge_dark_blue);
							((TextView) childOneofHeadLinearLayout.getChildAt(2)).setTextColor(Color.WHITE);
							((TextView) ((LinearLayout) childTwoofHeadLinearLayout.getChildAt(0)).getChildAt(0)).setTextColor(Color.WHITE);
							((TextView) childTwoofHeadLinearLayout.getChildAt(1)).setTextColor(Color.WHITE);
							view.findViewWithTag("expand" + view.getId()).setVisibility(View.VISIBLE);
							view.findViewWithTag("header" + view.getId()).setBackgroundColor(Color.parseColor("#446ce3"));
							playlistSelectedPos = view.getId();

						} else {
							// Tapping the expanded row again collapses its look and then
							// ExpandDefaultView expands it once more, so it ends up expanded with
							// current ids and counts.
							if (playlistSelectedPos == view.getId()) {
								LinearLayout headLinearLayout = (LinearLayout) view.findViewWithTag("header" + view.getId());
								LinearLayout childOneofHeadLinearLayout = (LinearLayout) headLinearLayout.getChildAt(0);
								childOneofHeadLinearLayout.getChildAt(0).setVisibility(View.VISIBLE);
								childOneofHeadLinearLayout.getChildAt(1).setVisibility(View.GONE);
								LinearLayout childTwoofHeadLinearLayout = (LinearLayout) headLinearLayout.getChildAt(1);
								childTwoofHeadLinearLayout.getChildAt(0).setBackgroundResource(R.mipmap.info_badge_light_blue);
								((TextView) childOneofHeadLinearLayout.getChildAt(2)).setTextColor(Color.BLACK);
								((TextView) ((LinearLayout) childTwoofHeadLinearLayout.getChildAt(0)).getChildAt(0)).setTextColor(Color.BLACK);
								((TextView) childTwoofHeadLinearLayout.getChildAt(1)).setTextColor(Color.BLACK);
								view.findViewWithTag("expand" + view.getId()).setVisibility(View.GONE);
								view.findViewWithTag("header" + view.getId()).setBackgroundColor(Color.parseColor("#ffffff"));
								playlistSelectedPos = view.getId();
								ExpandDefaultView(playlistSelectedPos);
							} else {
								// Tapping another row collapses every playlist row, then
								// ExpandView selects the new one and reloads the song list.
								for (int i = 0; i < lstPlayList.size(); i++) {
									CollapseViews(i);
								}
								ExpandView(view);
							}
						}
					}
				});
			}
		}

		// Shared playlists are left out of both numbers. Example: 5 playlists with 1 shared and 6
		// rows show "4 / 5".
		if ((lstPlayList.size() - 10) >= 0) {
			textViewTotalPlaylists.setText(String.valueOf(lstPlayList.size() - count) + " / " + String.valueOf(totalPlayListSize - count));
		} else {
			textViewTotalPlaylists.setText(String.valueOf(lstPlayList.size() - count) + " / " + String.valueOf(totalPlayListSize - count));
		}
	}

	/**
	 * position is both the child index and the tag suffix. The header's first child holds the
	 * right arrow, the down arrow and the name at 0, 1 and 2; the second holds the count badge at
	 * 0 and the total at 1. ExpandView and ExpandDefaultView depend on the same structure.
	 */
	public void CollapseViews(int position) {
		View childView = linearLayoutPlaylists.getChildAt(position);
		childView.findViewWithTag("expand" + position).setVisibility(View.GONE);
		childView.findViewWithTag("header" + position).setBackgroundColor(
				Color.parseColor("#ffffff"));

		LinearLayout headLinearLayout = (LinearLayout) childView
				.findViewWithTag("header" + position);
		LinearLayout childOneofHeadLinearLayout = (LinearLayout) headLinearLayout
				.getChildAt(0);
		LinearLayout childTwoofHeadLinearLayout = (LinearLayout) headLinearLayout
				.getChildAt(1);
		TextView playlistName = (TextView) childOneofHeadLinearLayout
				.getChildAt(2);
		LinearLayout playlistCount = (LinearLayout) childTwoofHeadLinearLayout
				.getChildAt(0);

		childOneofHeadLinearLayout.getChildAt(0).setVisibility(View.VISIBLE);
		childOneofHeadLinearLayout.getChildAt(1).setVisibility(View.GONE);
		childTwoofHeadLinearLayout.getChildAt(0).setBackgroundResource(
				R.mipmap.info_badge_light_blue);
		playlistName.setTextColor(Color.BLACK);
		TextView playlistSongCount = (TextView) playlistCount.getChildAt(0);
		playlistSongCount.setTextColor(Color.BLACK);
		TextView playlistTotalSong = (TextView) childTwoofHeadLinearLayout
				.getChildAt(1);
		playlistTotalSong.setTextColor(Color.BLACK);
	}

	/**
	 * Gives the row the selected look and loads its favourite ids. It also reloads the song feed
	 * so the hearts in the main list reflect this playlist. currentPlayListId becomes that row's
	 * playlist id.
	 */
	public void ExpandView(View view) {
		LinearLayout headLinearLayout = (LinearLayout) view
				.findViewWithTag("header" + view.getId());
		LinearLayout childOneofHeadLinearLayout = (LinearLayout) headLinearLayout
				.getChildAt(0);
		childOneofHeadLinearLayout.getChildAt(0).setVisibility(View.GONE);
		childOneofHeadLinearLayout.getChildAt(1).setVisibility(View.VISIBLE);
		LinearLayout childTwoofHeadLinearLayout = (LinearLayout) headLinearLayout
				.getChildAt(1);
		childTwoofHeadLinearLayout.getChildAt(0).setBackgroundResource(
				R.drawable.info_badge_dark_blue);

		((TextView) childOneofHeadLinearLayout.getChildAt(2))
				.setTextColor(Color.WHITE);

		((TextView) ((LinearLayout) childTwoofHeadLinearLayout.getChildAt(0))
				.getChildAt(0)).setTextColor(Color.WHITE);
		((TextView) childTwoofHeadLinearLayout.getChildAt(1))
				.setTextColor(Color.WHITE);
		view.findViewWithTag("expand" + view.getId()).setVisibility(
				View.VISIBLE);
		view.findViewWithTag("header" + view.getId()).setBackgroundColor(
				Color.parseColor("#446ce3"));
		// The row id is used as the index into lstPlayList to get the playlist's database id.
		playlistSelectedPos = view.getId();
		currentPlayListId = lstPlayList.get(playlistSelectedPos).getId();

		favouriteSongsIds = favourites
				.getFavouriteSongsByPlayListId(String.valueOf(currentPlayListId));
		// The song-list header shows the selected playlist's name and song count.
		TextView splitPlaylistName = (TextView) findViewById(R.id.my_playlist);
		splitPlaylistName.setText(lstPlayList.get(view.getId()).getPlayListName().split("_")[0]);
		totalSongsInPlaylist.setText(favouriteSongsIds.size() + " / 10");
		// The song list is reloaded in the current mode so getView draws favourite icons from the
		// new favouriteSongsIds.
		if (isTop10Selected) {
			new DisplayFeedsAsyncTask() {
				protected void onPostExecute(List<MovieFeedsPojo> result) {
					super.onPostExecute(result);
					if (result.size() > 1) {
						settings.edit()
								.putBoolean("isAppLaunchedFirstTime", false)
								.commit();
					}
					completeDataTop10 = result;
					customLoadMoreDataFromApi(1);
				}
			}.execute("top10");
		} else {
			// Restores the footer that Top 10 mode may have removed.
			if (list.getFooterViewsCount() == 0) {
				list.addFooterView(footerView);// Setting below ListView
			}
			new DisplayFeedsAsyncTask() {
				protected void onPostExecute(List<MovieFeedsPojo> result) {
					super.onPostExecute(result);
					if (result.size() > 1) {
						settings.edit()
								.putBoolean("isAppLaunchedFirstTime", false)
								.commit();
					}
					completeData = result;
					customLoadMoreDataFromApi(1);
				}
			}.execute("allsongs");
		}
	}

	/**
	 * Selects row id without reloading the song list. Callers use it after rebuilding the rows; it
	 * needs a row at that index, so row 0 must exist when it is called with 0.
	 */
	public void ExpandDefaultView(int id) {
		View childView = linearLayoutPlaylists.getChildAt(id);

		LinearLayout headLinearLayout = (LinearLayout) childView
				.findViewWithTag("header" + id);
		HorizontalListView hlistView = (HorizontalListView) childView
				.findViewWithTag("hlist" + id);

		// Loads the row's songs into its horizontal list before the expanded look is set.
		playlistSongIds = GetFavouriteSongs(lstPlayList.get(hlistView.getId()).getId());
		new PlaylistSongsAsyncTask(playlistSongIds)
				.execute(hlistView);

		LinearLayout childOneofHeadLinearLayout = (LinearLayout) headLinearLayout
				.getChildAt(0);
		childOneofHeadLinearLayout.getChildAt(0).setVisibility(View.GONE);
		childOneofHeadLinearLayout.getChildAt(1).setVisibility(View.VISIBLE);
		LinearLayout childTwoofHeadLinearLayout = (LinearLayout) headLinearLayout
				.getChildAt(1);
		childTwoofHeadLinearLayout.getChildAt(0).setBackgroundResource(
				R.drawable.info_badge_dark_blue);

		((TextView) childOneofHeadLinearLayout.getChildAt(2))
				.setTextColor(Color.WHITE);

		((TextView) ((LinearLayout) childTwoofHeadLinearLayout.getChildAt(0))
				.getChildAt(0)).setTextColor(Color.WHITE);
		((TextView) childTwoofHeadLinearLayout.getChildAt(1))
				.setTextColor(Color.WHITE);
		childView.findViewWithTag("expand" + id).setVisibility(View.VISIBLE);

		childView.findViewWithTag("header" + id).setBackgroundColor(
				Color.parseColor("#446ce3"));
		// Sets the selected index, current playlist and favourite ids just as ExpandView does.
		playlistSelectedPos = id;

		currentPlayListId = lstPlayList.get(playlistSelectedPos).getId();

		favouriteSongsIds = favourites
				.getFavouriteSongsByPlayListId(String.valueOf(currentPlayListId));

		TextView splitPlayListName = (TextView) findViewById(R.id.my_playlist);
		splitPlayListName.setText(lstPlayList.get(childView.getId()).getPlayListName().split("_")[0]);
		totalSongsInPlaylist.setText(favouriteSongsIds.size() + " / 10");
	}

	/**
	 * Binds the play, delete, share, publish, add-songs and edit actions of one playlist row. Each
	 * handler reads lstPlayList by view.getId() when it is clicked, so after a rebuild the index
	 * refers to the new list.
	 */
	public void PlayListActions(View view) {
		// Reset for every row bound, which closes edit mode whenever the rows are rebuilt.
		isplaylistInEditMode = false;
		LinearLayout linearlayoutExpandedView = (LinearLayout) view.findViewWithTag("expand"+ view.getId());
		// The horizontal list is the expandable part's second child.
		final HorizontalListView hlist = (HorizontalListView) linearlayoutExpandedView.getChildAt(1);

		// play the selected playlist song
		hlist.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View vi, int pos,long arg3) {

				Intent intent = new Intent(HomeActivity.this,YTPlayerActivity.class);
                ArrayList<String> arraySongInfo = new ArrayList<String>();
                // pos indexes songsInplayList, the songs loaded last by any row; the values go in
                // the same order as for the main list.
                arraySongInfo.add(songsInplayList.get(pos).getSongUrl());
                if(isShowInEnglish){
                    arraySongInfo.add(songsInplayList.get(pos).getSongTitle());
                }else {
                    arraySongInfo.add(songsInplayList.get(pos).getSongTitleHindi());
                }
                arraySongInfo.add(songsInplayList.get(pos).getSingerName());
                arraySongInfo.add(songsInplayList.get(pos).getUserRating());
                arraySongInfo.add(String.valueOf(pos));
                arraySongInfo.add(songsInplayList.get(pos).getVideoDuration());

                if(isShowInEnglish){
                    arraySongInfo.add(songsInplayList.get(pos).getMovieName());
                }else {
                    arraySongInfo.add(songsInplayList.get(pos).getMovieNameHindi());
                }

                arraySongInfo.add(String.valueOf(songsInplayList.get(pos).getSongId()));
                arraySongInfo.add(songsInplayList.get(pos).getImage());
                intent.putStringArrayListExtra("songUrl", arraySongInfo);

                // Playback is given the playlist id and told to show the playlist.
                intent.putExtra("playlistId",String.valueOf(lstPlayList.get(view.getId()).getId()));
                intent.putExtra("showplaylist",true);
                startActivity(intent);
            }
        });
		linearlayoutDeletePlaylist = (LinearLayout) view.findViewById(R.id.linearlayout_delete_playlist);
		linearlayoutDeletePlaylist.setTag("delete_playlist" + view.getId());
		// One builder per row. Each delete click sets its buttons again before creating and
		// showing the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Filmi Filmy");
		builder.setMessage("Are you sure?");

		/*Handel the delete playlist*/
		linearlayoutDeletePlaylist.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
                        // Name, shared flag and sharer are read when Yes is pressed, from the list
                        // current at that moment.
                        String deletePlayListName = lstPlayList.get(view.getId()).getPlayListName();
                        int isSharedPlaylist = lstPlayList.get(view.getId()).isShared();
                        String sharedByPlaylist = lstPlayList.get(view.getId()).getSharedBy();
                        // Rows 0 and 1 are never deleted. From row 2 on, a playlist shared by a
                        // user is deleted on the server and then locally, the global playlist is
                        // refused, and an own playlist only has its songs cleared locally.
                        if (view.getId() > 1) {

                            deletePlayListId = String.valueOf(lstPlayList.get(view.getId()).getId());
                            // The server identifies the shared playlist by user id, device and
                            // playlist name.
                            if (isSharedPlaylist == 1 && (!sharedByPlaylist.equals("Filmi Filmy"))) {

                                JSONObject jsonData = new JSONObject();
                                try {
                                    jsonData.put("user_id", settings
                                            .getString("user_id", ""));
                                    jsonData.put("device_token", deviceId);
                                    jsonData.put("playlist_name", deletePlayListName);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The task gets the progress bar to show; this callback hides it
                                // again before reading the reply.
                                new DeleteSharedPlaylistAsyncTask(progressBarMenu2) {
                                    protected void onPostExecute(String result) {
                                        progressBarMenu2.setVisibility(View.GONE);
                                        super.onPostExecute(result);
                                        JSONObject jsonObject;
                                        try {
                                            jsonObject = new JSONObject(result);
                                            String code = jsonObject.get("code").toString();
                                            String message = jsonObject.get("message").toString();
                                            isItSharedPlaylist = true;
                                            // Code "0" means the server deleted it, and only then
                                            // are the local rows removed; any other code shows the
                                            // server's message.
                                            if (code.contentEquals("0")) {
                                                deletePlayListFromDB(deletePlayListId, isItSharedPlaylist);
                                                new ShowAlertDialog(HomeActivity.this).alert("Deleted Successfully");
                                            } else {
                                                new ShowAlertDialog(HomeActivity.this).alert(message);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }.execute(jsonData);

                            } else if (isSharedPlaylist == 1
                                    && (sharedByPlaylist.equals("Filmi Filmy"))) {
                                new ShowAlertDialog(HomeActivity.this).alert("You can't delete Global Playlist");
                            } else {
                                // For an own playlist false is passed, so deletePlayListFromDB
                                // clears the songs and count but keeps the playlist.
                                isItSharedPlaylist = false;
                                deletePlayListFromDB(deletePlayListId, isItSharedPlaylist);

                            }

                        } else if (isSharedPlaylist == 1
                                && (sharedByPlaylist.equals("Filmi Filmy"))) {

                            new ShowAlertDialog(HomeActivity.this).alert("You can't delete Global Playlist");
                        } else {
                            new ShowAlertDialog(HomeActivity.this).alert("You can't delete this playlist");
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
		});

		/*Handel the share playlist*/
		linearlayoutSharePlaylist = (LinearLayout) view.findViewById(R.id.linearlayout_share_playlist);
		linearlayoutSharePlaylist.setTag("share_playlist" + view.getId());
		linearlayoutSharePlaylist.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Sharing needs a logged-in, paid user and at least one song. The branches below
				// give the reason for whichever condition failed.
				if (AppConstants.isLoggedIn && isPaidUser && lstPlayList.get(view.getId()).getSongCount() > 0) {
					int isSharedPlist = lstPlayList.get(view.getId()).isShared();
					String shared_by = lstPlayList.get(view.getId()).getSharedBy();
					// The playlist shared by the global sharer name cannot be passed on.
					if (isSharedPlist == 1 && shared_by.equals("Filmi Filmy")) {
						new CallToast(HomeActivity.this).longToast("Global Playlist cannot be shared");
					} else {
						// Closes the right menu and shows the user search, and the back button
						// then closes this panel first.
						toggleMenu(false);
						linearlayoutSearchUsers.setVisibility(View.VISIBLE);
						listviewSearchUser.setAdapter(null);
						isCallFromSearchUser = true;
					}
				} else if (!AppConstants.isLoggedIn) {
					new CallToast(HomeActivity.this).longToast("Please Login!");
				} else if (AppConstants.isLoggedIn && !isPaidUser) {
					new CallToast(HomeActivity.this).longToast("Purchase playlist to share");
				} else if (AppConstants.isLoggedIn && isPaidUser && lstPlayList.get(view.getId()).getSongCount() <= 0) {
					new CallToast(HomeActivity.this).longToast("Can not share an Empty Playlist");
				} else {
					new CallToast(HomeActivity.this).longToast("Please Login!");
				}
			}

		});
		/*Handel the publish playlist: the playlists are saved first, so the server publishes the
		songs shown here*/
		linearlayoutPublishPlaylist = (LinearLayout) view.findViewById(R.id.linearlayout_publish_playlist);
		linearlayoutPublishPlaylist.setTag("publish_playlist" + view.getId());
		linearlayoutPublishPlaylist.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// AsyncTask.execute runs tasks one at a time on a serial executor on current
				// Android versions, so the save finishes before the publish task starts. The
				// publish request names the playlist by its full stored name.
				new SavePlayListAsyncTask(HomeActivity.this, pd, db, songsInplayList, settings,
						registeredUserId, deviceId, true, isSharePlaylist, 0).execute();
				new PublishPlaylistAsyncTask(HomeActivity.this, settings, true)
						.execute(lstPlayList.get(view.getId()).getPlayListName());
			}
		});
		// Handel add song to playlist.
		linearlayoutAddSongsPlaylist = (LinearLayout) view
				.findViewById(R.id.linearlayout_add_songsto_playlist);
		linearlayoutAddSongsPlaylist.setTag("addsongs_playlist" + view.getId());
		linearlayoutAddSongsPlaylist
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The chosen row becomes the playlist that the song list's favourite icons
						// add to.
						currentPlayListId = lstPlayList.get(view.getId()).getId();
						int isSharedPlaylist = playlistFunctions
								.getIsSharedValue(currentPlayListId);

						if (isSharedPlaylist == 1) {
							new ShowAlertDialog(HomeActivity.this).alert("You can't add songs in shared playlist.");
						} else {
                            // Setting the flag first makes the toggle take its enable branch, so
                            // the song list is usable again when the menu closes.
                            isAllowToClickOnHomeScreen = true;
                            disableAndEnableRightMenu();
							toggleMenu(false);
							totalSongsInPlaylist.setText(favouriteSongsIds
									.size() + " / 10");
						}

					}
				});
		// Resets the publish flag for every row bound; the publish button passes true directly
		// instead.
		isPublishPlaylist = false;
		linearlayoutEditPlaylist = (LinearLayout) view.findViewById(R.id.linearlayout_edit_playlist);
		linearlayoutEditPlaylist.setTag("edit" + view.getId());

		linearlayoutEditPlaylist.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				// Shared playlists cannot be edited. Otherwise both edit flags are set, so
				// PlaylistSongsAsyncTask fills the dialog's list, and taps there remove songs.
				int isSharedPlist = lstPlayList.get(view.getId()).isShared();
				if (isSharedPlist == 1) {
					new ShowAlertDialog(HomeActivity.this).alert("You can't edit shared playlist");
				} else {
					isplaylistInEditMode = true;
					isHorizontalEditMode = true;
					final Dialog editDialog = new Dialog(HomeActivity.this,
							R.style.NewDialog);
					editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					editDialog.setCancelable(false);
					editDialog.setContentView(R.layout.edit_playlist_layout);
					DisplayMetrics displayMetrics = getResources()
							.getDisplayMetrics();
					int width = displayMetrics.widthPixels;
					int height = displayMetrics.heightPixels;

					// The dialog takes 80% of the screen width and 40% of its height, for example
					// 864 by 768 pixels on a 1080 by 1920 screen.
					editDialog.getWindow().setLayout((80 * width) / 100,
							(40 * height) / 100);
					editDialog.getWindow().setGravity(Gravity.CENTER);
					final TextView playlistOldName = (TextView) view
							.findViewById(R.id.textview_playlist_name);
					final EditText editPlayListName = (EditText) editDialog
							.findViewById(R.id.edit_playlist_name);
					editPlayListName.setText("");
					// Clearing and then appending places the cursor after the old name.
					editPlayListName.append(playlistOldName.getText());
					totalSongCount = (TextView) editDialog
							.findViewById(R.id.total_songs_count);
					totalSongCount.setText(songsInplayList.size() + "");
					totalSongsInPlaylist.setText(songsInplayList.size() + " / 10");
					horizontalEditList = (HorizontalListView) editDialog
							.findViewById(R.id.edit_horizontallistview);

					horizontalEditList.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,View vi,int pos, long arg3) {
									// A tap removes that song from the playlist, reloads the
									// songs, lowers the stored count by one and updates every
									// count shown. The playlist's horizontal list is reloaded too,
									// and since the dialog is still in edit mode the adapter goes
									// to the dialog's list.
									if (isplaylistInEditMode	&& isHorizontalEditMode) {
										favourites.deleteIsFromFavourite(songsInplayList.get(pos).getSongId(),String.valueOf(lstPlayList.get(view.getId()).getId()));

										String playlistSongIds = GetFavouriteSongs(lstPlayList.get(view.getId()).getId());
										songsInplayList = playlistFunctions.getFavouriteMovieByPlayListId(playlistSongIds);

										// The count comes from the database row, not from the
										// shown list, and the count written is one less than it.
										int songCountInCurrentList = playlistFunctions.getPlayListById(lstPlayList.get(view.getId()).getId()).getSongCount();

										playlistFunctions.updatePlayListCount(songCountInCurrentList - 1,lstPlayList.get(view.getId()).getId());
										LinearLayout linearLayoutHList = (LinearLayout) view.findViewWithTag("expand"+ view.getId());
										songsCount = (TextView) view.findViewById(R.id.textview_songs_countin_playlist);
										songsCount.setText(String.valueOf(songsInplayList.size()));
										totalSongCount.setText(String.valueOf(songsInplayList.size()));
										totalSongsInPlaylist.setText(songsInplayList.size() + " / 10");
										TextView emptyPlayListText = (TextView) view.findViewById(R.id.textview_playlist_name_empty);
										if (songsInplayList.size() == 0) {
											emptyPlayListText.setVisibility(View.VISIBLE);
										}
										HorizontalListView hlist = (HorizontalListView) linearLayoutHList.getChildAt(1);
										playlistSongIds = GetFavouriteSongs(lstPlayList.get(hlist.getId()).getId());
										new PlaylistSongsAsyncTask(playlistSongIds).execute(hlist);
										favouriteSongsIds = favourites.getFavouriteSongsByPlayListId(String.valueOf(lstPlayList.get(view.getId()).getId()));
									}
							}
					});

					final LinearLayout closeEdit = (LinearLayout) editDialog
							.findViewById(R.id.close_edit_layout);
					closeEdit.setVisibility(View.GONE);
					final LinearLayout doneEdit = (LinearLayout) editDialog
							.findViewById(R.id.done_edit_layout);
					doneEdit.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							isplaylistInEditMode = false;
							isHorizontalEditMode = false;
							// Row 0 cannot be renamed. A blank name shows an alert but the dialog
							// still closes, keeping the old name.
							if (view.getId() != 0) {
								if (editPlayListName.getText().toString().trim().length() < 1) {
									new ShowAlertDialog(HomeActivity.this).alert("Playlist name can't be blank");
								} else {
									playlistFunctions.renamePlayList(lstPlayList.get(view.getId()).getId(), editPlayListName.getText().toString().trim());
									TextView playlistNewName = (TextView) view.findViewById(R.id.textview_playlist_name);
									playlistNewName.setText(editPlayListName.getText().toString().trim());
									editPlayListName.setText("");
									// change the name into the playlist.
									TextView txtNewName = (TextView) findViewById(R.id.my_playlist);
									txtNewName.setText(playlistNewName.getText().toString());
								}
							}

							// The edit flags are cleared first, so this reload goes back to the
							// row's own horizontal list.
							playlistSongIds = GetFavouriteSongs(lstPlayList.get(hlist.getId()).getId());
							new PlaylistSongsAsyncTask(playlistSongIds).execute(hlist);
							editDialog.dismiss();

							// The song list is reloaded in the current mode so favourite icons
							// match the edited playlist.
							if (isTop10Selected) {
								new DisplayFeedsAsyncTask() {
									protected void onPostExecute(List<MovieFeedsPojo> result) {
										super.onPostExecute(result);
										if (result.size() > 1) {
											settings.edit().putBoolean("isAppLaunchedFirstTime", false).commit();
										}
										completeDataTop10 = result;
										customLoadMoreDataFromApi(1);
									}
								}.execute("top10");
							} else {
								if (list.getFooterViewsCount() == 0) {
									list.addFooterView(footerView);// Setting below ListView
								}
								new DisplayFeedsAsyncTask() {
									protected void onPostExecute(List<MovieFeedsPojo> result) {
										super.onPostExecute(result);
										if (result.size() > 1) {
											settings.edit().putBoolean("isAppLaunchedFirstTime", false).commit();
										}
										completeData = result;
										customLoadMoreDataFromApi(1);
									}
								}.execute("allsongs");
							}
						}
					});

					editDialog.show();
					// The button's tag is "edit" plus the row index, so "edit3" gives 3.
					editPlaylistId = Integer.parseInt(v.getTag().toString().replace("edit", ""));
					playlistSongIds = GetFavouriteSongs(lstPlayList.get(hlist.getId()).getId());
					new PlaylistSongsAsyncTask(playlistSongIds).execute(hlist);
				}
			}
		});
	}

	/**
	 * Clears the playlist's songs and sets its count to 0; only a shared playlist is removed
	 * entirely. The rows are then rebuilt from the database and row 0 is selected.
	 */
	private void deletePlayListFromDB(String deletePlaylistId, boolean isThisShared) {

		// clear the playlist songs in the local db; shared playlists are removed as well
		favourites.deleteAllSongsInPlaylistByPlaylistId(deletePlaylistId);
		// parseInt needs a numeric id; the id comes from the playlist's integer id.
		playlistFunctions.updatePlayListCount(0, Integer.parseInt(deletePlaylistId));
		if (isThisShared) {
			playlistFunctions.deletePlayList(deletePlaylistId);
		}

		// The old rows are removed first because GetPlaylistsItems only appends.
		linearLayoutPlaylists.removeAllViews();
		lstPlayList = playlistFunctions.getAllPlayLists();
		GetPlaylistsItems(lstPlayList);

		ExpandDefaultView(0);
	}

	/**
	 * Loads the songs of a comma-separated id list in the background and shows them in a
	 * horizontal list. The result is stored in the shared songsInplayList field, which the tap
	 * handlers read by position.
	 */
	public class PlaylistSongsAsyncTask extends
			AsyncTask<HorizontalListView, Void, List<MovieFeedsPojo>> {
		HorizontalListView mHorizontalListView;
		String playlistSongIds = "";

		public PlaylistSongsAsyncTask(String playlistSongIds) {
			this.playlistSongIds = playlistSongIds;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		protected List<MovieFeedsPojo> doInBackground(
				HorizontalListView... params) {
			mHorizontalListView = params[0];

			// The query runs off the UI thread and assigns the shared field there; onPostExecute
			// reads that field rather than its result parameter.
			songsInplayList = playlistFunctions.
					getFavouriteMovieByPlayListId(playlistSongIds);
			return songsInplayList;

		}

		protected void onPostExecute(List<MovieFeedsPojo> result) {
			super.onPostExecute(result);
			SongsHorizontalViewAdapter hListAdapter = null;
			if (mHorizontalListView.getId() == editPlaylistId) {
				hListAdapter = new SongsHorizontalViewAdapter(
						HomeActivity.this, songsInplayList, dummyImage,
						isplaylistInEditMode, mHorizontalListView,
						isShowInEnglish);
			} else {
				hListAdapter = new SongsHorizontalViewAdapter(
						HomeActivity.this, songsInplayList, dummyImage,
						isplaylistInEditMode, mHorizontalListView,
						isShowInEnglish);
			}

			// In edit mode the adapter goes to the dialog's list, which takes the row's id so
			// later reloads can find the playlist.
			if (isHorizontalEditMode) {
				horizontalEditList.setId(mHorizontalListView.getId());
				horizontalEditList.setAdapter(hListAdapter);
			} else {
				mHorizontalListView.setAdapter(hListAdapter);
			}
		}
	}

	/**
	 * Loads songs for the main list from the local database: the top list for "top10", every song
	 * otherwise. Both paths leave the result in the lstMoviefeeds field, a new list each time, and
	 * return a copy of it. A caller that stores the result (completeData, completeDataTop10) keeps
	 * the whole load, while filter narrows or reorders only lstMoviefeeds.
	 */
	public class DisplayFeedsAsyncTask extends
			AsyncTask<String, Void, List<MovieFeedsPojo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<MovieFeedsPojo> doInBackground(String... strParam) {
			// on first launch fetch the top songs list from the server
			if (isAppLaunchedFirstTime) {
				// The server's top-song ids are stored as text, so later top10 loads read them
				// from preferences without a request. Any failure is printed and the old value
				// kept.
				ServiceInvoker objServiceInvoker = new ServiceInvoker();
				StringBuilder sbtop10SongsString = new StringBuilder();
				try {
					String top10Songs = objServiceInvoker
							.GetServiceData("http://songs.example/RestAPIs/songsAPI/GetTop10Songs.php");
					JSONObject jobject = new JSONObject(top10Songs);
					JSONArray jarray = new JSONArray(jobject.getString("data"));
					// Joins the ids with commas, so a data array [7, 3, 9] is stored as "7,3,9".
					for (int k = 0; k < jarray.length(); k++) {
						if (k == jarray.length() - 1) {
							sbtop10SongsString.append(jarray.get(k));
						} else {
							sbtop10SongsString.append(jarray.get(k) + ",");
						}
					}
					settings.edit()
							.putString("top10songs", sbtop10SongsString.toString())
							.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Code to get the default songs
			if (strParam[0].contentEquals("top10")) {
				// The top10 path always looks up the ids last stored under "top10songs"; an empty
				// value is passed as it is.
				MovieFeeds objMoviefeeds = new MovieFeeds(db, HomeActivity.this);
				lstMoviefeeds = objMoviefeeds.getTop20SongsList(settings
						.getString("top10songs", ""));
			} else {
				// The database is queried only while the cache is empty; later loads copy the
				// cache so callers cannot change it.
				if (lstMoviefeedsAllSongs.isEmpty()) {
					MovieFeeds objMoviefeeds = new MovieFeeds(db,
							HomeActivity.this);
					lstMoviefeeds = objMoviefeeds.getAllMovieFeeds();
					completeDataSorted = objMoviefeeds.getAllSortedMovieFeeds("A-Z");
					lstMoviefeedsAllSongs.addAll(lstMoviefeeds);
				} else {
					lstMoviefeeds = new ArrayList<MovieFeedsPojo>(lstMoviefeedsAllSongs);
				}
			}
			// A copy is returned so that stored results stay intact when filter or paging change
			// lstMoviefeeds.
			return new ArrayList<MovieFeedsPojo>(lstMoviefeeds);
		}
	}

	/**
	 * Adapter of the main song list. data is the list passed in, and add and clearAll change it in
	 * place; getView takes titles, favourite icons and images from the activity's fields.
	 */
	class LazyAdapter extends BaseAdapter {

		private Activity activity;
		private List<MovieFeedsPojo> data;
		private LayoutInflater inflater = null;
		public ListView listView;
		private DBAdapter database;
		/**
		 * A copy of the songs that filter rebuilds from its fullData argument each time; it starts
		 * as a copy of the constructor's list.
		 */
		private List<MovieFeedsPojo> listpicOrigin;
		public boolean isScrolling;

		public LazyAdapter(Activity activity, List<MovieFeedsPojo> data, ListView listView) {
			this.activity = activity;
			this.data = data;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listView = listView;
			database = DBAdapter.getInstance(activity);
			this.listpicOrigin = new ArrayList<MovieFeedsPojo>();
			this.listpicOrigin.addAll(data);
		}

		public void add(MovieFeedsPojo item) {
			data.add(item);
		}

		public void clearAll() {
			data.clear();
		}

		public int getCount() {
			return data.size();
		}

		public boolean isScrolling() {
			return isScrolling;
		}

		public void setScrolling(boolean isScrolling) {
			this.isScrolling = isScrolling;
		}

		/**
		 * Returns the position itself; click handlers get songs from lstMoviefeeds instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one row, inflating only when no view is given for reuse. The ViewHolder kept in
		 * the tag saves the findViewById calls on reused rows.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			if (convertView == null) {

				vi = inflater.inflate(R.layout.listview_row, null);
				holder = new ViewHolder();
				holder.year = (TextView) vi.findViewById(R.id.year);
				holder.title = (TextView) vi.findViewById(R.id.title);
				holder.movieName = (TextView) vi.findViewById(R.id.artist);
				holder.duration = (TextView) vi.findViewById(R.id.duration);
				holder.thumb_image = (ImageView) vi.findViewById(R.id.list_image);
				holder.favourite_image = (ImageView) vi.findViewById(R.id.imgview_isfavourite);
				holder.image_layout = (LinearLayout) vi.findViewById(R.id.thumbnail);
				holder.ratingbar = (RatingBar) vi.findViewById(R.id.ratingbar);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			if (isShowInEnglish) {
				holder.title.setText(data.get(position).getSongTitle());
			} else {
				holder.title.setText(data.get(position).getSongTitleHindi());
			}

			if (isShowInEnglish) {
				holder.movieName.setText(data.get(position).getMovieName() + " - ");
			} else {
				holder.movieName.setText(data.get(position).getMovieNameHindi() + " - ");
			}

			holder.year.setText(data.get(position).getMovieYear());
			// The duration is stored in seconds, possibly with a "min." suffix that is removed
			// first. A value that is not a number throws NumberFormatException.
			int duration = Integer.parseInt(data.get(position).getVideoDuration().replace("min.", ""));

			// Example: 245 seconds gives 4 and 5, shown as "4:05"; 180 shows as "3:00"; 195 shows
			// as "3:15".
			int minute = duration / 60;
			int second = duration % 60;
			if (second == 0) {
				holder.duration.setText(minute + ":00");
			} else	if (second < 10) {
				holder.duration.setText(minute + ":0" + second);
			}else {
				holder.duration.setText(minute + ":" + second);
			}
			// While isScrolling is true the placeholder is shown instead of loading each song
			// image.
			if (!isScrolling) {
				if (data.get(position).getImage() != null)	{
					Picasso.with(getApplicationContext()).load(data.get(position).getImage()).into(holder.thumb_image);
				}
			} else {
				Picasso.with(getApplicationContext()).load(R.mipmap.thumbnail).into(holder.thumb_image);
			}

            // A null rating shows 0 stars; a rating that is not a number throws
            // NumberFormatException.
            if (data.get(position).getUserRating() != null) {
                holder.ratingbar.setRating(Float.parseFloat(data.get(position).getUserRating()));
            }else{
                holder.ratingbar.setRating(0);
            }

			boolean isaddedToFavourite = false;
			// A linear scan of the current playlist's ids; a match shows the icon for removing the
			// song.
			for (int j = 0; j < favouriteSongsIds.size(); j++) {
				if (favouriteSongsIds.get(j) == (data.get(position).getSongId())) {
					isaddedToFavourite = true;
					break;
				}
			}
			if (isaddedToFavourite) {
				holder.favourite_image.setImageResource(R.mipmap.unfavourite_img);
			} else {
				holder.favourite_image.setImageResource(R.mipmap.favourite_img);
			}

			// All rows share one listener, which finds the row from the clicked view's parent.
			holder.image_layout.setOnClickListener(mOnFavouriteImageClickListener);
			return vi;
		}

		/**
		 * Reorders rather than narrows on the text paths: matches move to the front and every
		 * other song is appended after them. For example, 500 songs with 3 matches give those 3
		 * first and then the other 497. The result is copied into lstMoviefeeds because the row
		 * click and paging read lstMoviefeeds by position, so both must stay in the adapter's
		 * order.
		 */
		public void filter(String charText, List<MovieFeedsPojo> fullData) {
			// fullData is copied first because the English and Hindi paths remove matches from
			// this copy while building the new order.
			listpicOrigin.clear();
			listpicOrigin.addAll(fullData);
			data.clear();

			List<MovieFeedsPojo> movieFeedSame = new ArrayList<MovieFeedsPojo>();

			List<MovieFeedsPojo> movieFeedContains = new ArrayList<MovieFeedsPojo>();

			List<MovieFeedsPojo> sortedFeedsData = new ArrayList<MovieFeedsPojo>();

			List<MovieFeedsPojo> toRemove = new ArrayList<MovieFeedsPojo>();
			String s = charText.toLowerCase();
			// Digit-only input searches years and only the songs whose year contains it are kept,
			// so "99" keeps 1999 and 1990s years. This path narrows instead of reordering.
			if (isInteger(s)) {
				boolean flag = false;
				for (MovieFeedsPojo normalMovieSearch : listpicOrigin) {
					if (normalMovieSearch.getSongTitle() != null
							&& normalMovieSearch.getMovieName() != null) {
						if (normalMovieSearch.getMovieYear().toLowerCase()
								.contains(s)) {
							data.add(normalMovieSearch);
							lstMoviefeeds.clear();
							lstMoviefeeds.addAll(data);
							flag = true;
						}
					}
				}
				// When nothing matches only a toast is shown; the list stays empty.
				if (flag == false) {
					new CallToast(HomeActivity.this).toast("No Results Found.");
				}
			} else {
				// Empty input shows everything in fullData's order.
				if (s.length() == 0) {
					data.addAll(listpicOrigin);
                    lstMoviefeeds.clear();
                    lstMoviefeeds.addAll(data);
                } else if (isShowInEnglish && !callfromVoiceSearch) {
                    for (MovieFeedsPojo selectedMovie : listpicOrigin) {
                        if (selectedMovie.getSongTitle() != null
                                && selectedMovie.getSongTitleHindi() != null
                                && selectedMovie.getMovieName() != null
                                && selectedMovie.getMovieNameHindi() != null) {
                            if (s.equals(selectedMovie.getSongTitle()
                                    .toLowerCase())
                                    || s.equals(selectedMovie.getMovieName().toLowerCase())) {
                                movieFeedSame.add(selectedMovie);
                            }
                        }
                    }

                    // Contains matching covers the English fields lowercased and the Hindi fields
                    // as typed.
                    if (movieFeedSame.size() <= 0) {
                        for (MovieFeedsPojo remainingDataInData : listpicOrigin) {
                            if (remainingDataInData.getSongTitle() != null
                                    && remainingDataInData.getSongTitleHindi() != null
                                    && remainingDataInData.getMovieName() != null
                                    && remainingDataInData.getMovieNameHindi() != null) {
                                if ((!s.equals(remainingDataInData.getSongTitle()
                                        .toLowerCase()) && !s
                                        .equals(remainingDataInData
                                                .getMovieName().toLowerCase()))
                                        && (!s.equals(remainingDataInData
                                        .getSongTitleHindi())
                                        && !s.equals(remainingDataInData
                                        .getMovieNameHindi()))) {
                                    if (remainingDataInData.getSongTitle()
                                            .toLowerCase().contains(s)
                                            || remainingDataInData.getMovieName()
                                            .toLowerCase()
                                            .contains(s)
                                            || remainingDataInData
                                            .getSongTitleHindi()
                                            .contains(s)
                                            || remainingDataInData
                                            .getMovieNameHindi()
                                            .contains(s)) {
                                        movieFeedContains
                                                .add(remainingDataInData);
                                    }
                                }
                            }
                        }
                    }
                    if (movieFeedContains.size() != 0) {
                        movieFeedContains.removeAll(movieFeedSame);
                    }

                    // Matches are removed from the copy so that appending the rest does not add
                    // them twice.
                    listpicOrigin.removeAll(movieFeedSame);

                    if (movieFeedContains.size() != 0) {
                        listpicOrigin.removeAll(movieFeedContains);
                    }

                    // Order before the prefix passes: exact matches, then contains matches, then
                    // the rest.
                    data.addAll(movieFeedSame);
                    if (movieFeedContains.size() != 0) {
                        data.addAll(movieFeedContains);
                    }
                    // Looking for the remaining data
                    data.addAll(listpicOrigin);

                    // Loop to check the starting with the search string and
                    // event order
                    for (int i = 0; i < data.size(); i++) {
                        MovieFeedsPojo feedData = data.get(i);
                        if (feedData.getSongTitle() != null
                                && feedData.getSongTitleHindi() != null) {
                            if (feedData.getSongTitle().toLowerCase()
                                    .startsWith(s)) {
                                sortedFeedsData.add(feedData);
                            }
                        }
                    }

                    // Each pass removes what the one before picked, so a song moves forward only
                    // once, at its first and strongest match.
                    data.removeAll(sortedFeedsData);
                    for (int i = 0; i < data.size(); i++) {
                        MovieFeedsPojo feedData = data.get(i);
                        if (feedData.getMovieName() != null
                                && feedData.getMovieNameHindi() != null) {
                            if (feedData.getMovieName().toLowerCase()
                                    .startsWith(s)) {
                                sortedFeedsData.add(feedData);
                            }
                        }
                    }

                    // Loop to check if string contains the string to search
                    // anywhere
                    data.removeAll(sortedFeedsData);
                    for (int i = 0; i < data.size(); i++) {
                        MovieFeedsPojo feedData = data.get(i);
                        if (feedData.getSongTitle() != null
                                && feedData.getSongTitleHindi() != null) {
                            // The title is not lowercased here, so a title with capitals matches
                            // only through the earlier prefix pass.
                            if (feedData.getSongTitle().contains(s)) {
                                if (!sortedFeedsData.contains(feedData)) {
                                    sortedFeedsData.add(feedData);
                                }
                            }
                        }
                    }

                    data.removeAll(sortedFeedsData);
                    for (int i = 0; i < data.size(); i++) {
                        MovieFeedsPojo feedData = data.get(i);
                        if (feedData.getMovieName() != null
                                && feedData.getMovieNameHindi() != null) {
                            if (feedData.getMovieName().contains(s)) {
                                if (!sortedFeedsData.contains(feedData)) {
                                    sortedFeedsData.add(feedData);
                                }
                            }
                        }
                    }

                    // Unmatched songs are kept and appended after the matches. With no matches a
                    // toast is shown and the order is left as built above.
                    toRemove.clear();
                    toRemove.addAll(data);
                    toRemove.removeAll(sortedFeedsData);
                    data.clear();
                    if (sortedFeedsData.size() == 0) {
                        new CallToast(HomeActivity.this).longToast("No Results Found.");
                    } else {
                        data.addAll(sortedFeedsData);
                    }
                    data.addAll(toRemove); // append the non-matching data
                    lstMoviefeeds.clear();
                    lstMoviefeeds.addAll(data);
                } else if (!callfromVoiceSearch && isShowInEnglish) {
                    new CallToast(HomeActivity.this).toast("Please use the chosen language to search.");
                } else {
                    // Hindi path, used for Hindi titles and for every voice search: matches
                    // against the Hindi title and movie name as typed, plus English title
                    // prefixes.
                    for (MovieFeedsPojo selectedMovie : listpicOrigin) {
                        if (selectedMovie.getSongTitle() != null
                                && selectedMovie.getSongTitleHindi() != null
                                && selectedMovie.getMovieName() != null
                                && selectedMovie.getMovieNameHindi() != null) {
                            // Exact matches against the Hindi title or Hindi movie name.
                            if (s.equals(selectedMovie.getSongTitleHindi())
                                    || s.equals(selectedMovie.getMovieNameHindi())) {
                                movieFeedSame.add(selectedMovie);
                            }
                        }
                    }
                    if (movieFeedSame.size() <= 0) {
                        for (MovieFeedsPojo remainingDataInData : listpicOrigin) {

                            if (remainingDataInData.getSongTitle() != null
                                    && remainingDataInData.getSongTitleHindi() != null
                                    && remainingDataInData.getMovieName() != null
                                    && remainingDataInData.getMovieNameHindi() != null) {
                                if ((!s.equals(remainingDataInData
                                        .getSongTitleHindi()) && !s
                                        .equals(remainingDataInData
                                                .getMovieNameHindi()))) {
                                    if (remainingDataInData.getSongTitleHindi()
                                            .contains(s)
                                            || remainingDataInData
                                            .getMovieNameHindi().contains(
                                                    s)) {
                                        movieFeedContains.add(remainingDataInData);
                                    }
                                }
                            }
                        }
                    }

                    if (movieFeedContains.size() != 0) {
                        movieFeedContains.removeAll(movieFeedSame);
                    }

                    listpicOrigin.removeAll(movieFeedSame);

                    if (movieFeedContains != null
                            && movieFeedContains.size() != 0) {
                        listpicOrigin.removeAll(movieFeedContains);
                    }

                    data.addAll(movieFeedSame);
                    if (movieFeedContains.size() != 0) {
                        data.addAll(movieFeedContains);
                    }
                    data.addAll(listpicOrigin);

                    // Loop to check the starting with the search string and
                    // event order
                    for (int i = 0; i < data.size(); i++) {
                        MovieFeedsPojo feedData = data.get(i);
                        if (feedData.getSongTitle() != null
                                && feedData.getSongTitleHindi() != null) {
                            if (feedData.getSongTitle().toLowerCase()
                                    .startsWith(s)) {
                                sortedFeedsData.add(feedData);
                            } else if (feedData.getSongTitleHindi().startsWith(s)) {
                                sortedFeedsData.add(feedData);
                            }
                        }
                    }

                    data.removeAll(sortedFeedsData);
                    for (int i = 0; i < data.size(); i++) {
                        MovieFeedsPojo feedData = data.get(i);
                        if (feedData.getMovieName() != null && feedData.getMovieNameHindi() != null) {
                            // Only Hindi movie names are checked for a prefix here.
                            if (feedData.getMovieNameHindi().startsWith(s)) {
                                sortedFeedsData.add(feedData);
                            }
                        }
                    }

                    data.removeAll(sortedFeedsData);
                    for (int i = 0; i < data.size(); i++) {
                        MovieFeedsPojo feedData = data.get(i);
                        if (feedData.getSongTitle() != null
                                && feedData.getSongTitleHindi() != null) {
                            if (feedData.getSongTitleHindi().contains(s)) {
                                if (!sortedFeedsData.contains(feedData)) {
                                    sortedFeedsData.add(feedData);
                                }
                            }
                        }
                    }
                    data.removeAll(sortedFeedsData);
                    for (int i = 0; i < data.size(); i++) {
                        MovieFeedsPojo feedData = data.get(i);
                        if (feedData.getMovieName() != null
                                && feedData.getMovieNameHindi() != null) {
                            if (feedData.getMovieNameHindi().contains(s)) {
                                if (!sortedFeedsData.contains(feedData)) {
                                    sortedFeedsData.add(feedData);
                                }
                            }
                        }
                    }

                    toRemove.clear();
                    toRemove.addAll(data);
                    toRemove.removeAll(sortedFeedsData);
                    data.clear();
                    if (sortedFeedsData.size() == 0) {
                        new CallToast(HomeActivity.this).longToast("No Results Found.");
                    } else {
                        data.addAll(sortedFeedsData);
                        // A voice search that found matches charges credits on the server; the
                        // reply's total becomes the stored and shown credit count.
                        if (callfromVoiceSearch){
                            new UpdateCreditsAsyncTask() {
                                protected void onPostExecute(String result) {
                                    super.onPostExecute(result);

                                    if (result != null) {
                                        JSONObject obj;
                                        try {
                                            obj = new JSONObject(result);
                                            settings.edit().putString("credits",
                                                    obj.getString("total_available_points")).commit();
                                            showAvailableCredits.setText(obj.getString("total_available_points"));
                                            // The stored value is parsed again so the microphone
                                            // icon can show fewer than 10 credits, the
                                            // voice-search minimum.
                                            int updatedCredits = Integer.valueOf(settings.getString("credits", ""));

                                            credits_val = settings.getString("credits", "");
                                            showAvailableCredits.setText(String.valueOf(updatedCredits));
                                            if (updatedCredits < 10) {
                                                voiceSearch.setImageResource(R.mipmap.voice_search_0_cred);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }
                            }.execute(registeredUserId);
                        }
                    }
                    data.addAll(toRemove); // append the non-matching data
                    lstMoviefeeds.clear();
                    lstMoviefeeds.addAll(data);
                }
            }
            notifyDataSetChanged();
        }
        /**
         * Replaces the rows with the given list and copies it into lstMoviefeeds so clicks and
         * paging follow the same order; the flag does not change what is shown.
         */
        public void showSortedData (boolean isShowSorted, List<MovieFeedsPojo> dataRecieved) {
            data.clear();
            if(isShowSorted){
                data.addAll(dataRecieved);
                lstMoviefeeds.clear();
                lstMoviefeeds.addAll(data);
            }else {
                data.addAll(dataRecieved);
                lstMoviefeeds.clear();
                lstMoviefeeds.addAll(data);
            }
            notifyDataSetChanged();
        }
        class ViewHolder {
            TextView year;
            TextView title;
            TextView movieName;
            TextView duration;
            ImageView thumb_image;
            ImageView favourite_image;
            RatingBar ratingbar;
            LinearLayout image_layout;
        }

        /**
         * Adds the tapped song to the current playlist or removes it when already there. The
         * database count and favourites table are updated, the playlist rows are rebuilt, the
         * selection is restored, and the list keeps its scroll position.
         */
        public View.OnClickListener mOnFavouriteImageClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The clicked view is the row's favourite area, and its parent is the row the list
                // knows.
                int position = listView
                        .getPositionForView((View) v.getParent());
                boolean isaddedToFavourite = false;

                // Shared playlists cannot be changed from the song list.
                int isSharedPlaylist = playlistFunctions
                        .getIsSharedValue(currentPlayListId);
                if (isSharedPlaylist == 1) {
                    new CallToast(HomeActivity.this).toast("You can't add songs in Shared Playlist.");
                } else {

                    // position is an adapter position, so it indexes data, not lstMoviefeeds.
                    int id = data.get(position).getSongId();
                    // check whether the song is already in the current playlist
                    isaddedToFavourite = favourites
                            .checkIfSongExistInFavouritePlayList(
                                    String.valueOf(currentPlayListId), id);
                    if (!isaddedToFavourite) {
                        // On first launch the current playlist id is read from the database
                        // instead of the field.
                        if (isAppLaunchedFirstTime) {
                            // on first launch use the current playlist from the db
                            currentPlayListId = playlistFunctions
                                    .getCurrentPlayListsId();
                        }
                        int songCountInCurrentList = playlistFunctions
                                .getPlayListById(currentPlayListId)
                                .getSongCount();
                        // A playlist holds at most 10 songs: at 9 the add goes through and the
                        // count becomes 10, at 10 the alert is shown.
                        if (songCountInCurrentList < 10) {
                            // update the song count in playlist table
                            playlistFunctions.updatePlayListCount(
                                    songCountInCurrentList + 1,
                                    currentPlayListId);
                            // Add to favourite song
                            favourites.AddToFavouriteSong(currentPlayListId,
                                    id);
                            favouriteSongsIds = favourites.getFavouriteSongsByPlayListId(String.valueOf(currentPlayListId));
                            // Rows are removed first because GetPlaylistsItems appends.
                            linearLayoutPlaylists.removeAllViews();
                            lstPlayList = playlistFunctions.getAllPlayLists();
                            GetPlaylistsItems(lstPlayList);
                            if (playlistSelectedPos == -1) {
                                ExpandDefaultView(0);
                            } else {
                                ExpandDefaultView(playlistSelectedPos);
                            }
                        } else {
                            new ShowAlertDialog(HomeActivity.this).alert("You can add max 10 songs. Buy more playlist.");
                        }
                    } else {
                        // delete as it is present
                        // update the song count in playlist table
                        int songCountInCurrentList = playlistFunctions.getPlayListById(currentPlayListId).getSongCount();
                        // The count is read before the delete and then stored one lower.
                        favourites.deleteIsFromFavourite(id, String.valueOf(currentPlayListId));
                        playlistFunctions.updatePlayListCount((songCountInCurrentList - 1), currentPlayListId);
                        favouriteSongsIds = favourites.getFavouriteSongsByPlayListId(String.valueOf(currentPlayListId));
                        linearLayoutPlaylists.removeAllViews();
                        lstPlayList = playlistFunctions.getAllPlayLists();
                        GetPlaylistsItems(lstPlayList);
                        totalSongsInPlaylist.setText(favouriteSongsIds.size()
                                + " / 10");
                        if (playlistSelectedPos == -1) {
                            ExpandDefaultView(0);
                        } else {
                            ExpandDefaultView(playlistSelectedPos);
                        }
                    }
                    notifyDataSetChanged();
                    // Redrawing moves the list, so the first visible position and its top offset
                    // are reapplied.
                    int index = listView.getFirstVisiblePosition();
                    View mview = listView.getChildAt(0);
                    int i = (mview == null ? 0 : mview.getTop());
                    list.setSelectionFromTop(index, i);
                }
            }
        };
    }
    /**
     * True only for text that Integer.valueOf parses: "2005" is true; "", " 12" and "99999999999",
     * which overflows int, are false.
     */
    public boolean isInteger(String input) {
        try {
            Integer.valueOf(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Runs only when the stored flag allows it. The flag is cleared at once and set again only
     * when the timer task runs, so each run of the task allows at most one more schedule from a
     * later onCreate.
     */
    public void scheduleCallForTop10Songs() {
        boolean isAllowedToScheduleForTopSongs = settings.getBoolean("is_allow_to_schedule",
                false);

        // Schedule a task
        if (isAllowedToScheduleForTopSongs) {
            settings.edit().putBoolean("is_allow_to_schedule", false).commit();
            Timer timer = new Timer();
            Calendar date = Calendar.getInstance();
            // The first run is set to Monday of the current week at hour 0. If that time has
            // passed, Timer runs the task immediately and then every 7,200,000 ms, which is 2
            // hours.
            date.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            date.set(Calendar.HOUR, 0);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);

            timer.schedule(new GetUpdatedTop10Songs(),
                    date.getTime(),
                    1000 * 60 * 60 * 2);
        }
    }

    /**
     * Runs on the Timer thread, not the UI thread. It stores the top list and re-enables
     * scheduling; on failure the stored list is kept.
     */
    public class GetUpdatedTop10Songs extends TimerTask {
        /**
         * Fetches the top-song ids and stores them as comma-separated text, for example "7,3,9".
         */
        public void run() {

            ServiceInvoker objServiceInvoker = new ServiceInvoker();
            StringBuilder sbtop10SongsString = new StringBuilder();

            try {
                String top10Songs = objServiceInvoker
                        .GetServiceData("http://songs.example/RestAPIs/songsAPI/GetTop10Songs.php");
                JSONObject jobject = new JSONObject(top10Songs);
                JSONArray jarray = new JSONArray(jobject.getString("data"));
                for (int k = 0; k < jarray.length(); k++) {
                    if (k == jarray.length() - 1) {
                        sbtop10SongsString.append(jarray.get(k));
                    } else {
                        sbtop10SongsString.append(jarray.get(k) + ",");
                    }
                }
                settings.edit()
                        .putString("top10songs", sbtop10SongsString.toString())
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-enabled whether or not the fetch worked.
            settings.edit().putBoolean("is_allow_to_schedule", true).commit();
        }
    }

    /**
     * Creates one playlist per 10 credits for paid users and then uploads them with
     * SaveNewPlayListAsyncTask. Every call adds the full number again; 35 credits give "Playlist1"
     * to "Playlist3".
     */
    private void createPlayListIfHavingCredits() {
        String userCredits = settings.getString("credits", "0");
        int credits = Integer.parseInt(userCredits);
        List<PlayListPojo> listPlayList;

        if (credits > 0 && isPaidUser) {
            int numPlaylist = credits / 10;
            for (int i = 0; i < numPlaylist; i++) {
                listPlayList = playlistFunctions.getAllPlayLists();
                // Each new playlist takes the current playlist count as its id, for example id 4
                // when 4 exist.
                int id = listPlayList.size();
                playlistFunctions.AddPlayList(id, "Playlist" + (i + 1), false,
                        0, "");
                playlistFunctions.updatePlayListCount(0, id);
            }

            new SaveNewPlayListAsyncTask(db, HomeActivity.this, settings,
                    deviceId, registeredUserId).execute();
        }
    }

	/**
	 * Logout dialog with three choices: log out, save playlists to the server and then log out, or
	 * cancel.
	 */
	public void ShowAlertDialog(String dialogTitle, String dialogMsg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				HomeActivity.this);

		alertDialogBuilder.setTitle(dialogTitle);
		alertDialogBuilder
				.setMessage(dialogMsg)
				.setCancelable(false)
				.setNeutralButton("Logout",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								logoutUser();
							}
						})
				.setPositiveButton("Sync & Logout",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The save is queued before logoutUser starts its own task, and
								// the serial executor runs them in that order.
								if (AppConstants.isLoggedIn) {
									new SavePlayListAsyncTask(
											HomeActivity.this, pd, db,
											songsInplayList, settings,
											registeredUserId ,
											deviceId  , isPublishPlaylist,
											isSharePlaylist, 1).execute();
									new CallToast(HomeActivity.this).toast("You'll now be logged out.");
									logoutUser();
								} else {
									new CallToast(HomeActivity.this).longToast("You need to login to continue.");
								}
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				}).setIcon(R.mipmap.icon_launcher);
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Asks the server to log out. Only on code "0" are the stored user values cleared, the local
	 * playlists and favourites deleted, the Facebook session closed and the splash screen shown.
	 */
	public void logoutUser() {
		if (AppConstants.isLoggedIn) {
			JSONObject json = new JSONObject();
			try {
				json.put("user_id", registeredUserId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new LogoutAsyncTask(HomeActivity.this, settings) {
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						String code = jsonObject.get("code").toString();
						jsonObject.get("message").toString();
						// Only code "0" counts as success; otherwise the user stays logged in and
						// sees a toast.
						if (code.contentEquals("0")) {
							// update userlogin information
							settings.edit().putString("user_id", "").commit();
							settings.edit().putString("fb_id", "").commit();
							settings.edit().putString("email_id", "").commit();
							settings.edit().putString("first_name", "").commit();
							settings.edit().putString("last_name", "").commit();
							settings.edit().putString("name", "").commit();
							settings.edit().putString("location", "").commit();
							settings.edit().putString("profile_picture", "").commit();
							settings.edit().putString("credits", "0").commit();
							settings.edit()
									.putInt("loginType", AppConstants.GUEST_USER)
									.commit();
							showAvailableCredits.setText("0");

							if (AccessToken.getCurrentAccessToken() != null) {
								settings.edit().putString("fb_access_token", "")
										.commit();
								LoginManager.getInstance().logOut();

							}
							name.setText("Guest user");
							loginLogout.setText("Home");
							// Local playlists and favourites belong to the user who logged out, so
							// both tables are emptied.
							playlistFunctions.deleteAllPlayList();
							favourites.deleteCompleteFromFavourite();
                            logoutImage.setBackgroundResource(R.mipmap.home_icon_2x);
							arrow_image.setVisibility(View.INVISIBLE);
							AppConstants.isLoggedIn = false;
							Intent intent = new Intent(HomeActivity.this,
									SplashScreen.class);
							startActivity(intent);
							finish();
						} else {
							new CallToast(HomeActivity.this).toast("Error. Could not Logout.");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.execute(json);
		} else {
			new CallToast(HomeActivity.this).longToast("Please login again to continue.");
		}
	}

	/**
	 * Asks for the next page when the last item comes within visibleThreshold rows of the screen.
	 * loading starts true and stays so until the item count grows, so one growth allows one
	 * request.
	 */
	public abstract class EndlessScrollListener implements OnScrollListener {

		// The minimum number of items to have below your current scroll
		// position
		// before loading more.
		private int visibleThreshold = 5;
		// The current offset index of data you have loaded
		private int currentPage = 0;
		// The total number of items in the dataset after the last load
		private int previousTotalItemCount = 0;
		// True if we are still waiting for the last set of data to load.
		private boolean loading = true;
		// Sets the starting page index
		private int startingPageIndex = 0;

		/**
		 * The home list uses this constructor, so threshold 5 and first page 0.
		 */
		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		public EndlessScrollListener(int visibleThreshold, int startPage) {
			this.visibleThreshold = visibleThreshold;
			this.startingPageIndex = startPage;
			this.currentPage = startPage;
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// A smaller count means the list was cleared and refilled, so the page goes back to
			// the start; at 0 items it waits for the next fill.
			if (totalItemCount < previousTotalItemCount) {
				this.currentPage = this.startingPageIndex;
				this.previousTotalItemCount = totalItemCount;
				if (totalItemCount == 0) {
					this.loading = true;
				}
			}
			// If it’s still loading, we check to see if the dataset count has
			// changed, if so we conclude it has finished loading and update the
			// current page
			// number and total item count.
			if (loading && (totalItemCount > previousTotalItemCount)) {
				// A larger count means the last load finished, so the next load is allowed.
				loading = false;
				previousTotalItemCount = totalItemCount;
				currentPage++;
			}

			// If it isn’t currently loading, we check to see if we have breached
			// the visibleThreshold and need to reload more data.
			// If we do need to reload some more data, we execute onLoadMore to
			// fetch the data.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				// Example: 51 items with 10 visible from item 37 give 51 - 10 = 41, at most 37 + 5
				// = 42, so the next page is requested with a total of 51.
				onLoadMore(currentPage + 1, totalItemCount);
				loading = true;
			}
		}

		public abstract void onLoadMore(int page, int totalItemsCount);

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	/**
	 * Hides the keyboard only when a view has focus, because the window token comes from that
	 * view.
	 */
	private void keyboardHide() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = getCurrentFocus();
		if (focusedView != null) {
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Stops the profile tracker, closes the progress dialog, and releases the static SpeechKit so
	 * the next voice search sets up a new one.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		profileTracker.stopTracking();
		if (pd != null) {
			pd.dismiss();
		}

        // release the speech kit
        if (_speechKit != null) {
            _speechKit.release();
            _speechKit = null;
        }

        // cancel any pending recognition
        if (_currentRecognizer != null) {
			_currentRecognizer.cancel();
			_currentRecognizer = null;
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Results go to the Facebook callback manager first. A dictation result is written into the
	 * search box, and the delayed search in afterTextChanged then runs it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
        // A missing result intent leaves the text empty, and the delayed search then only hides
        // the cursor.
        if(requestCode == voice_song_name_status){
            String voice_search_song="";
            if(data!=null){
                voice_search_song = data.getStringExtra("result");
            }
            searchBox.setText(voice_search_song);
        }
	}

	/**
	 * Stores the user id for a logged-in user. A back press while sharing closes the search panel
	 * and shows the right menu instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (AppConstants.isLoggedIn) {
			settings.edit().putString("user_id", registeredUserId).commit();
            if(!isCallFromSearchUser) {
				// close application
                settings.edit().putString("user_id", registeredUserId).commit();
                super.onBackPressed();
            }else{ // back pressed is called while user is sharing playlist with user. Now while coming back
                isCallFromSearchUser = false;
                linearlayoutSearchUsers.setVisibility(View.INVISIBLE);
                listviewSearchUser.setAdapter(null);
                toggleMenu(false);
            }
        } else {
			// close application
			super.onBackPressed();
		}
	}
}
