/*
 * Scores a finished Dutch mock test per part. The base TestResult is built with zero and false
 * values. init then splits questionResults by position into 25 hazard, 12 kennis and the remaining
 * inzicht answers and counts those with a result above zero. From these counts it sets each part's
 * pass flag and percentage, and sets the overall mIsPassed, which requires all three parts to
 * pass.
 */
package com.midenia.dutch

import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestResult
import kotlin.math.min

class DutchMockResult(test: Test) :
    TestResult(
        test,
        0,
        false,
        0
    ) {

    val partOnePassed: Boolean
    val partTwoPassed: Boolean
    val partThreePassed: Boolean

    val partOnePercent: Int
    val partTwoPercent: Int
    val partThreePercent: Int

    init {
        val questionResults = test.questionResults
        val partOneResults = questionResults.take(DutchMock.hazardPerceptionNumberOfQuestions)

        // A short result list gives an empty or truncated part instead of an out-of-range subList.
        val partTwoResults = if (test.questionResults.size <= DutchMock.hazardPerceptionNumberOfQuestions) {
            emptyList<QuestionResult>()
        } else {
            val lastIndex = min(
                DutchMock.hazardPerceptionNumberOfQuestions + DutchMock.kennisNumberOfQuestions,
                test.questionResults.size
            )

            test.questionResults.subList(
                DutchMock.hazardPerceptionNumberOfQuestions,
                lastIndex
            )
        }

        val partThreeResults = if (test.questionResults.size <= DutchMock.hazardPerceptionNumberOfQuestions + DutchMock.kennisNumberOfQuestions) {
            emptyList<QuestionResult>()
        } else {
            test.questionResults.subList(
                DutchMock.hazardPerceptionNumberOfQuestions + DutchMock.kennisNumberOfQuestions,
                test.questionResults.size
            )
        }

        val correctAnswersPart1 = partOneResults.count { it.result > 0 }
        val correctAnswersPart2 = partTwoResults.count { it.result > 0 }
        val correctAnswersPart3 = partThreeResults.count { it.result > 0 }

        partOnePassed = correctAnswersPart1 >= DutchMock.hptCorrectMark
        partTwoPassed = correctAnswersPart2 >= DutchMock.kennisCorrectMark
        partThreePassed = correctAnswersPart3 >= DutchMock.inzichtCorrectMark

        // Percentages divide by the full part size with integer division, so 11 correct in part 2
        // gives 1100 / 12 = 91 even when fewer answers exist.
        partOnePercent = (correctAnswersPart1 * 100 / DutchMock.hazardPerceptionNumberOfQuestions)
        partTwoPercent = (correctAnswersPart2 * 100 / DutchMock.kennisNumberOfQuestions)
        partThreePercent = (correctAnswersPart3 * 100 / DutchMock.inzichtNumberOfQuestions)

        super.mIsPassed = (partOnePassed && partTwoPassed && partThreePassed)
    }
}
