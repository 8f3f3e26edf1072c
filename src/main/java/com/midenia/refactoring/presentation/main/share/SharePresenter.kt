/*
 * Drives the share screen: it may offer an insurance-quote button on resume, routes that button by
 * login state, and builds a referral dynamic link off the main thread. Every coroutine runs in one
 * MainScope, which onDestroy cancels.
 */
package com.midenia.refactoring.presentation.main.share

import arrow.core.Either
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.referral.ReferralService
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharePresenter(
   val view: ShareContract.View,
   navigator: Navigator,
   private val userInteractor: UserInteractor,
   private val insuranceNavigator: InsuranceNavigator,
   private val referralService: ReferralService,
   val  config: Config
) : HeaderPresenter(navigator), ShareContract.Presenter {
   /**
    * Cancelling this scope drops a link request that is still running.
    */
   private val scope = MainScope()

   override fun onResume() {
      super.onResume()
      // The button is shown only if the config allows unlocking by quote and no first quote has
      // been made yet.
      if (config.canUnlockTopicByInsuranceQuote) {
         if (userInteractor.wasFirstQuoteMade().not()) {
            view.showInsuranceQuoteButton()
         }
      }
   }

   override fun onShareLink() {
      navigator.restartApp()
   }

   override fun onInsuranceButtonClick() {
      when {
         userInteractor.isLoggedIn() -> insuranceNavigator.showMyQuotes()
         else -> insuranceNavigator.showAuthFragment()
      }
   }

   override fun onShareDynamicLinkClick() {
      view.setProgressBar(true)

      scope.launch(Dispatchers.IO) {
         val result = referralService.makeDynamicLink()

         // View calls must run on the main thread, so the spinner is cleared and the Either result
         // (Right link or Left error) is delivered there.
         withContext(Dispatchers.Main) {
            view.setProgressBar(false)

            when (result) {
               is Either.Right -> view.shareUrl(result.b)
               is Either.Left -> view.showError(result.a)
            }
         }
      }
   }

   override fun onDestroy() {
      super.onDestroy()
      scope.cancel()
   }

}
