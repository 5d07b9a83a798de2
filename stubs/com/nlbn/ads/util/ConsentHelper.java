// Stand-in for the ad helper library's consent check under another name; hands on to ConsentManager.
package com.nlbn.ads.util;

import android.content.Context;

public class ConsentHelper {
    private final ConsentManager manager;

    private ConsentHelper(ConsentManager manager) {
        this.manager = manager;
    }

    public static ConsentHelper getInstance(Context context) {
        return new ConsentHelper(ConsentManager.getInstance(context));
    }

    public boolean canRequestAds() {
        return manager.canRequestAds();
    }
}
