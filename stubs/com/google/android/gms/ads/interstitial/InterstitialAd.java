// Stand-in for Google Mobile Ads' InterstitialAd. No ad is ever delivered here, so no instance exists.
package com.google.android.gms.ads.interstitial;

/**
 * Empty here; the library class has a static load and an instance show(Activity).
 */
public abstract class InterstitialAd {
}
