/*
 * Runs the launch splash: it goes full screen, checks storage permission and the network, and
 * moves on to StartActivity when both allow it. If read permission is already granted, the
 * connectivity check runs after 1 second; otherwise both storage permissions are requested and
 * onRequestPermissionsResult resumes the same check. When online, HomePage waits another 2 seconds
 * before starting StartActivity and finishing, so a granted, connected launch takes about 3
 * seconds. When offline, a non-cancellable dialog appears; both of its buttons re-check the
 * network and either proceed or leave via back. A package-removal receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.video.player.videoplayer.sxyvideoplayer.model.ConnectionDetector;

public class SplActivity extends AppCompatActivity {
ConnectionDetector connectionDetector;
    /**
     * The same instance must be passed to registerReceiver and unregisterReceiver; unregistering a
     * receiver that was never registered throws.
     */
    MyReceiver myReceiver;
    /**
     * Sent with the permission request; onRequestPermissionsResult does not compare it.
     */
    int STORAGE_PERMISSION_CODE = 23;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spl);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removed broadcasts carry a package: data URI, so without this scheme the filter
        // would match none of them.
        intentFilter.addDataScheme("package");
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, intentFilter);


        connectionDetector = new ConnectionDetector(SplActivity.this);

        // Only READ_EXTERNAL_STORAGE is checked here, although the request below asks for
        // WRITE_EXTERNAL_STORAGE as well.
        if (isReadStorageAllowed()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectionDetector.isConnectingToInternet()) {
                        HomePage();
                    } else {
                        // With isCancellable(false), Back or an outside tap cannot dismiss the
                        // dialog. The user must pick one of the two buttons, and both run the same
                        // re-check.
                        new FancyAlertDialog.Builder(SplActivity.this)
                                .setTitle(getString(R.string.noInterNetConnect))
                                .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                                .setMessage(getString(R.string.no_internet_body))
                                .setPositiveBtnBackground(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                                .setPositiveBtnText(getString(R.string.ok))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setNegativeBtnText(getString(R.string.cancel))
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            HomePage();
                                        } else {
                                            // Still offline after the retry: onBackPressed closes
                                            // the splash without reaching StartActivity.
                                            onBackPressed();
                                        }

                                    }
                                })
                                .setIcon(R.mipmap.ic_no_connect, Icon.Visible)
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            HomePage();
                                        } else {
                                            onBackPressed();
                                        }
                                    }
                                })
                                .build();
                    }
                }
            }, 1000);

        } else requestStoragePermission();
    }

    /**
     * Adds its own 2-second delay, so from a dialog button StartActivity appears 2 seconds after
     * the tap. finish() removes the splash, so Back from StartActivity does not return here.
     */
    private void HomePage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplActivity.this, StartActivity.class);
                startActivity(i);
                finish();
            }
        }, 2000);
    }

    private boolean isReadStorageAllowed() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) return true;
        return false;
    }

    /**
     * Both branches make the same request for WRITE and READ storage, so whether a rationale
     * should be shown changes nothing; the answer arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is checked, and it is WRITE_EXTERNAL_STORAGE because that
        // permission comes first in the requested array. If it was denied, or the array is empty,
        // nothing is scheduled and the splash stays on screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Repeats the granted path from onCreate: the same 1-second delay and the same offline
            // dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectionDetector.isConnectingToInternet()) {
                        HomePage();
                    } else {
                        new FancyAlertDialog.Builder(SplActivity.this)
                                .setTitle(getString(R.string.noInterNetConnect))
                                .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                                .setMessage(getString(R.string.no_internet_body))
                                .setPositiveBtnBackground(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                                .setPositiveBtnText(getString(R.string.ok))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(R.mipmap.ic_no_connect, Icon.Visible)
                                .setNegativeBtnText(getString(R.string.cancel))
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            HomePage();
                                        } else {
                                            onBackPressed();
                                        }

                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            HomePage();
                                        } else {
                                            onBackPressed();
                                        }
                                    }
                                })
                                .build();
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; a receiver still registered when the
        // activity is destroyed is reported by Android as leaked.
        unregisterReceiver(myReceiver);
    }
}
