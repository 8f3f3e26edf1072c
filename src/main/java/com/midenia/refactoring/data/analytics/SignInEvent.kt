/*
 * Base for sign-in events. All share the name "login" and empty attributes, and each subclass
 * passes its own method text.
 */
package com.midenia.refactoring.data.analytics

sealed class SignInEvent(val method: String) : Event {
    override val name = "login"
    override val attributes = emptyMap<String, String>()
}
