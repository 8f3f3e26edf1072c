// Stand-in for Play asset delivery (not served here): hears every state change of every pack.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
