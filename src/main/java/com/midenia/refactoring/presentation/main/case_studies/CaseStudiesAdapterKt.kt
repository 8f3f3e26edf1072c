/*
 * View-type constants that tie each Item subclass to its holder type in the adapter.
 */
@file:JvmName("CaseStudiesAdapterKt")

package com.midenia.refactoring.presentation.main.case_studies

const val caseStudyItemId = 0

const val emptyFooterItemId = 1
