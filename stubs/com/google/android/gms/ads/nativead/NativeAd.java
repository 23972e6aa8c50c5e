/*
 * Declares only destroy, unlike the library's class.
 */
package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads native ad (play-services-ads-api is not served): the ad
 * network stand-in never loads an ad, so nothing creates one; only the members the app calls.
 */
public abstract class NativeAd {
    public abstract void destroy();
}
