// Stand-in for the Unity Ads SCAR adapter's error base class (obfuscated name m_2): an error code and a message.
package com.unity3d.scar.adapter.common;

public abstract class m_2 {
    private final c_2 code;
    private final String description;

    protected m_2(c_2 code, String description, Object... errorArguments) {
        this.code = code;
        this.description = description;
    }

    public abstract String getDomain();

    public c_2 getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
