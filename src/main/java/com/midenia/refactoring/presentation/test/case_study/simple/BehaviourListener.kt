/*
 * Callback for when the scenario panel changes between shown and hidden.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

interface BehaviourListener {
    fun onShow()
    fun onHide()
}
