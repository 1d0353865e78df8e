/*
 * Builds a list of SearchUserPojo from the "data" array of a user search response, copying id,
 * location and picture. It joins first and last name into one display name.
 */
package com.pelranex.apps.filmifilmy.Parser;

import android.content.Context;

import com.pelranex.apps.filmifilmy.Pojo.SearchUserPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUsersParser
{

    public List<SearchUserPojo> ParseUsers(Context ctx, String searchUsersData) {

        List<SearchUserPojo> listSearchUsers = new ArrayList<SearchUserPojo>();

        JSONObject jobject;
        try {
            jobject = new JSONObject(searchUsersData);
            JSONArray jarray = new JSONArray(jobject.getString("data"));

            for (int i = 0; i < jarray.length(); i++)
            {
                SearchUserPojo searchUsrPojo = new SearchUserPojo();

                searchUsrPojo.setUserId(jarray.getJSONObject(i).getString("id"));

                // First and last name are joined with one space, e.g. "Asha" and "Rao" give "Asha
                // Rao".
                String name = jarray.getJSONObject(i).getString("first_name")+" "+jarray.getJSONObject(i).getString("last_name");
                searchUsrPojo.setName(name);
                searchUsrPojo.setLocation(jarray.getJSONObject(i).getString("location"));
                searchUsrPojo.setImageUrl(jarray.getJSONObject(i).getString("profile_picture"));

                listSearchUsers.add(searchUsrPojo);

            }


        } catch (JSONException e) {
            // The exception is swallowed: a malformed response yields an empty list, and a bad
            // entry yields the users parsed before it.
            e.printStackTrace();
        }

        // Never returns null.
        return listSearchUsers;



    }

}
