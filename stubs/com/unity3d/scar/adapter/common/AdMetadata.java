// Stand-in for the Unity Ads SCAR adapter's ad metadata.
package com.unity3d.scar.adapter.common;

public interface AdMetadata {
    /** The placement id. */
    String getPlacementId();

    /** The query id. */
    String getQueryId();
}
