/*
 * Edit text field that applies a font named in XML through the custom_text_view styleable. The
 * constructors that take an AttributeSet read that name and load the font with Typefaces.get. The
 * context-only constructor keeps the default typeface.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.utils.Typefaces;

public class CustomEditText extends AppCompatEditText
{

    public CustomEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setCustomFont(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setCustomFont(context, attrs);
    }
    public CustomEditText(Context context)
    {
        super(context);
    }

    /**
     * Index 0 of the styleable holds the font name; a missing attribute gives null and leaves the
     * inherited typeface. The array is recycled once the string has been copied out, before the
     * font is loaded.
     */
    private void setCustomFont(Context context, AttributeSet attrs)
    {
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.custom_text_view);
        String fontName = attrsArray.getString(0);
        attrsArray.recycle();
        if (fontName != null)
        {
            Typeface customFont = Typefaces.get(context, fontName);
            super.setTypeface(customFont);
        }
    }
}
