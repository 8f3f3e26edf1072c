/*
 * Singleton ClipItem variant; its one instance is shared everywhere.
 */
package com.midenia.refactoring.data.hpt.video.model

object AdvertisementItem : ClipItem()
