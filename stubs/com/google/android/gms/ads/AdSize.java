/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ad services are not
 * rebuilt: no ad is ever served. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, FULL_BANNER, LARGE_BANNER, MEDIUM_RECTANGLE, SMART_BANNER
}
