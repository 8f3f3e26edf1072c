package com.midenia.refactoring.data.hpt.video.model

/**
 * Represents various video clips that can be shown to the user
 */
sealed class ClipItem
