// Stand-in for the Unity Ads SCAR adapter interface (obfuscated name f_2): show an ad, collect signals.
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

public interface f_2 {
    void c(Activity activity, String adFormat, String placement);

    void a(Context context, boolean isRealtimeSignal, pb.b_2 collectSignalsCallback);

    void b(Context context, String placementId, ob.d_2 signalCallback, pb.b_2 collectSignalsCallback);
}
