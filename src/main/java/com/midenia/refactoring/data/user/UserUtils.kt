/*
 * Picks a name for a Firebase user: the display name, then the email, else an empty string.
 */
package com.midenia.refactoring.data.user

object UserUtils {

    fun userName(user: com.google.firebase.auth.UserInfo) =
        user.displayName ?: user.email ?: ""
}
