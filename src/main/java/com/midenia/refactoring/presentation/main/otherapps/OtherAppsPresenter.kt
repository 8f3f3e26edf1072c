/*
 * Passes the navigator to HeaderPresenter and adds no behaviour beyond the shared header logic.
 */
package com.midenia.refactoring.presentation.main.otherapps

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class OtherAppsPresenter(
    navigator: Navigator
) : HeaderPresenter(navigator), OtherAppsContract.Presenter
