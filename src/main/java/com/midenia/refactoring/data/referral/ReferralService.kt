/*
 * Creates share links that carry this device's id, and records referrals when a received link
 * opens the app.
 */
package com.midenia.refactoring.data.referral

import android.app.Activity
import android.content.Intent
import android.net.Uri

import arrow.core.Either

interface ReferralService {
    /**
     * Left holds a readable error message. Right holds the short link.
     */
    suspend fun makeDynamicLink(): Either<String, Uri>
    fun handleDynamicLink(intent: Intent, activity: Activity)
}
