/*
 * Splash screen view that waits for the presenter to reveal its start button and forwards clicks
 * on it. createPresenter wires SplashPresenter to the host activity as navigator. It also passes
 * config, remote config and preferences from appModule, and the questions source built from the
 * fragment's context.
 */
package com.midenia.refactoring.presentation.launch.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.launch.LaunchContract
import com.midenia.theorytest.databinding.FragmentSplashBinding
import com.midenia.theorytest.questions.QuestionsSource

class SplashFragment : BaseFragmentImpl<SplashContract.Presenter, FragmentSplashBinding>(),
    SplashContract.View {

    override fun createPresenter(savedInstanceState: Bundle?): SplashContract.Presenter {
        return SplashPresenter(
            view = this,
            launchNavigator = lifecycleActivity as LaunchContract.Navigator,
            config = appModule.config,
            questionsSource = QuestionsSource.instance(context),
            remoteConfig = appModule.remoteConfig,
            appPreferences = appModule.appPreferences
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        binding.startButton.setOnClickListener {
            presenter.onStartButtonClicked()
        }
    }

    /**
     * Called by the presenter once remote config and, where needed, questions have loaded; nothing
     * here hides the button again.
     */
    override fun showStartButton() {
        binding.startButton.visibility = android.view.View.VISIBLE
    }
}
