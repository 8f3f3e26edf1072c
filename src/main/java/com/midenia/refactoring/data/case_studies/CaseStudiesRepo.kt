/*
 * Contract for loading case studies asynchronously and reading them back once loaded.
 */
package com.midenia.refactoring.data.case_studies

import io.reactivex.Single

interface CaseStudiesRepo {
    val caseStudies: CaseStudies?

    fun loadCaseStudies(): Single<CaseStudies>
    fun unsafeGetCaseStudies():CaseStudies
}
