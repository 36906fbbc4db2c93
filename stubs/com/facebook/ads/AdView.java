/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves. Ad services are
 * not rebuilt: no ad is ever served. Only the members that the app calls are here.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports, after this call returns, that no ad is available to the listener set by then.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(AdView.this, new AdError("No fill"));
                }
            }
        });
    }
}
