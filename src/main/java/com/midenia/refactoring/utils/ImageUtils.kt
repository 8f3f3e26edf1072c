/*
 * Builds a Uri for a question picture. When images come from assets, it is an asset-scheme path of
 * the formatted base name plus the original extension. Otherwise it is a res-scheme Uri carrying
 * the numeric drawable id found by the formatted name.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.net.Uri
import android.util.Log
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.theorytest.utils.AndroidUtils

fun getPictureUri(name: String, context: Context): Uri = if (ConfigImpl.isQuestionImagesInAssets) {
    val nameWithoutExt = name.substringBeforeLast('.').let {
        AndroidUtils.formatPictureName(it)
    }.let { if ('.' in name) it + "." + name.substringAfterLast('.') else it }
    Log.v("Development", "$name -> $nameWithoutExt")
    Uri.Builder().scheme("asset")
        .path("$nameWithoutExt")
        .build()
} else {
    // getIdentifier returns 0 when no drawable matches, giving a res Uri with path 0.
    val id = context.resources.getIdentifier(
        AndroidUtils.formatPictureName(name),
        "drawable",
        context.packageName
    )
    Uri.Builder().scheme("res")
        .path(id.toString())
        .build()
}
