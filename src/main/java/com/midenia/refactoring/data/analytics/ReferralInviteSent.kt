/*
 * Event whose name has spaces, so logCustomEvent would send "ReferralInviteSent".
 */
package com.midenia.refactoring.data.analytics

object ReferralInviteSent: SimpleEvent("Referral Invite Sent")
