/*
 * Sign-in event whose method text is "FB_login_success"; its reported name is "login".
 */
package com.midenia.refactoring.data.analytics

object FbLoginSuccess : SignInEvent("FB_login_success")
