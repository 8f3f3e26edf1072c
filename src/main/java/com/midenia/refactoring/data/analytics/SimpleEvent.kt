package com.midenia.refactoring.data.analytics

/**
 * An event sent by name alone, with no attributes.
 */
open class SimpleEvent(override val name: String) : Event {
    override val attributes: Map<String, String?> = emptyMap()
}
