// Stand-in for Play asset delivery (not served here): the states of the packs of one request.
package com.google.android.play.core.assetpacks;

import java.util.Map;

public class AssetPackStates {
    private final Map<String, AssetPackState> packStates;

    public AssetPackStates(Map<String, AssetPackState> packStates) {
        this.packStates = packStates;
    }

    /** The live, mutable map of pack name to state. */
    public Map<String, AssetPackState> packStates() {
        return packStates;
    }

    public long totalBytes() {
        long total = 0;
        for (AssetPackState s : packStates.values()) total += s.totalBytesToDownload();
        return total;
    }
}
