package com.midenia.refactoring.presentation.main.highway.page.viewpager.presenter

interface Presenter {
  fun onResume()

  fun onPause()

  fun onUrlClicked(url: String)

  fun onPageFinished()

  /**
   * Runs after the user accepts the external-link message.
   */
  fun onExternalUrlOpeningConfirm(url: String)
}
