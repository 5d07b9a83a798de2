// Stand-in for the ad helper library's app-open session switch. No ad is shown; it only records the pause.
package com.nlbn.ads.util;

public class AdSessionManager {
    private static AdSessionManager instance;
    private boolean paused;

    public static synchronized AdSessionManager getInstance() {
        if (instance == null) instance = new AdSessionManager();
        return instance;
    }

    public void pauseAppOpen() {
        paused = true;
    }

    public void resumeAppOpen() {
        paused = false;
    }
}
