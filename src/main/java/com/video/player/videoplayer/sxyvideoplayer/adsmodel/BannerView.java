/*
 * Loads one banner ad from either the Facebook Audience Network or Google AdMob and passes the
 * ready view back through MyCallback. BannerAds is the entry point: it checks connectivity, picks
 * the network by the ads code, and FbBanner or GoogleBanner builds an AdView sized by the size
 * code and starts loading it. Results arrive later on the SDK listeners, which read the shared
 * myCallback field. A newer BannerAds call therefore replaces the callback that an older,
 * still-loading request will report to. One instance is shared through getInstance.
 */
package com.video.player.videoplayer.sxyvideoplayer.adsmodel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.video.player.videoplayer.sxyvideoplayer.model.ConnectionDetector;

public class BannerView {

    static boolean isSucces;

    ConnectionDetector connectionDetector;
    private static BannerView mInstance;

    /**
     * Creates the shared instance on first use and returns that same object on every later call.
     */
    public static BannerView getInstance() {


        if (mInstance == null) {
            mInstance = new BannerView();
        }

        return mInstance;
    }

    /**
     * 1 - facebook
     * 2 - Google
     */
    private MyCallback myCallback;

    /**
     * ads picks the network (1 Facebook, 2 Google). Any other value, or no internet connection,
     * fails at once with an empty error string and loads nothing. size and adsid go unchanged to
     * the chosen loader.
     */
    public void BannerAds(Activity context, int ads, int size, String adsid, MyCallback myCallback) {
        isSucces = false;
        // Stored before loading starts so that the asynchronous listeners of this request can
        // reach it.
        this.myCallback = myCallback;

        connectionDetector = new ConnectionDetector(context);

        if (connectionDetector.isConnectingToInternet()) {

            switch (ads) {
                case 1:
                    FbBanner(context,size,adsid);
                    break;
                case 2:
                    GoogleBanner(context,size,adsid);
                    break;
                default:

                    if (myCallback != null) {
                        myCallback.callbackCallFail("");
                    }

                    break;
            }

        } else {
            if (myCallback != null) {
                myCallback.callbackCallFail("");
            }



        }

    }


    /**
     * Size codes map 1 to a 50dp banner, 2 to a 90dp banner and 3 to a 250dp rectangle; any other
     * code falls back to the 50dp banner.
     */
    private void FbBanner(final Activity context, int size, final String adsid) {
        final AdView adView;
        switch (size){
            case 1:
                adView = new AdView(context, adsid, AdSize.BANNER_HEIGHT_50);
                break;
            case 2:
                adView = new AdView(context, adsid, AdSize.BANNER_HEIGHT_90);
                break;
            case 3:
                adView = new AdView(context, adsid, AdSize.RECTANGLE_HEIGHT_250);
                break;
            default:
                adView = new AdView(context, adsid, AdSize.BANNER_HEIGHT_50);
                break;
        }

        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

                if (myCallback != null) {
                    myCallback.callbackCallFail(adError.getErrorMessage());
                }

                Log.e("add", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback

                if (myCallback != null) {
                    // Clearing the callback after success means later events from this ad view no
                    // longer reach the caller.
                    myCallback.callbackCallSuccess(adView);
                    myCallback = null;

                }



            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

    }

    /**
     * Size codes here differ from FbBanner: 1 BANNER, 2 FULL_BANNER, 3 LARGE_BANNER, 4
     * MEDIUM_RECTANGLE, 5 SMART_BANNER, anything else BANNER. So size 3 gives a rectangle on
     * Facebook but a large banner on Google.
     */
    private void GoogleBanner(final Activity context,  int size, final String adsid) {
        Bundle extras = new Bundle();
        // The request limits ads to the G content rating and is also tagged for child-directed
        // treatment.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);


        switch (size) {
            case 1:
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                break;
            case 2:
                adView.setAdSize(com.google.android.gms.ads.AdSize.FULL_BANNER);
                break;
            case 3:
                adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
                break;
            case 4:
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                break;
            case 5:
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                break;
            default:
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                break;
        }


        adView.setAdUnitId(adsid);


        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {

                if (myCallback != null) {
                    myCallback.callbackCallSuccess(adView);
                    myCallback = null;
                }
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is passed on as text, so code 3 becomes "3". The view is
                // destroyed only while a callback is still waiting, and the callback is then
                // cleared so that it fires only once.
                isSucces = false;
                if (myCallback != null) {
                    myCallback.callbackCallFail(String.valueOf(errorCode));
                    adView.destroy();
                    myCallback = null;
                }
                Log.e("add", "No");

            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdLeftApplication() {


            }

            @Override
            public void onAdClosed() {
                // A close is reported only while a callback is still set; once onAdLoaded or
                // onAdFailedToLoad has cleared it, nothing is sent.
                if (myCallback != null) {
                    myCallback.callbackCallClose();
                    myCallback = null;
                }
            }

        });

        adView.loadAd(adRequest);
    }


    /**
     * Success carries the loaded ad view. Fail carries the SDK's error message or code as text, or
     * an empty string for an unknown ads code or no connection. Close is sent only from the Google
     * path.
     */
    public interface MyCallback {
        void callbackCallSuccess(View view);

        void callbackCallFail(String error);

        void callbackCallClose();

    }

}
