/*
 * Acts as a View host for a plot drawer that is not itself a View: a resource flag picks the Dutch
 * or the standard mock plot, which draws on this view's canvas and reads this view's context and
 * size.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.theorytest.R;

public class MockOverAllViewWrapper extends View {
    private StatisticsPlotView mockOverAllView;

    public MockOverAllViewWrapper(Context context) {
        super(context);
        init();
    }

    public MockOverAllViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MockOverAllViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        boolean isDutchMock = getResources().getBoolean(R.bool.is_dutch_mock);
        mockOverAllView = isDutchMock ? new DutchMockOverallPlotView(this) : new MockOverallPlotView(this);
    }

    /**
     * Height the delegate needs for its rows, for sizing this view; the delegate computes it from
     * stored statistics rather than from layout.
     */
    public int getPlotHeight() {
        return mockOverAllView.getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mockOverAllView.onDraw(canvas);
    }

}
