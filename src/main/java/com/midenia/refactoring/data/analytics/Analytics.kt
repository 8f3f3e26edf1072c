/*
 * Contract for sending events and for switching analytics collection on or off.
 */
package com.midenia.refactoring.data.analytics

interface Analytics {
    fun logEvent(event: Event)
    fun enabled(enabled: Boolean)
    fun isEnabled():Boolean
}
