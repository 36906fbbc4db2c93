/*
 * Serves as the app's home screen, with buttons that open the player, the link player, the secure
 * player, settings, a browser, a share chooser and the store page. The play button reads three
 * lock preference files ("Pattern", "Pin" and "finger"). If none holds a value, it goes straight
 * to the folder list. Otherwise it shows a full-screen pattern, PIN or fingerprint dialog, and a
 * correct entry leads to the same GotoPlayer exit. Most in-app navigations wait for the
 * interstitial callback from fullads before starting the next activity. The fingerprint helper
 * runs from onResume to onPause, and a scan only counts while the fingerprint dialog is open.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.fullads;

import java.util.List;

public class StartActivity extends AppCompatActivity implements FingerPrintAuthCallback {

    String Goto = "";
    Activity activity;
    /**
     * Holds the stored pattern string. The play click and ShowPattern both reload it, so the
     * listener in ShowPattern always compares against the latest saved value.
     */
    String Pattern;
    /**
     * Only ShowFinger assigns this field; ShowPattern and ShowPin use local dialogs with the same
     * name. As a result, onAuthSuccess can only ever see the fingerprint dialog here, and stays
     * null-guarded until ShowFinger has run once.
     */
    Dialog dialog;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        activity = this;
        // The helper is created once per activity, but scanning only begins in onResume and ends
        // in onPause.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);

        findViewById(R.id.llPlayVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences pref = getSharedPreferences("Pattern", MODE_PRIVATE);
                Pattern = pref.getString("Pattern", "");

                SharedPreferences prefPin = getSharedPreferences("Pin", MODE_PRIVATE);
                String Pin = prefPin.getString("Pin", "");

                SharedPreferences fingerPrint = getSharedPreferences("finger", MODE_PRIVATE);
                String finger = fingerPrint.getString("finger", "");

                // Picks the unlock route from which preferences hold a non-empty value. Exactly
                // one set opens that method's dialog; none set opens the player directly. Two or
                // more set fall to the last branch, where pattern wins over PIN. For example, with
                // both pattern and PIN stored, only the pattern dialog is shown.
                if (Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                    GotoPlayer();
                } else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                    Goto = "pattern";
                    ShowPattern();
                } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                    Goto = "pattern";
                    ShowPin();
                } else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")) {
                    Goto = "pattern";
                    ShowFinger();
                } else {
                    Goto = "pattern";
                    if (!Pattern.equals("")) {
                        ShowPattern();
                    } else if (!Pin.equals("")) {
                        ShowPin();
                    } else {
                        ShowFinger();
                    }
                }
            }
        });

        findViewById(R.id.llPlayWithLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target activity starts inside the ad callback, so navigation happens only
                // after fullads reports the ad flow finished.
                fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        startActivity(new Intent(activity, ActivityPlayWithLink.class));
                    }
                });
            }
        });

        findViewById(R.id.llSecure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        // The extra "all" with value "yes" is passed along to
                        // SecurePlayerActivity.
                        startActivity(new Intent(activity, SecurePlayerActivity.class).putExtra("all", "yes"));
                    }
                });
            }
        });
        findViewById(R.id.llSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        startActivity(new Intent(activity, SettingActivity.class));
                    }
                });

            }
        });

        findViewById(R.id.llPv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The catch keeps the app running when no activity can handle the VIEW intent,
                    // for example on a device with no browser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.llShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The shared text is a store link built from this app's own package name, so
                    // it stays correct under any application id.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // The chooser lets the user pick a target app every time, instead of the
                    // system reusing a default handler.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        findViewById(R.id.llRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same store URL as the share action. It is opened with a plain VIEW
                // intent, which the store app or a browser can handle.
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

    }

    /**
     * Common exit for every unlock path and for the no-lock case. It shows the interstitial, then
     * opens FolderListActivity from the callback.
     */
    public void GotoPlayer() {

        fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
            @Override
            public void callbackCallfinal() {
                startActivity(new Intent(activity, FolderListActivity.class));
            }
        });
    }

    private void ShowPattern() {
        // This local dialog shadows the field, so a fingerprint scan taken while the pattern
        // dialog is open is ignored by onAuthSuccess.
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pattern);
        // The window is resized after setContentView so the lock screen covers the full display
        // instead of a centered dialog box.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final PatternLockView mPatternLockView = dialog.findViewById(R.id.patter_lock_view);

        SharedPreferences pref = getSharedPreferences("Pattern", MODE_PRIVATE);
        Pattern = pref.getString("Pattern", "");

        mPatternLockView.setCorrectStateColor(ContextCompat.getColor(activity, R.color.green));
        mPatternLockView.setNormalStateColor(ContextCompat.getColor(activity, R.color.white));
        mPatternLockView.setWrongStateColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {

                // patternToString turns the drawn dots into the library's string form, which is
                // then compared with the saved string. On a match, the view is cleared before the
                // dialog is dismissed and the player opens. On a mismatch, only the view is
                // cleared, so the dialog stays up for another try.
                if (Pattern.equals(PatternLockUtils.patternToString(mPatternLockView, pattern))) {
                    mPatternLockView.clearPattern();
                    dialog.dismiss();
                    GotoPlayer();
                } else {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    mPatternLockView.clearPattern();
                }
            }

            @Override
            public void onCleared() {

            }
        });


        dialog.show();


    }

    private void ShowPin() {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pin);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final PinLockView mPinLockView = dialog.findViewById(R.id.pin_lock_view);

        IndicatorDots mIndicatorDots = dialog.findViewById(R.id.indicator_dots);

// Also need to notify mPinLockView when IndicatorDots is updated
        mPinLockView.attachIndicatorDots(mIndicatorDots);

        SharedPreferences prefPin = getSharedPreferences("Pin", MODE_PRIVATE);
        // Read once when the dialog opens and kept final so the anonymous listener can capture it.
        final String Pin = prefPin.getString("Pin", "");

        // With a length of 4, onComplete fires as soon as the fourth digit is entered, and
        // receives the four-character string.
        mPinLockView.setPinLength(4);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

        mPinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {

                // Exact string match against the saved PIN. A failed attempt resets the entry but
                // leaves the dialog open.
                if (Pin.equals(pin)) {
                    mPinLockView.resetPinLockView();
                    dialog.dismiss();
                    GotoPlayer();
                } else {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    mPinLockView.resetPinLockView();
                }


            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });
        dialog.show();

    }

    private void ShowFinger() {
        // Assigned to the field, not a local, so onAuthSuccess can check whether this dialog is
        // currently showing.
        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_finger);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        // Cancel only closes the dialog. The helper keeps scanning, but later successes are
        // dropped because the dialog is no longer showing.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning restarts every time the screen comes back to the foreground, so a fingerprint
        // is accepted whenever the finger dialog is later opened.
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {

        // Only a scan taken while the fingerprint dialog shows unlocks; any other scan is ignored.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // The dialog is dismissed before the preference check, so it closes even if the "finger"
        // value has since been cleared.
        dialog.dismiss();

        SharedPreferences fingerPrint = getSharedPreferences("finger", MODE_PRIVATE);
        String finger = fingerPrint.getString("finger", "");

        // The "finger" preference is read again here. The player opens only if fingerprint locking
        // is still enabled.
        if (!finger.equalsIgnoreCase("")) {
            GotoPlayer();
        }

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Only two of the handled codes show a toast. Every other code, including the one marked
        // non-recoverable, is silently ignored.
        switch (errorCode) {
            // cannot recognize
            case 456:
                Toast.makeText(activity, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();

                break;
            // non-recoverable
            case 566:
                break;
            // recoverable
            case 843:
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;

        }
    }
}
