/*
 * Entry screen that offers Facebook login or a route to the email login and registration screens.
 * onCreate builds the UI, starts a ProfileTracker that keeps the profile field current, and
 * registers the login callback through facebookLogin. The Facebook login result comes back through
 * onActivityResult, which must pass it to callbackManager before the callback can run. On success
 * the callback stores the login type, user id and token in the "geetmala" preferences, requests
 * name and email from the Graph API, and hands a JSON body, the profile and the shared progress
 * dialog to ProfilePictureUrlAsyncTask.
 */
package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.pelranex.apps.filmifilmy.AsyncTasks.ProfilePictureUrlAsyncTask;
import com.pelranex.apps.filmifilmy.Service.NetworkAvailability;
import com.pelranex.apps.filmifilmy.utils.AppConstants;
import com.pelranex.apps.filmifilmy.utils.CallToast;
import com.pelranex.apps.filmifilmy.utils.ShowAlertDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstScreen extends Activity implements  View.OnClickListener
{
	LoginButton loginButton;
	final String PREFS_NAME = "geetmala";
	ProfileTracker profileTracker;
	private CallbackManager callbackManager;
	/**
	 * Passed to ProfilePictureUrlAsyncTask on login success and set non-cancelable so the user
	 * can't close it while that task runs; onDestroy dismisses it if it is still showing, so no
	 * window outlives the activity.
	 */
	public ProgressDialog progressDialog;
	String facebookId, fbAccessToken, fbEmailId, fbFirstName, fbLastName, fbLocation;
	SharedPreferences settings;
	/**
	 * Used only in onError, where it decides between logging the Facebook error and telling the
	 * user there is no connection.
	 */
	NetworkAvailability networkAvailability = new
			NetworkAvailability(this);
	/**
	 * Written only by the ProfileTracker, so it stays null until a profile change has been
	 * reported; it is passed as it stands to ProfilePictureUrlAsyncTask.
	 */
	Profile profile;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//---initialise the FacebookSdk
		FacebookSdk.sdkInitialize(getApplicationContext());
		// hide title bar of the activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Created before facebookLogin registers the callback on it and before onActivityResult
		// can forward any result to it.
		callbackManager = CallbackManager.Factory.create();
		// Inflated only after requestWindowFeature, because Android requires window features to be
		// requested before the content view is set.
		setContentView(R.layout.activity_first_screen);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		loginButton = (LoginButton)findViewById(R.id.login_button);

		// Each reported change is copied into the SDK's current profile and into the profile
		// field, so the login callback reads the latest profile known at that moment.
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
				Profile.setCurrentProfile(currentProfile);
				profile =  currentProfile;
			}
		};


		profileTracker.startTracking();

		// The Facebook layout has no case in onClick, so its clicks reach the default branch;
		// Facebook login itself is started by the LoginButton.
		findViewById(R.id.linear_layout_login_via_facebook).setOnClickListener(this);
		findViewById(R.id.linear_layout_login).setOnClickListener(this);
		findViewById(R.id.linear_layout_register).setOnClickListener(this);

		// Using shared preferences to keep the data.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// The email permission is needed for the email field that the Graph request asks for;
		// onResume sets the same list again.
		loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));

		facebookLogin();

	}

	/**
	 * Registers the login callback once for each onCreate; its methods run only after
	 * onActivityResult forwards the login result to callbackManager.
	 */
	void facebookLogin()
	{
		//Registering the callback to get FACEBOOK LOGIN details
		loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				new CallToast(FirstScreen.this).toast("You are logged in");
				// Each preference write is a separate synchronous commit; this one records
				// FACEBOOK_LOGIN as the login type.
				settings.edit().putInt("loginType", AppConstants.FACEBOOK_LOGIN).commit();
				// A static flag on AppConstants, so the logged-in state is visible across the
				// whole process.
				AppConstants.isLoggedIn = true;
				Log.i("sessionToken", "Access token received");
				fbAccessToken = loginResult.getAccessToken().getToken();
				facebookId = loginResult.getAccessToken().getUserId();
				settings.edit().putString("fb_id", loginResult.getAccessToken().getUserId()).commit();
				settings.edit().putString("fb_access_token", loginResult.getAccessToken().getToken()).commit();
				//Fetching Facebook Details
				GraphRequest request = GraphRequest.newMeRequest(
						loginResult.getAccessToken(),
						new GraphRequest.GraphJSONObjectCallback() {
							// Runs when the Graph response arrives, after executeAsync below has
							// already returned.
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
								try {
									// getString throws JSONException for a missing key, and later
									// assignments are then skipped; with no "email" in the
									// response, for example, both names are set but fbEmailId and
									// fbLocation keep their old values.
									fbFirstName = object.getString("first_name");
									fbLastName = object.getString("last_name");
									fbEmailId = object.getString("email");
									Log.d("FB Details:", fbFirstName + fbLastName + " " + fbEmailId);
									fbLocation = "";
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (FacebookException fe) {
									fe.printStackTrace();
								}


							}
						});

				try{
					Bundle parameters = new Bundle();
					// Limits the response to id and the three fields that the callback reads.
					parameters.putString("fields", "id,first_name,last_name,email");
					request.setParameters(parameters);
					request.executeAsync();

					//Once login(FB) is successful, the login token is passed on in the json body.
					JSONObject json = new JSONObject();
					// fb_id and fb_access_token come from the access token read above in
					// onSuccess.
					json.put("fb_id",facebookId);
					json.put("fb_access_token",fbAccessToken);
					json.put("email_id",fbEmailId);
					json.put("first_name",fbFirstName);
					json.put("last_name",fbLastName);
					json.put("location",fbLocation);
					// The user id and token are passed as the task's execute arguments, and the
					// activity, dialog, body, profile and preferences go to its constructor.
					new ProfilePictureUrlAsyncTask(FirstScreen.this, progressDialog, json, profile, settings)
							.execute(facebookId, fbAccessToken);
				}catch (FacebookException fe){
					fe.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel() {
				new CallToast(FirstScreen.this).toast("Login Attempt Canceled.");
			}

			@Override
			public void onError(FacebookException e) {
				// With a connection the error is only logged; without one the user gets a toast
				// instead.
				if(networkAvailability.isNetworkAvailable())
					Log.i("Facebook Exception : ", e.toString());
				else
					new CallToast(FirstScreen.this).toast("No Network Connection Available !!");
			}
		});
	}


	@Override
	public void onClick(View view)
	{
		Intent intent;
		// Both routes start the next screen and finish this one, so pressing back there does not
		// return here; LoginActivity opens FirstScreen again explicitly.
		switch (view.getId())
		{
			case R.id.linear_layout_login:

				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.linear_layout_register:

				intent = new Intent(this, Register.class);
				startActivity(intent);
				finish();
				break;

			default:
				break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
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
	protected void onResume()
	{
		super.onResume();
		// Sets the same read permissions again on every resume, matching onCreate.
		loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forward the callback registered in facebookLogin would never get onSuccess,
		// onCancel or onError.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called, so back shows the exit confirmation instead of
		// finishing the activity.
		new ShowAlertDialog(this).showExitAlertDialog();

	}

	// To stop progress dialog, if exist
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
		{
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
	}
}
