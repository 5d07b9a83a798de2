// Stand-in for the ad helper library's attribution SDK start (dev key). Nothing is sent anywhere.
package com.nlbn.ads.util;

import android.app.Application;

public class AttributionSdk {
    private static final AttributionSdk INSTANCE = new AttributionSdk();

    public static AttributionSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String devKey, boolean enabled) {
    }
}
