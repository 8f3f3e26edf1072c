/*
 * Base fragment for screens with a header. Once the view exists, it finds the header widget and
 * sends menu and back presses to the presenter. Action presses go to an overridable hook.
 * Subclasses build their presenter from the hosting activity, which must implement Navigator.
 */
package com.midenia.refactoring.presentation.main.header

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.base.BaseFragmentImpl

abstract class HeaderFragment<T : HeaderContract.Presenter, B: ViewBinding> :
    BaseFragmentImpl<T, B>(),
    HeaderContract.View {

    private var headerView: HeaderView? = null

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // A missing header view, or one of another type, makes this cast throw.
        headerView = view.findViewById<android.view.View>(R.id.header) as HeaderView
        headerView?.setMenuButtonListener(listener = { getPresenter().onMenuButtonClicked() })
        headerView?.setBackButtonListener(listener = { getPresenter().onBackButtonClicked() })
        headerView?.setActionButtonListener(listener = { onActionButtonClicked() })
    }

    /**
     * Does nothing by default; subclasses override it to react to the header's action button or
     * icon.
     */
    open fun onActionButtonClicked(){}

    override fun createPresenter(savedInstanceState: Bundle?) =
        createPresenter(getLifecycleActivity() as Navigator)

    abstract fun createPresenter(navigator: Navigator): T
}
