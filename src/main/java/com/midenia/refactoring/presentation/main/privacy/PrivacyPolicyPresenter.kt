/*
 * Presenter for the privacy policy screen that only has the header behaviour from HeaderPresenter.
 */
package com.midenia.refactoring.presentation.main.privacy

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class PrivacyPolicyPresenter(navigator: Navigator): HeaderPresenter(navigator), PrivacyPolicyContract.Presenter {
}
