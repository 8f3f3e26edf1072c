/*
 * A data class event whose name the caller supplies at runtime.
 */
package com.midenia.refactoring.data.analytics

data class CustomEvent(override val name: String) : SimpleEvent(name)
