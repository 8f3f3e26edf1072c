/*
 * Draws the playback progress of the attached MediaPlayer as a thin bar with a filled circle at
 * the current point, but only while the player is playing. onDraw requests another draw every
 * time, so the view redraws continuously and follows the player without outside updates.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.deepriver.videolite.R

class SeekBar : View {

    var player: MediaPlayer? = null

    private val linePaintWhite = Paint()
    private val linePaintGray = Paint()
    private val pointPaint = Paint()

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        linePaintWhite.color = ContextCompat.getColor(context, R.color._white)

        val _white50 = R.color._white_50
        linePaintGray.color = ContextCompat.getColor(context, _white50)

        val _green = R.color._green
        pointPaint.color = ContextCompat.getColor(context, _green)
        pointPaint.style = Paint.Style.FILL
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val player = player
        if (player != null && player.isPlaying) {
            val total = width.toFloat()
            val height = height.toFloat()
            val duration = player.duration
            val position = player.currentPosition

            val d = height * 0.35f
            // The x position is position divided by duration, times the width. It is clamped so
            // that the circle, whose radius is 0.35 of the height, stays inside. For example, with
            // a width of 200 and a height of 20, x stays between 7 and 193.
            var pointX = (position.toFloat() / duration * total).coerceAtLeast(d).coerceAtMost(total - d)
            // The played part is white and the rest half-white, both drawn in the band from 0.4 to
            // 0.6 of the height.
            canvas.drawRect(0f, height * 0.4f, pointX, height * 0.6f, linePaintWhite)
            canvas.drawRect(pointX, height * 0.4f, total, height * 0.6f, linePaintGray)
            canvas.drawCircle(pointX, height * 0.5f, d, pointPaint)
        }

        // This also runs when nothing is playing, so redraws keep coming until the view goes away.
        invalidate()
    }
}
