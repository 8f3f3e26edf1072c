/*
 * Hosts the coach-mode screen. It builds a CoachPresenter from the coach interactor and the access
 * service, and wires the start button to it. The presenter calls back with a progress value, which
 * fills the results icon and drives an animated percentage, and with the explanation text. The
 * header's action button opens a help dialog from three string arrays, and starting a test
 * launches CoachModeActivity.
 */
package com.midenia.refactoring.presentation.main.coach

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.justifyContent
import com.midenia.theorytest.Injection
import com.midenia.theorytest.databinding.CoachMenuFragmentBinding
import com.midenia.theorytest.ui.coachtest.CoachModeActivity
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment

class CoachFragment : HeaderFragment<CoachPresenter, CoachMenuFragmentBinding>(), CoachContract.View {

    companion object {
        fun newInstance(): CoachFragment {
            return CoachFragment()
        }
    }

    /**
     * The presenter gets this fragment as its view, so its callbacks land on showProgress,
     * showExplanationText and startCoachTest below.
     */
    override fun createPresenter(navigator: Navigator): CoachPresenter {
        return CoachPresenter(
            this,
            navigator,
            Injection.provideCoachInteractor(context),
            appModule.accessService
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CoachMenuFragmentBinding {
        return CoachMenuFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.CoachMode))
        binding.startButton.setOnClickListener {
            presenter.onStartButtonClicked()
        }
    }

    override fun onActionButtonClicked() {
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            resources.getStringArray(R.array.CoachModeHelpLite),
            resources.getStringArray(R.array.CoachModeHelp),
            resources.getStringArray(R.array.CoachModeHelpTitles)
        )
    }

    override fun showProgress(progress: Int) {
        binding.resultsIcon.setProgress(progress)
        startPercentAnimation(progress)
    }

    override fun showExplanationText(hasLockedTopics: Boolean) {
        var text = getString(R.string.CoachModeStartTxt)
        // When some topics are locked, a second paragraph is added on a new line.
        if (hasLockedTopics) text += "\n" + getString(R.string.CoachModeStartTxtLite)
        binding.coachExplanation.text = text
        // Justification runs after the final text is set.
        binding.coachExplanation.justifyContent()
    }

    override fun startCoachTest() {
        startActivity(Intent(lifecycleActivity, CoachModeActivity::class.java))
    }

    /**
     * Counts the shown percentage up from 0 to progress at 10 ms per percent: 75 gives 750 ms, and
     * 0 gives a zero-length run.
     */
    private fun startPercentAnimation(progress: Int) {
        val animator = ValueAnimator()
        animator.setObjectValues(0, progress)
        val duration = progress * 1000 / 100
        animator.duration = duration.toLong()
        animator.addUpdateListener { animation ->
            binding.result.text = getString(R.string.N_COMPLETE, animation.animatedValue as Int)
        }
        animator.start()
    }
}
