// Stand-in for the Unity Ads SCAR adapter's main-thread helper.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private MainThread() {
    }

    /** Posts the runnable to the main thread. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
