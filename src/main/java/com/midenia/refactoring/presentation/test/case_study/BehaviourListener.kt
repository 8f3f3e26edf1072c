/*
 * Callbacks that CaseStudyVideoBehaviour fires when its scenario panel becomes shown or hidden.
 */
package com.midenia.refactoring.presentation.test.case_study

interface BehaviourListener {
    fun onShow()
    fun onHide()
}
