/*
 * Loads case studies from the bundled case_studies.json asset with Gson and keeps them in memory.
 * The first subscription to the cached Single parses the file and fills caseStudies. The
 * synchronous getters read that field, so they return data only after that load succeeds.
 */
package com.midenia.refactoring.data.case_studies.videos

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader

class VideoCaseStudiesRepoImpl(
    val context: Context
) : VideoCaseStudiesRepo {

    private var caseStudies: VideoCaseStudies? = null
    private val file = "case_studies.json"
    /**
     * Built when the object is constructed, but the asset is not read until something subscribes.
     */
    private val loadVideoCaseStudies: Single<VideoCaseStudies> = loadCaseStudies(context)

    // Parses the bundled asset once on the io scheduler and replays the result to later subscribers.
    private fun loadCaseStudies(context: Context) = Single.defer {
        val reader =
                InputStreamReader(context.getAssets().open(file))
            val studies = reader.use { Gson().fromJson(it, VideoCaseStudies::class.java) }
            caseStudies = studies
            Single.just(studies)
        }
            .subscribeOn(Schedulers.io())
            .cache()

    override fun loadCaseStudies(): Single<VideoCaseStudies> {
        return loadVideoCaseStudies
    }

    override fun getCaseStudies(): VideoCaseStudies? {
        return caseStudies
    }

    override fun unsafeGetCaseStudies(): VideoCaseStudies {
        // Throws NullPointerException if called before the load has completed.
        return caseStudies!!
    }
}
