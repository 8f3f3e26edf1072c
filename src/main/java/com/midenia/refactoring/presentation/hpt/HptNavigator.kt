/*
 * Lets fragments ask their host activity to leave the current screen.
 */
package com.midenia.refactoring.presentation.hpt

interface HptNavigator {
    fun back()
}
