/*
 * Declares the settings an app variant is built from: feature flags, counts that size the topics
 * and the mock test, and the purchase model for theory and topics. Members with a getter have a
 * default, so implementations need not override them. ConfigImpl, for example, overrides none of
 * the defaulted members.
 */
package com.midenia.refactoring.data.config

interface Config {
    val isPointedMock: Boolean

    val isScoreForMock: Boolean

    val isTrialQuestionsInTopics: Boolean

    val areQuestionsLocalized: Boolean

    val hasMinScorePerTopicInMock: Boolean

    val canUnlockTopicBySharing: Boolean

    val canUnlockVideosBySharing: Boolean

    val canUnlockTopicByInsuranceQuote: Boolean

    val isQuestionImagesInAssets: Boolean
        get() = false

    val numberOfTopicsToUnlockBySharing: Int

    val numberOfTopicsToUnlockByInsuranceQuote: Int

    val maxNumberOfTopicsToUnlockByReferral: Int

    val numberOfCaseStudiesInLite: Int

    val subscriptionInsteadPurchaseId: String
        get() = ""

    val hasSubscriptionAbTest: Boolean
        get() = false

    val hasNewPaymentPage: Boolean
        get() = false

    val hasUserLogin: Boolean
        get() = false

    val hasRemoteConfig: Boolean
        get() = false

    val hasCbrAbTest: Boolean
        get() = false

    val selectCategory: Boolean
        get() = false

    val reportProblemButtonInTest: Boolean
        get() = false

    val cbrRewrittenQuestion: Boolean
        get() = false

    val supportMail: String
        get() = "support@mail.example"

    val numberOfTrialQuestionsInTopics: Int

    /**
     * ConfigImpl sets this to 10 * 60 * 1000, which is 600000.
     */
    val mockTestTime: Int

    val mockTestNumberOfQuestions: Int

    val mockTestNumberOfQuestionsForTopic: IntArray

    val percentForCorrectMock: Int

    val scoreForCorrectMock: Int

    val numberOfTopicsInFull: Int

    val numberOfTopicsInLite: Int

    val minScorePerTopic: IntArray

    val appType: AppType

    /**
     * Its cases include Gold, Platinum, None and Trial.
     */
    val theoryType: TheoryType

    /**
     * Its cases include Full and InAppPurchase, which carries the purchase details.
     */
    val topicsType: TopicsType
}
