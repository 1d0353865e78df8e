/*
 * Adapts a list of songs for a horizontal strip, one item per song in list order, with the
 * position as the id. getView reuses or inflates horizontal_song_item and gives every item the
 * same thumbnail bitmap. It shows the English or Hindi title according to a flag, and shows the
 * remove mark only in edit mode. The item whose shown title equals currentSongName gets the
 * highlight colour and is recorded as activeView, which getActiveView returns.
 */
package com.pelranex.apps.filmifilmy.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranex.apps.filmifilmy.Pojo.MovieFeedsPojo;
import com.pelranex.apps.filmifilmy.R;

import java.util.List;

/**
 * Song thumbnails for a horizontal strip. In edit mode each item shows that a tap removes it. The
 * item whose title equals the current song name is highlighted and kept as the active view.
 */
public class SongsHorizontalViewAdapter extends BaseAdapter {

    private Activity activity;
    private List<MovieFeedsPojo> songs;
    private Bitmap thumbnail;
    private boolean isEditMode;
    private boolean isShowInEnglish;
    private String currentSongName;
    private View activeView;

    public SongsHorizontalViewAdapter(Activity activity, List<MovieFeedsPojo> songs, Bitmap thumbnail,
                                      boolean isEditMode, HorizontalListView listView, boolean isShowInEnglish) {
        // With no current song name, null never equals a title, so no item is highlighted and
        // getActiveView stays null.
        this(activity, songs, thumbnail, isEditMode, listView, isShowInEnglish, null);
    }

    public SongsHorizontalViewAdapter(Activity activity, List<MovieFeedsPojo> songs, Bitmap thumbnail,
                                      boolean isEditMode, HorizontalListView listView, boolean isShowInEnglish,
                                      String currentSongName) {
        this.activity = activity;
        this.songs = songs;
        this.thumbnail = thumbnail;
        this.isEditMode = isEditMode;
        this.isShowInEnglish = isShowInEnglish;
        this.currentSongName = currentSongName;
    }

    public View getActiveView() {
        return activeView;
    }

    public int getCount() {
        return songs.size();
    }

    public Object getItem(int position) {
        return songs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.horizontal_song_item, parent, false);
        }
        // The language flag decides which title is compared with currentSongName, so the name must
        // be given in that same language.
        String title = isShowInEnglish ? songs.get(position).getSongTitle() : songs.get(position).getSongTitleHindi();
        ((ImageView) view.findViewById(R.id.song_thumbnail)).setImageBitmap(thumbnail);
        ((TextView) view.findViewById(R.id.song_name)).setText(title);
        view.findViewById(R.id.song_remove).setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // The comparison is exact and case-sensitive, and a null title never matches.
        if (title != null && title.equals(currentSongName)) {
            view.setBackgroundColor(Color.parseColor("#446ce3"));
            activeView = view;
        } else {
            // Recycled views may carry the highlight of an earlier position, so the colour is
            // reset for every item that doesn't match.
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
