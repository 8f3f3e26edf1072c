/*
 * Declares what the share screen's view must do (progress, errors, a share chooser for a Uri, an
 * insurance button) and which clicks its presenter handles.
 */
package com.midenia.refactoring.presentation.main.share

import android.net.Uri

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface ShareContract {
    interface View : HeaderContract.View {
        fun setProgressBar(visible: Boolean)
        fun showError(error: String)
        fun shareUrl(url: Uri)
        fun showInsuranceQuoteButton()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onShareLink()
        fun onShareDynamicLinkClick()
        fun onInsuranceButtonClick()
    }
}
