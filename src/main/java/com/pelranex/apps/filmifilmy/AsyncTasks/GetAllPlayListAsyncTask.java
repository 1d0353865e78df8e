package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.os.AsyncTask;
import android.util.Log;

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
			data=jpsi.GetServiceData(jsonObject, "http://api.example/RestAPIs/userAPI/GetAllPlaylists.php");
		}
		catch(Exception e){
			Log.e("log_tag", "Error in Http Connection."+e.toString());
		}
		return data;
	}

}
