// Stand-in for the Unity Ads SCAR adapter's collect-signals callback; passed through only.
package com.unity3d.scar.adapter.common;

public interface CollectSignalsCallback {
}
