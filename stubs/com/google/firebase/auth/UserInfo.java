// Stand-in for Firebase Auth (not served here): what a signed-in account tells about its user.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getDisplayName();

    String getEmail();
}
