// Stand-in for the ad helper library's ad loader under its obfuscated name; hands on to AdsHelper.
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import banner.BannerAdConfig;
import callback.AdCallback;
import callback.AdLoadCallback;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 c() {
        return INSTANCE;
    }

    public boolean a() {
        return AdsHelper.getInstance().isAdsEnabled();
    }

    public void h(Context context, String adUnitId, AdLoadCallback callback) {
        AdsHelper.getInstance().loadNativeAd(context, adUnitId, callback);
    }

    public void k(NativeAd nativeAd, NativeAdView nativeAdView) {
        AdsHelper.getInstance().populateNativeAdView(nativeAd, nativeAdView);
    }

    public void f(Activity activity, ViewGroup bannerFrame, ViewGroup container, BannerAdConfig.BannerAdConfigBuilder config) {
        AdsHelper.getInstance().loadBanner(activity, bannerFrame, container, config);
    }

    // Loads a native ad into the container with one of the two layouts; no ad loads, so neither is used.
    public void e(Activity activity, String adUnitId, FrameLayout container, NativeAdView layout, NativeAdView altLayout, AdLoadCallback callback) {
        AdsHelper.getInstance().loadNativeAd(activity, adUnitId, callback);
    }

    public void g(Context context, String adUnitId, AdCallback callback) {
        AdsHelper.getInstance().loadInterstitial(context, adUnitId, callback);
    }

    public void m(Context context, InterstitialAd interstitialAd, AdCallback callback) {
        AdsHelper.getInstance().showInterstitial(context, interstitialAd, callback);
    }
}
