package com.pelranex.apps.filmifilmy.Service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Activities build this in a field initialiser, before their context is attached, so the
 * connectivity service is looked up only when isNetworkAvailable is called.
 */
public class NetworkAvailability
{
    private Context context;

    public NetworkAvailability(Context context)
    {
        this.context = context;
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
