/*
 * Uploads every unshared local playlist, each with its songs, in one request to SaveAllPlaylists,
 * identified by the stored user_id and the given device id. When the server answers code "0", the
 * stored credits are reset to "0" and GetAllPlayListAsyncTask is started to fetch the playlists of
 * registeredUserId. Any failure leaves an empty result, which fails to parse and is only printed.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Database.Favourites;
import com.pelranex.apps.filmifilmy.Database.PlaylistFunctions;
import com.pelranex.apps.filmifilmy.Pojo.PlayListPojo;
import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveNewPlayListAsyncTask extends AsyncTask<Void,Void,String>  {

    private SQLiteDatabase db;
    private Activity act;
    SharedPreferences settings;
    /**
     * deviceId is sent as device_token and handed to the follow-up fetch; registeredUserId is used
     * only for that fetch, while the request itself takes user_id from settings.
     */
    String deviceId,registeredUserId;


    public SaveNewPlayListAsyncTask(SQLiteDatabase db, Activity activity, SharedPreferences settings, String deviceId, String registeredUserId) {

        this.db = db;
        this.act = activity;
        this.settings = settings;
        this.deviceId = deviceId;
        this.registeredUserId = registeredUserId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected String doInBackground(Void... arg0) {


        List<PlayListPojo> lstPlayList;
        String result = "";


        try {
            PlaylistFunctions playlistDB = new PlaylistFunctions(db);
            lstPlayList = playlistDB.getAllPlayLists();
            JSONArray jArray;

            //request json
            JSONObject jsonObjectInputs = new JSONObject();
            JSONArray jsonArrayPlaylists = new JSONArray();

            // user_id is read from preferences, and is "" if it was never stored.
            jsonObjectInputs.put("user_id", settings.getString("user_id", ""));
            jsonObjectInputs.put("device_token", deviceId);

            //insert playlist
            for (PlayListPojo pls : lstPlayList) {
                // Playlists whose isShared() is not 0 are left out of the upload.
                if (pls.isShared() == 0) {
                    JSONObject jsonObjectPlayListInfo = new JSONObject();
                    Favourites favdb = new Favourites(db);
                    jArray = favdb.getAllSongsInPlaylistByPlaylistId(String.valueOf(pls.getId()));

                    jsonObjectPlayListInfo.put("playlist_name", pls.getPlayListName());
                    jsonObjectPlayListInfo.put("songs", jArray);

                    // The array is attached to the inputs inside the loop, so when no playlist
                    // qualifies the request carries no "playlists" key at all.
                    jsonArrayPlaylists.put(jsonObjectPlayListInfo);
                    //add playlist to inputs
                    jsonObjectInputs.put("playlists", jsonArrayPlaylists);
                }
            }
                JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();

                // The request is sent even when no playlist qualified.
                result = jpsi.GetServiceData(jsonObjectInputs, "https://movieapp.example/RestAPIs/userAPI/SaveAllPlaylists.php");
        }  catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

        // Stays "" when reading the database or the request throws.
        return result;
    }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                JSONObject jsonobj = new JSONObject(result);
                String code = jsonobj.get("code").toString();

                if (code.contentEquals("0")) {
                    // On success the stored credits become "0" before the playlists are fetched
                    // again.
                    settings.edit().putString("credits", "0").commit();
                    new GetAllPlayListAsyncTask(deviceId).execute(registeredUserId);

                    }
                } catch(JSONException e){
                    // A non-JSON or empty result is only printed; no follow-up fetch runs.
                    e.printStackTrace();
                }
        }
    }
