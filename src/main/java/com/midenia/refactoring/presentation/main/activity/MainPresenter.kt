/*
 * Drives the main screen's drawer, background checks and menu intro. onCreate loads the drawer
 * items from MenuRepository, opens the first menu entry on a fresh start and shows the current
 * intro step. onStart, onResume and onDestroy manage one CompositeDisposable of Rx subscriptions
 * and a coroutine MainScope: purchase and subscription checks, video download states and a user
 * state check. Clicks and switch changes go to MenuRouter for navigation. Intro steps come from
 * IntroInteractor, and each MenuIntroItem is mapped to a menu position and a hint string for the
 * view.
 */
package com.midenia.refactoring.presentation.main.activity

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import arrow.core.Some
import com.deepriver.videolite.R
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.InAppPurchase
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.intro.IntroItem
import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.intro.NoItem
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.app.AccessManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainPresenter(
        val view: MainContract.View,
        private val navigator: Navigator,
        private val inAppProducts: InAppProducts,
        private val menuRepository: MenuRepository,
        val config: Config,
        private val menuRouter: MenuRouter,
        private val introInteractor: IntroInteractor,
        private val hptVideoRepo: HptVideoRepository,
        private val userRepo: UserRepo,
        private val accessManager: AccessManager
) : MainContract.Presenter {
    /**
     * A var because onStart swaps in a new instance: a disposed CompositeDisposable disposes
     * anything added to it at once, so onResume needs a live one.
     */
    private var disposable = CompositeDisposable()
    /**
     * Cancelled in onDestroy, which also stops a user state check that is still running.
     */
    private val scope = MainScope()

    override fun onCreate(hasSavedState: Boolean) {
        val items = setMenuItems()
        // With saved state no entry is reopened. When items is non-empty, first() still throws if
        // none of the items is a MenuItem.
        if (!hasSavedState && items.isNotEmpty()) {
            menuRouter.handleClick(items.filterIsInstance<MenuItem>().first())
        }
        showIntro()
    }


    override fun onStart() {
        inAppProducts.start()
        // Drops every subscription from the previous onResume and leaves a fresh container for the
        // next one.
        disposable.dispose()
        disposable = CompositeDisposable()
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        // clear() disposes earlier subscriptions but keeps the container usable, so repeated
        // resumes do not stack duplicate observers.
        disposable.clear()
        config.topicsType.let { topicsType ->
            if (topicsType is InAppPurchase) {
                // The wait screen goes up only when the config carries a subscription, and it is
                // hidden on both success and error.
                if (topicsType.subscription is Some) {
                    view.showWaitScreen(true)
                    disposable += inAppProducts.checkSubscription()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                view.showWaitScreen(false)
                            }, { error ->
                                view.showWaitScreen(false)
                                // Other error types only hide the wait screen; the expired message
                                // shows the days value from the configured subscription.
                                when (error) {
                                    is InAppProducts.SubscriptionExpiredException ->
                                        view.showSubscriptionExpiredMessage((topicsType.subscription as Some).t.days)
                                    is InAppProducts.DateManipulationException ->
                                        view.showDateManipulationMessage()
                                }
                            })
                }

                // Both handlers are empty, so neither the result nor a failure reaches the view.
                disposable += inAppProducts.checkPurchases()
                        .subscribe({}, {})
            }
        }

        //AssetPack downloads
        disposable += hptVideoRepo.subscribeForDownloadStates()
                .subscribe {
                    // Any other download state is ignored.
                    when (it) {
                        is DownloadCompleted -> view.showHptDownloadFinished()
                        is DownloadFailed -> view.showHptDownloadError(it.error)
                        DownloadWaitForWifi -> view.showHptDownloadWifiConfirmation()
                        else -> {}
                    }
                }

        // Check user state onResume
        if (config.hasUserLogin) {
            // Runs on the IO dispatcher. A null result from checkUserState skips everything. An
            // invalid date clears the full topics purchase flag, logs the user out and restarts
            // the app, in that order.
            scope.launch(Dispatchers.IO) {
                userRepo.checkUserState()?.let {
                    if (!it.isDateValid) {
                        accessManager.setFullTopicsWerePurchased(false)
                        userRepo.logout()
                        navigator.restartApp()
                    }
                }
            }
        }
    }

    /**
     * Releases the purchase client first, then the Rx subscriptions and coroutines, so no callback
     * reaches the view afterward.
     */
    override fun onDestroy() {
        inAppProducts.destroy()

        disposable.dispose()

        scope.cancel()
    }

    override fun onItemClick(item: MenuItem) {
        // The selection is recorded before the items are re-read, so the redrawn drawer reflects
        // it before routing.
        menuRepository.itemWasSelected(item)
        setMenuItems()
        menuRouter.handleClick(item)
    }

    override fun onUpdateMenu() {
        setMenuItems()
    }

    override fun onSwitchChanged(item: MenuItem, isChecked: Boolean) {
        menuRouter.handleSwitchChange(item, isChecked)
    }

    //------------------- Main Menu Intro -------------------//

    override fun handleMenuIntroItem(item: MenuIntroItem) {
        // The index counts only MenuItem entries. For example, with [header, Practice, Coach]
        // where the header is not a MenuItem, Coach gets index 1.
        val menuItem = menuRepository
                .getItems()
                .filterIsInstance<MenuItem>()
                .withIndex()
                .firstOrNull { it.value.action == item.menuAction }

        // A step whose action has no menu entry is skipped: closing it makes the interactor hand
        // over the next step.
        if (menuItem == null) {
            onIntroClosed()
        } else {
            // An unlisted introId shows nothing and leaves the intro waiting on this step.
            when (item.introId) {
                "menuHighwayCode" -> showMenuItem(menuItem.index, R.string.Intro_Menu_Highway_Code)
                "menuCoach" -> showMenuItem(menuItem.index, R.string.Intro_Menu_Coach)
                "menuIntro" -> showMenuItem(menuItem.index, R.string.Intro_Menu_Intro)
                "menuCaseStudy" -> showMenuItem(menuItem.index, R.string.Intro_Menu_Case_Study)
                "menuMock" -> showMenuItem(menuItem.index, R.string.Intro_Menu_Mock)
                "menuSearch" -> showMenuItem(menuItem.index, R.string.Intro_Menu_Search)
                "menuNightMode" -> showMenuItem(menuItem.index, R.string.Intro_Menu_Night_Mode)
                "menuHPT" -> showMenuItem(menuItem.index, R.string.Intro_Menu_HPT)
                "menuUpgrade" -> showMenuItem(menuItem.index, R.string.Intro_Menu_Upgrade)
            }
        }
    }

    private fun showMenuItem(index: Int, @StringRes stringRes: Int) {
        // On the last step the finish string becomes the main text and the step's own string moves
        // to switchInfoResId.
        if (introInteractor.isLastItem()) {
            view.showMenuIntroItem(index, R.string.Intro_Finish, stringRes)
        } else {
            view.showMenuIntroItem(index, stringRes)
        }
    }

    override fun onIntroClosed() {
        // The next step returned by the interactor goes through the same dispatch as the current
        // one in showIntro.
        handleIntroItem(introInteractor.onIntroClosed())
    }

    override fun startIntro() {
        introInteractor.startIntro()
        // If the menu has no practice entry, the intro still starts but no screen is opened.
        val practiceItem = menuRepository.getItems().filterIsInstance<MenuItem>().firstOrNull { item -> item.action == Action.ShowPractice }
                ?: return
        menuRouter.handleClick(practiceItem)
    }

    private fun showIntro() {
        handleIntroItem(introInteractor.getCurrentIntroItem())
    }

    private fun handleIntroItem(introItem: IntroItem) {
        // NoItem closes the intro; any other IntroItem kind is ignored.
        when (introItem) {
            is MenuIntroItem -> handleMenuIntroItem(introItem)
            NoItem -> view.closeIntro()
            else -> {}
        }
    }

    /**
     * Returns the pushed list so onCreate can pick the first entry from it without a second
     * repository read.
     */
    private fun setMenuItems(): List<DrawerItem> {
        val items = menuRepository.getItems()
        view.setMenuItems(items)
        return items
    }
}
