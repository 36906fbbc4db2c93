/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves. Ad services are
 * not rebuilt: no ad is ever served. Only the members that the app calls are here.
 */
package com.facebook.ads;

public interface Ad {
}
