/*
 * Drawing contract for statistics plots that refresh unlocked-topic counts and expose height.
 */
package com.midenia.theorytest.ui.views;

import android.graphics.Canvas;

public interface StatisticsPlotView {
    void updateNumberOfUnlockTopics();
    void onDraw(Canvas canvas);
    int getHeight();
}
