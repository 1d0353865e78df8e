/*
 * Shares a named playlist from userId with receiverId through SharePlaylist, sending the device
 * token along. On the UI thread it shows a long toast "Shared Successfully" when the code is "0".
 * Otherwise it shows an alert with the server message. A failed request leaves "", which fails to
 * parse and shows "Error. Could not Share.".
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;

import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;
import com.pelranex.apps.filmifilmy.utils.CallToast;
import com.pelranex.apps.filmifilmy.utils.ShowAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePlaylistAsyncTask extends AsyncTask<Void,Void,String> {


    Activity activity;
    ListView mListView;
    String userId;
    String playlistName;
    String receiverId;
    String deviceToken;

    public SharePlaylistAsyncTask(Activity activity, String userId, String playlistName, String receiverId, String deviceToken) {

        this.userId = userId;
        this.playlistName = playlistName;
        this.receiverId = receiverId;
        this.deviceToken = deviceToken;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... params) {
        // Stays "" when building the JSON or the request throws.
        String result = "";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id",userId);
            jsonObject.put("playlist_name",playlistName);
            jsonObject.put("receiver_id",receiverId);
            jsonObject.put("device_token",deviceToken);

            JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();
            result = jpsi.GetServiceData(jsonObject, "https://movieapp.example/RestAPIs/userAPI/SharePlaylist.php");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            JSONObject jObject = new JSONObject(result);
            // The message is read before the code is checked, so a response lacking "message" ends
            // in the generic error alert even on success.
            String msg = jObject.getString("message");

            // The code is compared as a string, so 0 sent as a number also matches, because
            // getString converts it to "0".
            if(jObject.getString("code").contentEquals("0")){
                new CallToast(activity).longToast("Shared Successfully");
            }else {
                new ShowAlertDialog(activity).alert(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new ShowAlertDialog(activity).alert("Error. Could not Share.");
        }
    }
}
