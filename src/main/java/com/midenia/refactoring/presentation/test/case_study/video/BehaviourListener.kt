/*
 * Callbacks for when the video panel slides into or out of view.
 */
package com.midenia.refactoring.presentation.test.case_study.video

interface BehaviourListener {

    fun onShow()
    fun onHide()
}
