/*
 * Broadcast receiver that logs and shows a long toast for every broadcast it gets, and for a
 * package-removed broadcast also logs that package's data string.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("ddd", "remove");
        Toast.makeText(context, "App Unsta;;;;", Toast.LENGTH_LONG).show();
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Log.i("Uninstalled:", intent.getDataString());
        }

    }
}
