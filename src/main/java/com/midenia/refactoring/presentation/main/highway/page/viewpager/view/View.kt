/*
 * What a page presenter asks its screen to do: show HTML, jump to anchors, handle external links.
 */
package com.midenia.refactoring.presentation.main.highway.page.viewpager.view

import com.midenia.refactoring.data.highway.model.Page

interface View {

    fun showPage(page: Page)

    fun jumpToAnchor(anchor: String)

    fun showExternalUrlOpeningMessage(url: String)

    fun openExternalUrl(url: String)
}
