/*
 * Groups the presenter and view roles for test screens; each only extends the shared base type and
 * adds no members.
 */
package com.midenia.refactoring.presentation.test

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface BaseTestContract {

    interface Presenter : BasePresenter

    interface View : BaseView
}
