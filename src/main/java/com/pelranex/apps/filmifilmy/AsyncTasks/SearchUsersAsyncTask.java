/*
 * Searches users through SearchUsers and turns the response into SearchUserPojo objects with
 * SearchUsersParser. The request carries the caller's user_id and device token, an empty location,
 * and name and email only when they are given. doInBackground returns the resulting list and
 * stores the ListView passed to execute in mListView.
 */
package com.pelranex.apps.filmifilmy.AsyncTasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;

import com.pelranex.apps.filmifilmy.Parser.SearchUsersParser;
import com.pelranex.apps.filmifilmy.Pojo.SearchUserPojo;
import com.pelranex.apps.filmifilmy.Service.JsonParamsServiceInvoker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchUsersAsyncTask extends AsyncTask<ListView,Void,List<SearchUserPojo>> {


    Activity activity;
    ListView mListView;
    String userId;
    String name;
    String location;
    String email;
    String deviceToken;
    /**
     * Always replaced in doInBackground, either by the parsed list or by a new empty list, so the
     * list object given to the constructor is never filled in.
     */
    List<SearchUserPojo> listSearchUsers;
    boolean isSharePlaylist;


    public SearchUsersAsyncTask(boolean isSharePlaylist, List<SearchUserPojo> listSearchUsers, String userId, String name, String location, String email, String deviceToken,Activity activity) {

        this.userId = userId;
        this.name = name;
        this.location = location;
        this.email = email;
        this.deviceToken = deviceToken;
        this.activity = activity;
        this.listSearchUsers = listSearchUsers;
        this.isSharePlaylist = isSharePlaylist;
    }



    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected List<SearchUserPojo> doInBackground(ListView... listViews) {

        // Read outside the try block, so execute must be given at least one ListView or this line
        // throws.
        mListView = listViews[0];

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id",userId);
            // Location is always sent empty, whatever was passed to the constructor.
            jsonObject.put("location","");
            // Null name or email keys are left out of the request rather than sent empty.
            if (name!=null) {
                jsonObject.put("name", name);
            }
            if (email!=null) {
                jsonObject.put("email", email);
            }
            jsonObject.put("device_token",deviceToken);

            JsonParamsServiceInvoker jpsi = new JsonParamsServiceInvoker();
            SearchUsersParser objSearchUsrParser = new SearchUsersParser();
            // The parser receives the activity along with the raw response text; an exception from
            // either call leads to the empty list in the catch.
            listSearchUsers = objSearchUsrParser.ParseUsers(this.activity,
                    jpsi.GetServiceData(jsonObject, "https://movieapp.example/RestAPIs/userAPI/SearchUsers.php"));

        } catch (Exception e) {
            e.printStackTrace();
            // A failed search finds no one, rather than the list passed in.
            listSearchUsers = new ArrayList<SearchUserPojo>();
        }

        return listSearchUsers;
    }

}
