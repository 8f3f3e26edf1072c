/*
 * Custom header bar that inflates a fixed layout into itself and offers setters for the title,
 * text colour, and the menu, back and action controls. Callers pass click listeners as plain
 * lambdas, and one action listener serves both the text button and the icon. Showing the back
 * button also hides the menu container so the back button takes its place.
 */
package com.midenia.refactoring.presentation.main.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.deepriver.videolite.R
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.utils.Utils

class HeaderView : RelativeLayout {

    private val homeButton: ImageView
    private val headerText: TextView
    val homeButtonContainer: LinearLayout
    val actionButton: Button
    private val actionIcon: ImageView
    private val backButton: LinearLayout
    private val backButtonIcon: ImageView

    /**
     * Runs after the super call in each secondary constructor and before its body, so every child
     * reference is set before the styled-attribute code below uses homeButton.
     */
    init {
        inflate(context, R.layout.view_header, this).also {
            homeButton = it.findViewById(R.id.home_button)
            headerText = it.findViewById(R.id.header_text)

            homeButtonContainer = it.findViewById(R.id.home_button_container)
            actionButton = it.findViewById(R.id.action_button)
            actionIcon = it.findViewById(R.id.action_icon)
            backButton = it.findViewById(R.id.back_button)
            backButtonIcon = it.findViewById(R.id.back_button_icon)
        }
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Optional custom icon for the menu button
        val attributes = context?.obtainStyledAttributes(attrs, com.midenia.theorytest.R.styleable.HeaderView)
        // Index 0 is the first attribute of the HeaderView styleable; a resource id of 0 means
        // none was given, so the inflated default icon stays.
        attributes?.getResourceId(0, 0)?.let { res ->
            if (res != 0) homeButton.setImageResource(res)
        }
        // The TypedArray is recycled once read; with a null context nothing was obtained and this
        // does nothing.
        attributes?.recycle()
    }

    fun setTitle(text: String) {
        headerText.text = text
    }

    fun setMenuButtonListener(listener: ()->Unit){
        homeButtonContainer.setOnClickListener { listener() }
    }

    fun setActionButtonListener(listener: ()->Unit) {
        actionButton.setOnClickListener { listener() }
        actionIcon.setOnClickListener { listener() }
    }

    fun hideMenuButton(){
        // INVISIBLE keeps the container's space, so the title and other controls do not shift.
        homeButtonContainer.visibility = View.INVISIBLE
    }
    fun setMenuButton(res: Int){
        homeButton.setImageResource(res)
    }
    fun showBackButton(){
        hideMenuButton()
        backButton.visibility = View.VISIBLE
        // Only the light theme tints the back icon here; in other themes it keeps its own colour
        // unless setTextColor tints it.
        if (Utils.getTheme(context) == AppTheme.LightTheme){
            backButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_title_day))
        }
    }

    fun setBackButtonListener(listener: () -> Unit) {
        backButton.setOnClickListener { listener() }
    }

    fun hideActionButton() {
        // INVISIBLE keeps the button's space, unlike setActionButton(…, false), which uses GONE
        // and removes it from layout.
        actionButton.visibility = View.INVISIBLE
    }

    fun setActionButton(text: String, visibility: Boolean) {
        actionButton.text = text
        actionButton.visibility = if(visibility) View.VISIBLE else View.GONE
    }

    /**
     * color is a colour resource id, not a colour value; it is resolved once per target and
     * applied to the title, the action text and the back icon tint.
     */
    fun setTextColor(color: Int) {
        headerText.setTextColor(ContextCompat.getColor(context, color))
        actionButton.setTextColor(ContextCompat.getColor(context, color))
        backButtonIcon.setColorFilter(ContextCompat.getColor(context, color))
    }

    fun showActionIcon(icon: Int) {
        actionIcon.setImageResource(icon)
        actionIcon.visibility = View.VISIBLE
    }

    fun hideActionIcon() {
        actionIcon.visibility = View.GONE
    }
}
