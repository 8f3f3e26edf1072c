/*
 * On creation the presenter marks the intro as skipped through the interactor and then always asks
 * the navigator for the splash fragment.
 */
package com.midenia.refactoring.presentation.launch

import android.content.Context

import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.interactor.intro.IntroInteractor

class LaunchPresenter(val config: Config,
                      val navigator: LaunchContract.Navigator,
                      val introInteractor: IntroInteractor) : LaunchContract.Presenter {

    override fun onCreate(context: Context) {
        introInteractor.skipIntro()
        navigator.showSplashFragment()
    }
}
