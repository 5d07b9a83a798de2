// Stand-in for the ad helper library's consent manager under its obfuscated name; hands on to ConsentManager.
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;

public class t_2 {
    private final ConsentManager manager;

    private t_2(ConsentManager manager) {
        this.manager = manager;
    }

    public static t_2 m(Context context) {
        return new t_2(ConsentManager.getInstance(context));
    }

    public boolean j() {
        return manager.canRequestAds();
    }

    public boolean i() {
        return manager.isInitialized();
    }

    public void p() {
        manager.initialize();
    }

    public void o(Activity activity, Runnable onDone) {
        manager.gatherConsent(activity, onDone);
    }
}
