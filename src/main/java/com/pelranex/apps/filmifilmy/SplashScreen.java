/*
 * Chooses the first screen at launch from the stored loginType, then finishes, so back from the
 * next screen doesn't return here.
 */
package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pelranex.apps.filmifilmy.utils.AppConstants;

/**
 * Launcher: a guest goes to FirstScreen, a logged-in user straight to HomeActivity.
 */
public class SplashScreen extends Activity
{
	final String PREFS_NAME = "geetmala";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		Intent intent;
		// A missing loginType reads as GUEST_USER, so a fresh install goes to FirstScreen. Any
		// other value, such as EMAIL_LOGIN, opens HomeActivity with the stored name and user id,
		// or empty strings if they are absent.
		if (settings.getInt("loginType", AppConstants.GUEST_USER) == AppConstants.GUEST_USER)
		{
			intent = new Intent(this, FirstScreen.class);
		}
		else
		{
			intent = new Intent(this, HomeActivity.class);
			intent.putExtra("name", settings.getString("name", ""));
			intent.putExtra("user_id", settings.getString("user_id", ""));
		}
		startActivity(intent);
		finish();
	}
}
