/*
 * Shows an alert dialog whose settings travel in the fragment's arguments bundle, so they survive
 * recreation. Builder fills that bundle and returns or shows the fragment, and onCreateDialog
 * reads it back. Button clicks go to a Listener with the alert id and which button was pressed.
 */
package com.midenia.refactoring.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.deepriver.videolite.R
import com.midenia.refactoring.utils.fromHtml

class AlertFragment : DialogFragment() {

    companion object {
        /**
         * Sent to Listener as buttonId; separate from the alert id the caller chooses.
         */
        const val POSITIVE_BUTTON_ID = 1000
        const val NEGATIVE_BUTTON_ID = 1001

        private const val alertFragmentTag = "alertFragmentTag"
        private const val titleKey = "titleKey"
        private const val messageKey = "messageKey"
        private const val alertId = "alertId"
        private const val positiveButtonText = "positiveButtonText"
        private const val negativeButtonText = "negativeButtonText"
    }

    /**
     * The parent fragment wins over the host activity; if neither implements Listener, a click
     * only dismisses the dialog.
     */
    private fun getClickListener(): Listener? {
        return (parentFragment as? Listener) ?: activity as? Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        // Without a context, the default DialogFragment dialog is returned with none of the
        // arguments applied.
        if (context != null) {
            val builder = AlertDialog.Builder(context)
            if (arguments?.containsKey(titleKey) == true) {
                builder.setTitle(arguments?.getString(titleKey))
            }

            // An alert built without id() reports id 0, since getInt returns 0 for a missing key.
            val id: Int = arguments?.getInt(alertId) ?: 0

            arguments?.getString(messageKey)?.let {
                builder.setMessage(fromHtml(it))
            }

            // The negative button appears only when its text was set, while the positive button
            // always appears and falls back to the OK string.
            arguments?.getString(negativeButtonText)?.let {
                builder.setNegativeButton(it) { _, _ ->
                    getClickListener()?.onAlertButtonClicked(id, NEGATIVE_BUTTON_ID)
                    dismiss()
                }
            }

            val positive: String = arguments?.getString(positiveButtonText) ?: getString(R.string.OK)
            builder.setPositiveButton(positive) { _, _ ->
                getClickListener()?.onAlertButtonClicked(id, POSITIVE_BUTTON_ID)
                dismiss()
            }

            return builder.create()
        }
        return super.onCreateDialog(savedInstanceState)
    }

    interface Listener {
        fun onAlertButtonClicked(alertId: Int, buttonId: Int)
    }

    class Builder() {
        val args = Bundle()

        fun id(id: Int): Builder {
            args.putInt(alertId, id)
            return this
        }

        fun title(title: String): Builder {
            args.putString(titleKey, title)
            return this
        }

        fun positiveButtonText(text: String): Builder {
            args.putString(positiveButtonText, text)
            return this
        }

        fun negativeButtonText(text: String): Builder {
            args.putString(negativeButtonText, text)
            return this
        }

        fun message(message: String): Builder {
            args.putString(messageKey, message)
            return this
        }

        fun build(): AlertFragment {
            val fragment = AlertFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Uses one fixed tag, so every alert shown this way shares the same tag in the manager.
         */
        fun show(fragmentManager: FragmentManager) {
            build().show(fragmentManager, alertFragmentTag)
        }

    }
}
