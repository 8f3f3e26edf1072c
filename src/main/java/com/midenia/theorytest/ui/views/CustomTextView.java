/*
 * Text view that applies a font named in XML through the custom_text_view styleable. The
 * constructors that take an AttributeSet read that name and load the font with Typefaces.get. The
 * context-only constructor keeps the default typeface.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.utils.Typefaces;

public class CustomTextView extends AppCompatTextView
{
    public CustomTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setCustomFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setCustomFont(context, attrs);
    }

    public CustomTextView(Context context)
    {
        super(context);
    }

    /**
     * Same lookup as in CustomEditText, except the TypedArray is recycled only after the typeface
     * has been set. A null name leaves the default font in place.
     */
    private void setCustomFont(Context context, AttributeSet attrs)
    {
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.custom_text_view);
        String fontName = attrsArray.getString(0);
        if (fontName != null)
        {
            Typeface customFont = Typefaces.get(context, fontName);
            super.setTypeface(customFont);
        }
        attrsArray.recycle();
    }
}
