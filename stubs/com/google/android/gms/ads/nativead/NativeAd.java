// Stand-in for Google Mobile Ads' NativeAd. No ad is ever delivered here, so no instance exists.
package com.google.android.gms.ads.nativead;

/**
 * Empty here; the library class exposes getHeadline, getBody, destroy and more.
 */
public abstract class NativeAd {
}
