/*
 * Feeds a ListView one row per SearchUserPojo in the given list, in list order, with the position
 * used as the item id. getView reuses a recycled row when one is offered, or else inflates
 * search_user_row. It then fills in the name and location, and loads the picture with Picasso when
 * a URL is present.
 */
package com.pelranex.apps.filmifilmy.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelranex.apps.filmifilmy.Pojo.SearchUserPojo;
import com.pelranex.apps.filmifilmy.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the user search: name, location and profile picture of each user found.
 */
public class SearchUsersAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference rather than copied, so getCount and getView see later changes to the
     * caller's list.
     */
    private List<SearchUserPojo> users;

    public SearchUsersAdapter(Activity activity, List<SearchUserPojo> users, ListView listView) {
        this.activity = activity;
        this.users = users;
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.search_user_row, parent, false);
        }
        SearchUserPojo user = users.get(position);
        ((TextView) view.findViewById(R.id.search_user_name)).setText(user.getName());
        ((TextView) view.findViewById(R.id.search_user_location)).setText(user.getLocation());
        ImageView picture = (ImageView) view.findViewById(R.id.search_user_image);
        // A null or empty URL skips the load, so Picasso is never asked to load an empty path.
        if (user.getImageUrl() != null && !user.getImageUrl().isEmpty()) {
            Picasso.with(activity).load(user.getImageUrl()).into(picture);
        }
        return view;
    }
}
