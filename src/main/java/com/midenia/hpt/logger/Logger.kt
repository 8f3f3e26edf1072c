package com.midenia.hpt.logger

import android.content.Context
import android.util.Log
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.utils.sendMail
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps a log of the hazard-perception runs in a file of the app, so that a user can mail it
 * to support from the settings screen.
 */
class Logger(private val context: Context?) {

    private val logFile: File? = context?.let { File(it.filesDir, "logs.txt") }

    fun print(message: String) {
        Log.d("Logger", message)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        logFile?.appendText("$time $message\n")
    }

    /**
     * Opens a mail to the support address with the log as its text.
     */
    fun sendLogs() {
        val text = logFile?.takeIf { it.exists() }?.readText() ?: ""
        sendMail(context, ConfigImpl.supportMail, "Logs", text)
    }
}
