/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves. Ad services are
 * not rebuilt: no ad is ever served. Only the members that the app calls are here.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250
}
