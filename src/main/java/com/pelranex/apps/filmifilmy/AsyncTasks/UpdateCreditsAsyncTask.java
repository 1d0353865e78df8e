package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;

import org.json.JSONObject;

/**
 * Tells the server that a voice search was used and returns its answer, which carries the
 * user's remaining credits as total_available_points. Returns null when the request fails.
 */
public class UpdateCreditsAsyncTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", params[0]);
            JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();
            data = jpsi.GetServiceData(jsonObject, "https://api.example/RestAPIs/userAPI/UpdateCredits.php");
        } catch (Exception e) {
            Log.e("log_tag", "Error in http connection " + e.toString());
        }
        return data;
    }
}
