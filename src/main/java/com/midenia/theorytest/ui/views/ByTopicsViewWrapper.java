/*
 * A plain View hosting a plot chosen from a boolean resource, either the Dutch variant or the
 * default bar plot. It forwards height, unlock-count updates and drawing to that plot.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.theorytest.R;

public class ByTopicsViewWrapper extends View {
    private StatisticsPlotView view;

    public ByTopicsViewWrapper(Context context) {
        super(context);
        init();
    }

    public ByTopicsViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ByTopicsViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The choice is made once during construction, so the resource value at that moment fixes
        // the plot for the life of this view.
        view = getResources().getBoolean(R.bool.is_dutch_mock) ? new DutchBarPlotView(this) : new BarPlotView(this);
    }


    public int getPlotHeight() {
        return view.getHeight();
    }

    public void updateNumberOfUnlockTopics() {
        view.updateNumberOfUnlockTopics();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        view.onDraw(canvas);
    }
}
