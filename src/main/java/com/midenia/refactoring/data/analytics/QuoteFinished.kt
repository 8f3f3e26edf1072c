/*
 * A single shared event object named "quote_finished".
 */
package com.midenia.refactoring.data.analytics

object QuoteFinished : SimpleEvent("quote_finished")
