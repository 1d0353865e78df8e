/*
 * Uploads all unshared local playlists with their songs to SaveAllPlaylists under registeredUserId
 * and deviceId, reporting progress and the result on the UI thread. onPreExecute creates its own
 * ProgressDialog and shows it for publishing or syncing but not for sharing. onPostExecute reads
 * the server code. When publishing it closes the dialog without a toast. Otherwise it toasts the
 * server message for a non-zero code, or a sync-success toast when type is 0. The dialog is
 * dismissed at the end in every case.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.pelranex.apps.filmifilmy.Database.Favourites;
import com.pelranex.apps.filmifilmy.Database.PlaylistFunctions;
import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;
import com.pelranex.apps.filmifilmy.Pojo.PlayListPojo;
import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;
import com.pelranex.apps.filmifilmy.utils.CallToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavePlayListAsyncTask extends AsyncTask<Void,Void,String>{

    Activity activity;
    /**
     * The dialog passed to the constructor is replaced in onPreExecute; every later call acts on
     * the new one.
     */
    ProgressDialog pd;
    SQLiteDatabase db;
    SharedPreferences settings;
    String  registeredUserId,deviceId;
    boolean isPublishPlaylist,isSharePlaylist;
    List<MovieFeedsPojo> songsInplayList;
    /**
     * Only type 0 shows the success toast; any other value completes silently.
     */
    int type=0;


    public SavePlayListAsyncTask(Activity activity,ProgressDialog pd, SQLiteDatabase db,
                                 List<MovieFeedsPojo> songsInplayList,SharedPreferences settings,
                                 String registeredUserId, String deviceId, boolean isPublishPlaylist,
                                 boolean isSharePlaylist, int type){

        this.activity = activity;
        this.pd = pd;
        this.db = db;
        this.settings = settings;
        this.registeredUserId = registeredUserId;
        this.deviceId = deviceId;
        this.isPublishPlaylist = isPublishPlaylist;
        this.isSharePlaylist = isSharePlaylist;
        this.songsInplayList = songsInplayList;
        this.type=type;
    }

    @Override
    protected void onPreExecute() {

        pd = new ProgressDialog(activity);
        pd.setTitle("Processing...");

        // Publishing is checked first, so if both flags are true the publishing message is shown.
        if(isPublishPlaylist){
            pd.setMessage("Publishing Playlist...Please Wait...");
            pd.show();
        }else if(isSharePlaylist) {
            // In share mode the new dialog is dismissed without ever being shown, so no progress
            // is visible.
            pd.dismiss();
        }else{
            pd.setMessage("Syncing play lists");
            pd.show();
        }
        // These settings are applied after show() in the two shown cases.
        pd.setCancelable(false);
        pd.setIndeterminate(true);
    }

    @Override
    protected String doInBackground(Void... voids) {

        List<PlayListPojo> lstPlayList;
        String result = "";

        try
        {
            PlaylistFunctions playlistDB = new PlaylistFunctions(db);
            lstPlayList = playlistDB.getAllPlayLists();
            JSONArray jArray;

            //request json
            JSONObject jsonObjectInputs = new JSONObject();
            JSONArray jsonArrayPlaylists = new JSONArray();
            // The user id comes from the constructor here, whereas SaveNewPlayListAsyncTask reads
            // it from preferences.
            jsonObjectInputs.put("user_id",registeredUserId);

            //insert playlist
            for(PlayListPojo pls: lstPlayList){
                // Only playlists with isShared() equal to 0 are uploaded.
                if (pls.isShared()==0){
                    JSONObject jsonObjectPlayListInfo = new JSONObject();
                    JSONArray jsonArrayPlaylistsSongsIds = new JSONArray();

                    Favourites favdb= new Favourites(db);
                    // Songs for each playlist come from Favourites, keyed by the playlist id as a
                    // string.
                    jArray = favdb.getAllSongsInPlaylistByPlaylistId(String.valueOf(pls.getId()));

                    jsonArrayPlaylistsSongsIds.put(songsInplayList);

                    jsonObjectPlayListInfo.put("playlist_name",pls.getPlayListName());
                    jsonObjectPlayListInfo.put("songs",jArray);

                    jsonArrayPlaylists.put(jsonObjectPlayListInfo);
                    //add playlist to inputs
                    jsonObjectInputs.put("playlists",jsonArrayPlaylists);
                }
            }

            // device_token is added after the loop, so it is present even when no playlist
            // qualifies.
            jsonObjectInputs.put("device_token", deviceId);

            JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();
            result = jpsi.GetServiceData(jsonObjectInputs, "https://movieapp.example/RestAPIs/userAPI/SaveAllPlaylists.php");

        }catch(Exception e){
            Log.e("log_tag", "Error in http connection " + e.toString());
        }

        // Stays "" on any exception, which onPostExecute reports as "Error. Could not Sync.".
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        try{
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.get("code").toString();
            String message = jsonObject.get("message").toString();

            // When publishing, the dialog is closed whatever the code is, and no toast is shown.
            if(isPublishPlaylist) {
                pd.hide();
                pd.dismiss();
            }else{
                // A non-zero code toasts the server message and clears both mode flags.
                if(!code.contentEquals("0")) {
                    new CallToast(activity).toast(message);
                    isSharePlaylist = false;
                    isPublishPlaylist = false;
                } else {
                    // Both success paths toast only when type is 0; the share path also dismisses
                    // the dialog.
                    if (isSharePlaylist) {
                        if(type==0){
                            new CallToast(activity).toast("Playlists Synced Successfully.");
                        }
                        pd.dismiss();
                    }else {
                        if(type==0) {
                            new CallToast(activity).toast("Playlists Synced Successfully.");
                        }

                    }
                }
            }

        } catch(JSONException e){
            // Reached for an empty or non-JSON result, or one missing code or message.
            e.printStackTrace();
            new CallToast(activity).toast("Error. Could not Sync.");
        }

        // Runs on every path; pd is set in onPreExecute, so the dialog is always dismissed here.
        if (pd!=null) {
            pd.dismiss();
        }
        super.onPostExecute(result);
    }
}
