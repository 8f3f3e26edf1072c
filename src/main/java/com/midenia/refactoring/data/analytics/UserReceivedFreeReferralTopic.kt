/*
 * Event whose "topic" attribute holds the count as text, so a count of 3 becomes "3".
 */
package com.midenia.refactoring.data.analytics

data class UserReceivedFreeReferralTopic(val count: Int) : Event {
    override val name = "User received free referral topic"
    override val attributes = mapOf("topic" to count.toString())
}
