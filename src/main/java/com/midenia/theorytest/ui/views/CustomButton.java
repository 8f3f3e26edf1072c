/*
 * Button that reads a font name from the custom_text_view styleable in its XML attributes and
 * applies the matching cached asset typeface.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.utils.Typefaces;

public class CustomButton extends Button {
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setCustomFont(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    /**
     * No attributes are read here, so a button built in code keeps its default typeface.
     */
    public CustomButton(Context context) {
        super(context);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.custom_text_view);
        // Index 0 is the styleable's first attribute. When it is unset the value is null and the
        // inherited font stays. recycle must come after the read, since it hands the TypedArray
        // back for reuse.
        String customFont = ta.getString(0);
        if (customFont != null) {
            super.setTypeface(Typefaces.get(context, customFont));
        }
        ta.recycle();
    }
}
