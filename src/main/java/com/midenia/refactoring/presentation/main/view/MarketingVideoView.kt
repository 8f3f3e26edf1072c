/*
 * A video view that loops a raw marketing clip, starting playback as soon as it is constructed and
 * sizing itself to a 640:360 ratio.
 */
package com.midenia.refactoring.presentation.main.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView
import com.deepriver.videolite.R
import com.midenia.refactoring.utils.screenHeight

private const val videoWidth = 640

private const val videoHeight = 360

private const val maxHeightPercent = 0.75f

class MarketingVideoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : VideoView(context, attrs) {
    // Keeps the video's aspect ratio, capped at a share of the screen height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.getDefaultSize(videoWidth, widthMeasureSpec)
        // For example, a 1080 width gives 1080*360/640 = 607. With a screen height of 1600 the cap
        // is 1200, so a 2560 width (height 1440) becomes 1200 high and 1200*640/360 = 2133 wide,
        // using integer division.
        var height = width * videoHeight / videoWidth
        val maxHeight = (screenHeight() * maxHeightPercent).toInt()
        if (height > maxHeight) {
            height = maxHeight
            width = height * videoWidth / videoHeight
        }
        setMeasuredDimension(width, height)
    }

    init {
        val uri = "android.resource://${context.packageName}/${R.raw.marketing}"
        setOnPreparedListener { it.isLooping = true }
        setVideoURI(Uri.parse(uri))
        start()
    }
}
