/*
 * Text view that colours the first case-insensitive match of a search string and, when the text
 * needs more than three lines, cuts it to a window around that match. setText(text, searchText)
 * records the match and colours it. onMeasure then checks the line count, sizes the window from
 * the measured text, adds "..." on each side where text was cut, recolours the match in the
 * shortened text and measures again.
 */
package com.midenia.refactoring.presentation.main.highway.search

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.deepriver.videolite.R
import com.midenia.theorytest.ui.views.CustomTextView

class CustomEllipsizeTextView : CustomTextView {

    private var originalText: String = ""

    private val ellipsizeText = "..."

    private var startIndex = 0

    private var endIndex = 0

    private var searchText = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        // Built-in ellipsizing is turned off so that only the window trimming in onMeasure
        // shortens the text.
        ellipsize = null
    }

    fun setText(text: CharSequence, searchText: String) {
        this.searchText = searchText
        // indexOf gives -1 when there is no match; coloredText then leaves the text unstyled.
        startIndex = text.indexOf(searchText, 0, true)
        endIndex = startIndex + searchText.length
        super.setText(coloredText(text, startIndex, endIndex))
    }

    /**
     * TextView's other setText overloads end up here, so originalText always follows the current
     * text as a plain string.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        originalText = text.toString()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // layout is null until the text has been laid out once.
        layout?.let { layout ->
            Log.v("Highway", "lineCount ${layout.lineCount}")
            if (layout.lineCount > 3) {
                originalText = text.toString()
                val start = startIndex
                // Estimates how many characters fit in three lines, removes the match and halves
                // the rest for each side. With 400 chars over 5 lines and a 10-char match:
                // (400*3/5 - 10)/2 = 115.
                val lengthLimit = (originalText.length * 3 / layout.lineCount - searchText.length) / 2
                val startSubstringIndex = defineStartSubstringIndex(start, lengthLimit)
                val subTextStart = startSubstringIndex.first
                val offset = startSubstringIndex.second
                // A positive offset means the window start was clamped to 0, so nothing is cut on
                // the left.
                val ellipsizeLeft = if (offset > 0) 0 else 1
                val endSubstringIndex = defineEndSubstringIndex(originalText.length, endIndex, lengthLimit, offset)
                val subTextEnd = endSubstringIndex.first
                val ellipsizeRight = if (subTextEnd >= originalText.length) 0 else 1
                val finalSubTextStart = if (ellipsizeRight == 0)
                    // When the end reaches the text end, the overflow widens the left side
                    // instead. With length 400, match 350..360 and limit 115, the end overflows by
                    // 75 and the start becomes 350 - 190 = 160, keeping 240 chars.
                    defineStartSubstringIndex(start, lengthLimit + endSubstringIndex.second).first
                else subTextStart
                originalText = originalText.substring(
                    maxOf(finalSubTextStart, 0),
                    minOf(subTextEnd, originalText.length)
                )
                val text = (if (ellipsizeLeft == 1) ellipsizeText else "") +
                        originalText +
                        if (ellipsizeRight == 1) ellipsizeText else ""
                // The match has shifted by the cut and the leading "...", so it is searched again
                // in the new text.
                val newStart = text.indexOf(searchText, 0, true)
                startIndex = newStart
                endIndex = newStart + searchText.length
                val result = coloredText(text, newStart, newStart + searchText.length)
                setText(result)
                // Measures again so the view's size matches the shortened text.
                measure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * Returns the window start clamped to 0 and how many characters were lost on the left. With
     * start 50 and half 115, this gives (0, 65).
     */
    private fun defineStartSubstringIndex(startSearchIndex: Int, halfWindowSize: Int): Pair<Int, Int> {
        var startIndex = startSearchIndex - halfWindowSize
        var offset = 0
        if (startIndex < 0) {
            offset = halfWindowSize - startSearchIndex
            startIndex = 0
        }
        return startIndex to offset
    }

    /**
     * Returns the window end, clamped to textLength. Overflow is reported only when the start
     * was not clamped.
     */
    private fun defineEndSubstringIndex(textLength: Int, endSearchIndex: Int, halfWindowSize: Int, startOffset: Int): Pair<Int, Int> {
        // Characters lost on the left are added on the right: with end 60, offset 65 and half 115
        // the end is 240.
        var endIndex = endSearchIndex + startOffset + halfWindowSize
        var offset = 0
        if (endIndex >= textLength) {
            endIndex = textLength
            if (startOffset == 0)
                offset = endSearchIndex + halfWindowSize - textLength
        }
        return endIndex to offset
    }

    private fun coloredText(text: CharSequence, start: Int, end: Int): CharSequence {
        val label = if (start >= 0)
            SpannableString(text).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.search_result_color)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        else
            text
        return label
    }
}
