// Stand-in for the ad helper library's ad loader. No ad is ever delivered: every load answers as a failed load
// (on the main thread), every show answers "no ad" and calls each "go on" method of the callback.
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import banner.BannerAdConfig;
import callback.AdCallback;
import callback.AdLoadCallback;

public class AdsHelper {
    private static AdsHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized AdsHelper getInstance() {
        if (instance == null) instance = new AdsHelper();
        return instance;
    }

    private static void goOn(AdCallback callback) {
        callback.onNextAction();
        callback.onAdFinished();
        callback.onAdDismissed();
        callback.onAdClosed();
    }

    public boolean isAdsEnabled() {
        return true;
    }

    public void loadNativeAd(Context context, String adUnitId, AdLoadCallback callback) {
        main.post(() -> {
            callback.onAdFailedToLoad();
            callback.onAdFailed();
        });
    }

    // Loads a native ad into the container with one of the two layouts; no ad loads, so neither is used.
    public void loadNativeAd(Activity activity, String adUnitId, FrameLayout container, NativeAdView layout, NativeAdView altLayout, AdLoadCallback callback) {
        loadNativeAd(activity, adUnitId, callback);
    }

    public void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Only reached with a loaded ad, which never exists here.
    }

    public void loadBanner(Activity activity, ViewGroup bannerFrame, ViewGroup container, BannerAdConfig.BannerAdConfigBuilder config) {
        main.post(() -> {
            if (bannerFrame != null) {
                bannerFrame.removeAllViews();
                bannerFrame.setVisibility(View.GONE);
            }
            if (container != null) container.setVisibility(View.GONE);
        });
    }

    public void loadInterstitial(Context context, String adUnitId, AdCallback callback) {
        main.post(() -> callback.onAdFailedToLoad(new LoadAdError()));
    }

    public void showInterstitial(Context context, InterstitialAd interstitialAd, AdCallback callback) {
        goOn(callback);
    }

    public void loadSplashInterstitial(Activity activity, String adUnitId, long timeoutMs, AdCallback callback) {
        main.post(() -> {
            callback.onAdFailedToLoad(new LoadAdError());
            goOn(callback);
        });
    }

    public void resumeSplashAd(Activity activity, AdCallback callback, int delayMs) {
        // Shows a splash ad held back while the activity was paused; none is ever held.
    }

    public void release() {
    }
}
