// Stand-in for the Unity Ads SCAR adapter's error handler interface (obfuscated name d_2).
package com.unity3d.scar.adapter.common;

public interface d_2<T> {
    void handleError(T error);
}
