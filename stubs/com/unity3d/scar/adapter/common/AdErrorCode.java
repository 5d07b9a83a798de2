// Stand-in for the Unity Ads SCAR adapter's error codes.
package com.unity3d.scar.adapter.common;

public enum AdErrorCode {
    NO_AD_ERROR,
    AD_NOT_LOADED_ERROR,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    QUERY_NOT_FOUND_ERROR,
    INTERNAL_SIGNALS_ERROR,
    SCAR_UNSUPPORTED
}
