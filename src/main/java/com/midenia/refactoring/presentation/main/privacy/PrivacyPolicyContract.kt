/*
 * Gives the privacy policy screen the plain header view and presenter roles.
 */
package com.midenia.refactoring.presentation.main.privacy

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PrivacyPolicyContract {

    interface View: HeaderContract.View

    interface Presenter: HeaderContract.Presenter

}
