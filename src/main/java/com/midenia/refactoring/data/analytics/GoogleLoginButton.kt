/*
 * A single shared event object named "google_login_button".
 */
package com.midenia.refactoring.data.analytics

object GoogleLoginButton : SimpleEvent("google_login_button")
