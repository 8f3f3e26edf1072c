/*
 * Makes a ViewPager's page-change animations run for a fixed 500 ms, whatever duration the pager
 * asks for. applyToViewPager swaps an instance of this class into the pager's private scroller
 * field, and both startScroll overloads then substitute mDuration.
 */
package com.midenia.theorytest.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {

    /**
     * Scroll duration in milliseconds, used by both startScroll overloads.
     */
    private int mDuration = 500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Use fixed duration instead of the default one
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public static void applyToViewPager(ViewPager viewPager) {
        try {
            // Reflection on the private "mScroller" field. If the field is missing or not
            // writable, the exception is swallowed and the pager keeps its own scroller, so
            // scrolling still works at the default speed.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            // The replacement is built without an interpolator, so it uses the Scroller default.
            scrollerField.set(viewPager, new FixedSpeedScroller(viewPager.getContext()));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            return;
        }
    }
}
