/*
 * Extension and top-level helpers used across the app: permission checks, collecting RxJava
 * disposables with +=, URL parsing, screen-wake flags, reaching the application's AppModule, a
 * date comparison, text for ISO-8601 periods, and intents for the Play Store, the review flow, the
 * browser and a social page. Most intent helpers catch ActivityNotFoundException and show a toast
 * instead. openFacebookPage does not catch it. The review flow falls back to the store listing
 * when the review request fails.
 */
package com.midenia.refactoring.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.deepriver.videolite.R
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.di.AppModule
import com.google.android.play.core.review.ReviewManagerFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.URL
import java.util.Calendar

/**
 * Before API 23 permissions are granted at install time, so the check returns true there without
 * asking.
 */
fun Context.isPermissionGranted(permission: String) =
    (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)

/**
 * Lets callers write disposables += subscription.
 */
operator fun CompositeDisposable.plusAssign(other: Disposable) {
    add(other)
}

fun String.isMailtoURL() = startsWith("mailto")

/**
 * Malformed or relative strings give null instead of throwing.
 */
fun String.toURL(): URL? = try {
    URL(this)
} catch (e: Exception) {
    null
}

fun Activity.keepScreenAwake(keep: Boolean) {
    if (keep) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

/**
 * Throws ClassCastException if the application object is not DeepRiverApplication.
 */
fun Context.appModule(): AppModule = (applicationContext as DeepRiverApplication).appModule

fun isBeforeDate(year: Int, month: Int, day: Int): Boolean {
    val currentDate = Calendar.getInstance()
    val thatDate = Calendar.getInstance()
    // Calendar months are zero-based (0 is January), and thatDate keeps the current time of day,
    // so only the date fields differ.
    thatDate.set(year, month, day)
    return currentDate.before(thatDate)
}

fun Context.launchPlayStore(packageName: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "Couldn't launch the Play store", Toast.LENGTH_LONG).show()
    }
}

/**
 * requestReviewFlow completes asynchronously. On success the in-app review is launched on the
 * given activity. On failure the store page for this app's own packageName opens.
 */
fun Context.startReviewFlow(activity: Activity) {
    val manager = ReviewManagerFactory.create(this)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val reviewInfo = task.result
            manager.launchReviewFlow(activity, reviewInfo)
        } else {
           launchPlayStore(packageName)
        }
    }
}

fun Context.showAllDeveloperApps() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher")))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "Couldn't launch the Play store", Toast.LENGTH_LONG).show()
    }
}

fun Context.openFacebookPage() {
    val uri = getString(R.string.UriFacebook)
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    startActivity(intent)
}

fun Context.openUrlInBrowser(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "Couldn't open url: $url", Toast.LENGTH_LONG).show()
    }
}

fun TextView.justifyContent() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}

/**
 * Only the leading number-and-unit pair is read. "P3M" gives "3 months", "P1W" gives "week" and
 * "P1Y2M" gives "year". A string with no leading number after P, or with an unknown unit letter,
 * gives null.
 */
fun String.iso8601PeriodToString(): String? {
    val regex = "^P([\\d]+)(.)".toRegex()
    return regex.find(this)?.destructured?.let { match ->
        val (q, char) = match
        // A quantity of exactly one drops the number and uses the singular unit name.
        if (q == "1") {
            when (char) {
                "D" -> "day"
                "W" -> "week"
                "M" -> "month"
                "Y" -> "year"
                else -> null
            }
        } else {
            when (char) {
                "D" -> "$q days"
                "W" -> "$q weeks"
                "M" -> "$q months"
                "Y" -> "$q years"
                else -> null
            }
        }
    }
}
