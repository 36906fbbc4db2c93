/*
 * Full-screen activity that plays the "url" intent extra with GiraffePlayer. Two preferences shape
 * playback, each defaulting to true: "autoPlay" becomes the second argument of play, and "control"
 * is passed to setControl after play has been called. Pause, resume, destroy and configuration
 * changes are all forwarded to the player. The back key is offered to the player first.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class OffLineVideoPlayer extends AppCompatActivity {
    GiraffePlayer player;
    TextView tvCompleted;
    JZVideoPlayerStandard jzVideoPlayerStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoplayer);
        String url = getIntent().getStringExtra("url");

        // Read before the player exists but applied only after play, at the end of onCreate.
        SharedPreferences  sharedPrefs = getSharedPreferences(
                "control", Context.MODE_PRIVATE);
        boolean controll = sharedPrefs.getBoolean("control", true);
        tvCompleted = findViewById(R.id.tvCompleted);
        player = new GiraffePlayer(this);
        // Completion, info and error callbacks are registered but do nothing, so the completion
        // text view is never changed here.
        player.onComplete(new Runnable() {
            @Override
            public void run() {

            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        });
        SharedPreferences autoPlay = getSharedPreferences("autoPlay", Context.MODE_PRIVATE);
        // For example, with "autoPlay" stored as false the player is called as play(uri, false);
        // with no stored value it gets true.
        if (autoPlay.getBoolean("autoPlay", true)) {
            this.player.play(Uri.parse(url), true);
        } else {
            this.player.play(Uri.parse(url), false);
        }
        player.setControl(controll);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when there is no player or the player reports it did not handle
        // back itself.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
