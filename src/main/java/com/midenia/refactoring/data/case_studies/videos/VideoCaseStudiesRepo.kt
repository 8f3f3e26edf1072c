/*
 * Contract for loading case studies asynchronously and reading an already-loaded copy
 * synchronously.
 */
package com.midenia.refactoring.data.case_studies.videos

import io.reactivex.Single

interface VideoCaseStudiesRepo {
    fun loadCaseStudies(): Single<VideoCaseStudies>

    fun getCaseStudies(): VideoCaseStudies?

    fun unsafeGetCaseStudies(): VideoCaseStudies
}
