/*
 * Sets up app-wide libraries when the process starts: Fresco, Lingver with the current language,
 * the AppModule exposed as appModule, and bundled EmojiCompat. The language is applied to the base
 * context again on each configuration change.
 */
package com.midenia.refactoring

import android.content.res.Configuration
import android.content.Context
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.multidex.MultiDexApplication
import com.midenia.refactoring.di.AppModule
import com.midenia.refactoring.utils.LocalizationUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.yariksoffice.lingver.Lingver

class DeepRiverApplication : MultiDexApplication() {
    private lateinit var app: AppModule
    /**
     * Reading this before onCreate has run throws UninitializedPropertyAccessException, because
     * app is lateinit.
     */
    val appModule: AppModule get() = app

    override fun onCreate() {
        super.onCreate()
        val context: Context = this

        Fresco.initialize(context)
        Lingver.init(this, LocalizationUtil.currentLanguage(context))
        LocalizationUtil.applyLanguage(baseContext)

        app = AppModule(context)

        EmojiCompat.init(BundledEmojiCompatConfig(context))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocalizationUtil.applyLanguage(baseContext)
    }
}
