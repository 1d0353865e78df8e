/*
 * Fills the profile screen once in onCreate from the "geetmala" preferences, so values changed
 * later show only when the screen is opened again. The header arrow finishes the screen.
 */
package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * The logged-in user's profile as stored at login: name, email, location, credits and picture.
 */
public class UserInformationActivity extends Activity
{
	final String PREFS_NAME = "geetmala";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Called before setContentView, which otherwise fixes the window's title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_information);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		((TextView) findViewById(R.id.textview_user_name)).setText(settings.getString("name", ""));
		((TextView) findViewById(R.id.textview_user_email)).setText(settings.getString("email_id", ""));
		((TextView) findViewById(R.id.textview_user_location)).setText(settings.getString("location", ""));
		((TextView) findViewById(R.id.show_available_credits)).setText(settings.getString("credits", "0"));
		// Credits are read as a string that defaults to "0". An empty picture URL, which is also
		// the default, leaves the layout's own image in place.
		String imageUrl = settings.getString("profile_picture", "");
		if (!imageUrl.equals(""))
		{
			Picasso.with(this).load(imageUrl).into((ImageView) findViewById(R.id.image_view_profile_left));
		}

		findViewById(R.id.headerArrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
