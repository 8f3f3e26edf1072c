// Stand-in for Firebase Realtime Database (not served here): the value at one location when it was read.
package com.google.firebase.database;

public final class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The stored value: a String, Long, Double, Boolean, a Map of children, or null when nothing is stored. */
    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }
}
