// Stand-in for Firebase Auth (not served here): email/password sign-in against the accounts of this
// process. It starts with none, so every sign-in is refused; only a test may add an account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        String known = passwords.get(email);
        if (known == null || !known.equals(password)) {
            return Tasks.forException(new Exception(
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** For tests only: an account that sign-in then accepts. */
    public synchronized void addAccountForTest(String uid, String email, String password, String displayName) {
        passwords.put(email, password);
        users.put(email, new FirebaseUser(uid, displayName, email));
    }
}
