package com.midenia.refactoring.data.hpt.video.model

/**
 * Defines the paths for this video item
 */
sealed class ClipPath
