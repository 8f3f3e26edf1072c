/*
 * Event whose name has spaces, so logCustomEvent would send "LikeusonFacebookPressed".
 */
package com.midenia.refactoring.data.analytics

object LikeUsOnnFacebookPressed: SimpleEvent("Like us on Facebook Pressed")
