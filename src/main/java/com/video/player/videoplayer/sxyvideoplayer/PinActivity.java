/*
 * Collects a new four-digit PIN in two passes and saves it only once both passes match. The
 * PinLockView listener keeps the first entry in PinFirstTime, sets isFirstTime, and compares the
 * second entry against it. Only a match fills PinNew and enables the Set button. Pressing Set
 * saves PinNew either to the whole-app preference files or to the folder-lock ones, chosen by
 * SecurePlayerActivity.LockAll, and clears the pattern and finger values in that same group. It
 * then shows a full-screen ad and, from the ad's callback, restarts the app at StartActivity.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.fullads;

public class PinActivity extends AppCompatActivity {

    // Log Tag
    public static final String TAG = "PinLockView";
    Button btnSet;
    // Activity reference
    Activity activity;
    TextView tvPattern;
    // Shared Preferences
    SharedPreferences sharedPreferences;
    String Pin = "";
    /**
     * False until the first full PIN is entered, and never reset after that, so every later
     * completion is treated as the confirming entry.
     */
    boolean isFirstTime = false;
    String PinNew = "";
    String PinFirstTime = "";
    // UI Views
    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        activity = this;

        btnSet = findViewById(R.id.btnSet);
        tvPattern = findViewById(R.id.tvPattern);

        sharedPreferences = getSharedPreferences("Pin", MODE_PRIVATE);
        Pin = sharedPreferences.getString("Pin", "");

        // Set stays dimmed and disabled until the second entry matches the first, so PinNew is
        // never saved before it has been confirmed.
        btnSet.setAlpha(0.3f);
        btnSet.setEnabled(false);


        mPinLockView = findViewById(R.id.pin_lock_view);
        mIndicatorDots = findViewById(R.id.indicator_dots);

        // onComplete fires at this length, so both the first entry and the confirming entry are
        // always exactly four characters.
        mPinLockView.setPinLength(4);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.black));

        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FIXED);

        mPinLockView.setPinLockListener(mPinLockListener);

        mPinLockView.attachIndicatorDots(mIndicatorDots);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A case-insensitive match on "yes" picks the whole-app preference files; any
                // other LockAll value writes to the *_folder files instead. In both branches the
                // new PIN is saved and the pattern and finger entries of the same group are set to
                // empty, so the PIN is the only lock value left in that group.
                if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")){
                    sharedPreferences = getSharedPreferences("Pin", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Pin", PinNew);
                    editor.commit();

                    sharedPreferences = getSharedPreferences("Pattern", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putString("Pattern", "");
                    editor1.commit();

                    SharedPreferences sharedPreferences2 = getSharedPreferences("finger", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                    editor2.putString("finger", "");
                    editor2.commit();

                }else {

                    SharedPreferences sharedPreferences1 = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                    editor.putString("Pattern", "");
                    editor.commit();

                    SharedPreferences sharedPreferences = getSharedPreferences("Pin_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    editor2.putString("Pin", PinNew);
                    editor2.commit();

                    SharedPreferences sharedPreferences2 = getSharedPreferences("finger_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor22 = sharedPreferences2.edit();
                    editor22.putString("finger", "");
                    editor22.commit();
                }

                // Every preference write above uses commit(), which finishes before returning, so
                // the PIN is already stored whether or not the ad callback below ever runs.
                Toast.makeText(activity, "Pin Set Successfully", Toast.LENGTH_LONG).show();
                fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        // CLEAR_TASK together with NEW_TASK drops the current task, so
                        // StartActivity becomes its root and Back cannot return to this PIN
                        // screen.
                        Intent i = new Intent(activity, StartActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }
                });

            }
        });
    }


    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(TAG, "Pin complete");
            // First completion: keep the PIN, switch the prompt to confirmation and clear the dots
            // for the second pass.
            if (!isFirstTime) {
                PinFirstTime = pin;
                isFirstTime = true;
                tvPattern.setText("Confirm Pin");
                mPinLockView.resetPinLockView();

            } else {
                // On a mismatch only the view is reset; isFirstTime stays true and PinFirstTime is
                // kept, so the next entry is compared with the same first PIN. For example, 1234
                // then 1243 shows the toast, and a following 1234 succeeds.
                if (!PinFirstTime.equals(pin)) {
                    Toast.makeText(activity, "Pin Does't Not Match try again", Toast.LENGTH_LONG).show();
                    mPinLockView.resetPinLockView();
                } else {
                    // A match is the only path that fills PinNew and enables Set.
                    PinNew = pin;
                    tvPattern.setVisibility(View.GONE);
                    btnSet.setAlpha(1.0f);
                    btnSet.setEnabled(true);
                }
            }
        }

        @Override
        public void onEmpty() {
            Log.d(TAG, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(TAG, "Pin changed, new length " + pinLength);
        }
    };


}
