/*
 * A single shared event object named "email_login_button".
 */
package com.midenia.refactoring.data.analytics

object EmailLoginButton : SimpleEvent("email_login_button")
