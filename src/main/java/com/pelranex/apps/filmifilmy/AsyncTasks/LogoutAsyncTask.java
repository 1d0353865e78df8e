/*
 * Posts the given JSON to the logout endpoint in the background and returns the raw reply as the
 * task result. No onPostExecute is overridden, so the reply reaches no handler in this class.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;

import org.json.JSONObject;

public class LogoutAsyncTask extends AsyncTask<JSONObject, Void, String>{

	JSONObject userJson;
	private Activity act;
	SharedPreferences settings;
	public ProgressDialog progressDialog;
	
	public LogoutAsyncTask(Activity activity,SharedPreferences settings){
		act = activity;
		this.settings = settings;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected String doInBackground(JSONObject... params) {
		
		// Only the first argument is sent. Errors are logged and the result is the empty string.
		userJson=params[0];
		String data ="";
		try{
			JsonParamsServiceInvoker serviceInvoker=new JsonParamsServiceInvoker();
			 data=serviceInvoker.GetServiceData(userJson,"https://api.example/RestAPIs/userAPI/Logout.php");
		}
		catch(Exception e){
			Log.e("log_tag", "Error in http connection "+e.toString());
		}
		return data;
	}
}
