/*
 * Has the user draw a pattern twice and enables the Set button only when the second drawing
 * matches the first. Set saves the confirmed pattern and blanks the matching "Pin" and "finger"
 * entries. It writes to the app-wide "Pattern"/"Pin"/"finger" preference files when
 * SecurePlayerActivity.LockAll equals "yes" ignoring case, and to the "_folder" files otherwise.
 * After a toast, a full-screen ad is shown, and only its final callback opens StartActivity in a
 * fresh task and finishes this screen. The drawing state lives in fields shared between the
 * listener and the button handler.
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

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.fullads;

import java.util.List;

public class PatternActivity extends AppCompatActivity {
    private PatternLockView mPatternLockView;
    TextView tvPattern;
    String Pattern = "";
    SharedPreferences sharedPreferences;
    Button btnSet;
    Activity activity;
    /**
     * Despite its name this becomes true once the first drawing has been recorded and then is
     * never reset, so every later drawing is treated as a confirmation.
     */
    boolean isFirstTime = false;
    /**
     * Holds the last confirmed pattern string; this is the value written when Set is pressed.
     */
    String PatternNew = "";
    /**
     * The first drawing, the reference every confirmation attempt is compared against.
     */
    String PatternFirstTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        activity = this;
        btnSet = findViewById(R.id.btnSet);
        mPatternLockView = findViewById(R.id.patter_lock_view);
        // The button stays dimmed and disabled until a matching confirmation enables it.
        btnSet.setAlpha(0.3f);
        btnSet.setEnabled(false);
        sharedPreferences = getSharedPreferences("Pattern", MODE_PRIVATE);
        Pattern = sharedPreferences.getString("Pattern", "");
        tvPattern = findViewById(R.id.tvPattern);

        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        mPatternLockView.setCorrectStateColor(ContextCompat.getColor(this, R.color.green));
        mPatternLockView.setNormalStateColor(ContextCompat.getColor(this, R.color.drakGrey));
        mPatternLockView.setWrongStateColor(ContextCompat.getColor(this, R.color.colorPrimary));


        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The static LockAll value picks between the app-wide files and the folder-level
                // files; both branches write the same three keys.
                if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")) {

                    sharedPreferences = getSharedPreferences("Pattern", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The pattern is stored as the string produced by PatternLockUtils in the
                    // listener.
                    editor.putString("Pattern", PatternNew);
                    editor.commit();

                    sharedPreferences = getSharedPreferences("Pin", MODE_PRIVATE);
                    SharedPreferences.Editor Pinedit = sharedPreferences.edit();
                    // Pin and fingerprint entries are overwritten with empty strings in the same
                    // commit sequence as the pattern.
                    Pinedit.putString("Pin", "");
                    Pinedit.commit();

                    SharedPreferences sharedpreferences = getSharedPreferences("finger", MODE_PRIVATE);
                    SharedPreferences.Editor sharedpreferences_edittor = sharedpreferences.edit();
                    sharedpreferences_edittor.putString("finger", "");
                    sharedpreferences_edittor.commit();
                } else {

                    // The folder variant keeps the same keys but in separate "_folder" preference
                    // files, so it does not touch the app-wide values.
                    SharedPreferences sharedpreferences = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                    SharedPreferences.Editor sharedpreferences_edittor = sharedpreferences.edit();
                    sharedpreferences_edittor.putString("Pattern", PatternNew);
                    sharedpreferences_edittor.commit();

                    SharedPreferences sharedpreferences1 = getSharedPreferences("Pin_folder", MODE_PRIVATE);
                    SharedPreferences.Editor sharedpreferences_edittor1 = sharedpreferences1.edit();
                    sharedpreferences_edittor1.putString("Pin", "");
                    sharedpreferences_edittor1.commit();

                    SharedPreferences sharedpreferences2 = getSharedPreferences("finger_folder", MODE_PRIVATE);
                    SharedPreferences.Editor sharedpreferences_edittor2 = sharedpreferences2.edit();
                    sharedpreferences_edittor2.putString("finger", "");
                    sharedpreferences_edittor2.commit();
                }

                Toast.makeText(activity, "Pattern Set Successfully", Toast.LENGTH_LONG).show();

                // Navigation waits for the ad callback, so nothing happens past the toast until
                // the ad flow reports it is done.
                fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        Intent intent = new Intent(activity, StartActivity.class);
                        // CLEAR_TASK with NEW_TASK starts StartActivity as the only activity of a
                        // new task, so back cannot return to this screen.
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it with the
     * view.
     */
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");


            // On the first completion the drawing is saved, the prompt changes to "Confirm
            // Pattern" and the grid is cleared for the second drawing.
            if (!isFirstTime) {
                PatternFirstTime = PatternLockUtils.patternToString(mPatternLockView, pattern);
                isFirstTime = true;
                tvPattern.setText("Confirm Pattern");
                mPatternLockView.clearPattern();
            } else {
                // Example: first drawing A, then B shows the mismatch toast and clears the grid,
                // with A still the reference; drawing A again stores it in PatternNew, hides the
                // prompt and enables Set. A later mismatch leaves the button enabled with the
                // earlier match.
                if (PatternFirstTime.equals(PatternLockUtils.patternToString(mPatternLockView, pattern))) {
                    PatternNew = PatternLockUtils.patternToString(mPatternLockView, pattern);
                    tvPattern.setVisibility(View.GONE);
                    btnSet.setAlpha(1f);
                    btnSet.setEnabled(true);
                } else {
                    Toast.makeText(activity, "Pattern Does't Not Match try again", Toast.LENGTH_LONG).show();
                    mPatternLockView.clearPattern();
                }
            }
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

}
