/*
 * Drives one web view page: on resume it loads the page from the interactor and shows it, and on
 * pause it drops pending loads. Clicked mailto links open externally at once, links on the
 * internal host resolve to a rule and navigate to its page, and other links first ask for
 * confirmation. The stored anchor is jumped to once, after the first finished load.
 */
package com.midenia.refactoring.presentation.main.highway.page.viewpager.presenter

import com.midenia.refactoring.data.highway.model.Page
import com.midenia.refactoring.data.highway.model.Rule
import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.presentation.main.highway.page.Navigator
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.viewpager.view.View
import com.midenia.refactoring.utils.isMailtoURL
import com.midenia.refactoring.utils.plusAssign
import com.midenia.refactoring.utils.toURL

import io.reactivex.disposables.CompositeDisposable

class HighwayWebViewPresenter(val pageModel: PageModel,
                              val view: View,
                              val navigator: Navigator,
                              val interactor: HighwayInteractor) : Presenter {
  private val internalHost = "internal"

  /**
   * Stays true after the first jump, so later reloads do not scroll back to the anchor.
   */
  private var anchorLoaded = false
  private var disposable = CompositeDisposable()

  override fun onResume() {
    showPage()
  }

  override fun onPause() {
    // clear disposes current subscriptions but keeps the container usable for the next onResume.
    disposable.clear()
  }

  override fun onUrlClicked(url: String) {
    if (url.isMailtoURL()) {
      view.openExternalUrl(url)
    } else {
      if (url.toURL()?.host == internalHost) {
        openInternalUrl(url)
      } else {
        view.showExternalUrlOpeningMessage(url)
      }
    }
  }

  // The last path segment names the rule, optionally followed by "#anchor".
  private fun openInternalUrl(url: String) {
    // A URL ending in /rule7#part gives fileName rule7 and anchor part; with no slash the whole
    // URL is kept.
    val title = url.substring(url.lastIndexOf("/") + 1)
    val (fileName, anchor) = if (title.contains("#"))
      Pair(title.split("#").first(), title.split("#").last())
    else
      Pair(title, null)
    disposable += interactor.rule(fileName)
      .subscribe({ rule: Rule ->
        val (paragraph, section, page) = rule
        navigator.openPage(paragraph, section, page, anchor)
      }, {
        // errors are ignored
      })
  }

  override fun onPageFinished() {
    if (pageModel.anchor != null && !anchorLoaded) {
      anchorLoaded = true
      view.jumpToAnchor(pageModel.anchor)
    }
  }

  override fun onExternalUrlOpeningConfirm(url: String) {
    view.openExternalUrl(url)
  }

  private fun showPage() {
    disposable += interactor.page(pageModel.paragraph, pageModel.section, pageModel.page)
      .subscribe({ page: Page ->
        view.showPage(page)
      }, {
        // errors are ignored
      })
  }
}
