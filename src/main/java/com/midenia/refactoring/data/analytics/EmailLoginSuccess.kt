/*
 * Sign-in event whose method text is "email_login_success"; its reported name is "login".
 */
package com.midenia.refactoring.data.analytics

object EmailLoginSuccess : SignInEvent("email_login_success")
