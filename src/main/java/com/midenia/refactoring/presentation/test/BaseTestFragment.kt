package com.midenia.refactoring.presentation.test

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.midenia.refactoring.presentation.base.BaseFragmentImpl

/**
 * Base of the fragments shown inside a test screen. Their presenters navigate through the
 * hosting activity, which must implement TestNavigator, or this cast throws.
 */
abstract class BaseTestFragment<T : BaseTestContract.Presenter, B : ViewBinding> :
    BaseFragmentImpl<T, B>(),
    BaseTestContract.View {

    override fun createPresenter(savedInstanceState: Bundle?) =
        createPresenter(getLifecycleActivity() as TestNavigator)

    abstract fun createPresenter(navigator: TestNavigator): T
}
