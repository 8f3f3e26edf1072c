/*
 * Builds the app's object graph by hand: one AppModule, given a Context, creates each repository
 * and service as a property and passes objects built earlier into later constructors. Kotlin runs
 * property initializers in declaration order, so each eagerly built property may only use
 * properties declared above it. The lazy properties are built on first access instead. Interactors
 * and InAppProducts are not stored; each call creates a new one around the shared repositories.
 */
package com.midenia.refactoring.di

import android.content.Context

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.access.AccessServiceImpl
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.AnalyticsImpl
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesRepoImpl
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.CaseStudiesStatisticsImpl
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepoImpl
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.Full
import com.midenia.refactoring.data.config.InAppPurchase
import com.midenia.refactoring.data.device.DeviceService
import com.midenia.refactoring.data.device.DeviceServiceImpl
import com.midenia.refactoring.data.highway.HighwayRepo
import com.midenia.refactoring.data.highway.HighwayRepoImpl
import com.midenia.refactoring.data.hpt.statistics.HptStatistics
import com.midenia.refactoring.data.hpt.statistics.HptStatisticsImpl
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.HptVideoRepositoryImpl
import com.midenia.refactoring.data.hpt.video.JsonVideoProvider
import com.midenia.refactoring.data.hpt.video.VideoProvider
import com.midenia.refactoring.data.intro.IntroRepo
import com.midenia.refactoring.data.intro.IntroRepoImpl
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.menu.MenuRepositoryImpl
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepo
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepoImpl
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.data.preferences.AppPreferencesImpl
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.preferences.PreferencesImpl
import com.midenia.refactoring.data.purchase.FakeInAppProducts
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.InAppProductsImpl
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.questions.QuestionsRepositoryImpl
import com.midenia.refactoring.data.questions.provider.QuestionsProvider
import com.midenia.refactoring.data.questions.provider.legacy.LegacyJsonQuestionsProvider
import com.midenia.refactoring.data.referral.ReferralService
import com.midenia.refactoring.data.referral.ReferralServiceImpl
import com.midenia.refactoring.data.remote_config.RemoteConfig
import com.midenia.refactoring.data.remote_config.RemoteConfigImpl
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepositoryImpl
import com.midenia.refactoring.data.test.TestRepository
import com.midenia.refactoring.data.test.TestRepositoryImpl
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.data.user.UserRepoImpl
import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.interactor.highway.HighwayInteractorImpl
import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.interactor.intro.IntroInteractorImpl
import com.midenia.theorytest.app.AccessManager
import com.midenia.theorytest.statistics.StatisticsService
import com.midenia.theorytest.statistics.StatisticsServiceImpl
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

class AppModule(context: Context) {

    /**
     * ConfigImpl is referenced without a constructor call, so it is a singleton object that every
     * AppModule shares.
     */
    val config: Config = ConfigImpl

    /**
     * Most services below receive preferences, so it must stay near the top; a dependent declared
     * above it would get an uninitialized value during construction.
     */
    val preferences: Preferences = PreferencesImpl(context)

    val appPreferences: AppPreferences =
        AppPreferencesImpl(preferences)

    val analytics: Analytics =
        AnalyticsImpl(FirebaseAnalytics.getInstance(context), preferences)

    val assetPackManager: AssetPackManager = AssetPackManagerFactory.getInstance(context)

    val remoteConfig: RemoteConfig = RemoteConfigImpl(config, preferences)

    /**
     * Private because it is only handed to hptVideoRepo.
     */
    private val videoProvider: VideoProvider = JsonVideoProvider(context, config)
    val accessService: AccessService = AccessServiceImpl(config, preferences)
    val hptVideoRepo: HptVideoRepository =
        HptVideoRepositoryImpl(
            accessService,
            videoProvider,
            preferences,
            config,
            assetPackManager
        )
    /**
     * Depends on both accessService and hptVideoRepo, so it must come after them. It is later
     * passed into InAppProductsImpl.
     */
    val accessManager: AccessManager = AccessManager(context, accessService, hptVideoRepo)
    val hptStatistics: HptStatistics = HptStatisticsImpl(context)

    val statisticsService: StatisticsService = StatisticsServiceImpl(context)

    val statisticsRepository: StatisticsRepository =
        StatisticsRepositoryImpl(statisticsService)

    /**
     * Private because it is only handed to questionsRepository.
     */
    private val questionsProvider: QuestionsProvider = LegacyJsonQuestionsProvider(context, config)

    val questionsRepository: QuestionsRepository = QuestionsRepositoryImpl(
        context,
        config,
        questionsProvider,
        statisticsRepository,
        accessService,
        appPreferences
    )

    /**
     * Declared lazy, but menuRepository reads it eagerly a few lines below, so UserRepoImpl is
     * still created while AppModule is being constructed.
     */
    val userRepo: UserRepo by lazy {
        UserRepoImpl()
    }

    val menuRepository: MenuRepository =
        MenuRepositoryImpl(context, accessService, userRepo, preferences)

    val testRepository: TestRepository = TestRepositoryImpl()

    /**
     * Takes menuRepository, so it must stay below it.
     */
    val introRepo: IntroRepo =
        IntroRepoImpl(context, preferences, menuRepository)

    val videoCaseStudiesRepo: VideoCaseStudiesRepo = VideoCaseStudiesRepoImpl(context)

    val caseStudiesStatistics: CaseStudiesStatistics = CaseStudiesStatisticsImpl(preferences)

    val caseStudiesRepo: CaseStudiesRepo =
        CaseStudiesRepoImpl(context)

    /**
     * Built on first access only, so the asset pack manager and access service are not touched for
     * this repo until it is used. The default lazy is synchronized, so concurrent first reads
     * still get one instance.
     */
    val practicalVideosRepo: PracticalVideosRepo by lazy {
        PracticalVideosRepoImpl(assetPackManager, accessService)
    }

    val deviceService: DeviceService = DeviceServiceImpl(preferences)

    /**
     * Named arguments keep the parameter mapping explicit; it reuses the same deviceService,
     * preferences, accessService and analytics instances the rest of the module holds.
     */
    val referralService: ReferralService = ReferralServiceImpl(
        context = context,
        deviceService = deviceService,
        preferences = preferences,
        accessService = accessService,
        analytics = analytics
    )

    /**
     * Created on first access, which normally happens through getHighwayInteractor.
     */
    val highwayRepo: HighwayRepo by lazy {
        HighwayRepoImpl(context)
    }

    /**
     * Uses the context passed by the caller rather than the module's own. The when has no else
     * branch, so it covers every kind of topicsType: Full yields FakeInAppProducts, and
     * InAppPurchase builds the real implementation. Each call creates a new instance.
     */
    fun inAppProducts(context: Context): InAppProducts {
        return when (val topics = config.topicsType) {
            Full -> {
                FakeInAppProducts()
            }

            is InAppPurchase -> {
                // topics is the smart-cast InAppPurchase value, so the implementation receives the
                // purchase details directly.
                InAppProductsImpl(
                    context,
                    config,
                    accessManager,
                    analytics,
                    topics,
                    remoteConfig = remoteConfig
                )
            }
        }
    }

    /**
     * Returns a new interactor on each call, all backed by the one introRepo.
     */
    fun getIntroInteractor(): IntroInteractor {
        return IntroInteractorImpl(introRepo)
    }

    /**
     * The first call here triggers creation of the lazy highwayRepo; later calls reuse it inside a
     * new interactor.
     */
    fun getHighwayInteractor(): HighwayInteractor {
        return HighwayInteractorImpl(highwayRepo)
    }

}
