// Stand-in for the Unity Ads SCAR adapter's loaded-ad interface.
package com.unity3d.scar.adapter.common;

import android.app.Activity;

public interface LoadedAd {
    /** Shows the ad over the activity. */
    void show(Activity activity);
}
