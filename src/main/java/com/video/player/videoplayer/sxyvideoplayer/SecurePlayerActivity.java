/*
 * Hosts a lock-settings screen where the user picks a pattern, PIN or fingerprint lock, or removes
 * the stored lock, for one of two scopes chosen by the "all" intent extra: the plain preference
 * files or the *_folder ones. Each card click reads the three stored lock strings for the scope.
 * If all three are empty, the click opens the matching setup screen directly; otherwise it records
 * the wanted action in Goto and makes the user pass the existing lock first, preferring pattern,
 * then PIN, then fingerprint. The pattern and PIN dialogs check input against the stored value,
 * while fingerprint scans arrive through FingerPrintAuthHelper callbacks that run between onResume
 * and onPause. On success, Goto either opens a setup screen or clears all three stored strings for
 * the scope, and onResume shows the remove card only while some lock is stored.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.BannerView;

import java.util.List;

/**
 * Implements FingerPrintAuthCallback so the helper built in onCreate reports scan results, missing
 * hardware and errors straight to this activity.
 */
public class SecurePlayerActivity extends AppCompatActivity implements FingerPrintAuthCallback {
    /**
     * Held as the Context for dialogs, intents, toasts and preference reads, including from inside
     * the anonymous listeners.
     */
    Activity activity;
    /**
     * cvUnLock is the remove-lock card, hidden whenever its scope has no stored lock; cvFinger is
     * hidden when the helper reports no fingerprint hardware or an API level below Marshmallow.
     */
    CardView cvUnLock, cvFinger;
    /**
     * Created once in onCreate but started only in onResume and stopped in onPause, so scans are
     * heard only while this screen is in front.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    /**
     * Set only by ShowFinger; onAuthSuccess tests it so that a scan counts only while the
     * fingerprint dialog is open. The pattern and PIN dialogs use their own local Dialog instead.
     */
    Dialog dialog;
    /**
     * Stored pattern string for the current scope, reloaded by every card click, by ShowPattern
     * and by onResume; the pattern listener compares against whatever it holds when a drawing
     * completes.
     */
    String Pattern;
    /**
     * Scope switch: "yes" in any letter case selects the Pattern, Pin and finger preference files,
     * and any other value selects Pattern_folder, Pin_folder and finger_folder. It is static, so
     * every instance shares it, and onCreate overwrites this default with the "all" extra.
     */
    public static String LockAll = "yes";
    /**
     * Action to run once the existing lock is passed: "pattern", "Pin", "finger" or "remove".
     * Every reader compares with equalsIgnoreCase, so the "Pin" set by the PIN card matches the
     * "pin" tests in the dialogs.
     */
    String Goto = "";

    /**
     * Wires the back, pattern, PIN, fingerprint and remove cards. Each card handler repeats the
     * same lookup and differs only in the Goto value it sets and the setup screen it opens when
     * nothing is stored.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_player);
        activity = this;
        // Requests the banner before the cards are wired; the ad view reaches llbanner only
        // through the success callback.
        bannerads();
        cvFinger = findViewById(R.id.cvFinger);
        cvUnLock = findViewById(R.id.cvUnLock);
        // Passing this as the callback routes every scan event to the callback methods at the end
        // of the class; authentication itself starts in onResume.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
        // The back arrow behaves like the system back key.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must run before any click or onResume, since all of them read LockAll. An extra of "yes"
        // selects the plain files, while a value such as "no" selects the *_folder files.
        LockAll = getIntent().getStringExtra("all");
        findViewById(R.id.cvPattern).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Global scope: reads all three stored locks from the unsuffixed preference files,
                // each defaulting to an empty string, which throughout means no lock is set.
                if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")) {
                    Pattern = activity.getSharedPreferences("Pattern", MODE_PRIVATE).getString("Pattern", "");
                    String Pin = SecurePlayerActivity.this.getSharedPreferences("Pin", MODE_PRIVATE).getString("Pin", "");
                    String finger = SecurePlayerActivity.this.getSharedPreferences("finger", MODE_PRIVATE).getString("finger", "");
                    // When any lock is stored, the user must pass one first. Taken together, the
                    // branches pick pattern if one is stored, else PIN, else fingerprint; for
                    // example, pattern "", PIN "1234" and finger "x" lead to ShowPin.
                    if (!Pattern.equals("") || !Pin.equals("") || !finger.equals("")) {
                        if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                            Goto = "pattern";
                            // Goto is set before the dialog opens because the dialog's listener
                            // reads it only when input completes.
                            ShowPattern();
                        } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                            Goto = "pattern";
                            ShowPin();
                        } else if (!Pattern.equals("")) {
                            Goto = "pattern";
                            ShowPattern();
                        } else if (!Pin.equals("")) {
                            Goto = "pattern";
                            ShowPin();
                        } else {
                            Goto = "pattern";
                            ShowFinger();
                        }
                    } else {
                        // Nothing is stored in this scope, so the pattern setup screen opens
                        // without any check.
                        startActivity(new Intent(activity, PatternActivity.class));
                    }
                } else {
                    // Folder scope: the same decision as above, read from the *_folder preference
                    // files, so global and folder locks are set and removed independently.
                    Pattern = activity.getSharedPreferences("Pattern_folder", MODE_PRIVATE).getString("Pattern", "");
                    String Pin = SecurePlayerActivity.this.getSharedPreferences("Pin_folder", MODE_PRIVATE).getString("Pin", "");
                    String finger = SecurePlayerActivity.this.getSharedPreferences("finger_folder", MODE_PRIVATE).getString("finger", "");
                    if (!Pattern.equals("") || !Pin.equals("") || !finger.equals("")) {
                        if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                            Goto = "pattern";
                            ShowPattern();
                        } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                            Goto = "pattern";
                            ShowPin();
                        } else if (!Pattern.equals("")) {
                            Goto = "pattern";
                            ShowPattern();
                        } else if (!Pin.equals("")) {
                            Goto = "pattern";
                            ShowPin();
                        } else {
                            Goto = "pattern";
                            ShowFinger();
                        }
                    } else {
                        startActivity(new Intent(activity, PatternActivity.class));
                    }
                }
            }
        });
        // PIN card: the same gate as the pattern card, with Goto "Pin", so a passed check opens
        // PinActivity.
        findViewById(R.id.cvPin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")) {
                    Pattern = activity.getSharedPreferences("Pattern", MODE_PRIVATE).getString("Pattern", "");
                    String Pin = SecurePlayerActivity.this.getSharedPreferences("Pin", MODE_PRIVATE).getString("Pin", "");
                    String finger = SecurePlayerActivity.this.getSharedPreferences("finger", MODE_PRIVATE).getString("finger", "");
                    if (!Pattern.equals("") || !Pin.equals("") || !finger.equals("")) {
                        if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                            Goto = "Pin";
                            ShowPattern();
                        } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                            Goto = "Pin";
                            ShowPin();
                        } else if (!Pattern.equals("")) {
                            Goto = "Pin";
                            ShowPattern();
                        } else if (!Pin.equals("")) {
                            Goto = "Pin";
                            ShowPin();
                        } else {
                            Goto = "Pin";
                            ShowFinger();
                        }
                    } else {
                        // No lock is stored, so the PIN setup screen opens directly.
                        startActivity(new Intent(activity, PinActivity.class));
                    }
                } else {
                    Pattern = activity.getSharedPreferences("Pattern_folder", MODE_PRIVATE).getString("Pattern", "");
                    String Pin = SecurePlayerActivity.this.getSharedPreferences("Pin_folder", MODE_PRIVATE).getString("Pin", "");
                    String finger = SecurePlayerActivity.this.getSharedPreferences("finger_folder", MODE_PRIVATE).getString("finger", "");
                    if (!Pattern.equals("") || !Pin.equals("") || !finger.equals("")) {
                        if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                            Goto = "Pin";
                            ShowPattern();
                        } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                            Goto = "Pin";
                            ShowPin();
                        } else if (!Pattern.equals("")) {
                            Goto = "Pin";
                            ShowPattern();
                        } else if (!Pin.equals("")) {
                            Goto = "Pin";
                            ShowPin();
                        } else {
                            Goto = "Pin";
                            ShowFinger();
                        }
                    } else {
                        startActivity(new Intent(activity, PinActivity.class));
                    }
                }
            }
        });
        // Fingerprint card: the same gate with Goto "finger"; the helper callbacks may hide this
        // card before it is ever clicked.
        findViewById(R.id.cvFinger).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")) {
                    Pattern = activity.getSharedPreferences("Pattern", MODE_PRIVATE).getString("Pattern", "");
                    String Pin = SecurePlayerActivity.this.getSharedPreferences("Pin", MODE_PRIVATE).getString("Pin", "");
                    String finger = SecurePlayerActivity.this.getSharedPreferences("finger", MODE_PRIVATE).getString("finger", "");
                    if (!Pattern.equals("") || !Pin.equals("") || !finger.equals("")) {
                        if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                            Goto = "finger";
                            ShowPattern();
                        } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                            Goto = "finger";
                            ShowPin();
                        } else if (!Pattern.equals("")) {
                            Goto = "finger";
                            ShowPattern();
                        } else if (!Pin.equals("")) {
                            Goto = "finger";
                            ShowPin();
                        } else {
                            Goto = "finger";
                            ShowFinger();
                        }
                    } else {
                        // Nothing is stored, so the click goes straight to the fingerprint setup
                        // screen.
                        startActivity(new Intent(activity, fingerPrintActivity.class));
                    }
                } else {
                    Pattern = activity.getSharedPreferences("Pattern_folder", MODE_PRIVATE).getString("Pattern", "");
                    String Pin = SecurePlayerActivity.this.getSharedPreferences("Pin_folder", MODE_PRIVATE).getString("Pin", "");
                    String finger = SecurePlayerActivity.this.getSharedPreferences("finger_folder", MODE_PRIVATE).getString("finger", "");
                    if (!Pattern.equals("") || !Pin.equals("") || !finger.equals("")) {
                        if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                            Goto = "finger";
                            ShowPattern();
                        } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                            Goto = "finger";
                            ShowPin();
                        } else if (!Pattern.equals("")) {
                            Goto = "finger";
                            ShowPattern();
                        } else if (!Pin.equals("")) {
                            Goto = "finger";
                            ShowPin();
                        } else {
                            Goto = "finger";
                            ShowFinger();
                        }
                    } else {
                        startActivity(new Intent(activity, fingerPrintActivity.class));
                    }
                }
            }
        });
        // Remove card: the same gate with Goto "remove". Passing the existing lock clears all
        // three stored strings for the scope instead of opening a screen.
        findViewById(R.id.cvUnLock).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")) {
                    Pattern = activity.getSharedPreferences("Pattern", MODE_PRIVATE).getString("Pattern", "");
                    String Pin = SecurePlayerActivity.this.getSharedPreferences("Pin", MODE_PRIVATE).getString("Pin", "");
                    String finger = SecurePlayerActivity.this.getSharedPreferences("finger", MODE_PRIVATE).getString("finger", "");
                    if (!Pattern.equals("") || !Pin.equals("") || !finger.equals("")) {
                        if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                            Goto = "remove";
                            ShowPattern();
                        } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                            Goto = "remove";
                            ShowPin();
                        } else if (!Pattern.equals("")) {
                            Goto = "remove";
                            ShowPattern();
                        } else if (!Pin.equals("")) {
                            Goto = "remove";
                            ShowPin();
                        } else {
                            Goto = "remove";
                            ShowFinger();
                        }
                    } else {
                        // With nothing stored in this scope, the click opens the fingerprint setup
                        // screen.
                        startActivity(new Intent(activity, fingerPrintActivity.class));
                    }
                } else {
                    Pattern = activity.getSharedPreferences("Pattern_folder", MODE_PRIVATE).getString("Pattern", "");
                    String Pin = SecurePlayerActivity.this.getSharedPreferences("Pin_folder", MODE_PRIVATE).getString("Pin", "");
                    String finger = SecurePlayerActivity.this.getSharedPreferences("finger_folder", MODE_PRIVATE).getString("finger", "");
                    if (!Pattern.equals("") || !Pin.equals("") || !finger.equals("")) {
                        if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                            Goto = "remove";
                            ShowPattern();
                        } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                            Goto = "remove";
                            ShowPin();
                        } else if (!Pattern.equals("")) {
                            Goto = "remove";
                            ShowPattern();
                        } else if (!Pin.equals("")) {
                            Goto = "remove";
                            ShowPin();
                        } else {
                            Goto = "remove";
                            ShowFinger();
                        }
                    } else {
                        startActivity(new Intent(activity, fingerPrintActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Shows a full-screen, cancelable dialog with a pattern grid and checks each completed drawing
     * against the scope's stored pattern. A wrong drawing is cleared and can be retried any number
     * of times, while a right one carries out Goto.
     */
    private void ShowPattern() {
        // Local dialog captured by the listener, so each call gets its own dialog, independent of
        // the dialog field used by ShowFinger.
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pattern);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final PatternLockView mPatternLockView = dialog.findViewById(R.id.patter_lock_view);
        // Reloads the stored pattern here so the check uses the scope's current value, not
        // whatever a previous click or onResume left in the field.
        Pattern = (LockAll.equalsIgnoreCase("yes") ? getSharedPreferences("Pattern", MODE_PRIVATE) : getSharedPreferences("Pattern_folder", MODE_PRIVATE)).getString("Pattern", "");
        mPatternLockView.setCorrectStateColor(ContextCompat.getColor(activity, R.color.green));
        mPatternLockView.setNormalStateColor(ContextCompat.getColor(activity, R.color.white));
        mPatternLockView.setWrongStateColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            public void onStarted() {
            }

            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            public void onComplete(List<PatternLockView.Dot> pattern) {
                // patternToString renders the dot list in the library's string form, so a match
                // needs the stored value to be in that same form.
                if (!Pattern.equals(PatternLockUtils.patternToString(mPatternLockView, pattern))) {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    mPatternLockView.clearPattern();
                } else if (Goto.equalsIgnoreCase("pattern")) {
                    mPatternLockView.clearPattern();
                    dialog.dismiss();
                    startActivity(new Intent(activity, PatternActivity.class));
                } else if (Goto.equalsIgnoreCase("pin")) {
                    mPatternLockView.clearPattern();
                    dialog.dismiss();
                    startActivity(new Intent(activity, PinActivity.class));
                } else if (Goto.equalsIgnoreCase("finger")) {
                    mPatternLockView.clearPattern();
                    dialog.dismiss();
                    startActivity(new Intent(activity, fingerPrintActivity.class));
                } else if (Goto.equalsIgnoreCase("remove")) {
                    mPatternLockView.clearPattern();
                    dialog.dismiss();
                    // Remove: writes empty strings, the value every check treats as no lock, to
                    // all three keys of the current scope. commit writes synchronously, so
                    // onResume and later clicks see the cleared values.
                    if (LockAll.equalsIgnoreCase("yes")) {
                        android.content.SharedPreferences.Editor editor = SecurePlayerActivity.this.getSharedPreferences("Pin", MODE_PRIVATE).edit();
                        editor.putString("Pin", "");
                        editor.commit();
                        android.content.SharedPreferences.Editor editor2 = SecurePlayerActivity.this.getSharedPreferences("Pattern", MODE_PRIVATE).edit();
                        editor2.putString("Pattern", "");
                        editor2.commit();
                        android.content.SharedPreferences.Editor editor3 = SecurePlayerActivity.this.getSharedPreferences("finger", MODE_PRIVATE).edit();
                        editor3.putString("finger", "");
                        editor3.commit();
                    } else {
                        android.content.SharedPreferences.Editor editor = SecurePlayerActivity.this.getSharedPreferences("Pattern_folder", MODE_PRIVATE).edit();
                        editor.putString("Pattern", "");
                        editor.commit();
                        android.content.SharedPreferences.Editor editor2 = SecurePlayerActivity.this.getSharedPreferences("Pin_folder", MODE_PRIVATE).edit();
                        editor2.putString("Pin", "");
                        editor2.commit();
                        android.content.SharedPreferences.Editor editor3 = SecurePlayerActivity.this.getSharedPreferences("finger_folder", MODE_PRIVATE).edit();
                        editor3.putString("finger", "");
                        editor3.commit();
                    }
                    // Hides the remove card at once, since nothing is left to remove; onResume
                    // keeps it hidden from then on.
                    cvUnLock.setVisibility(View.GONE);

                    Toast.makeText(activity, "Unlock (Remove Lock) Successfully", Toast.LENGTH_LONG).show();
                }
            }

            public void onCleared() {
            }
        });
        dialog.show();
    }

    /**
     * Shows a full-screen PIN pad and compares the entered PIN with the scope's stored PIN. On a
     * match it dismisses the dialog and carries out Goto; otherwise it shows a toast and resets
     * the pad for another try.
     */
    private void ShowPin() {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pin);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Once attached, the indicator dots follow the pad's input.
        final PinLockView mPinLockView = dialog.findViewById(R.id.pin_lock_view);
        IndicatorDots indicator_dots = dialog.findViewById(R.id.indicator_dots);
        mPinLockView.attachIndicatorDots(indicator_dots);
        // Final local copy captured by the listener, so the stored PIN is read once, when the
        // dialog opens.
        final String Pin = (LockAll.equalsIgnoreCase("yes") ? getSharedPreferences("Pin", MODE_PRIVATE) : getSharedPreferences("Pin_folder", MODE_PRIVATE)).getString("Pin", "");
        // onComplete fires once four digits are entered, so only a four-character stored PIN can
        // match.
        mPinLockView.setPinLength(4);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        indicator_dots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
        mPinLockView.setPinLockListener(new PinLockListener() {
            public void onEmpty() {
            }

            public void onComplete(String pin) {
                // Plain string equality on the whole PIN; for example, stored "1234" passes with
                // "1234" and fails with "1243".
                if (Pin.equals(pin)) {
                    mPinLockView.resetPinLockView();
                    // Dismissed before any Goto test, so an unrecognised Goto value simply closes
                    // the dialog.
                    dialog.dismiss();
                    if (Goto.equalsIgnoreCase("pattern")) {
                        startActivity(new Intent(activity, PatternActivity.class));
                    } else if (Goto.equalsIgnoreCase("pin")) {
                        startActivity(new Intent(activity, PinActivity.class));
                    } else if (Goto.equalsIgnoreCase("finger")) {
                        startActivity(new Intent(activity, fingerPrintActivity.class));
                    } else if (Goto.equalsIgnoreCase("remove")) {

                        // The same scope-wide clearing as in ShowPattern: every key of the active
                        // scope becomes the empty string.
                        if (LockAll.equalsIgnoreCase("yes")) {
                            android.content.SharedPreferences.Editor editor = SecurePlayerActivity.this.getSharedPreferences("Pin", MODE_PRIVATE).edit();
                            editor.putString("Pin", "");
                            editor.commit();
                            android.content.SharedPreferences.Editor editor2 = SecurePlayerActivity.this.getSharedPreferences("Pattern", MODE_PRIVATE).edit();
                            editor2.putString("Pattern", "");
                            editor2.commit();
                            android.content.SharedPreferences.Editor editor3 = SecurePlayerActivity.this.getSharedPreferences("finger", MODE_PRIVATE).edit();
                            editor3.putString("finger", "");
                            editor3.commit();
                        } else {
                            android.content.SharedPreferences.Editor editor = SecurePlayerActivity.this.getSharedPreferences("Pattern_folder", MODE_PRIVATE).edit();
                            editor.putString("Pattern", "");
                            editor.commit();
                            android.content.SharedPreferences.Editor editor2 = SecurePlayerActivity.this.getSharedPreferences("Pin_folder", MODE_PRIVATE).edit();
                            editor2.putString("Pin", "");
                            editor2.commit();
                            android.content.SharedPreferences.Editor editor3 = SecurePlayerActivity.this.getSharedPreferences("finger_folder", MODE_PRIVATE).edit();
                            editor3.putString("finger", "");
                            editor3.commit();
                        }
                        cvUnLock.setVisibility(View.GONE);
                        Toast.makeText(activity, "Unlock (Remove Lock) Successfully", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    mPinLockView.resetPinLockView();
                }
            }

            public void onPinChange(int pinLength, String intermediatePin) {
            }
        });
        dialog.show();
    }

    /**
     * Only displays a prompt. The scan itself reaches onAuthSuccess or onAuthFailed through
     * FingerPrintAuthHelper, and onAuthSuccess acts only while this dialog is showing.
     */
    private void ShowFinger() {
        // Stored in the field rather than a local so that onAuthSuccess can find and dismiss this
        // dialog.
        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_finger);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling only dismisses; Goto keeps its value until the next card click
                // overwrites it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts listening for fingerprints each time the screen comes to the front, then decides
     * whether the remove card is shown for the active scope.
     */
    protected void onResume() {
        super.onResume();
        mFingerPrintAuthHelper.startAuth();
        // The plain-file values read here serve the "yes" scope; the folder branch below replaces
        // all three with the *_folder values.
        Pattern = getSharedPreferences("Pattern", MODE_PRIVATE).getString("Pattern", "");
        String Pin = getSharedPreferences("Pin", MODE_PRIVATE).getString("Pin", "");
        String finger = getSharedPreferences("finger", MODE_PRIVATE).getString("finger", "");
        if (LockAll.equalsIgnoreCase("yes")) {
            // The card shows when at least one of the three strings is non-empty; for example, a
            // stored PIN alone still shows it.
            if (Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                cvUnLock.setVisibility(View.GONE);
            } else {
                cvUnLock.setVisibility(View.VISIBLE);
            }
        } else {
            Pattern = getSharedPreferences("Pattern_folder", MODE_PRIVATE).getString("Pattern", "");
            Pin = getSharedPreferences("Pin_folder", MODE_PRIVATE).getString("Pin", "");
            finger = getSharedPreferences("finger_folder", MODE_PRIVATE).getString("finger", "");
            if (Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                cvUnLock.setVisibility(View.GONE);
            } else {
                cvUnLock.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void onPause() {
        super.onPause();
        // Pairs with startAuth in onResume, so scans are not delivered while another screen, such
        // as a setup activity, is in front.
        mFingerPrintAuthHelper.stopAuth();
    }

    /**
     * Hides the fingerprint card when the device has no sensor; the other cards stay usable.
     */
    public void onNoFingerPrintHardwareFound() {
        cvFinger.setVisibility(View.GONE);
    }

    /**
     * No action is taken, so the fingerprint card stays visible even when no fingerprint is
     * enrolled.
     */
    public void onNoFingerPrintRegistered() {
    }

    /**
     * Below API 23 the platform fingerprint API is absent, so the card is hidden.
     */
    public void onBelowMarshmallow() {
        cvFinger.setVisibility(View.GONE);
    }

    /**
     * Runs the same Goto routing as the pattern and PIN dialogs once the helper reports a
     * recognised scan.
     */
    @TargetApi(23)
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Only a scan taken while the fingerprint dialog shows acts, so Goto is always the choice
        // of the button that opened it.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // Dismissed first, so the dialog closes even when the stored-fingerprint check below does
        // not pass.
        dialog.dismiss();
        // A scan acts only when a fingerprint lock is stored in the active scope; otherwise it
        // only closes the dialog.
        if (!(LockAll.equalsIgnoreCase("yes") ? getSharedPreferences("finger", MODE_PRIVATE) : getSharedPreferences("finger_folder", MODE_PRIVATE)).getString("finger", "").equalsIgnoreCase("")) {
            if (Goto.equalsIgnoreCase("pattern")) {
                startActivity(new Intent(activity, PatternActivity.class));
            } else if (Goto.equalsIgnoreCase("pin")) {
                startActivity(new Intent(activity, PinActivity.class));
            } else if (Goto.equalsIgnoreCase("finger")) {
                startActivity(new Intent(activity, fingerPrintActivity.class));
            } else if (Goto.equalsIgnoreCase("remove")) {

                // The same scope-wide clearing as in the other two dialogs: every key of the
                // active scope becomes the empty string.
                if (LockAll.equalsIgnoreCase("yes")) {
                    android.content.SharedPreferences.Editor editor = SecurePlayerActivity.this.getSharedPreferences("Pin", MODE_PRIVATE).edit();
                    editor.putString("Pin", "");
                    editor.commit();
                    android.content.SharedPreferences.Editor editor2 = SecurePlayerActivity.this.getSharedPreferences("Pattern", MODE_PRIVATE).edit();
                    editor2.putString("Pattern", "");
                    editor2.commit();
                    android.content.SharedPreferences.Editor editor3 = SecurePlayerActivity.this.getSharedPreferences("finger", MODE_PRIVATE).edit();
                    editor3.putString("finger", "");
                    editor3.commit();
                } else {
                    android.content.SharedPreferences.Editor editor = SecurePlayerActivity.this.getSharedPreferences("Pattern_folder", MODE_PRIVATE).edit();
                    editor.putString("Pattern", "");
                    editor.commit();
                    android.content.SharedPreferences.Editor editor2 = SecurePlayerActivity.this.getSharedPreferences("Pin_folder", MODE_PRIVATE).edit();
                    editor2.putString("Pin", "");
                    editor2.commit();
                    android.content.SharedPreferences.Editor editor3 = SecurePlayerActivity.this.getSharedPreferences("finger_folder", MODE_PRIVATE).edit();
                    editor3.putString("finger", "");
                    editor3.commit();
                }
                cvUnLock.setVisibility(View.GONE);
                Toast.makeText(activity, "Unlock (Remove Lock) Successfully", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles failed or errored scans from the helper; no case dismisses the fingerprint dialog or
     * changes Goto, so the user can scan again.
     */
    public void onAuthFailed(int errorCode, String errorMessage) {
        switch (errorCode) {
            // Only two codes show a message; 566 and any other code are dropped silently.
            case 456:
                Toast.makeText(activity, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            case 566:
                return;
            case 843:
                // Shows the helper's own message text rather than a fixed string.
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Requests a banner through the BannerView singleton and places the returned view in llbanner.
     */
    private void bannerads() {

        final LinearLayout adContainer = findViewById(R.id.llbanner);

        BannerView.getInstance().BannerAds(activity, 1, 1, getString(R.string.fb_banner), new BannerView.MyCallback() {
            @Override
            public void callbackCallSuccess(View view) {
                // Removes earlier children first, so a repeated success leaves exactly one ad view
                // in the container.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }

            @Override
            public void callbackCallFail(String error) {
                // A failed load is only logged, and the container stays as the layout left it.
                Log.d("error", error);
            }

            @Override
            public void callbackCallClose() {

            }
        });
    }
}
