/*
 * Page navigation that fragments request from their host; HighwayPageActivity backs it with a
 * fragment back stack.
 */
package com.midenia.refactoring.presentation.main.highway.page

interface Navigator {
    fun closePage()
    fun openPage(paragraph: Int, section: Int, page: Int, anchor: String?)
}
