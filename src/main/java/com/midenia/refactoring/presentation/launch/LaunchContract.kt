/*
 * Splits the launch flow between a presenter triggered on creation and a navigator that shows
 * splash, island selection or the main app.
 */
package com.midenia.refactoring.presentation.launch

import android.content.Context

interface LaunchContract {
    interface Presenter {
        fun onCreate(context: Context)
    }
    interface Navigator {
        fun startApp()
        fun showSplashFragment()
        fun showSelectIslandFragment()
    }
}
