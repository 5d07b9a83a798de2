// Stand-in for the Unity Ads SCAR adapter's signal collector (obfuscated name pb.c_2).
package pb;

import android.content.Context;

public interface c_2 {
    void a(Context context, boolean isRealtimeSignal, b_2 collectSignalsCallback);

    void b(Context context, String placementId, ob.d_2 signalCallback, b_2 collectSignalsCallback);
}
