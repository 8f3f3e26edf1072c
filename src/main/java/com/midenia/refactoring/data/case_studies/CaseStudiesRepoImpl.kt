/*
 * Parses a bundled JSON asset into CaseStudies with Gson, lazily on the io scheduler, and caches
 * the Single so every subscriber shares one outcome, a failure included. The parsed value is also
 * kept in a field for synchronous reads.
 */
package com.midenia.refactoring.data.case_studies

import android.content.Context

import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.InputStreamReader

class CaseStudiesRepoImpl(val context: Context) : CaseStudiesRepo {
    private var _caseStudies: CaseStudies? = null
    private val file = "lgv_case_studies.json"

    // deferred and cached, so the assets file is parsed at most once
    private val loadCaseStudies: Single<CaseStudies> = loadCaseStudies(context)

    private fun loadCaseStudies(context: Context): Single<CaseStudies> {
        return Single.defer<CaseStudies> {
            val data =
                InputStreamReader(context.assets.open(file)).use { inputStreamReader ->
                    Gson().fromJson(inputStreamReader, CaseStudies::class.java)
                }

            // Set only after a successful parse; the getter and unsafe accessor read this.
            _caseStudies = data

            Single.just(data)
        }.subscribeOn(Schedulers.io()).cache()
    }

    override val caseStudies: CaseStudies?
        get() = _caseStudies

    override fun loadCaseStudies(): Single<CaseStudies> {
        return loadCaseStudies
    }

    override fun unsafeGetCaseStudies(): CaseStudies {
        // Throws NullPointerException if called before the load has succeeded.
        return _caseStudies!!
    }
}
