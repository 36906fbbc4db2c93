/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ad services are not
 * rebuilt: no ad is ever served. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
