/*
 * Keeps the app language. A chosen code is cached in memory and saved in private shared
 * preferences. When nothing was saved, the device locale's language is used and cached.
 * applyLanguage hands the resolved code to Lingver, and setLanguage also clears QuestionsSource's
 * localized content. Because the first answer is cached, later device locale changes are not
 * picked up until setLanguage runs or the process restarts.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.midenia.theorytest.questions.QuestionsSource
import com.yariksoffice.lingver.Lingver
import java.util.Locale

object LocalizationUtil {

    private const val langPrefsGroup = "langPrefsGroup"
    private const val appLangKey = "appLangKey"
    private const val defLanguage = "en"

    /**
     * One process-wide value, null until the first lookup or setLanguage call.
     */
    private var currLang: String? = null

    fun applyLanguage(context: Context) {
        applyLanguage(context, currentLanguage(context))
    }

    fun applyLanguage(baseContext: Context, language: String) {
        Lingver.getInstance().setLocale(baseContext, language)
    }

    fun setLanguage(context: Context, lang: String) {
        currLang = lang
        val editor = sharedPrefs(context).edit()
        editor.putString(appLangKey, lang)
        // apply writes in the background, but currLang is already set, so reads in this process
        // see the new code at once.
        editor.apply()

        // Clears localized question content so it is loaded again for the new language.
        QuestionsSource.instance(context).clearLocalized()
    }

    fun currentLanguage(context: Context): String {
        return currLang ?: run {
            val preferences = sharedPrefs(context)
            (preferences.getString(appLangKey, "") ?: "").run {
                if (isEmpty()) {
                    val currentLocale = getCurrentLocale(context)
                    currentLocale.language
                } else
                    this
            }.also { currLang = it }
        }
    }

    /**
     * This method get the current locale of the device
     */
    private fun getCurrentLocale(context: Context): Locale {
        // From API 24 the first entry of the locale list is the primary one; older versions expose
        // a single locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            context.resources.configuration.locales[0]
        else
            context.resources.configuration.locale
    }

    private fun sharedPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(langPrefsGroup, Context.MODE_PRIVATE)
}
