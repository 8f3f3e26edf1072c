/*
 * Shows the search screen: a text field, four filter buttons and a list of matching questions,
 * each forwarding user input to the presenter it creates. Every keystroke calls
 * onSearchTextChanged, and the presenter answers through showSearchResults, which attaches each
 * question's stored result before building the list adapter. Filter taps come back as
 * setButtonQuestionResultTypeState, which recolours the buttons. A list tap comes back as
 * showQuestionsResults, which opens a result activity on a Search test built from the shown
 * questions. onViewCreated wires every listener before its last call starts the first search.
 */
package com.midenia.refactoring.presentation.main.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.databinding.SearchMenuFragmentPhoneBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestType
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.ui.activities.ResultQuestionActivity
import com.midenia.theorytest.ui.adapters.ResultSearchListAdapter
import com.midenia.theorytest.utils.AndroidUtils
import com.midenia.theorytest.utils.Utils

class SearchFragment : HeaderFragment<SearchContract.Presenter, SearchMenuFragmentPhoneBinding>(),
    SearchContract.View {

    companion object {
        fun newInstance() = SearchFragment()
    }

    /**
     * The fragment itself is passed as the view, so every presenter callback lands in the override
     * methods below.
     */
    override fun createPresenter(navigator: Navigator): SearchContract.Presenter {
        return SearchPresenter(
            this,
            requireContext(),
            navigator,
            appModule.questionsRepository,
            appModule.statisticsService,
            appModule.testRepository
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SearchMenuFragmentPhoneBinding {
        return SearchMenuFragmentPhoneBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Search))
        binding.header.hideActionButton()

        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires on every keystroke, and each call starts a new search that replaces
                // the one before it.
                presenter.onSearchTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Searching already runs on each text change, so the IME search action only hides the
        // keyboard; returning true consumes it, and any other action returns false so it is left
        // to default handling.
        binding.searchField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AndroidUtils.hideKeyboard(requireContext())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The footer added below also counts as a list item: tapping it gives a position equal to
        // the number of results, which the presenter's bounds check ignores.
        binding.questionsList.setOnItemClickListener { _, _, position, _ ->
            presenter.onQuestionClick(position)
        }
        // The footer is blank and sized to R.dimen.test_bottom_bar_height, so it adds that much
        // empty space after the last result.
        val empty = LayoutInflater.from(context)
            .inflate(R.layout.empty_footer, binding.questionsList, false)
        // Inflating with the list as parent but not attaching gives the footer non-null layout
        // params, which are reused here with only the height changed.
        empty.layoutParams = empty.layoutParams.apply {
            height = resources.getDimensionPixelSize(R.dimen.test_bottom_bar_height)
        }
        binding.questionsList.addFooterView(empty)

        binding.btnAll.setOnClickListener {
            presenter.onButtonAllClick()
        }
        binding.btnCorrect.setOnClickListener {
            presenter.onButtonCorrectClick()
        }
        binding.btnWrong.setOnClickListener {
            presenter.onButtonWrongClick()
        }
        binding.btnFlagged.setOnClickListener {
            presenter.onButtonFlaggedClick()
        }

        // This runs the first search with whatever text the field holds; when it is empty, every
        // question matches the text check, so the list starts with all questions that pass the
        // current filter.
        presenter.onSearchTextChanged(binding.searchField.text.toString())
    }

    override fun showSearchResults(questions: List<Question>) {
        // An empty result only hides the list; the old adapter stays in place until the next
        // non-empty result replaces it.
        if (questions.isEmpty()) {
            binding.questionsList.visibility = View.GONE
            return
        }
        // Each question object is changed in place so the adapter can read its stored result; the
        // same objects are the ones the presenter keeps for taps.
        for (question in questions) {
            question.previouslyResult = Statistics.instance(context)
                .getQuestionResult(question.identifier)
        }
        binding.questionsList.visibility = View.VISIBLE
        val topicNames = QuestionsSource.instance(context)
            .getTopicNames(LocalizationUtil.currentLanguage(requireContext()))
        binding.questionsList.adapter = ResultSearchListAdapter(
            context,
            questions,
            0,
            topicNames
        )
    }

    /**
     * Every button is reset to the default colour first, so exactly one is highlighted;
     * Unattempted matches no branch and leaves all four in the default colour.
     */
    override fun setButtonQuestionResultTypeState(questionResultType: QuestionResultType) {
        val defaultTextColor = Utils.getColor(
            lifecycleActivity as Context,
            R.attr.results_mode_button_text_color
        )
        val pressedTextColor = Utils.getColor(
            lifecycleActivity as Context,
            R.attr.results_mode_button_selected_text_color
        )
        binding.btnAll.setTextColor(defaultTextColor)
        binding.btnCorrect.setTextColor(defaultTextColor)
        binding.btnWrong.setTextColor(defaultTextColor)
        binding.btnFlagged.setTextColor(defaultTextColor)

        if (questionResultType == All) {
            binding.btnAll.setTextColor(pressedTextColor)
        } else if (questionResultType == Correct) {
            binding.btnCorrect.setTextColor(pressedTextColor)
        } else if (questionResultType == Wrong) {
            binding.btnWrong.setTextColor(pressedTextColor)
        } else if (questionResultType == Flagged) {
            binding.btnFlagged.setTextColor(pressedTextColor)
        }
    }

    /**
     * The test is built from globalIds in display order, so currentQuestion = position opens the
     * same question that was tapped.
     */
    override fun showQuestionsResults(questions: List<Question>, position: Int) {
        val intent = Intent(lifecycleActivity, ResultQuestionActivity::class.java)
        val test = Test.create(
            lifecycleActivity as Context,
            TestType.Search,
            questions.map { question -> question.globalId })
        test.currentQuestion = position
        intent.putExtra("test", test)
        test.questionResults.forEach { questionResult -> questionResult.isAnswered = true }
        startActivity(intent)
    }
}
