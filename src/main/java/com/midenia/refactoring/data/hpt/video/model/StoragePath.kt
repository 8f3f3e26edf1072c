package com.midenia.refactoring.data.hpt.video.model

/**
 * Path to the clip in storage
 */
class StoragePath(val path: String) : ClipPath()
