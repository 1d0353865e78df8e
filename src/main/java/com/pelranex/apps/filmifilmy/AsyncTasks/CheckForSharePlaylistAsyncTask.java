/*
 * Asks the server how many playlists are shared with the user and, when that number is larger than
 * the count stored locally, starts a GetAllPlayListAsyncTask to fetch them. The request JSON
 * passed to execute is posted in doInBackground, and the reply is checked on the UI thread in
 * onPostExecute. The registered user id and device id given to the constructor are used only to
 * launch that follow-up fetch.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Database.DBAdapter;
import com.pelranex.apps.filmifilmy.Database.PlaylistFunctions;
import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckForSharePlaylistAsyncTask extends AsyncTask<JSONObject, Void, String> {

    JSONObject userJson;
    private String registeredUserId;
    private String deviceId;

    public CheckForSharePlaylistAsyncTask(String registeredUserId, String deviceId) {

        this.registeredUserId = registeredUserId;
        this.deviceId = deviceId;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        // Only the first argument is read. If the request fails, the error is logged and data
        // stays the empty string, which then fails JSON parsing in onPostExecute and is swallowed
        // there.
        userJson = params[0];
        String data = "";
        try {
            JsonParamsServiceInvoker serviceInvoker = new JsonParamsServiceInvoker();
            data = serviceInvoker.GetServiceData(userJson, "https://api.example/RestAPIs/userAPI/GetSharedPlaylistsCount.php");
        } catch (Exception e) {
            Log.e("log_tag", "Error in http connection " + e.toString());
        }
        return data;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.get("code").toString();
            // The data object is parsed before the code is checked, so a reply without it ends in
            // the JSONException handler even when the code is 0.
            JSONObject jobjUserDetails = new JSONObject(jsonObject.get("data").toString());
            if (code.contentEquals("0")) {

                int noOfSharedPlaylist = jobjUserDetails.getInt("no_of_shared_playlists");
                // Constructed for its side effect of binding the database used by the static count below
                new PlaylistFunctions(DBAdapter.getDB());
                int noOfSharedPlaylistInDb = PlaylistFunctions.getSharedPlayListsCountInDatabase();

                // Example: the server reports 3 shared playlists and the database holds 1, so 1 <
                // 3 and a full playlist fetch starts; an equal or higher local count does nothing.
                if (noOfSharedPlaylistInDb < noOfSharedPlaylist)
                    new GetAllPlayListAsyncTask(deviceId).execute(registeredUserId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
