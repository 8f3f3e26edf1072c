/*
 * Custom view that draws a MediaPlayer's playback progress as a horizontal bar with a green knob.
 * It draws only while the assigned player is playing, and onDraw invalidates itself on every pass,
 * so the bar keeps redrawing to follow the position.
 */
package com.midenia.refactoring.presentation.test.case_study

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.deepriver.videolite.R

class SeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaintWhite = Paint().apply { color = ContextCompat.getColor(context, R.color._white) }
    private val linePaintGray = Paint().apply { color = ContextCompat.getColor(context, R.color._white_50) }

    private val pointPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color._green)
        style = Paint.Style.FILL
    }

    var player: MediaPlayer? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (player?.isPlaying == true) {
            player?.let {
                val width = width.toFloat()
                val height = height.toFloat()
                val duration = it.duration
                val currentTime = it.currentPosition
                val radius: Float = height * 0.35f
                // Example: width 500, height 40, duration 10000 ms and position 2500 ms give 125
                // px. The radius is 14, so the knob centre is clamped to 14..486 to stay fully
                // inside the view.
                val lineWidthWhite = currentTime.toFloat() / duration * width
                val lineWidthPoint = lineWidthWhite.coerceAtLeast(radius).coerceAtMost(width - radius)
                // The played part uses linePaintWhite and the rest linePaintGray; both span 40% to
                // 60% of the height.
                canvas.drawRect(0f, height * 0.4f, lineWidthPoint, height * 0.6f, linePaintWhite)
                canvas.drawRect(
                    lineWidthPoint,
                    height * 0.4f,
                    width,
                    height * 0.6f,
                    linePaintGray
                )
                canvas.drawCircle(lineWidthPoint, height * 0.5f, radius, pointPaint)
            }
        }
        // Runs even when nothing is drawn, so the view redraws continuously and shows progress as
        // soon as playback starts.
        invalidate()
    }
}
