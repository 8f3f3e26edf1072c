/*
 * Singleton ClipPath variant that carries no path string, unlike StoragePath.
 */
package com.midenia.refactoring.data.hpt.video.model

object AssetsPath : ClipPath()
