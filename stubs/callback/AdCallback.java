// Stand-in for the ad helper library's interstitial callback. The helper calls every "go on" method (onNextAction,
// onAdFinished, onAdDismissed, onAdClosed).
package callback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdCallback {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onInterstitialLoaded(InterstitialAd interstitialAd) {
    }

    public void onNextAction() {
    }

    public void onAdFinished() {
    }

    public void onAdDismissed() {
    }

    public void onAdClosed() {
    }
}
