package com.pelranex.apps.filmifilmy.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * An adapter view that lays its items out in one horizontal row, for playlist song strips.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
