/*
 * Event whose name has spaces, so logCustomEvent would send "ShareonFacebookPressed".
 */
package com.midenia.refactoring.data.analytics

object ShareOnFacebookPressed: SimpleEvent("Share on Facebook Pressed")
