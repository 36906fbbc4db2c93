/*
 * Reports whether the active network is connected, asking the context's ConnectivityManager anew
 * on every call.
 */
package com.video.player.videoplayer.sxyvideoplayer.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, from the system's connectivity service.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network, or one not yet connected, also gives false.
        return info != null && info.isConnected();
    }
}
