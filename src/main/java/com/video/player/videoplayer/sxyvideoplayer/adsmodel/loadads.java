/*
 * Loads and shows a Google AdMob interstitial, then tells the caller through MyCallback when to
 * continue. loadintertialads creates an interstitial for the interstitial_ad_unit_id resource,
 * starts the request, attaches a listener and calls displayInterstitial, which shows the ad if it
 * has loaded or a transparent progress dialog if not. The listener dismisses the dialog when the
 * ad loads or opens and shows the ad once it has loaded. It runs the stored callback once, on load
 * failure or close, and then clears it. State is held in the instance from getInstance, so each
 * new call replaces the interstitial, dialog and callback of an earlier one.
 */
package com.video.player.videoplayer.sxyvideoplayer.adsmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.video.player.videoplayer.sxyvideoplayer.R;

public class loadads {

    private static loadads mInstance;

    public loadads() {
    }

    public static loadads getInstance() {
        if (mInstance == null) {
            mInstance = new loadads();
        }
        return mInstance;
    }

    public interface MyCallback {
        void callbackCall();
    }

    public InterstitialAd interstitial;

    AdRequest adRequest;

    public MyCallback myCallback;

    public void loadintertialads(Context context, MyCallback myCallback) {
        Bundle extras = new Bundle();
        // Restricts ads to the G content rating; unlike the banner request, this one is not tagged
        // child-directed.
        extras.putString("max_ad_content_rating", "G");
        this.myCallback = myCallback;
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.interstial_ad_unit_id));

        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                // Shows the ad the moment it loads, in place of the progress dialog that
                // displayInterstitial put up.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // Failure and close both continue the caller's flow. The callback is cleared after
                // the first call so that the other event cannot fire it again.
                if (loadads.this.myCallback != null) {
                    loadads.this.myCallback.callbackCall();
                    loadads.this.myCallback = null;
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (loadads.this.myCallback != null) {
                    loadads.this.myCallback.callbackCall();
                    loadads.this.myCallback = null;
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        displayInterstitial(context, myCallback);
    }

    /**
     * Replaces an existing interstitial with a new, unloaded one; if none was created, the field
     * stays null. A later displayInterstitial call then sees isLoaded false and shows the progress
     * dialog.
     */
    public void destroy(Context context) {
        if (interstitial != null) {
            interstitial = new InterstitialAd(context);
        }
    }

    AlertDialog alertDialog;

    /**
     * context must be an Activity whenever the ad has not loaded yet, because it is cast for the
     * isFinishing check. Like loadintertialads, this method also overwrites the stored callback.
     */
    public void displayInterstitial(Context context, MyCallback myCallback) {
        // Show the interstitial if it is loaded, otherwise show a progress dialog until it loads.

        this.myCallback = myCallback;
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progessbar_load, null);
                alertDialogBuilder.setView(view);

                alertDialog = alertDialogBuilder.create();

                alertDialog.setCanceledOnTouchOutside(false);
                if (!((Activity) context).isFinishing()) {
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

}
