/*
 * Pairs a list of pages with a current item number.
 */
package com.midenia.refactoring.presentation.main.highway.page.model

data class PagesModel(val pages: List<PageModel>,
                      val currentItem: Int)
