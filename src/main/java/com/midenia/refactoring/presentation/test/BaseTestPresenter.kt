/*
 * Abstract presenter that joins the shared presenter implementation to the test contract's
 * presenter role and adds nothing of its own.
 */
package com.midenia.refactoring.presentation.test

import com.midenia.refactoring.presentation.base.BasePresenterImpl

abstract class BaseTestPresenter : BasePresenterImpl(),
    BaseTestContract.Presenter
