// Stand-in for Firebase Auth (not served here): the signed-in user.
package com.google.firebase.auth;

/**
 * Holds only a fixed uid, name and email; Firebase's real FirebaseUser is abstract and has more
 * members.
 */
public final class FirebaseUser implements UserInfo {
    private final String uid;
    private final String displayName;
    private final String email;

    FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }
}
