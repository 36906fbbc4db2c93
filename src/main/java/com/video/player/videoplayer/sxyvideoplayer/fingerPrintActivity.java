/*
 * Sets up fingerprint locking by asking the user for one successful scan. Scanning runs from
 * onResume to onPause. Missing hardware, no enrolled prints, an old Android version or a
 * non-recoverable error all switch to a panel whose button opens the system security settings. On
 * success, it clears the PIN and pattern and sets the fingerprint flag to "yes". It writes to the
 * app-wide preference files when SecurePlayerActivity.LockAll is "yes", and to the "_folder" files
 * otherwise. It then shows an interstitial and restarts StartActivity as the root of a new task.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.fullads;

public class fingerPrintActivity extends AppCompatActivity implements FingerPrintAuthCallback {

    Activity activity;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    LinearLayout llAdd,llFinger;
    TextView tvMessage;
    Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        activity = this;
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);


        llAdd=findViewById(R.id.llAdd);
        btnAdd=findViewById(R.id.btnAdd);
        llFinger=findViewById(R.id.llFinger);
        tvMessage=findViewById(R.id.tvMessage);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the user to the system screen where fingerprints are enrolled. When they
                // return, onResume resets the screen and scans again.
                FingerPrintUtils.openSecuritySettings(activity);
            }
        });

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The scan state is restored on every resume, so coming back from security settings after
        // enrolling shows the scanner again instead of the add panel.
        llAdd.setVisibility(View.GONE);
        llFinger.setVisibility(View.VISIBLE);
        tvMessage.setText("Scan your finger");
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        tvMessage.setText("Your device does not have finger print scanner. Please type 1234 to authenticate.");
        llAdd.setVisibility(View.VISIBLE);
        llFinger.setVisibility(View.GONE);
    }

    @Override
    public void onNoFingerPrintRegistered() {

        llAdd.setVisibility(View.VISIBLE);
        llFinger.setVisibility(View.GONE);
    }

    @Override
    public void onBelowMarshmallow() {
        tvMessage.setText("You are running older version of android that does not support finger print authentication.");
        llAdd.setVisibility(View.VISIBLE);
        llFinger.setVisibility(View.GONE);

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        Toast.makeText(activity, "Authentication succeeded.", Toast.LENGTH_SHORT).show();

        // The comparison ignores case, so "YES" or "Yes" also select the app-wide files.
        if(SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")){

            SharedPreferences accountPreferences = getSharedPreferences("Pin", MODE_PRIVATE);
            SharedPreferences.Editor editorPin = accountPreferences.edit();
            // Emptying the PIN and pattern leaves fingerprint as the only stored method.
            // StartActivity's play button then takes its fingerprint-only branch.
            editorPin.putString("Pin", "");
            editorPin.commit();

            SharedPreferences accountPreferences1 = getSharedPreferences("Pattern", MODE_PRIVATE);
            SharedPreferences.Editor editorPattern = accountPreferences1.edit();
            editorPattern.putString("Pattern", "");
            editorPattern.commit();

            SharedPreferences accountPreferences2 = getSharedPreferences("finger", MODE_PRIVATE);
            SharedPreferences.Editor editorFinger = accountPreferences2.edit();
            editorFinger.putString("finger", "yes");
            editorFinger.commit();

        } else {

            // These files use the same "Pattern", "Pin" and "finger" keys as the app-wide ones,
            // but different file names. A folder lock therefore never changes the home-screen
            // lock.
            SharedPreferences accountPreferences = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
            SharedPreferences.Editor editorPattern = accountPreferences.edit();
            editorPattern.putString("Pattern", "");
            editorPattern.commit();

            SharedPreferences accountPreferences1 = getSharedPreferences("Pin_folder", MODE_PRIVATE);
            SharedPreferences.Editor editorPin = accountPreferences1.edit();
            editorPin.putString("Pin", "");
            editorPin.commit();

            SharedPreferences accountPreferences2 = getSharedPreferences("finger_folder", MODE_PRIVATE);
            SharedPreferences.Editor editorFinger = accountPreferences2.edit();
            editorFinger.putString("finger", "yes");
            editorFinger.commit();
        }


        Toast.makeText(activity, "Finger Print Set Successfully", Toast.LENGTH_LONG).show();

        fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
            @Override
            public void callbackCallfinal() {
                // CLEAR_TASK with NEW_TASK makes StartActivity the single root of a new task, so
                // Back cannot return to this setup screen or anything opened before it.
                startActivity(new Intent(activity, StartActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // There is no default case, so any other error code leaves the message and panels
        // unchanged.
        switch (errorCode) {

            // cannot recognize
            case 456:
               tvMessage.setText("Cannot recognize your finger print. Please try again.");
                break;
            // non-recoverable
            case 566:
                // This code also swaps in the add panel, the same way the no-hardware and
                // old-version callbacks do.
                tvMessage.setText("Cannot initialize finger print authentication. Please type 1234 to authenticate.");
                llAdd.setVisibility(View.VISIBLE);
                llFinger.setVisibility(View.GONE);
                break;
            // recoverable
            case 843:
                tvMessage.setText(errorMessage);
                break;
        }
    }
}
