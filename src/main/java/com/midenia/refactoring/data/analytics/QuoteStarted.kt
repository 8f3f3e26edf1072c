/*
 * A single shared event object named "quote_started".
 */
package com.midenia.refactoring.data.analytics

object QuoteStarted : SimpleEvent("quote_started")
