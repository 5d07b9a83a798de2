// Stand-in for the Unity Ads SCAR adapter's signal collector.
package com.unity3d.scar.adapter.common;

import android.content.Context;

public interface SignalCollector {
    void collectSignals(Context context, boolean isRealtimeSignal, CollectSignalsCallback collectSignalsCallback);

    void collectSignals(Context context, String placementId, SignalCallback signalCallback, CollectSignalsCallback collectSignalsCallback);
}
