/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ad services are not
 * rebuilt: no ad is ever served. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    /**
     * The error code of a request that no ad fills.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

}
