/*
 * Keeps loaded ads in static fields so screens can read them later, and loads or reloads them on
 * request. Each load method first checks ad consent and a remote-config flag. It then asks
 * AdsHelper to load an ad unit named by a string resource and stores the result from the load
 * callback. The four home natives each pair their field with a reload flag that reloadAll reads.
 * nativeAll, nativeCreate and nativeCreateAlt instead skip loading while an ad is cached and are
 * cleared on impression.
 */
package app.resume;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.ConsentManager;
import com.draberex.builder.cv.maker.pdf.R;

import callback.AdCallback;
import callback.AdLoadCallback;

import app.utils.RemoteConfig;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AdCache {
    /**
     * These start true so the first reloadAll requests all four home slots. Each flag turns false
     * when its ad loads and back to true when the load fails or the ad records an impression, so
     * the next reloadAll refetches only those slots.
     */
    public static boolean reloadHome = true;
    public static boolean reloadHome1 = true;
    public static boolean reloadHome2 = true;
    public static boolean reloadHome3 = true;
    /**
     * A null field means no ad is ready. Either none has loaded yet, reloadAll has just cleared a
     * home slot, or, for nativeAll, nativeCreate and nativeCreateAlt, the last ad was shown.
     */
    public static NativeAd nativeHome, nativeHome1, nativeHome2, nativeHome3, nativeCreate, nativeLanguage1, nativeCreateAlt, nativeAll;
    public static InterstitialAd interstitialAd;

    // Reloads the home natives that are flagged for reload, on a background thread.
    public static void reloadAll(Context context) {
        // Runs off the calling thread so the caller does not wait on the four load calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (reloadHome) {
                    // Cleared before loading so a shown ad is not reused. If loadNativeHome then
                    // returns early on consent or remote config, the field stays null and the flag
                    // stays true.
                    nativeHome = null;
                    loadNativeHome(context);
                }
                if (reloadHome1) {
                    nativeHome1 = null;
                    loadNativeHome1(context);
                }
                if (reloadHome2) {
                    nativeHome2 = null;
                    loadNativeHome2(context);
                }
                if (reloadHome3) {
                    nativeHome3 = null;
                    loadNativeHome3(context);
                }
            }
        }).start();
    }

    /**
     * There is no cached-ad check, so every call that passes consent and the remote flag requests
     * a new interstitial. The callback then overwrites interstitialAd with the latest one.
     */
    public static void loadInterstitial(Context context) {
        if (!ConsentManager.getInstance(context).canRequestAds() || !RemoteConfig.isLoadInterAllItem(context))
            return;

        AdsHelper.getInstance().loadInterstitial(context, context.getString(R.string.inter_all_item), new AdCallback() {
            @Override
            public void onInterstitialLoaded(InterstitialAd interstitialAd) {
                super.onInterstitialLoaded(interstitialAd);
                AdCache.interstitialAd = interstitialAd;
            }
        });

    }

    public static void loadNativeAll(Context context) {
        // Loads when consent allows and at least one of the three remote flags is on; for example,
        // with only isLoadNativeInfo true the request still goes ahead. A non-null nativeAll means
        // an unshown ad is cached, so no second request is made.
        if (!ConsentManager.getInstance(context).canRequestAds() ||
                (!RemoteConfig.isLoadNativeSuccessful(context) && !RemoteConfig.isLoadNativeInfo(context) && !RemoteConfig.isLoadNativeSection(context)) || nativeAll != null)
            return;

        Log.i("AdsDebug", "loadNativeAll: Loading");
        AdsHelper.getInstance().loadNativeAd(context, context.getString(R.string.native_all), new AdLoadCallback() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.i("AdsDebug", "loadNativeAll: Show");
                // Clearing on impression lets the next loadNativeAll call fetch a fresh ad;
                // nothing reloads it here.
                nativeAll = null;
            }

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeAll = nativeAd;
                Log.i("AdsDebug", "loadNativeAll: Loaded");
            }

        });
    }

    public static void loadNativeCreate(Context context) {
        // The nativeCreate != null guard stops duplicate requests while an unshown ad is cached.
        if (!ConsentManager.getInstance(context).canRequestAds() || !RemoteConfig.isLoadNativeCreate(context) || nativeCreate != null)
            return;

        AdsHelper.getInstance().loadNativeAd(context, context.getString(R.string.native_create), new AdLoadCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeCreate = nativeAd;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                // Clearing first is required, because otherwise the recursive call below would
                // return at its nativeCreate != null guard. So one shown ad triggers exactly one
                // new request, as long as consent and the remote flag still allow it.
                nativeCreate = null;
                loadNativeCreate(context);
            }
        });
    }

    public static void loadNativeHome(Context context) {
        // Unlike loadNativeCreate there is no cached-ad guard, so each call issues a request and
        // the callback replaces nativeHome. loadNativeHome1 to loadNativeHome3 follow the same
        // pattern with their own field, flag and remote check.
        if (!ConsentManager.getInstance(context).canRequestAds() || !RemoteConfig.isLoadNativeHome(context))
            return;

        com.nlbn.ads.util.AdsHelper.getInstance().loadNativeAd(context, context.getString(R.string.native_home), new AdLoadCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeHome = nativeAd;
                reloadHome = false;
            }

            @Override
            public void onAdFailedToLoad() {
                super.onAdFailedToLoad();

                reloadHome = true;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                reloadHome = true;
            }
        });

    }

    public static void loadNativeHome1(Context context) {
        if (!ConsentManager.getInstance(context).canRequestAds() || !RemoteConfig.isLoadNativeHome1(context))
            return;

        com.nlbn.ads.util.AdsHelper.getInstance().loadNativeAd(context, context.getString(R.string.native_home1), new AdLoadCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeHome1 = nativeAd;
                reloadHome1 = false;
            }

            @Override
            public void onAdFailedToLoad() {
                super.onAdFailedToLoad();

                reloadHome1 = true;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                reloadHome1 = true;
            }
        });

    }

    public static void loadNativeHome2(Context context) {
        if (!ConsentManager.getInstance(context).canRequestAds() || !RemoteConfig.isLoadNativeHome2(context))
            return;

        com.nlbn.ads.util.AdsHelper.getInstance().loadNativeAd(context, context.getString(R.string.native_home2), new AdLoadCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeHome2 = nativeAd;
                reloadHome2 = false;
            }

            @Override
            public void onAdFailedToLoad() {
                super.onAdFailedToLoad();

                reloadHome2 = true;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                reloadHome2 = true;
            }
        });

    }

    public static void loadNativeHome3(Context context) {
        if (!ConsentManager.getInstance(context).canRequestAds() || !RemoteConfig.isLoadNativeHome3(context))
            return;

        com.nlbn.ads.util.AdsHelper.getInstance().loadNativeAd(context, context.getString(R.string.native_home3), new AdLoadCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeHome3 = nativeAd;
                reloadHome3 = false;
            }

            @Override
            public void onAdFailedToLoad() {
                super.onAdFailedToLoad();

                reloadHome3 = true;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                reloadHome3 = true;
            }
        });

    }

    public static void loadNativeLanguage1(Context context) {
        // With no cached guard and no impression handling, nativeLanguage1 keeps the last loaded
        // ad until another load replaces it.
        if (!ConsentManager.getInstance(context).canRequestAds() || !RemoteConfig.isLoadNativeLanguage1(context))
            return;

        AdsHelper.getInstance().loadNativeAd(context, context.getString(R.string.native_language1), new AdLoadCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeLanguage1 = nativeAd;
            }
        });
    }

    public static void loadNativeCreateAlt(Context context) {
        // Gated by isLoadNativePermission rather than isLoadNativeCreate, it loads the
        // native_create unit into its own field, so it caches separately from nativeCreate. Unlike
        // that method, it does not reload after an impression.
        if (!ConsentManager.getInstance(context).canRequestAds() || !RemoteConfig.isLoadNativePermission(context) || nativeCreateAlt != null)
            return;

        AdsHelper.getInstance().loadNativeAd(context, context.getString(R.string.native_create), new AdLoadCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeCreateAlt = nativeAd;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                nativeCreateAlt = null;
            }
        });
    }

    public static void sendLoadAdsBroadcast(Context context) {
        // Reaches only receivers registered through LocalBroadcastManager for the "loadAds" action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("loadAds"));
    }
}
