// Stand-in for Play asset delivery (not served here): where an installed pack lives on the device.
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {
    public static final int STORAGE_FILES = 0;

    private final String path;

    public AssetPackLocation(String path) {
        this.path = path;
    }

    public int packStorageMethod() {
        return STORAGE_FILES;
    }

    /** The pack's root folder. */
    public String path() {
        return path;
    }

    /** The folder holding the pack's assets. */
    public String assetsPath() {
        return path + "/assets";
    }
}
