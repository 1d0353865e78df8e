/*
 * Email and password login screen with a forgot-password panel inside the same layout. Clicks go
 * through onClick. Submit validates both fields and, when online, posts a JSON body to
 * LoginAsyncTask. The forgot-password button shows a panel whose submit sends the email to
 * ForgotPasswordAsyncTask, and the go-back layout and back press return to FirstScreen.
 * showConfirmDialog is public; its OK button runs RegisterUserAsyncTask with mode 1. The
 * "geetmala" preferences are the same ones FirstScreen uses and are handed to the login and
 * register tasks.
 */
package com.pelranex.apps.filmifilmy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdView;
import com.pelranex.apps.filmifilmy.AsyncTasks.ForgotPasswordAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.LoginAsyncTask;
import com.pelranex.apps.filmifilmy.AsyncTasks.RegisterUserAsyncTask;
import com.pelranex.apps.filmifilmy.Service.NetworkAvailability;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener
{
	private EditText edittextUserName, edittextPassword;
	EditText edittextForgotPasswordEmail;
	public AdView adView;

	final String PREFS_NAME = "geetmala";
	SharedPreferences settings;
	NetworkAvailability networkAvailability = new
			NetworkAvailability(this);
	ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.activity_login);

		// Using shared preferences to keep the data.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		edittextUserName = (EditText) findViewById(R.id.edittext_email);
		edittextPassword = (EditText) findViewById(R.id.edittext_pass);
		edittextForgotPasswordEmail = (EditText) findViewById(R.id.edittext_email_forgotpassword);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);

		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.linear_layout_goback).setOnClickListener(this);
		findViewById(R.id.linear_layout_goback_login).setOnClickListener(this);
		findViewById(R.id.btn_submit_forgotpassword).setOnClickListener(this);
		findViewById(R.id.btn_forgotpassword).setOnClickListener(this);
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
	protected void onResume() {

		super.onResume();
	}


	@Override
	public void onClick(View view)
	{
		// Each clickable view registered in onCreate has its own case here.
		switch (view.getId())
		{
			case R.id.btn_submit:
				ValidationCheckOnLogin();
				break;

			case R.id.btn_forgotpassword:
				// The forgot-password form is a panel switched by visibility, not a separate
				// dialog; linear_layout_goback_login sets it back to GONE.
				findViewById(R.id.linearlayout_dialog_forgot_password).setVisibility(View.VISIBLE);

				break;
			case R.id.linear_layout_goback:
				// Starts a new FirstScreen and finishes this one, matching how FirstScreen
				// finished itself when it opened this screen.
				Intent intent = new Intent(this, FirstScreen.class);
				startActivity(intent);
				finish();
				break;

			case R.id.btn_submit_forgotpassword:
				onForgotPassword();
				break;

			case R.id.linear_layout_goback_login:
				findViewById(R.id.linearlayout_dialog_forgot_password).setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	/**
	 * Checks the user name first and then the password, stopping at the first empty one: if both
	 * are empty, only the user name gets an error and focus. Input made only of spaces counts as
	 * empty after trim. The network is checked only after both fields pass.
	 */
	void ValidationCheckOnLogin()
	{
		// One black span is reused for whichever error message is built below, covering it from
		// index 0 to its full length.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.parseColor("#000000"));
		//Check if the edittext is empty or not and show the respective error message.
		if (edittextUserName.getText().toString().trim().equals(""))
		{
			String estring = "Username is required";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edittextUserName.setError(ssbuilder);
			edittextUserName.requestFocus();

		}
		else if (edittextPassword.getText().toString().trim().equals(""))
		{
			String estring = "Password is required";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edittextPassword.setError(ssbuilder);
			edittextPassword.requestFocus();

		} else {
			if(networkAvailability.isNetworkAvailable()) {

				JSONObject json = new JSONObject();
				// The device's ANDROID_ID is sent as device_token, while notification_device_token
				// always carries fixed placeholder text.
				String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				// version_no is read from the R.string.version resource, not from the package
				// info.
				String app_version = getResources().getString(R.string.version);
				try {
					json.put("email_id", edittextUserName.getText().toString().trim());
					// The password is trimmed, just as in validation, so leading and trailing
					// spaces are never sent.
					json.put("password", edittextPassword.getText().toString().trim());
					json.put("device_token", deviceId);
					json.put("notification_device_token", "Not Registered");
					json.put("platform", "Android");
					json.put("version_no", app_version);
					// The task gets this activity and the preferences along with the request body.
					new LoginAsyncTask(this, settings).execute(json);
				} catch (Exception e) {
					// If building the body fails, the error is only logged under the tag "TAG" and
					// no task starts.
					Log.v("TAG", "" + e);
				}
			} else {
				// When offline, this alert's OK button clears both fields, so the user starts
				// over.
				new AlertDialog.Builder(this)
				.setTitle("Connection Error!")
				.setMessage("Internet Connection Unavailable.")
				.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, 	int which)
					{
						dialog.cancel();
						edittextUserName.setText("");
						edittextPassword.setText("");
					}
				}).show();
				// Hides the soft keyboard using the window token of the view that currently has
				// focus.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}

	}

	/* Sending the forgot password request for the entered email */
	void onForgotPassword() {

		// Follows the same pattern as login validation with a single email field: an empty field
		// shows an error, and otherwise the body {email_id} is sent if the network is up or the
		// connection alert is shown if it is not.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.parseColor("#000000"));
		//Check if the edittext is empty or not and show the respective error message.
		if (edittextForgotPasswordEmail.getText().toString().trim().equals(""))
		{
			String estring = "Email id is required";
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edittextForgotPasswordEmail.setError(ssbuilder);
			edittextForgotPasswordEmail.requestFocus();
		} else {
			// When offline, OK clears only the forgot-password email field.
			if(networkAvailability.isNetworkAvailable()) {
				JSONObject json = new JSONObject();

				try {
					json.put("email_id", edittextForgotPasswordEmail.getText().toString().trim());
					new ForgotPasswordAsyncTask(this).execute(json);

				} catch (Exception e) {

				}
			} else {
				new AlertDialog.Builder(this)
						.setTitle("Connection Error!")
						.setMessage("Internet Connection Unavailable.")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, 	int which)
									{
										dialog.cancel();
										edittextForgotPasswordEmail.setText("");
									}
								}).show();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}

		}

	}

	/**
	 * The dialog can't be cancelled, so only OK or Cancel closes it. OK sends {user_id, email_id}
	 * to RegisterUserAsyncTask with mode 1 and the preferences; Cancel just closes the dialog.
	 */
	public void showConfirmDialog(String dialogTitle, String dialogMessage, final String user_id, final String email_id)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(dialogTitle);

		// set dialog message
		alertDialogBuilder
				.setMessage(dialogMessage)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// A JSONException is only printed, and the task still runs with
								// whatever keys were added.
								JSONObject json = new JSONObject();
								try {

									json.put("user_id", user_id);
									json.put("email_id", email_id);

								} catch (JSONException e) {
									e.printStackTrace();
								}
								new RegisterUserAsyncTask(LoginActivity.this, 1, settings).execute(json);

							}
						});
		// Sets the same message and cancelable flag again before adding the Cancel button; the
		// builder keeps the latest values.
		alertDialogBuilder
				.setMessage(dialogMessage)
				.setCancelable(false)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	@Override
	public void onBackPressed()
	{
		// Back press does not use the default behaviour; it opens FirstScreen and finishes this
		// screen, the same as the go-back layout.
		Intent intent = new Intent(this, FirstScreen.class);
		startActivity(intent);
		finish();

	}
}
