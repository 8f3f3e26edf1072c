/*
 * Sign-in event whose method text is "google_login_success", logged under the shared name "login".
 */
package com.midenia.refactoring.data.analytics

object GoogleLoginSuccess : SignInEvent("google_login_success")
