/*
 * A single shared event object named "FB_login_button".
 */
package com.midenia.refactoring.data.analytics

object FbLoginButton : SimpleEvent("FB_login_button")
