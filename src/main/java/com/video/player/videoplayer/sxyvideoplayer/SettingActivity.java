/*
 * Shows five on/off settings, two entry points to lock setup and a banner ad. Each switch is
 * backed by its own preference file, which holds one boolean under a key of the same name.
 * onCreate loads the stored values into the switches, and each click listener writes the switch's
 * new state straight back with commit(). Both lock cards first show a full-screen ad and then,
 * from its callback, open SecurePlayerActivity with an "all" extra: "yes" for the whole app, "no"
 * for folder locking.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.video.player.videoplayer.sxyvideoplayer.adsmodel.BannerView;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.fullads;

public class SettingActivity extends AppCompatActivity {

    /**
     * Each switch maps to one preference file and key: swHidden to Hidden/hidden, swAutomatically
     * to autoPlay, swBrightness to control, swDuration to duration, and swTotalCount to total.
     */
    Switch swHidden, swAutomatically, swBrightness, swDuration, swTotalCount;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = this;
        swHidden = findViewById(R.id.swHidden);
        swAutomatically = findViewById(R.id.swAutomatically);
        swBrightness = findViewById(R.id.swBrightness);
        swDuration = findViewById(R.id.swDuration);
        swTotalCount = findViewById(R.id.swTotalCount);

        bannerads();

        // When nothing is stored, hidden defaults to false while autoPlay, control, duration and
        // total default to true, so a fresh install shows only the first switch off.
        SharedPreferences sharedPreferences = getSharedPreferences("Hidden", MODE_PRIVATE);
        boolean hidden = sharedPreferences.getBoolean("hidden", false);

        SharedPreferences sharedPreferences2 = getSharedPreferences("autoPlay", MODE_PRIVATE);
        boolean autoPlay = sharedPreferences2.getBoolean("autoPlay", true);

        SharedPreferences sharedPreferences3 = getSharedPreferences("control", MODE_PRIVATE);
        boolean control = sharedPreferences3.getBoolean("control", true);

        SharedPreferences sharedPreferences4 = getSharedPreferences("duration", MODE_PRIVATE);
        boolean duration = sharedPreferences4.getBoolean("duration", true);

        SharedPreferences sharedPreferences5 = getSharedPreferences("total", MODE_PRIVATE);
        boolean total = sharedPreferences5.getBoolean("total", true);

        // setChecked does not fire the click listeners attached below, so restoring the stored
        // state on screen writes nothing back to preferences.
        swHidden.setChecked(hidden);
        swAutomatically.setChecked(autoPlay);
        swBrightness.setChecked(control);
        swDuration.setChecked(duration);
        swTotalCount.setChecked(total);

        // A click listener runs after the switch has toggled, so isChecked() already returns the
        // new state, and that state is what gets saved.
        swHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("Hidden", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("hidden", swHidden.isChecked());
                editor.commit();
            }
        });

        swAutomatically.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("autoPlay", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("autoPlay", swAutomatically.isChecked());
                editor.commit();
            }
        });

        swBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("control", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("control", swBrightness.isChecked());
                editor.commit();
            }
        });

        swDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("duration", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("duration", swDuration.isChecked());
                editor.commit();

            }
        });

        swTotalCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("total", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("total", swTotalCount.isChecked());
                editor.commit();
            }
        });

        // SecurePlayerActivity is started only inside the ad callback, so if that callback never
        // runs, the tap leads nowhere.
        findViewById(R.id.cvLockWholeapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        Intent i = new Intent(activity, SecurePlayerActivity.class)
                                .putExtra("all", "yes");
                        startActivity(i);
                    }
                });
            }
        });

        findViewById(R.id.cvFolderLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        // Opens the same screen as the whole-app card; only the "all" extra
                        // differs, "no" here.
                        Intent i = new Intent(activity, SecurePlayerActivity.class)
                                .putExtra("all", "no");
                        startActivity(i);
                    }
                });
            }
        });
    }

    /**
     * Requests a banner from BannerView. On success it replaces whatever llbanner holds with the
     * returned view, so repeated successes never stack banners. A failure is only logged, and the
     * container stays as it was.
     */
    private void bannerads() {
        final LinearLayout adContainer = findViewById(R.id.llbanner);
        BannerView.getInstance().BannerAds(activity, 2,
                1, getString(R.string.banner_ad_unit_id), new BannerView.MyCallback() {
                    @Override
                    public void callbackCallSuccess(View view) {
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }

                    @Override
                    public void callbackCallFail(String error) {
                        Log.d("error", error);
                    }
                    // No action is taken when the banner reports closing.
                    @Override
                    public void callbackCallClose() {
                    }
                });
    }
}
