/*
 * Filters the question bank by free text and by recorded outcome, then pushes the matches to the
 * view. Each text change or new filter cancels the pending query and reloads the questions. It
 * keeps those whose question or answer text contains the search string and whose statistics fit
 * the filter, then delivers them on the main thread. The last delivered list is kept so a later
 * tap can be resolved by position. The current text and filter are both remembered, so a change to
 * one reruns the search with the other unchanged.
 */
package com.midenia.refactoring.presentation.main.search

import android.content.Context
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.test.TestRepository
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.StatisticsService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

class SearchPresenter(
    val view: SearchContract.View,
    val context: Context,
    navigator: Navigator,
    val questionsRepository: QuestionsRepository,
    val statisticsService: StatisticsService,
    val testRepository: TestRepository
) : HeaderPresenter(navigator), SearchContract.Presenter {

    /**
     * This holds at most one search subscription at a time, because searchAndShowResults clears it
     * before adding a new one.
     */
    private val disposable = CompositeDisposable()

    /**
     * This starts as All through init; the view is not told which button to highlight until the
     * filter first changes.
     */
    private var questionResultType: QuestionResultType
    private var searchText = ""
    /**
     * Only the subscriber writes this, on the main thread, so taps are resolved against exactly
     * the list the view shows.
     */
    private var searchResults:List<Question> = emptyList()

    init {
        questionResultType = All
    }

    /**
     * A search still running at pause is dropped and not restarted here, so the list keeps its
     * previous content.
     */
    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    override fun onSearchTextChanged(text: String) {
        searchText = text
        // Any earlier search is cancelled when this one starts, so only the latest result is shown.
        searchAndShowResults(text, questionResultType)
    }

    override fun onButtonAllClick() {
        onQuestionResultTypeChanged(searchText, questionResultType = All)
    }

    override fun onButtonCorrectClick() {
        onQuestionResultTypeChanged(searchText, questionResultType = Correct)
    }

    override fun onButtonWrongClick() {
        onQuestionResultTypeChanged(searchText, questionResultType = Wrong)
    }

    override fun onButtonFlaggedClick() {
        onQuestionResultTypeChanged(searchText, questionResultType = Flagged)
    }

    override fun onQuestionClick(position:Int) {
        // For example, with 3 results a tap at position 3 (the footer) returns without opening
        // anything.
        if (searchResults.size <= position) return
        view.showQuestionsResults(searchResults,position)
    }

    private fun searchAndShowResults(searchText: String, resultType: QuestionResultType) {
        // clear, unlike dispose, leaves the composite usable, so the new subscription can still be
        // added.
        disposable.clear()
        disposable += search(searchText, resultType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { questions ->
                searchResults = questions
                view.showSearchResults(questions)
            }
    }

    private fun search(
        searchText: String,
        resultType: QuestionResultType
    ): Single<List<Question>> {
        // The filter runs on whatever thread questionsRepository.questions emits on; only delivery
        // is moved to the main thread.
        return questionsRepository.questions.map { questions ->
            questions.filter { question ->
                questionHasText(searchText, question) &&
                filterQuestionByResultType(question, resultType)
            }
        }
    }

    /**
     * Matching is a case-insensitive substring test using Locale.ROOT: "STOP" matches question
     * text "stop sign"; if the question text misses, any single matching answer text is enough.
     */
    private fun questionHasText(searchText: String, question: Question) : Boolean {
        val questionRepository = QuestionsSource.instance(context)
        if (questionRepository.getString(question.text, context).lowercase(Locale.ROOT)
                .contains(
                    searchText.lowercase(
                        Locale.ROOT
                    )
                )
        )
            return true

        // check answers
        return question.answers.any { answer ->
            return@any questionRepository.getString(answer.text, context)
                .lowercase(Locale.ROOT)
                .contains(
                    searchText.lowercase(
                        Locale.ROOT
                    )
                )
        }

    }

    private fun filterQuestionByResultType(
        question: Question,
        resultType: QuestionResultType
    ): Boolean {
        // The stored result's sign decides the bucket: 2 counts as Correct, -1 as Wrong, and 0 as
        // Unattempted; Flagged ignores the sign and asks isFlagged instead.
        val result = statisticsService.getQuestionResult(question.identifier)
        return when (resultType) {
            All -> true
            Unattempted -> result == 0
            Correct -> result > 0
            Wrong -> result < 0
            Flagged -> statisticsService.isFlagged(question.identifier)
        }
    }

    private fun onQuestionResultTypeChanged(
        searchText: String,
        questionResultType: QuestionResultType
    ) {
        // Tapping the filter that is already active does nothing: the buttons are not recoloured
        // and the search is not rerun.
        if (this.questionResultType == questionResultType) return

        this.questionResultType = questionResultType
        view.setButtonQuestionResultTypeState(questionResultType)
        searchAndShowResults(searchText, this.questionResultType)
    }
}
