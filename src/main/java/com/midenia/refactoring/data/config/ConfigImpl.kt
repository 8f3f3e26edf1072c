package com.midenia.refactoring.data.config

import arrow.core.None

/**
 * This is a single instance in which every flag is false. The counts that size the content
 * (topics in the full version and the free one, the mock test's length, time and pass mark) fit
 * the shipped sample questions; the trial and unlock counts are zero.
 */
object ConfigImpl : Config {

    override val scoreForCorrectMock: Int = 0

    override val numberOfTopicsInFull: Int = 4

    override val numberOfTopicsInLite: Int = 1

    override val minScorePerTopic: IntArray = IntArray(0)

    override val appType: AppType = AppType.Car

    override val isPointedMock: Boolean = false

    override val isScoreForMock: Boolean = false

    override val isTrialQuestionsInTopics: Boolean = false

    override val areQuestionsLocalized: Boolean = false

    override val hasMinScorePerTopicInMock: Boolean = false

    override val canUnlockTopicBySharing: Boolean = false

    override val canUnlockVideosBySharing: Boolean = false

    override val canUnlockTopicByInsuranceQuote: Boolean = false

    override val numberOfTopicsToUnlockBySharing: Int = 0

    override val numberOfTopicsToUnlockByInsuranceQuote: Int = 0

    override val maxNumberOfTopicsToUnlockByReferral: Int = 0

    override val numberOfCaseStudiesInLite: Int = 0

    override val numberOfTrialQuestionsInTopics: Int = 0

    override val mockTestTime: Int = 10 * 60 * 1000

    override val mockTestNumberOfQuestions: Int = 8

    override val mockTestNumberOfQuestionsForTopic: IntArray = IntArray(0)

    override val percentForCorrectMock: Int = 86

    override val theoryType: TheoryType = Trial(
        gold = Purchase("unlock.gold"),
        platinum = Purchase("unlock.platinum")
    )

    /**
     * The declared type is narrower than TopicsType, so callers get InAppPurchase fields without a
     * cast. The explicit arrow.core.None import wins over this package's None object, so
     * subscription gets Option's empty value.
     */
    override val topicsType: InAppPurchase = InAppPurchase(
        purchase = Purchase(
            sku = "unlock.full",
            subSku = null
        ),
        subscription = None
    )
}
