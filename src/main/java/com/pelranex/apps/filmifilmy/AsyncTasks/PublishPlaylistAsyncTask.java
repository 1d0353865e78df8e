/*
 * Publishes a named playlist for the logged-in user. doInBackground builds the request from the
 * playlist name passed to execute and the user_id stored in SharedPreferences. onPostExecute then
 * shows a fixed success alert for code 0, or the server's message for any other code.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;
import com.pelranex.apps.filmifilmy.utils.ShowAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishPlaylistAsyncTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	SharedPreferences settings;
	private boolean isPublishPlaylist;
	String playListName;
	ProgressDialog progressDialog;

	public PublishPlaylistAsyncTask(Activity activity, SharedPreferences settings,
			boolean isPublishPlaylist) {
		this.activity = activity;
		this.settings = settings;
		this.isPublishPlaylist = isPublishPlaylist;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		playListName=params[0];
		String data = "";
		JSONObject jsonObj=new JSONObject();
		try {
			// A missing user_id falls back to the empty string, which is sent as it is.
			jsonObj.put("user_id", settings.getString("user_id", ""));
			jsonObj.put("playlist_name", playListName);
			JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();
	         data = jpsi.GetServiceData(jsonObj, "https://api.example/RestAPIs/userAPI/PublishPlaylist.php");
		} catch (Exception e) {
			// On failure, data stays empty, so the parse in onPostExecute throws and is caught,
			// and no alert is shown.
			e.printStackTrace();
		}		
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.get("code").toString();
			String message = jsonObject.get("message").toString();
			
			
			// For code 0 the server's message is ignored in favour of the fixed success text.
			if(code.contentEquals("0")){
				
				new ShowAlertDialog(activity).alert("Playlist published Successfully");
				
			}
			else
			{
				new ShowAlertDialog(activity).alert(message);
			}

			// Cleared once a reply has parsed, whatever its code; a JSON error skips this step.
			isPublishPlaylist=false;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

}
