/*
 * A named subscription, with its length given as a number of days.
 */
package com.midenia.refactoring.data.config

data class Subscription(
    val name: String,
    val days: Int,
)
