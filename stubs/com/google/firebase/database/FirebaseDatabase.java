// Stand-in for Firebase Realtime Database (not served here): one in-process database (a tree of values) that
// every reference reads and writes, telling its listeners on the main thread. Nothing leaves the device.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    // ---- the tree ----

    synchronized Object read(String path) {
        Object node = root;
        for (String part : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
            if (node == null) return null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            List<String> parts = segments(path);
            if (parts.isEmpty()) {
                root.clear();
                if (value instanceof Map) root.putAll((Map<String, Object>) copy(value));
            } else {
                Map<String, Object> node = root;
                for (int i = 0; i < parts.size() - 1; i++) {
                    Object child = node.get(parts.get(i));
                    if (!(child instanceof Map)) {
                        child = new LinkedHashMap<String, Object>();
                        node.put(parts.get(i), child);
                    }
                    node = (Map<String, Object>) child;
                }
                String last = parts.get(parts.size() - 1);
                // Removing the last child leaves its parent as an empty Map that still reads as
                // existing, while the real database drops empty parents, which then read as null.
                if (value == null) node.remove(last); else node.put(last, copy(value));
            }
        }
        notifyChanged(path);
    }

    // ---- listeners ----

    synchronized void addListener(String path, ValueEventListener listener, boolean single) {
        Registration registration = new Registration(path, listener, single);
        if (!single) registrations.add(registration);
        deliver(registration);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.path.equals(path) && r.listener == listener) registrations.remove(i);
        }
    }

    private void notifyChanged(String path) {
        List<Registration> affected = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                if (related(r.path, path)) affected.add(r);
            }
        }
        for (Registration r : affected) deliver(r);
    }

    private void deliver(final Registration registration) {
        final Object value = read(registration.path);
        final String key = DatabaseReference.lastSegment(registration.path);
        mainHandler.post(() -> {
            synchronized (FirebaseDatabase.this) {
                if (!registration.single && !registrations.contains(registration)) return;
            }
            // Only onDataChange is ever called in this stub; the real client calls onCancelled
            // with a DatabaseError when the server refuses the read.
            registration.listener.onDataChange(new DataSnapshot(key, value));
        });
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty() || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) list.add(part);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        // A custom object is stored as given here, while the real client turns its fields into a
        // Map of children.
        if (!(value instanceof Map)) {
            if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                return ((Number) value).longValue();
            }
            return value;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            result.put(entry.getKey(), copy(entry.getValue()));
        }
        return result;
    }

    private static final class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean single;

        Registration(String path, ValueEventListener listener, boolean single) {
            this.path = path;
            this.listener = listener;
            this.single = single;
        }
    }
}
