/*
 * A header bar with a left button, a right button and a title, inflated into itself. Each child's
 * text comes from XML attributes, and a child whose attribute is absent is hidden. Button clicks
 * are forwarded to nullable listener properties that callers assign later.
 */
package com.midenia.refactoring.presentation.test.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible

import com.deepriver.videolite.R

class TestHeaderView : RelativeLayout {

    private val leftButton: Button
    private val rightButton: Button
    private val titleTextView: TextView

    var leftButtonListener: (() -> Unit)? = null
    var rightButtonListener: (() -> Unit)? = null

    var titleText: String
        get() = titleTextView.text.toString()
        set(value) {
            titleTextView.text = value
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing this as the root attaches the layout's children directly to this RelativeLayout;
        // each !! throws if the layout lacks that id.
        val root = inflate(context, R.layout.view_question_header, this)
        leftButton = root.findViewById(R.id.leftButton)!!
        rightButton = root.findViewById(R.id.rightButton)!!
        titleTextView = root.findViewById(R.id.titleTextView)!!
        val typedArray =
            context.obtainStyledAttributes(attrs, com.midenia.theorytest.R.styleable.TestHeaderView)
        // Styleable indices: 0 = left button text, 1 = right button text, 2 = title text
        leftButton.applyAttributes(typedArray.getString(0))
        rightButton.applyAttributes(typedArray.getString(1))
        titleTextView.applyAttributes(typedArray.getString(2))
        // The listener is read at click time, so assigning it after construction still takes
        // effect; while it is null, a click does nothing.
        leftButton.setOnClickListener { leftButtonListener?.invoke() }
        rightButton.setOnClickListener { rightButtonListener?.invoke() }


        // Runs after all three getString calls, since the TypedArray may not be read once it is
        // recycled.
        typedArray.recycle()
    }

    /**
     * An absent attribute (null) gives empty text and a hidden view.
     */
    private fun TextView.applyAttributes(text: String?) {
        this.text = text ?: ""
        this.isVisible = text != null
    }
}
