/*
 * Posts login credentials and acts on the reply code on the UI thread. Code 0 stores the user's
 * profile in SharedPreferences and opens HomeActivity. Code 504 asks the user for confirmation,
 * and 506 acts directly; both start RegisterUserAsyncTask in mode 1 with the user id and email.
 * Any other code shows the server message and clears both input fields. The request JSON passed to
 * execute must hold an email_id, because it is read again after the reply.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pelranex.apps.filmifilmy.HomeActivity;
import com.pelranex.apps.filmifilmy.R;
import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;
import com.pelranex.apps.filmifilmy.utils.AppConstants;
import com.pelranex.apps.filmifilmy.utils.ShowAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAsyncTask extends AsyncTask<JSONObject, Void, String>{
	JSONObject userRegistrationJson;
	Activity act;
	ProgressBar progressbar;
	SharedPreferences settings;
	private EditText edittextUserName;
	private EditText edittextPassword;


	public LoginAsyncTask(Activity activity, SharedPreferences settings) {
		act=activity;
		this.settings = settings;
		// The views are looked up at construction, so the activity must already show the layout
		// containing these ids.
		edittextUserName = (EditText)act.findViewById(R.id.edittext_email);
		edittextPassword = (EditText)act.findViewById(R.id.edittext_pass);
	}

	@Override
	protected void onPreExecute() {
		// Shown before the request and hidden first thing in onPostExecute, whatever the outcome.
		progressbar = (ProgressBar)act.findViewById(R.id.progressbar);
		progressbar.setVisibility(View.VISIBLE);
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(JSONObject... params) {

		// Kept in a field because onPostExecute reads its email_id for the 504, 506 and success
		// paths.
		userRegistrationJson=params[0];
		String data ="";
		try{
			JsonParamsServiceInvoker serviceInvoker=new JsonParamsServiceInvoker();
			data=serviceInvoker.GetServiceData(userRegistrationJson,"https://api.example/RestAPIs/userAPI/Login.php");
		}
		catch(Exception e){
			Log.e("log_tag", "Error in Http Connection. "+e.toString());
		}
		return data;
	}


	@Override
	protected void onPostExecute(String result) {
		progressbar.setVisibility(View.GONE);

		super.onPreExecute();

		try {
			JSONObject jsonObject=new JSONObject(result);

			String code, message;

			code=jsonObject.get("code").toString();
			message=jsonObject.get("message").toString();

			// The data object is parsed before any code is checked, so every reply, even an error
			// reply, must carry it, or the catch block shows the generic error dialog.
			JSONObject jobjUserDetails=new JSONObject(jsonObject.get("data").toString());

			// Every code other than 0, 504 and 506 counts as a failure; for example, code 101
			// shows the server message and empties both fields.
			if(!code.contentEquals("0") && !code.contentEquals("504") && !code.contentEquals("506"))
			{		
				new ShowAlertDialog(act).showAlertDialogPositiveOnly("Login", message);
				edittextUserName.setText("");
				edittextPassword.setText("");
			}

			else if(code.contentEquals("504"))
			{
				showConfirmDialog("Login", message, jsonObject.get("user_id").toString(),userRegistrationJson.get("email_id").toString());

			}
			else if(code.contentEquals("506"))
			{

				JSONObject json=new JSONObject();
				json.put("user_id", jsonObject.get("user_id").toString());
				json.put("email_id", userRegistrationJson.get("email_id").toString());

				// The same registration call the 504 dialog makes on OK, but sent without asking
				// the user.
				new RegisterUserAsyncTask(act, 1, settings).execute(json);

			}
			else{

				AppConstants.isLoggedIn = true;

				// user_id and credits come from the top level of the reply, and the remaining
				// profile fields come from the data object; each key is committed separately.
				settings.edit().putString("user_id",jsonObject.get("user_id").toString() ).commit();
				settings.edit().putString("name",jobjUserDetails.getString("first_name")+" "+jobjUserDetails.getString("last_name") ).commit();
				settings.edit().putString("first_name",jobjUserDetails.getString("first_name")).commit();
				settings.edit().putString("last_name",jobjUserDetails.getString("last_name")).commit();
				settings.edit().putString("credits" , jsonObject.get("credits").toString()).commit();
				settings.edit().putString("email_id",userRegistrationJson.get("email_id").toString()).commit();
				settings.edit().putString("location", jobjUserDetails.getString("location")).commit();
				settings.edit().putString("paid_user",jobjUserDetails.get("paid_user").toString() ).commit();
				settings.edit().putString("profile_picture",  jobjUserDetails.getString("profile_picture")).commit();
				settings.edit().putInt("loginType", AppConstants.EMAIL_LOGIN).commit();


				Intent intent=new Intent(act,HomeActivity.class);
				intent.putExtra("user_id", jsonObject.get("user_id").toString());
				intent.putExtra("name", jobjUserDetails.getString("first_name")+" "+jobjUserDetails.getString("last_name"));

				act.startActivity(intent);
				// Finishing here removes the login screen, so going back from HomeActivity does
				// not return to it.
				act.finish();

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Also reached after a network failure, because the empty result is not valid JSON.
			new ShowAlertDialog(act).showAlertDialogPositiveOnly("Login", "Error. Could not Login.");
		}
	}


	/**
	 * Builds a dialog that cannot be cancelled, with two buttons. OK sends the user id and email
	 * to RegisterUserAsyncTask in mode 1 with the same settings; Cancel only dismisses the dialog.
	 */
	public void showConfirmDialog(String dialogTitle, String dialogMessage, final String user_id, final String email_id)
	{

		//create an object of alertDialog from AlertDialog.Builder class to display the alert on the screen
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
		alertDialogBuilder.setTitle(dialogTitle);

		//set the positive (OK) button on the alert and add a click listener
		alertDialogBuilder
		.setMessage(dialogMessage)
		.setCancelable(false)

		.setPositiveButton("OK",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int id)
			{
				dialog.cancel();
				JSONObject json= new JSONObject();
				try {
					json.put("user_id", user_id);
					json.put("email_id", email_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new RegisterUserAsyncTask(act, 1, settings).execute(json);
			}
		});

		//set the negative (Cancel) button on the alert and add a click listener
		alertDialogBuilder.setMessage(dialogMessage)
		.setCancelable(false).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		//displaying the alert
		alertDialog.show();
	}
}
