/*
 * A tappable purchase row built from one inflated layout, configured through BuyItem XML
 * attributes at inflation or through setters afterwards. The init block reads the styled
 * attributes into the text, balloon, description and icon views, and hides the ones left unset.
 * Once setPurchased is called, clicks registered through the lambda setOnClickListener are dropped
 * and the text is dimmed, and nothing here resets that state.
 */
package com.midenia.refactoring.presentation.main.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.deepriver.videolite.R
import com.midenia.refactoring.utils.fromHtml

class BuyItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    val itemText: TextView
    val itemBalloon: TextView
    val itemDescription: TextView
    val itemIcon: ImageView
    val itemButton: RelativeLayout
    private var purchased = false

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_buy_item, this, true)
        itemText = root.findViewById(R.id.item_text)
        itemBalloon = root.findViewById(R.id.item_balloon)
        itemDescription = root.findViewById(R.id.item_description)
        itemIcon = root.findViewById(R.id.item_icon)
        itemButton = root.findViewById(R.id.item_button)
        val attributes = context.theme.obtainStyledAttributes(
            attrs, com.midenia.theorytest.R.styleable.BuyItem, 0, 0
        )
        // Attribute index 1 overwrites the layout's text only when present; indices 0 and 2
        // instead hide their view when missing.
        attributes.getString(1)?.let { itemText.text = fromHtml(it) }
        attributes.getString(0).also {
            itemBalloon.text = it ?: ""
            itemBalloon.isVisible = it != null
        }
        attributes.getString(2).also {
            itemDescription.text = fromHtml(it ?: "")
            itemDescription.isVisible = it != null
        }
        // A resource id of 0 means no icon attribute was given, so the icon is hidden.
        with(attributes.getResourceId(4, 0)) {
            itemIcon.isVisible = this != 0
            itemIcon.setImageResource(this)
        }
        // A color of 0 counts as unset and leaves the icon untinted.
        attributes.getColor(3, 0).also {
            if (it != 0) ImageViewCompat.setImageTintList(itemIcon, ColorStateList.valueOf(it))
        }
        // The TypedArray is released here, so every attribute must be read before this line.
        attributes.recycle()
    }

    fun setButton(@StringRes text: Int): Unit = itemText.setText(text)

    fun getButtonText(): String = itemText.text.toString()

    fun setButtonText(value: String): Unit = itemText.setText(value)

    fun setBalloonText(text: String) {
        itemBalloon.text = text
        itemBalloon.isVisible = true
    }

    fun getDescription(): String = itemDescription.text.toString()

    fun setDescription(value: String) {
        itemDescription.isVisible = true
        itemDescription.text = fromHtml(value)
    }

    /**
     * This takes a Kotlin lambda rather than View.OnClickListener, so it overloads the inherited
     * method and attaches to the inner button, not to this layout.
     */
    fun setOnClickListener(listener: () -> Unit): Unit = itemButton.setOnClickListener {
        if (!purchased) listener.invoke()
    }

    fun setPurchased() {
        purchased = true
        itemBalloon.alpha = 0.5f
        itemText.alpha = 0.5f
    }
}
