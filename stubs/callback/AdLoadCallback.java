// Stand-in for the ad helper library's native-ad load callback.
// A failed load calls both onAdFailedToLoad and onAdFailed; a loaded ad would call onNativeAdLoaded and onAdLoaded.
package callback;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoadCallback {
    public void onNativeAdLoaded(NativeAd nativeAd) {
    }

    public void onAdLoaded(NativeAd nativeAd) {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdFailed() {
    }

    public void onAdImpression() {
    }
}
