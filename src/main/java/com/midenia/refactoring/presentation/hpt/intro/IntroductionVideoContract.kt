/*
 * Pairs the introduction video view, which plays a named asset, with a presenter that is told when
 * that playback ends.
 */
package com.midenia.refactoring.presentation.hpt.intro

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface IntroductionVideoContract {

    interface View : BaseView {
        fun showVideo(fileName: String)
    }

    interface Presenter : BasePresenter {
        fun onVideoFinished()
    }
}
