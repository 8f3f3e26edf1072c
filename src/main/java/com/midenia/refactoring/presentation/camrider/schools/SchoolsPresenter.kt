/*
 * Supplies the schools presenter, which takes all of its behaviour from HeaderPresenter and adds
 * none.
 */
package com.midenia.refactoring.presentation.camrider.schools

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class SchoolsPresenter(navigator: Navigator) : HeaderPresenter(navigator), SchoolsContract.Presenter {

}
