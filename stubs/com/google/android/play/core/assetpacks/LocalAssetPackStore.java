// Stand-in for Play asset delivery (not served here): a local pack store. The "store" holds each pack as the
// folder asset_packs/<pack>/ of the app's own assets; a fetch copies it, chunk by chunk on the main thread,
// into <filesDir>/assetpacks/<pack>/assets, reporting PENDING, DOWNLOADING (with bytes) and COMPLETED, or
// FAILED (PACK_UNAVAILABLE) for a pack the store does not have. Downloads over the Wi-Fi limit on a metered
// network wait for Wi-Fi until the user accepts mobile data.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LocalAssetPackStore implements AssetPackManager {
    static final String STORE_FOLDER = "asset_packs";
    private static final int CHUNK = 16 * 1024;
    private static final long WIFI_ONLY_BYTES = 150L * 1024 * 1024;

    final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
    private final Map<String, AssetPackState> states = new HashMap<>();
    private final Map<String, Download> downloads = new HashMap<>();
    private boolean cellularAllowed;

    LocalAssetPackStore(Context context) {
        this.context = context;
    }

    private File packRoot(String pack) {
        return new File(new File(context.getFilesDir(), "assetpacks"), pack);
    }

    private String[] storeFiles(String pack) {
        try {
            String[] files = context.getAssets().list(STORE_FOLDER + "/" + pack);
            return files == null || files.length == 0 ? null : files;
        } catch (IOException e) {
            return null;
        }
    }

    private long storeSize(String pack, String[] files) {
        long total = 0;
        for (String f : files) {
            try (InputStream in = context.getAssets().open(STORE_FOLDER + "/" + pack + "/" + f, AssetManager.ACCESS_STREAMING)) {
                byte[] buf = new byte[CHUNK];
                int n;
                while ((n = in.read(buf)) > 0) total += n;
            } catch (IOException e) {
                return -1;
            }
        }
        return total;
    }

    /** The state the service knows for a pack now. */
    private AssetPackState currentState(String pack) {
        AssetPackState known = states.get(pack);
        if (known != null && known.status() != AssetPackStatus.COMPLETED) return known;
        String[] files = storeFiles(pack);
        if (getPackLocation(pack) != null) {
            long size = files == null ? 0 : storeSize(pack, files);
            return new AssetPackState(pack, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, size, size);
        }
        if (files == null)
            return new AssetPackState(pack, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE, 0, 0);
        return new AssetPackState(pack, AssetPackStatus.NOT_INSTALLED, AssetPackErrorCode.NO_ERROR, 0, storeSize(pack, files));
    }

    private AssetPackStates snapshot(List<String> packNames) {
        Map<String, AssetPackState> map = new LinkedHashMap<>();
        for (String p : packNames) map.put(p, currentState(p));
        return new AssetPackStates(map);
    }

    private void publish(AssetPackState state) {
        states.put(state.name(), state);
        for (AssetPackStateUpdateListener l : new ArrayList<>(listeners)) l.onStateUpdate(state);
    }

    @Override
    public Task<AssetPackStates> fetch(List<String> packNames) {
        Task<AssetPackStates> task = new Task<>();
        List<String> started = new ArrayList<>();
        List<AssetPackState> failed = new ArrayList<>();
        for (String pack : packNames) {
            if (getPackLocation(pack) != null || downloads.containsKey(pack)) continue;
            String[] files = storeFiles(pack);
            if (files == null) {
                AssetPackState unavailable = new AssetPackState(pack, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE, 0, 0);
                states.put(pack, unavailable);
                failed.add(unavailable);
                continue;
            }
            Download d = new Download(pack, files, storeSize(pack, files));
            downloads.put(pack, d);
            states.put(pack, d.state(AssetPackStatus.PENDING));
            started.add(pack);
        }
        AssetPackStates result = snapshot(packNames);
        // The request is answered first; the state updates of the downloads follow.
        handler.post(() -> {
            task.setResult(result);
            for (AssetPackState f : failed) handler.post(() -> publish(f));
            for (String pack : started) {
                Download d = downloads.get(pack);
                if (d == null) continue;
                handler.post(() -> publish(d.state(AssetPackStatus.PENDING)));
                handler.post(d::step);
            }
        });
        return task;
    }

    @Override
    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Task<AssetPackStates> task = new Task<>();
        // The task is complete before it is returned; the real service completes it later, on the
        // main thread.
        task.setResult(snapshot(packNames));
        return task;
    }

    @Override
    public AssetPackLocation getPackLocation(String packName) {
        File root = packRoot(packName);
        return new File(root, "assets").isDirectory() ? new AssetPackLocation(root.getAbsolutePath()) : null;
    }

    @Override
    public Map<String, AssetPackLocation> getPackLocations() {
        Map<String, AssetPackLocation> map = new HashMap<>();
        String[] packs = new File(context.getFilesDir(), "assetpacks").list();
        if (packs != null) {
            for (String p : packs) {
                AssetPackLocation location = getPackLocation(p);
                if (location != null) map.put(p, location);
            }
        }
        return map;
    }

    @Override
    public Task<Void> removePack(String packName) {
        Task<Void> task = new Task<>();
        deleteTree(packRoot(packName));
        states.remove(packName);
        task.setResult(null);
        return task;
    }

    @Override
    public AssetPackStates cancel(List<String> packNames) {
        Map<String, AssetPackState> map = new LinkedHashMap<>();
        for (String pack : packNames) {
            Download d = downloads.remove(pack);
            if (d != null) {
                d.close();
                deleteTree(d.tmp);
                AssetPackState canceled = d.state(AssetPackStatus.CANCELED);
                handler.post(() -> publish(canceled));
                map.put(pack, canceled);
            } else {
                map.put(pack, currentState(pack));
            }
        }
        return new AssetPackStates(map);
    }

    @Override
    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        Task<Integer> task = new Task<>();
        // Shows a plain AlertDialog on the given activity; the real call opens a confirmation
        // dialog supplied by the Play Store.
        new AlertDialog.Builder(activity)
                .setMessage("Download the videos over mobile data?")
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    cellularAllowed = true;
                    for (Download download : new ArrayList<>(downloads.values())) {
                        if (download.waitingForWifi) {
                            download.waitingForWifi = false;
                            handler.post(download::step);
                        }
                    }
                    task.setResult(Activity.RESULT_OK);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> task.setResult(Activity.RESULT_CANCELED))
                .setOnCancelListener(d -> task.setResult(Activity.RESULT_CANCELED))
                .show();
        return task;
    }

    private boolean mustWaitForWifi(long total) {
        if (cellularAllowed || total <= WIFI_ONLY_BYTES) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    /** One pack being copied from the store into the device folder. */
    private class Download {
        final String pack;
        final String[] files;
        final long total;
        final File tmp;
        long done;
        int fileIndex;
        InputStream in;
        OutputStream out;
        boolean waitingForWifi;

        Download(String pack, String[] files, long total) {
            this.pack = pack;
            this.files = files;
            this.total = total;
            this.tmp = new File(packRoot(pack), "download");
        }

        AssetPackState state(int status) {
            return new AssetPackState(pack, status, AssetPackErrorCode.NO_ERROR, done, total);
        }

        void step() {
            if (downloads.get(pack) != this) return;
            if (done == 0 && in == null && mustWaitForWifi(total)) {
                waitingForWifi = true;
                publish(state(AssetPackStatus.WAITING_FOR_WIFI));
                return;
            }
            try {
                if (in == null) {
                    if (fileIndex == files.length) {
                        finish();
                        return;
                    }
                    tmp.mkdirs();
                    in = context.getAssets().open(STORE_FOLDER + "/" + pack + "/" + files[fileIndex], AssetManager.ACCESS_STREAMING);
                    out = new FileOutputStream(new File(tmp, files[fileIndex]));
                }
                byte[] buf = new byte[CHUNK];
                int n = in.read(buf);
                if (n > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    publish(state(AssetPackStatus.DOWNLOADING));
                } else {
                    close();
                    fileIndex++;
                }
                handler.post(this::step);
            } catch (IOException e) {
                close();
                downloads.remove(pack);
                deleteTree(tmp);
                publish(new AssetPackState(pack, AssetPackStatus.FAILED, AssetPackErrorCode.INTERNAL_ERROR, done, total));
            }
        }

        private void finish() {
            downloads.remove(pack);
            File assets = new File(packRoot(pack), "assets");
            deleteTree(assets);
            if (!tmp.renameTo(assets)) {
                publish(new AssetPackState(pack, AssetPackStatus.FAILED, AssetPackErrorCode.INTERNAL_ERROR, done, total));
                return;
            }
            publish(state(AssetPackStatus.COMPLETED));
        }

        void close() {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            in = null;
            out = null;
        }
    }
}
