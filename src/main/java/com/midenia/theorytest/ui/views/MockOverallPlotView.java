/*
 * Draws a horizontal bar chart of stored mock results onto a host View's canvas. Each row shows a
 * date label, the percentage and a rounded bar coloured by whether it reached the pass percentage,
 * starting with the last stored entry. A vertical control line with a label marks the pass
 * percentage across the rows. The pass percentage and its label are read once at construction,
 * while results and times are re-read from Statistics on every draw.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.mock.Mock;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MockOverallPlotView implements StatisticsPlotView {
    private DisplayMetrics metrics;

    private View view;
    private float topPadding;

    private Statistics statistics;
    private SimpleDateFormat dateFormat;
    private Date date;
    /**
     * Reused on every draw: getResults clears and refills it each time.
     */
    private ArrayList<Integer> results;
    private ArrayList<Long> times;
    private QuestionsSource source;
    private float barHeight;
    private Paint textPaint;
    private String priorToUpdate;
    private Paint barBgPaint;
    private Paint barCorrectPaint;
    private Paint barWrongPaint;
    private RectF rectF;
    private Paint textPercentPaint;
    private Paint linePaint;
    private String correctPercentText;
    private int correctPercent;
    private float correctPercentTextWidth;
    private float[] textWidths;

    public MockOverallPlotView(View view) {
        this.view = view;
        init();
    }

    private void init() {
        this.metrics = getContext().getResources().getDisplayMetrics();
        this.statistics = Statistics.instance(getContext());

        topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);

        // The "hh" and "a" patterns are rendered exactly as written.
        this.dateFormat = new SimpleDateFormat("EEE, MMM dd, hh:mm a", Locale.getDefault());
        date = new Date();
        this.results = new ArrayList<>();
        this.times = new ArrayList<>();
        this.source = QuestionsSource.instance(getContext());

        // The text size also serves as the bar height and as the unit for row spacing.
        barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size);

        textPaint = new Paint();
        textPaint.setTextSize(barHeight);
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium)));
        textPaint.setColor(getColor(R.attr.app_text_color));

        barBgPaint = new Paint();
        barBgPaint.setStyle(Paint.Style.FILL);
        barBgPaint.setColor(getColor(R.attr.mock_bar_plot_graph_strip_background));

        barCorrectPaint = new Paint();
        barCorrectPaint.setStyle(Paint.Style.FILL);
        barCorrectPaint.setColor(getColor(R.attr.mock_bar_plot_correct_color));

        barWrongPaint = new Paint();
        barWrongPaint.setStyle(Paint.Style.FILL);
        barWrongPaint.setColor(getColor(R.attr.mock_bar_plot_wrong_color));

        textPercentPaint = new Paint();
        textPercentPaint.setTextSize(barHeight);
        textPercentPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium)));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2f);
        linePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getContext().getString(R.string.Montserrat_Bold)));
        linePaint.setColor(getColor(R.attr.app_accent_text_color));

        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.test_results_diagram_small_text_size);
        linePaint.setTextSize(textSize);
        rectF = new RectF();

        var configurableMock = ConfigImpl.INSTANCE;
        var appPreference = ExtensionsKt.appModule(getContext()).getAppPreferences();
        correctPercent = Mock.getCorrectPercent(configurableMock, appPreference);
        correctPercentText = correctPercent + " % " + getContext().getString(R.string.Pass);
        // Summed from per-character widths once, then used in onDraw to place the label left of
        // the control line.
        textWidths = new float[correctPercentText.length()];
        linePaint.getTextWidths(correctPercentText, textWidths);
        for (int i = 0; i < textWidths.length; i++) {
            this.correctPercentTextWidth += textWidths[i];
        }

        priorToUpdate = getContext().getString(R.string.Prior_to_update);
    }

    private int getColor(int attr) {
        return Utils.getColor(getContext(), attr);
    }

    private Context getContext() {
        return view.getContext();
    }

    private int getWidth() {
        return view.getWidth();
    }

    private void invalidate() {
        view.invalidate();
    }

    @Override
    public int getHeight() {
        // Allows 2.5 bar heights per result plus the top padding; for example, 4 results at a 40
        // px text size with 100 px padding give 500 px.
        return (int) (Statistics.instance(getContext()).getMockStatistics().size() * 2.5f *
                getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size)) +
                getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (statistics.getMockStatistics().size() != 0) {
            // With width 1000 and bar height 40, the bar width is 400, bars span 580 to 980 and
            // the percent text starts at 460; half a bar height stays free on the right for the
            // rounded end cap.
            float barWidth = 0.4f * getWidth();
            float textPercentLeft = getWidth() - barWidth - 3.5f * barHeight;
            float barLeft = getWidth() - barWidth - barHeight / 2f;
            float barRight = getWidth() - barHeight / 2f;

            ArrayList<Integer> results = getResults();
            ArrayList<Long> times = getTimes();

            for (int i = 0; i < results.size(); i++) {
                // The row's text baseline; the bar fills the bar height just above it, so bar
                // bottoms line up with the text, and rows are 2.5 bar heights apart.
                float centerY = topPadding + 2.5f * i * barHeight;

                String text;
                // Both lists are read from their ends, so their last entries pair up; with fewer
                // times than results the remaining rows get the placeholder, for example 5 results
                // and 3 times give dates in rows 0 to 2 and the placeholder in rows 3 and 4.
                if (times.size() - 1 - i < 0) {
                    text = priorToUpdate;
                } else {
                    date.setTime(times.get(times.size() - 1 - i));
                    text = dateFormat.format(date);
                }
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, 0, centerY, textPaint);

                // bar
                int percent = results.get(results.size() - 1 - i);

                // Reaching the pass percentage exactly counts as passed; the percent text colour
                // is set on every row because it depends on this.
                boolean isPassed = percent >= correctPercent;
                textPercentPaint.setColor(getColor(isPassed ? R.attr.mock_bar_plot_correct_percent_text_color :
                        R.attr.mock_bar_plot_wrong_percent_text_color));

                canvas.drawText(String.format(Locale.getDefault(), "%d%%", percent), textPercentLeft, centerY, textPercentPaint);
                canvas.drawRect(barLeft, centerY - barHeight, barRight, centerY, barBgPaint);

                canvas.drawRect(barLeft, centerY - barHeight, barLeft + barWidth * (float) percent / 100f,
                        centerY, isPassed ? barCorrectPaint : barWrongPaint);

                // The right cap is a half circle of diameter bar height centred on barRight; it is
                // filled only at 100, the only result whose fill reaches barRight.
                rectF.set(barRight - barHeight / 2f, centerY - barHeight, barRight + barHeight / 2f, centerY);
                canvas.drawArc(rectF, -90, 180, true, barBgPaint);

                if (percent == 100) {
                    canvas.drawArc(rectF, -90, 180, true, isPassed ? barCorrectPaint : barWrongPaint);
                }

                // The left cap is filled for any result above 0, so a 0 result shows only the
                // background strip.
                rectF.set(barLeft - barHeight / 2f, centerY - barHeight, barLeft + barHeight / 2f, centerY);
                canvas.drawArc(rectF, 90, 180, true, barBgPaint);

                if (percent > 0) {
                    canvas.drawArc(rectF, 90, 180, true, isPassed ? barCorrectPaint : barWrongPaint);
                }

            }

            // Control line

            float leftPercent = (int) (barLeft + barWidth * (float) correctPercent / 100f);

            // The x position is barLeft plus the pass share of barWidth, truncated to whole
            // pixels, for example 580 + 400 * 87 / 100 gives 928; the line runs from 1.7 bar
            // heights above the first baseline down to the last row's baseline.
            canvas.drawLine(leftPercent, topPadding - 1.7f * barHeight,
                    leftPercent, topPadding + 2.5f * barHeight * (results.size() - 1),
                    linePaint);

            // The label starts 0.8 of its width left of the line, so most of it sits left of the
            // line, with its baseline 1.9 bar heights above the first row.
            canvas.drawText(correctPercentText, leftPercent - correctPercentTextWidth * 0.8f,
                    topPadding - 1.9f * barHeight,
                    linePaint);

        }
    }

    /**
     * Takes element 1 of each mock statistics entry as that entry's percentage, in stored order.
     */
    private ArrayList<Integer> getResults() {
        results.clear();
        for (int i = 0; i < statistics.getMockStatistics().size(); i++) {
            results.add(statistics.getMockStatistics().get(i)[1]);
        }
        return results;
    }

    private ArrayList<Long> getTimes() {
        times = statistics.getMockItemsTime();
        return times;
    }

    @Override
    public void updateNumberOfUnlockTopics() {

    }
}
