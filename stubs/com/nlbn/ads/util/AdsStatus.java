// Stand-in for the ad helper library's "may request ads" check under another name; hands on to ConsentManager.
package com.nlbn.ads.util;

import android.content.Context;

public class AdsStatus {
    private final ConsentManager manager;

    private AdsStatus(ConsentManager manager) {
        this.manager = manager;
    }

    public static AdsStatus getInstance(Context context) {
        return new AdsStatus(ConsentManager.getInstance(context));
    }

    public boolean isEnabled() {
        return manager.canRequestAds();
    }
}
