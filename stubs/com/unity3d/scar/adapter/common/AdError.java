// Stand-in for the Unity Ads SCAR adapter's error base class: an error code and its domain.
package com.unity3d.scar.adapter.common;

public abstract class AdError {
    private final AdErrorCode code;

    protected AdError(AdErrorCode code, String description, Object... errorArguments) {
        this.code = code;
    }

    public abstract String getDomain();

    public AdErrorCode getCode() {
        return code;
    }
}
