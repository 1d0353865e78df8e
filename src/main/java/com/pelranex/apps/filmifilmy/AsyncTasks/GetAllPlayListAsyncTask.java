package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Parser.PlaylistParser;
import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;

import org.json.JSONObject;

public class GetAllPlayListAsyncTask extends AsyncTask<String, Void, String>{
	String deviceId;
	public GetAllPlayListAsyncTask(String deviceId){
		this.deviceId=deviceId;
	}
	
	public GetAllPlayListAsyncTask(){}
	@Override
	protected String doInBackground(String... params) {
		String userId=params[0];
		String data ="";
		try{
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("user_id", userId);
			jsonObject.put("device_token", deviceId);
			 JsonParamsServiceInvoker jpsi=new JsonParamsServiceInvoker();
			data=jpsi.GetServiceData(jsonObject, "https://api.example/RestAPIs/userAPI/GetAllPlaylists.php");
		}
		catch(Exception e){
			Log.e("log_tag", "Error in Http Connection."+e.toString());
		}
		return data;
	}

	/**
	 * Replaces the local playlists with the ones fetched. The database is open by the time a
	 * playlist is fetched, so no context is needed to reach it.
	 */
	@Override
	protected void onPostExecute(String result) {
		new PlaylistParser(DBAdapter.getDB()).ParsePlaylistItems(null, result);
	}
}
