// Stand-in for the Unity Ads SCAR adapter's signal callback; passed through only.
package com.unity3d.scar.adapter.common;

public interface SignalCallback {
}
