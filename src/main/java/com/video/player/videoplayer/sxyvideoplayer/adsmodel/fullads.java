/*
 * Shows a full-screen interstitial before the caller continues, alternating between a Facebook
 * interstitial and the Google one in loadads on each connected showad call. showad checks
 * connectivity, flips the shared isfb flag and wraps the caller's MyCallbackfinal so that it runs
 * at most once. loadintertialads1 creates and loads the Facebook ad, then displayInterstitial
 * either shows it or puts up a transparent progress dialog held in alertDialog. The listener
 * dismisses that dialog when the ad loads, is displayed or fails, and shows the ad once it is
 * loaded. The stored myCallback1 runs when the ad is dismissed or fails, and is then cleared.
 */
package com.video.player.videoplayer.sxyvideoplayer.adsmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.video.player.videoplayer.sxyvideoplayer.R;
import com.video.player.videoplayer.sxyvideoplayer.model.ConnectionDetector;

public class fullads {

    private static fullads mInstance;

    ConnectionDetector connectionDetector;

    public fullads() {
    }

    public static fullads getInstance() {
        if (mInstance == null) {
            mInstance = new fullads();
        }
        return mInstance;
    }

    /**
     * showad flips this flag on every connected call: true picks Facebook and sets the flag to
     * false, while false picks Google and sets it to true.
     */
    public boolean isfb = true;

    public interface MyCallback1 {
        void callbackCall1();
    }

    /**
     * Replaced on every loadintertialads1 call; onAdLoaded reads this field rather than the ad
     * passed to it.
     */
    public InterstitialAd interstitial;

    MyCallback1 myCallback1;

    public void loadintertialads1(final Activity context, MyCallback1 myCallback) {
        myCallback1 = myCallback;

        // The placement id comes from the fb_interstial string resource, so every call loads the
        // same placement.
        interstitial = new InterstitialAd(context, context.getString(R.string.fb_interstial));

        interstitial.loadAd();

        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback

                try {
                    // Each dismissal is guarded by isFinishing and wrapped in try/catch, because
                    // the dialog belongs to the passed activity, which may already be closing when
                    // the SDK calls back.
                    if (!context.isFinishing()) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                if (!context.isFinishing()) {
                    if (myCallback1 != null) {
                        myCallback1.callbackCall1();
                        myCallback1 = null;
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                try {
                    if (!context.isFinishing()) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A load or display error still continues the caller's flow, so a failed ad does
                // not leave the caller waiting.
                if (myCallback1 != null) {
                    myCallback1.callbackCall1();
                    myCallback1 = null;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    if (!context.isFinishing()) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                    // Shows the ad as soon as it loads, which covers the case where
                    // displayInterstitial found it not yet loaded and showed the progress dialog
                    // instead.
                    if (interstitial != null && interstitial.isAdLoaded()) {
                        interstitial.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });

        // If the ad has not loaded by this point, this call shows the progress dialog, which the
        // listener later dismisses.
        displayInterstitial(context, myCallback);
    }


    AlertDialog alertDialog;

    /**
     * Also stores myCallback as myCallback1, re-arming it even after it was cleared. Nothing is
     * shown while no interstitial exists, and the dialog is skipped when the activity is
     * finishing.
     */
    public void displayInterstitial(Activity context, MyCallback1 myCallback) {
        // Show the interstitial if it is loaded, otherwise show a progress dialog until it loads.

        myCallback1 = myCallback;
        if (interstitial != null) {
            if (interstitial.isAdLoaded()) {
                interstitial.show();
            } else {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progessbar_load, null);
                alertDialogBuilder.setView(view);

                alertDialog = alertDialogBuilder.create();

                alertDialog.setCanceledOnTouchOutside(false);
                if (!context.isFinishing()) {
                    try {
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Shows the same progress dialog without any ad. It replaces alertDialog, so hideprogress
     * afterwards dismisses only the most recently created dialog.
     */
    public void showprogress(Activity context) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progessbar_load, null);
        alertDialogBuilder.setView(view);

        alertDialog = alertDialogBuilder.create();

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; exceptions from dismissing
     * are caught and printed.
     */
    public void hideprogress() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface MyCallbackfinal {
        void callbackCallfinal();

    }

    public void showad(final Activity context, MyCallbackfinal callbackfinal) {

        // A one-element array lets the anonymous callbacks clear this final local, so
        // callbackCallfinal runs at most once per showad call.
        final MyCallbackfinal[] myCallbackfinal = {callbackfinal};
        connectionDetector = new ConnectionDetector(context);
            // Without internet, no ad is tried, the flag is not flipped, and the caller continues
            // at once unless the activity is finishing.
            if (connectionDetector.isConnectingToInternet()) {
            // Example: with isfb starting true, three connected calls go to Facebook, then Google,
            // then Facebook.
            if (fullads.getInstance().isfb) {
                fullads.getInstance().isfb = false;
                fullads.getInstance().loadintertialads1(context, new MyCallback1() {
                    @Override
                    public void callbackCall1() {
                        if (!context.isFinishing()) {
                            if (myCallbackfinal[0] != null) {
                                myCallbackfinal[0].callbackCallfinal();
                                myCallbackfinal[0] = null;
                            }
                        }
                    }
                });
            } else {
                fullads.getInstance().isfb = true;
                loadads.getInstance().loadintertialads(context, new loadads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        if (!context.isFinishing()) {
                            if (myCallbackfinal[0] != null) {
                                myCallbackfinal[0].callbackCallfinal();
                                myCallbackfinal[0] = null;
                            }
                        }
                    }
                });
            }
            } else {
                if (!context.isFinishing()) {
                    if (myCallbackfinal[0] != null) {
                        myCallbackfinal[0].callbackCallfinal();
                        myCallbackfinal[0] = null;
                    }
                }
            }
    }
}
