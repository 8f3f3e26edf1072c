/*
 * Base for activities: sets the theme from Utils before super.onCreate, then applies
 * LocalizationUtil's language to the base context. Subclasses get a back-press lock tied to the
 * intro view, and the application's AppModule.
 */
package com.midenia.refactoring.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.di.AppModule
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.utils.Utils

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(Utils.getTheme(this).theme)
        super.onCreate(savedInstanceState)
        LocalizationUtil.applyLanguage(baseContext)
    }

    protected fun isBackPressedLocked() = IntroView.isIntroShowing(this)

    protected val appModule: AppModule
        get() = (application as DeepRiverApplication).appModule
}
