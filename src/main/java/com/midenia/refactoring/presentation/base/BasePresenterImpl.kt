package com.midenia.refactoring.presentation.base

/**
 * Empty lifecycle callbacks, so a presenter overrides only the ones it needs.
 */
open class BasePresenterImpl : BasePresenter {

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroyView() {}

    override fun onDestroy() {}
}
