package com.midenia.refactoring.presentation.base

/**
 * A presenter follows its fragment's lifecycle: the fragment forwards each of these calls.
 */
interface BasePresenter {

    fun onStart()

    fun onResume()

    fun onPause()

    fun onDestroyView()

    fun onDestroy()
}
