/*
 * Full-screen activity that plays the "url" intent extra under the "title" extra in the
 * JZVideoPlayerStandard view from the layout. The "control" preference chooses the screen mode
 * passed to setUp, and the "autoPlay" preference decides whether startVideo is called at once or
 * left to the user. Both preferences default to true.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

public class OnlineVideoPlayer extends AppCompatActivity {
    TextView tvCompleted;
    JZVideoPlayerStandard jzVideoPlayerStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoplayer);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        tvCompleted = findViewById(R.id.tvCompleted);
        SharedPreferences sharedPrefs = getSharedPreferences(
                "control", Context.MODE_PRIVATE);

        boolean controll = sharedPrefs.getBoolean("control", true);

        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        // With "control" true (the default) the player opens in its normal window; when false,
        // setUp receives the fullscreen screen mode.
        if (controll) {
            jzVideoPlayerStandard.setUp(
                    url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
        } else {
            jzVideoPlayerStandard.setUp(
                    url, JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, title);
        }

        // This is a static setting, so it applies to every JZ player and not just this view.
        JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);

        // The user-action listener is static too; it only logs the numeric event type of each
        // action.
        JZVideoPlayer.setJzUserAction(new JZUserActionStandard() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                Log.e("event", "type" + type);
            }
        });

        SharedPreferences autoPlay = getSharedPreferences("autoPlay", Context.MODE_PRIVATE);
        // Playback starts here only when "autoPlay" is true or has never been stored.
        if (autoPlay.getBoolean("autoPlay", true)){
            jzVideoPlayerStandard.startVideo();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here, when the activity is destroyed, in either window.
        JZVideoPlayer.releaseAllVideos();
        // The static listener refers to this activity, so it is dropped with it.
        JZVideoPlayer.setJzUserAction(null);
    }
}
