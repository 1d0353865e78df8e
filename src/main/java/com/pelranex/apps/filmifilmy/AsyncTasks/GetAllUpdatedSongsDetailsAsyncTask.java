/*
 * Fetches song updates newer than a given update id with a GET request. If the reply has code 0
 * and a non-empty data array, it saves the new update id to SharedPreferences and hands the array
 * to MovieFeedsParser. The current update id is the only execute argument and is appended to the
 * query string.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Parser.MovieFeedsParser;
import com.pelranex.apps.filmifilmy.Service.ServiceInvoker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllUpdatedSongsDetailsAsyncTask extends AsyncTask<String, Void, String> {
	private Activity act;
	private SharedPreferences settings;

	public GetAllUpdatedSongsDetailsAsyncTask(Activity activity, SharedPreferences sp){
		act=activity;
		settings = sp;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected String doInBackground(String... params) {
		
		String currUpdateId=params[0];
		String data ="";
		try{
			String updateSongUrl="http://api.example/RestAPIs/songsAPI/GetUpdates.php?update_id="+currUpdateId;
			ServiceInvoker objServiceInvoker = new ServiceInvoker();
			data=objServiceInvoker.GetServiceData(updateSongUrl);
		}
		catch(Exception e){
			Log.e("log_tag", "Error in http connection "+e.toString());
		}
		return data;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code= jsonObject.get("code").toString();
			String msg=jsonObject.get("message").toString();
			// The data field is read as a string and re-parsed as an array. A missing or non-array
			// value throws and is caught below.
			JSONArray jsonArrayData=new JSONArray(jsonObject.getString("data"));
			
			Log.d("Update size", String.valueOf(jsonArrayData.length()));
			// Both conditions must hold. An empty array leaves the stored update_id unchanged, so
			// the next run asks again with the same id.
			if(jsonArrayData.length()!=0)
				if(code.equals("0")){
					String update_new_id = jsonObject.get("update_id").toString();
					// The new id is committed before the feed is parsed.
					settings.edit().putString("update_id",update_new_id).commit();
					MovieFeedsParser movieFeedsParser = new MovieFeedsParser();
					movieFeedsParser.ParseMovieFeeds(act, jsonArrayData);
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
