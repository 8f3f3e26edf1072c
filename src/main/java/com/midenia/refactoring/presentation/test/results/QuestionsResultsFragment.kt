/*
 * Shows the results of one test. newInstance stores the test id in the fragment arguments, and
 * createPresenter reads it back to build a QuestionsResultsPresenter with the repository and
 * navigator. onViewCreated routes the header's left and right buttons to the presenter's back and
 * help handlers.
 */
package com.midenia.refactoring.presentation.test.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.midenia.refactoring.presentation.test.BaseTestFragment
import com.midenia.refactoring.presentation.test.TestNavigator
import com.midenia.theorytest.databinding.FragmentQuestionsResultsBinding

class QuestionsResultsFragment : BaseTestFragment<QuestionsResultsContract.Presenter,
        FragmentQuestionsResultsBinding>(), QuestionsResultsContract.View {
    companion object {
        fun newInstance(testId: Int): QuestionsResultsFragment {
            val bundle = Bundle()
            // Keeping the id in arguments rather than in a field lets it survive the system
            // recreating the fragment.
            bundle.putInt(testIdKey, testId)
            return QuestionsResultsFragment().apply {
                arguments = bundle
            }
        }

        private const val testIdKey = "testIdKey"
    }

    override fun createPresenter(navigator: TestNavigator): QuestionsResultsContract.Presenter {
        // Falls back to test id 0 when arguments are null, for example on an instance built
        // without newInstance.
        return QuestionsResultsPresenter(
            arguments?.getInt(testIdKey) ?: 0,
            appModule.testRepository,
            navigator
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentQuestionsResultsBinding {
        return FragmentQuestionsResultsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set after super.onViewCreated, and each lambda reads presenter only when
        // the button is clicked.
        binding.headerView.leftButtonListener = { presenter.onBackClick() }
        binding.headerView.rightButtonListener = { presenter.onHelpClick() }

    }
}
