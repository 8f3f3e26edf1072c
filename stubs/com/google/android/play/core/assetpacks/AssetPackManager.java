// Stand-in for Play asset delivery (not served here): the calls the app makes on the pack service.
package com.google.android.play.core.assetpacks;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

import java.util.List;
import java.util.Map;

public interface AssetPackManager {
    /** Starts downloading the packs; the task answers with their states at the time of the request. */
    Task<AssetPackStates> fetch(List<String> packNames);

    Task<AssetPackStates> getPackStates(List<String> packNames);

    /** The location of an installed pack, or null while it is not (fully) on the device. */
    AssetPackLocation getPackLocation(String packName);

    Map<String, AssetPackLocation> getPackLocations();

    Task<Void> removePack(String packName);

    AssetPackStates cancel(List<String> packNames);

    void registerListener(AssetPackStateUpdateListener listener);

    void unregisterListener(AssetPackStateUpdateListener listener);

    /** Asks the user whether packs waiting for Wi-Fi may use mobile data; answers Activity.RESULT_OK or RESULT_CANCELED. */
    Task<Integer> showCellularDataConfirmation(Activity activity);
}
