/*
 * Event whose name has spaces, so logCustomEvent would send "ReferralInvitePressed".
 */
package com.midenia.refactoring.data.analytics

object ReferralInvitePressed: SimpleEvent("Referral Invite Pressed")
