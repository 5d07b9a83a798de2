// Stand-in for the Unity Ads SCAR adapter's error handler interface.
package com.unity3d.scar.adapter.common;

public interface ErrorHandler<T> {
    void handleError(T error);
}
