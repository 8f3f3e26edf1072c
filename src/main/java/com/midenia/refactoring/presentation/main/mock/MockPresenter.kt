/*
 * Mock menu presenter; all its behaviour comes from HeaderPresenter, and MockFragment creates it
 * with its navigator.
 */
package com.midenia.refactoring.presentation.main.mock

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class MockPresenter(navigator: Navigator)
    : HeaderPresenter(navigator), MockContract.Presenter
