/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Ad services are not
 * rebuilt: no ad is ever served. Only the members that the app calls are here.
 */
package com.google.ads.mediation.admob;

/**
 * Names the network whose extras an AdRequest carries.
 */
public class AdMobAdapter {
}
