/*
 * Gson root wrapper: the JSON array under caseStudies becomes items.
 */
package com.midenia.refactoring.data.case_studies

import com.google.gson.annotations.SerializedName

data class CaseStudies(@SerializedName("caseStudies") val items:List<CaseStudy>)
