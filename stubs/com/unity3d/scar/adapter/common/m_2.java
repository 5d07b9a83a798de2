// Stand-in for the Unity Ads SCAR adapter's error base class (obfuscated name m_2): an error code and its domain.
package com.unity3d.scar.adapter.common;

public abstract class m_2 {
    private final c_2 code;

    protected m_2(c_2 code, String description, Object... errorArguments) {
        this.code = code;
    }

    public abstract String getDomain();

    public c_2 getCode() {
        return code;
    }
}
