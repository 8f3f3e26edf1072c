/*
 * Decides when the splash screen is ready and where Start leads. Each onResume loads remote config
 * on the IO dispatcher. Back on the main thread, it then either loads questions through Rx or
 * shows the start button at once. Rx subscriptions are cleared on pause, and the coroutine scope
 * is cancelled on destroy.
 */
package com.midenia.refactoring.presentation.launch.splash

import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.data.remote_config.RemoteConfig
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.launch.LaunchContract
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.questions.QuestionsSource

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashPresenter(private val view: SplashContract.View,
                      private val launchNavigator: LaunchContract.Navigator,
                      private val config: Config,
                      private val questionsSource: QuestionsSource,
                      internal val remoteConfig: RemoteConfig,
                      private val appPreferences: AppPreferences
) : BasePresenterImpl(), SplashContract.Presenter {

    /**
     * clear() keeps the container reusable on the next resume, unlike dispose().
     */
    private val disposable = CompositeDisposable()
    private val scope = MainScope()

    override fun onResume() {
        super.onResume()
        scope.launch {
            withContext(Dispatchers.IO) {
                remoteConfig.load()
            }
            if (needToLoadQuestions()) {
                // The button appears only when the question load completes.
                disposable += loadQuestions().subscribe { view.showStartButton() }
            } else {
                view.showStartButton()
            }
        }
    }

    override fun onPause() {
        disposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onStartButtonClicked() {
        // Example: with selectCategory true and no stored island (an empty string), the picker
        // opens. With an island stored, or with selectCategory false, the app starts directly.
        if (config.selectCategory && appPreferences.currentIsland.isEmpty()) {
            launchNavigator.showSelectIslandFragment()
        } else {
            launchNavigator.startApp()
        }
    }

    private fun needToLoadQuestions(): Boolean {
        // True for every app type except HighwayCode and Hpt.
        return config.appType != AppType.HighwayCode && config.appType != AppType.Hpt
    }

    /**
     * Loading runs on Rx IO threads, while completion is delivered on the main thread, where the
     * view may be touched.
     */
    private fun loadQuestions(): Completable {
        return questionsSource.loadQuestionsCompletable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
