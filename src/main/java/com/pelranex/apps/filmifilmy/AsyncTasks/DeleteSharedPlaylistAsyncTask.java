/*
 * Posts a JSON request to delete a shared playlist in the background, making the given progress
 * bar visible before the request starts. The server reply is returned from doInBackground, but no
 * onPostExecute is overridden here, so the reply and the progress bar's visibility are left to no
 * handler in this class.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;

import org.json.JSONObject;

public class DeleteSharedPlaylistAsyncTask extends AsyncTask<JSONObject, Void, String> {
    JSONObject userJson;
    ProgressBar progressBarMenu2;

    public DeleteSharedPlaylistAsyncTask(ProgressBar progressBarMenu2) {
        this.progressBarMenu2 = progressBarMenu2;
    }

    @Override
    protected void onPreExecute() {
        progressBarMenu2.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        // Only the first argument is sent. Network errors are logged and produce the empty string
        // as the result.
        userJson = params[0];
        String data = "";
        try {
            JsonParamsServiceInvoker serviceInvoker = new JsonParamsServiceInvoker();
            data = serviceInvoker.GetServiceData(userJson, "https://api.example/RestAPIs/userAPI/DeleteSharedPlaylist.php");
        } catch (Exception e) {
            Log.e("log_tag", "Error in http connection " + e.toString());
        }
        return data;
    }
}
