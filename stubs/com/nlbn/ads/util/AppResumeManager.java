// Stand-in for the ad helper library's app-open (resume) ad manager. No ad is shown; it only records which
// activities must not get one.
package com.nlbn.ads.util;

import java.util.HashSet;
import java.util.Set;

public class AppResumeManager {
    private static AppResumeManager instance;
    private final Set<Class<?>> disabled = new HashSet<>();

    public static synchronized AppResumeManager getInstance() {
        if (instance == null) instance = new AppResumeManager();
        return instance;
    }

    public void disableAppResumeWithActivity(Class<?> activityClass) {
        disabled.add(activityClass);
    }

    public void enableAppResumeWithActivity(Class<?> activityClass) {
        disabled.remove(activityClass);
    }
}
