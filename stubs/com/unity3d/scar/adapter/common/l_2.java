// Stand-in for the Unity Ads SCAR adapter's main-thread helper (obfuscated name l_2).
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class l_2 {
    private l_2() {
    }

    /** Posts the runnable to the main thread. */
    public static void a(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
