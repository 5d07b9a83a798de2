// Stand-in for the Unity Ads SCAR adapter interface: show an ad, collect signals.
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

public interface ScarAdapter {
    void show(Activity activity, String adFormat, String placement);

    void collectSignals(Context context, boolean isRealtimeSignal, CollectSignalsCallback collectSignalsCallback);

    void collectSignals(Context context, String placementId, SignalCallback signalCallback, CollectSignalsCallback collectSignalsCallback);
}
