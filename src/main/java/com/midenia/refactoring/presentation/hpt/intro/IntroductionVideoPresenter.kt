/*
 * Starts the introduction asset when the presenter starts. Once the view reports the end of
 * playback, it asks the navigator to go back.
 */
package com.midenia.refactoring.presentation.hpt.intro

import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.hpt.HptNavigator

class IntroductionVideoPresenter(
    val view: IntroductionVideoContract.View,
    val navigator: HptNavigator
) : IntroductionVideoContract.Presenter, BasePresenterImpl() {

    private val fileName = "Intro.mp4"

    override fun onStart() {
        super.onStart()
        view.showVideo(fileName)
    }

    override fun onVideoFinished() {
        navigator.back()
    }
}
