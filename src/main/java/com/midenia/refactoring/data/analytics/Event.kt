/*
 * Shape every loggable event shares: a name plus string attributes whose values may be null.
 */
package com.midenia.refactoring.data.analytics

interface Event {
    val name: String
    val attributes: Map<String, String?>
}
