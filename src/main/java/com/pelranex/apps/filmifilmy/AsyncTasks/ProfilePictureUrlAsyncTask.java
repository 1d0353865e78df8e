/*
 * Fetches the Facebook profile picture for an access token, then either completes a Facebook
 * sign-up or shows the picture, depending on flag. Both constructors initialise the Facebook SDK
 * and make the given Profile current, and onPostExecute reads that profile back. With flag 0, a
 * progress dialog wraps the request; afterwards a registration JSON is filled in, the name is
 * saved, and RegisterUserAsyncTask is started in mode 2. With flag 1 or 2, the picture URL is
 * loaded into the ImageView by Picasso at 250 by 250 pixels.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.pelranex.apps.filmifilmy.Service.ServiceInvoker;
import com.pelranex.apps.filmifilmy.utils.CallToast;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ProfilePictureUrlAsyncTask extends AsyncTask<String, Void, String>{

	private String fbAccessToken;
	private String userProfileId;
	Profile profile;
	private ImageView userProfileImage;
	private int flag = 0;
	Activity act;
	String profileImage = "";
	String userProfileImageLink = "";
	SharedPreferences settings;
	JSONObject json;
	public ProgressDialog progressDialog;



	/**
	 * Display constructor: the caller's flag decides whether Picasso loads the picture into
	 * imageView.
	 */
	public ProfilePictureUrlAsyncTask(Activity activity, int flag, ImageView imageView, Profile profile, SharedPreferences settings) {
		act=activity;
		this.flag=flag;
		this.userProfileImage=imageView;
		FacebookSdk.sdkInitialize(act);
		Profile.setCurrentProfile(profile);
		this.settings = settings;

	}

	/**
	 * Sign-up constructor: flag is fixed at 0, so the progress dialog is shown and registration
	 * runs after the request.
	 */
	public ProfilePictureUrlAsyncTask(Activity activity, ProgressDialog progressDialog, JSONObject json, Profile profile,SharedPreferences settings) {
		act=activity;
		this.json=json;
		this.progressDialog = progressDialog;
		FacebookSdk.sdkInitialize(act);
		Profile.setCurrentProfile(profile);
		flag = 0 ;
		this.settings=settings;
	}


	@Override
	protected void onPreExecute() {
		if(flag == 0)
			progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// execute must receive the profile id first and the access token second; with fewer
		// arguments this throws.
		userProfileId=params[0];
		fbAccessToken=params[1];
		String data ="";
		try{
			// The URL is kept in a field because it is also sent as profile_picture and used as
			// the Picasso source in onPostExecute.
			userProfileImageLink="https://graph.facebook.com/me/picture?type=normal&method=GET&access_token="+fbAccessToken;
			ServiceInvoker objServiceInvoker = new ServiceInvoker();
			data=objServiceInvoker.GetServiceData(userProfileImageLink);
		}
		catch(Exception e){
			Log.e("log_tag", "Error in Http Connection. "+e.toString());
		}
		return data;
	}


	@Override
	protected void onPostExecute(String result) {
		if(flag == 0)
			progressDialog.hide();
		super.onPostExecute(result);

		try{
			String profile_Id = userProfileId;
			if(profile_Id.contentEquals(userProfileId)){
				profileImage = result;
				if(flag == 0){

					try{

						profile = Profile.getCurrentProfile();

						// Fills the caller's json object in place with values from the Profile
						// made current in the constructor.
						json.put("fb_id",profile.getId());
						json.put("fb_access_token", fbAccessToken);
						json.put("first_name", profile.getFirstName());
						json.put("last_name", profile.getLastName());
						json.put("location","");
						json.put("profile_picture", userProfileImageLink);


						settings.edit().putString("name",profile.getName()).commit();
						settings.edit().putString("first_name", profile.getFirstName()).commit();
						settings.edit().putString("last_name", profile.getLastName()).commit();


						// Mode 2 registration receives the Facebook user id and profile along with
						// the filled-in JSON.
						new RegisterUserAsyncTask(act, 2, userProfileId, profile, settings).execute(json);

					}
					catch(Exception e){
						e.printStackTrace();
					}	
				}
			}
			else
			{
				new CallToast(act).toast("Sorry! Can't load Image.");
			}

			// Runs after the branch above regardless of its outcome; with flag 0, no image is
			// loaded.
			if(flag == 1 || flag == 2)
				Picasso.with(act).load(userProfileImageLink).resize(250, 250).into(userProfileImage);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
