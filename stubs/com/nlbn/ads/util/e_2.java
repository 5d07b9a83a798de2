// Stand-in for the ad helper library's attribution SDK start (dev key). Nothing is sent anywhere.
package com.nlbn.ads.util;

import android.app.Application;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public static e_2 a() {
        return INSTANCE;
    }

    public void b(Application application, String devKey, boolean enabled) {
    }
}
