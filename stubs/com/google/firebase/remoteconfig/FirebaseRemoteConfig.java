// Stand-in for Firebase Remote Config (not served here): no server can be reached, so a fetch fails and every key reads as its default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activeValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Fails: there is no remote config server here, so the active values stay as they are. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new Exception("Remote config server not reachable"));
    }

    /** The active value of key; false when it has none. */
    public boolean getBoolean(String key) {
        String value = activeValues.get(key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
