// Stand-in for the ad helper library's app-open manager under its obfuscated name; hands on to AppResumeManager.
package com.nlbn.ads.util;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public static f_2 l() {
        return INSTANCE;
    }

    public void i(Class<?> activityClass) {
        AppResumeManager.getInstance().disableAppResumeWithActivity(activityClass);
    }

    public void k(Class<?> activityClass) {
        AppResumeManager.getInstance().enableAppResumeWithActivity(activityClass);
    }
}
