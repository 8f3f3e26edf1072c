/*
 * Shows a two-button message dialog whose text, button ids and optional extra string are stored in
 * its arguments by Factory.create. When it is built, the dialog resolves its listener from the
 * parent fragment, or from the activity if there is no parent fragment. Each button reports the
 * dialog id, that button's id and the extra data back through Listener.
 */
package com.midenia.theorytest.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

class SimpleDialog : DialogFragment() {

    interface Listener {
        fun onButtonClicked(dialogId: Int, buttonId: Int, extraData: String?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        // The cast throws if the host does not implement Listener, so the host must implement it
        // before the dialog is created.
        val listener = ((parentFragment ?: activity) as Listener)
        val arguments = this.arguments!!
        // getInt returns 0 for a missing key, so a dialog not built by create reports zero ids.
        val dialogId = arguments.getInt(DIALOG_ID)
        val positiveButtonId = arguments.getInt(POSITIVE_BUTTON_ID_KEY)
        val negativeButtonId = arguments.getInt(NEGATIVE_BUTTON_ID_KEY)
        val extraData = arguments.getString(EXTRA_DATA_KEY)

        builder.setMessage(arguments.getString(MESSAGE))
        // The platform's `which` value is ignored; the listener receives the caller-chosen button
        // id, and AlertDialog dismisses the dialog after either button.
        builder.setPositiveButton(arguments.getString(POSITIVE_BUTTON)) { dialog, which ->
            listener.onButtonClicked(dialogId, positiveButtonId, extraData)
        }
        builder.setNegativeButton(arguments.getString(NEGATIVE_BUTTON)) { dialog, which ->
            listener.onButtonClicked(dialogId, negativeButtonId, extraData)
        }
        return builder.create()
    }

    companion object Factory {
        val TAG = "simpleDialog"

        /**
         * These are the default ids; hosts that show several dialogs should pass a distinct
         * dialogId to tell the callbacks apart.
         */
        val DEFAULT_DIALOG_ID = 100
        val POSITIVE_BUTTON_ID = 110
        val NEGATIVE_BUTTON_ID = 120

        private const val MESSAGE = "message"
        private const val POSITIVE_BUTTON = "positiveButton"
        private const val NEGATIVE_BUTTON = "negativeButton"
        private const val DIALOG_ID = "dialogId"
        private const val POSITIVE_BUTTON_ID_KEY = "positiveButtonId"
        private const val NEGATIVE_BUTTON_ID_KEY = "negativeButtonId"
        private const val EXTRA_DATA_KEY = "extraDataKey"

        /**
         * Buttons default to "Yes" and "No", and extraData is returned unchanged to the listener
         * with each click.
         */
        fun create(
            message: String,
            positiveButton: String = "Yes",
            negativeButton: String = "No",
            dialogId: Int = DEFAULT_DIALOG_ID,
            positiveButtonId: Int = POSITIVE_BUTTON_ID,
            negativeButtonId: Int = NEGATIVE_BUTTON_ID,
            extraData: String? = null
        ): SimpleDialog {
            val simpleDialog = SimpleDialog()
            val arguments = Bundle()
            arguments.putString(MESSAGE, message)
            arguments.putString(POSITIVE_BUTTON, positiveButton)
            arguments.putString(NEGATIVE_BUTTON, negativeButton)
            arguments.putInt(DIALOG_ID, dialogId)
            arguments.putInt(POSITIVE_BUTTON_ID_KEY, positiveButtonId)
            arguments.putInt(NEGATIVE_BUTTON_ID_KEY, negativeButtonId)
            arguments.putString(EXTRA_DATA_KEY, extraData)
            simpleDialog.arguments = arguments
            return simpleDialog
        }
    }
}
