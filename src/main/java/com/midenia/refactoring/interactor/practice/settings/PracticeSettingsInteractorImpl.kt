/*
 * Builds practice-test question lists from the question repository and per-question statistics.
 * Both public calls start with getQuestionsByTypes, which loads questions and results. It sorts
 * the selected questions' identifiers into four sets: all, wrong (result below zero), new (result
 * zero or no statistics) and new-or-wrong. getAvailableQuestions reports only the sizes of these
 * sets. generateQuestionsForTest fetches the results again and orders one set. It either shuffles
 * it or passes it to smartGeneratedQuestions, which interleaves wrong questions with not-wrong
 * ones in short random runs.
 */
package com.midenia.refactoring.interactor.practice.settings

import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.data.statistics.model.QuestionStatisticsModel
import com.midenia.refactoring.interactor.practice.settings.model.AvailableQuestionsModel
import com.midenia.refactoring.interactor.practice.settings.model.QuestionsByTypesModel
import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.theorytest.model.Question
import io.reactivex.Single
import java.util.Random

class PracticeSettingsInteractorImpl(private val questionsRepository: QuestionsRepository,
                                     private val statisticsRepository: StatisticsRepository
) : PracticeSettingsInteractor {

    /**
     * Turns each set into a count, and wrongNew is read from the model's newWrong set.
     */
    override fun getAvailableQuestions(topics: Set<Int>): Single<AvailableQuestionsModel> {
        return getQuestionsByTypes(topics)
                .map {
                    return@map AvailableQuestionsModel(
                            all = it.all.size,
                            new = it.new.size,
                            wrong = it.wrong.size,
                            wrongNew = it.newWrong.size
                    )
                }
    }

    /**
     * Questions are loaded first and results inside flatMap, so the filter sees both. An error
     * from either repository fails the returned Single.
     */
    private fun getQuestionsByTypes(topics: Set<Int>): Single<QuestionsByTypesModel> {
        return questionsRepository.questions.flatMap { questions ->
            statisticsRepository.getResults().map { results ->
                return@map filterQuestions(topics, questions, results)
            }
        }
    }

    /**
     * Questions are visited in repository order, and LinkedHashSet keeps that order while dropping
     * duplicate identifiers.
     */
    private fun filterQuestions(
            selectedTopics: Set<Int>,
            questions: List<Question>,
            results: Map<String, QuestionStatisticsModel>
    ): QuestionsByTypesModel {
        val mixedQuestions: MutableSet<String> = LinkedHashSet()
        val wrongQuestions: MutableSet<String> = LinkedHashSet()
        val newQuestions: MutableSet<String> = LinkedHashSet()
        val newWrongQuestions: MutableSet<String> = LinkedHashSet()

        for (question in questions) {
            val questionResultStatistics = results[question.identifier]
            val inSelectedTopics = selectedTopics.contains(question.topicId)
            // A question without statistics counts as not flagged.
            val flaggedToMix = questionResultStatistics?.isFlagged ?: false
            // topic id -1 selects flagged questions from all topics
            val mixAllTopicsAndIncorrectFlagged = flaggedToMix && selectedTopics.contains(-1)
            if (!inSelectedTopics && !mixAllTopicsAndIncorrectFlagged) continue
            mixedQuestions.add(question.identifier)
            // A missing result counts as 0, so a question never answered lands in new. Example:
            // result -1 goes to wrong and newWrong, 0 goes to new and newWrong, and 2 appears only
            // in the mixed set.
            val result = questionResultStatistics?.result ?: 0
            if (result < 0) wrongQuestions.add(question.identifier)
            if (result == 0) newQuestions.add(question.identifier)
            if (result <= 0) newWrongQuestions.add(question.identifier)
        }

        return QuestionsByTypesModel.from(mixedQuestions, wrongQuestions, newQuestions, newWrongQuestions)
    }

    override fun generateQuestionsForTest(
            topics: Set<Int>,
            type: Type
    ): Single<List<String>> {
        // Results are fetched a second time for smartGeneratedQuestions. All and NewWrong use that
        // ordering, while Wrong and New are only shuffled.
        return getQuestionsByTypes(topics).flatMap { questionsByTypesModel ->
            statisticsRepository.getResults().map { results ->
                return@map when (type) {
                    Type.All -> allQuestions(questionsByTypesModel, results)
                    Type.Wrong -> wrongQuestions(questionsByTypesModel)
                    Type.New -> newQuestions(questionsByTypesModel)
                    Type.NewWrong -> wrongAndNewQuestions(questionsByTypesModel, results)
                }
            }
        }
    }

    private fun allQuestions(
            questionsByTypes: QuestionsByTypesModel,
            results: Map<String, QuestionStatisticsModel>
    ): MutableList<String> {
        return smartGeneratedQuestions(questionsByTypes.all, results)
    }

    private fun wrongAndNewQuestions(
            questionsByTypes: QuestionsByTypesModel,
            results: Map<String, QuestionStatisticsModel>
    ): MutableList<String> {
        return smartGeneratedQuestions(questionsByTypes.newWrong, results)
    }

    /**
     * toMutableList builds a new list, so the returned order is random and the model's set is
     * untouched.
     */
    private fun newQuestions(questionsByTypes: QuestionsByTypesModel): MutableList<String> {
        val sortedQuestions = questionsByTypes.new.toMutableList()
        sortedQuestions.shuffle()
        return sortedQuestions
    }

    private fun wrongQuestions(questionsByTypes: QuestionsByTypesModel): MutableList<String> {
        val sortedQuestions = questionsByTypes.wrong.toMutableList()
        sortedQuestions.shuffle()
        return sortedQuestions
    }

    /**
     * Returns every identifier of availableQuestions exactly once. Wrong ones come interleaved
     * with an equal number of not-wrong ones, and the leftover not-wrong ones follow at the end.
     */
    private fun smartGeneratedQuestions(availableQuestions: Set<String>, results: Map<String, QuestionStatisticsModel>): MutableList<String> {
        var mixedResults = mutableListOf<String>()
        val initialShuffledQuestions = availableQuestions.toMutableList()
        // Shuffling first makes random both the order within each group and which not-wrong
        // questions get mixed in.
        initialShuffledQuestions.shuffle()

        val wrong = mutableListOf<String>()
        val notWrong = mutableListOf<String>()

        for (s in initialShuffledQuestions) {
            // Only a negative result counts as wrong, and missing statistics count as 0.
            if ((results[s]?.result ?: 0) < 0) wrong.add(s)
            else notWrong.add(s)
        }

        // as many not-wrong questions as wrong ones are mixed in, the rest are appended at the end
        val mixedNotWrong = mutableListOf<String>()
        // Example: 2 wrong and 5 not-wrong mix in the first 2 not-wrong and keep 3 for the end. 4
        // wrong and 1 not-wrong mix in that one and keep none.
        if (wrong.size > notWrong.size) {
            mixedNotWrong.addAll(notWrong)
            notWrong.clear()
        }
        else {
            // addAll copies the subList view before removeAll changes notWrong. Identifiers are
            // unique, so exactly that prefix is removed.
            mixedNotWrong.addAll(notWrong.subList(0, wrong.size))
            notWrong.removeAll(mixedNotWrong)
        }

        // Of the mixed-in not-wrong questions, unanswered gets those with result 0 or no statistics
        // and correct gets the rest.
        val unanswered = mutableListOf<String>()
        val correct = mutableListOf<String>()

        for (question in mixedNotWrong) {
            val result = results[question]?.result
            // Wrong questions were split out already, so correct ends up holding only positive
            // results.
            when (result ?: 0) {
                0 -> unanswered.add(question)
                else -> correct.add(question)
            }
        }

        val random = Random()
        // Each round takes a run of 0 to 3 items from the front of wrong, then unanswered, then
        // correct. nextInt(4) yields 0..3, and 1..0 is an empty range, so a run may be empty.
        // Rounds repeat until all three lists are drained.
        while (wrong.size > 0 || unanswered.size > 0 || correct.size > 0) {
            for (randomCount in 1..random.nextInt(4)) {
                if (wrong.size > 0) {
                    mixedResults.add(wrong.removeAt(0))
                }
                else {
                    break
                }
            }

            for (randomCount in 1..random.nextInt(4)) {
                if (unanswered.size > 0) {
                    mixedResults.add(unanswered.removeAt(0))
                }
                else break
            }

            for (randomCount in 1..random.nextInt(4)) {
                if (correct.size > 0) {
                    mixedResults.add(correct.removeAt(0))
                }
                else break
            }
        }

        // Reversing puts the last-drawn runs first. The leftover not-wrong questions are then
        // appended in their shuffled order.
        mixedResults = mixedResults.reversed().toMutableList()
        mixedResults.addAll(notWrong)

        return mixedResults
    }
}
