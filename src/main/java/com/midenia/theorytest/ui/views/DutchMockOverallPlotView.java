/*
 * Draws a history chart of Dutch mock exam results onto a host View's canvas, one block per stored
 * attempt with the newest at the top. Each block shows the attempt's date and three numbered bars,
 * one per exam part. Each bar is coloured against that part's pass mark from DutchMock and marked
 * with a vertical threshold line. init builds the paints and reads the pass mark once in the
 * constructor; getHeight reports the space onDraw fills, and both read rows through getResults.
 * textPaint is shared state: onDraw switches it to the date size and back, and drawBar changes its
 * colour and alignment on every call.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.midenia.dutch.DutchMock;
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

public class DutchMockOverallPlotView implements StatisticsPlotView {
    /**
     * Row pitch in bar heights. With bars at 1.25 × text size this gives 5.75 text sizes per
     * attempt, the factor getHeight uses.
     */
    private static final float BARS_IN_LINE = 4.6f;
    /**
     * Fraction of the view width taken by each bar.
     */
    private static final float BARS_LENGTH = 0.47f;
    private static final float BAR_HEIGHT_COEFFICIENT = 1.25f;
    private View view;

    private int textSize;
    private int dateTextSize;

    private DisplayMetrics metrics;

    private Paint linePaint, textPaint;

    private Paint barBgPaint, barCorrectPaint, barWrongPaint, circleBgPaint;

    private Paint textPercentPaint;
    private String correctPercentText;
    private float correctPercentTextWidth;
    private float [] textWidths;
    private Paint circleBorderPaint;
    private String priorToUpdate;

    private float barHeight;

    private float topPadding;

    private RectF rectF;

    private Statistics statistics;

    /**
     * A single Date is reused for every row through setTime before formatting.
     */
    private Date date;

    private SimpleDateFormat dateFormat;

    private int correctPercent;

    private QuestionsSource source;

    public DutchMockOverallPlotView(View view) {
        this.view = view;

        init();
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

    private void init() {
        metrics = getContext().getResources().getDisplayMetrics();

        statistics = Statistics.instance(getContext());

        topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);

        // Date label with weekday, month, day and 12-hour time, in the device locale.
        dateFormat = new SimpleDateFormat("EEE, MMM dd, hh:mm a", Locale.getDefault());
        date = new Date();

        source = QuestionsSource.instance(getContext());

        textSize = getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size);
        dateTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_date_text_size);
        barHeight = textSize * BAR_HEIGHT_COEFFICIENT;

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        Typeface medium = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium));
        textPaint.setTypeface(medium);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Utils.getColor(getContext(), R.attr.app_text_color));

        barBgPaint = new Paint();
        barBgPaint.setStyle(Paint.Style.FILL);
        barBgPaint.setAntiAlias(true);
        barBgPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_graph_strip_background));

        circleBgPaint = new Paint();
        circleBgPaint.setStyle(Paint.Style.FILL);
        circleBgPaint.setAntiAlias(true);
        circleBgPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_graph_circle_background));

        // Outline drawn over the filled part-number badge, the same width as the threshold line.
        circleBorderPaint = new Paint();
        circleBorderPaint.setStyle(Paint.Style.STROKE);
        circleBorderPaint.setAntiAlias(true);
        circleBorderPaint.setStrokeWidth(getContext().getResources().
                getDimensionPixelOffset(R.dimen.mock_plot_line_width));
        circleBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color._blue_2));

        barCorrectPaint = new Paint();
        barCorrectPaint.setStyle(Paint.Style.FILL);
        barCorrectPaint.setAntiAlias(true);
        barCorrectPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_correct_color));

        barWrongPaint = new Paint();
        barWrongPaint.setStyle(Paint.Style.FILL);
        barWrongPaint.setAntiAlias(true);
        barWrongPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_wrong_color));

        textPercentPaint = new Paint();
        textPercentPaint.setTextSize(textSize);
        textPercentPaint.setAntiAlias(true);
        Typeface medium2 = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium));
        textPercentPaint.setTypeface(medium2);

        // Paint for the vertical pass-threshold line inside each bar.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.mock_plot_line_width));
        linePaint.setAntiAlias(true);
        Typeface bold = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Montserrat_Bold));
        linePaint.setTypeface(bold);
        linePaint.setColor(Utils.getColor(getContext(), R.attr.dutch_mock_bar_plot_graph_correct_line_color));
        int smallTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.test_results_diagram_small_text_size);
        linePaint.setTextSize(smallTextSize);

        rectF = new RectF();

        correctPercent = Mock.getCorrectPercent(ConfigImpl.INSTANCE, ExtensionsKt.appModule(getContext()).getAppPreferences());

        correctPercentText = correctPercent + " % " + getContext().getString(R.string.Pass);
        textWidths = new float[correctPercentText.length()];
        linePaint.getTextWidths(correctPercentText, textWidths);
        for (int i = 0; i < textWidths.length; i++) {
            correctPercentTextWidth += textWidths[i];
        }

        priorToUpdate = getContext().getString(R.string.Prior_to_update);
    }

    /**
     * Example: 3 attempts, 40 px text and 20 px padding give 3 × 5.75 × 40 + 20 = 710 px.
     */
    public int getHeight() {
        return (int) ((float) getResults().size() * 5.75f *
                getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size)) +
                getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);
    }

    public void onDraw(Canvas canvas) {
        // Drawing requires the general mock statistics to be non-empty, even though the rows come
        // from getResults.
        if (statistics.getMockStatistics().size() != 0) {
            float barsLength = BARS_LENGTH * getWidth();
            // Bars are right-aligned, leaving half a bar height for the rounded right cap and the
            // rest of the width on the left for the date.
            float leftPadding = getWidth() - barsLength - (barHeight / 2f);
            ArrayList<long[]> statsTable = getResults();
            for (int i = 0; i < statsTable.size(); i++) {
                float delta = barHeight * BARS_IN_LINE;
                float bottom = topPadding + (i * delta);
                // The index is reversed so the last stored row is drawn first, at the top.
                long[] stats = statsTable.get(statsTable.size() - 1 - i);
                // Row layout: [0] theory score, [1] first practical score, [2] timestamp in
                // milliseconds, [3] second practical score.
                long correctTheory = stats[0];
                long correctPractical1 = stats[1];
                long correctPractical2 = stats[3];
                long date = stats[2];

                this.date.setTime(date);
                String dateStr = dateFormat.format(this.date);

                textPaint.setColor(Utils.getColor(getContext(), R.attr.app_text_color));
                textPaint.setTextAlign(Paint.Align.LEFT);
                // The date uses its own text size. The size is restored right after because
                // drawBar measures and draws percentages with textPaint.
                textPaint.setTextSize(dateTextSize);
                canvas.drawText(dateStr, 0, bottom, textPaint);
                textPaint.setTextSize(textSize);

                // Scores are cast to int. Each part is judged against its own pass mark and
                // labelled 1, 2 or 3 in its badge.
                drawBar(canvas, leftPadding, bottom, barsLength, (int) correctTheory, DutchMock.correctPercentPart1,
                        1);

                // Each following bar sits 1.35 bar heights lower.
                bottom += barHeight * 1.35f;
                drawBar(canvas, leftPadding, bottom, barsLength, (int) correctPractical1, DutchMock.correctPercentPart2,
                        2);

                bottom += barHeight * 1.35f;
                drawBar(canvas, leftPadding, bottom, barsLength, (int) correctPractical2, DutchMock.correctPercentPart3,
                        3);
            }
        }
    }

    /**
     * Draws one bar with its baseline at bottom: the track, a proportional fill, end caps, a
     * numbered circular badge at the left end, a vertical pass line and a percentage label.
     * percent is read as out of 100. The fill uses the correct paint when percent reaches the
     * part's pass mark.
     */
    private void drawBar(Canvas canvas, float leftPadding, float bottom, float barsLength, int percent,
                         int correctPercent, int id) {
        float barsEnd = leftPadding + barsLength;
        int percentsNumChars;
        int dutchCorrectPercent = correctPercent;
        boolean correct = percent >= dutchCorrectPercent;

        canvas.drawRect(leftPadding, bottom - barHeight, barsEnd, bottom, barBgPaint);
        float percentEnd = leftPadding + ((barsLength * percent) / 100f);
        canvas.drawRect(leftPadding, bottom - barHeight, percentEnd, bottom, (correct ? barCorrectPaint : barWrongPaint));

        rectF.set(barsEnd - (barHeight / 2f), bottom - barHeight, barsEnd + (barHeight / 2f), bottom);
        canvas.drawArc(rectF, -90f, 180f, true, barBgPaint);
        // The right cap takes the fill colour only at exactly 100, when the fill reaches the bar
        // end.
        if (percent == 100) {
            canvas.drawArc(rectF, -90f, 180f, true, (correct ? barCorrectPaint : barWrongPaint));
        }

        rectF.set(leftPadding - (barHeight / 2f), bottom - barHeight, leftPadding + (barHeight / 2f), bottom);
        canvas.drawArc(rectF, 90f, 180f, true, barBgPaint);
        // The left cap is coloured for any positive score so the fill has a rounded start.
        if (percent > 0) {
            canvas.drawArc(rectF, 90f, 180f, true, (correct ? barCorrectPaint : barWrongPaint));
        }

        rectF.set(leftPadding - (barHeight / 2f), bottom - barHeight, leftPadding + (barHeight / 2f),
                bottom);

        // The badge is centred a quarter bar height right of the bar start and is slightly smaller
        // than the bar. It is drawn filled and then outlined so the outline stays on top.
        float circleRadius = barHeight * 0.43f;
        float circleCenterX = leftPadding + barHeight * 0.25f;
        float circleCenterY = bottom - (barHeight / 2f);
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, circleBgPaint);
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, circleBorderPaint);

        textPaint.setColor(ContextCompat.getColor(getContext(), R.color._blue_2));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The 0.4 × text size offset moves the baseline down so the digit looks vertically centred
        // on the badge.
        canvas.drawText(String.valueOf(id), circleCenterX, circleCenterY + textPaint.getTextSize() * 0.4f, textPaint);

        // The threshold x is the pass mark's share of the bar length. A pass mark of 60 on a 400
        // px bar starting at 100 puts the line at 340.
        int correctStartX = (int) (leftPadding + ((dutchCorrectPercent * barsLength) / 100f));
        canvas.drawLine(correctStartX, bottom, correctStartX,
                bottom - barHeight, linePaint);

        String percentsText = String.format(Locale.getDefault(), "%d%%", percent);
        percentsNumChars = percentsText.length();
        float [] percentsWidth = new float [percentsNumChars];
        textPaint.getTextWidths(percentsText, percentsWidth);
        int percentsWidthInt = 0;
        // The label width is the sum of glyph widths, truncated to int after each addition.
        for (int i = 0; i < percentsNumChars; i++) {
            percentsWidthInt = (int) (percentsWidthInt + percentsWidth[i]);
        }

        float textPadding = barHeight / 4f;
        // If the label plus padding would not fit between the badge's right edge and the end of
        // the fill, it is drawn after whichever is further right, in the normal text colour.
        // Otherwise it is right-aligned inside the fill in the badge background colour. Example: a
        // bar at 100 with length 400, barHeight 25 and score 10 gives a fill end of 140 and a
        // badge edge of about 117. A 30 px label would have to start at 103.75, so it goes outside
        // at 146.25.
        if (circleCenterX + circleRadius >= percentEnd - (percentsWidthInt + textPadding)) {
            textPaint.setColor(Utils.getColor(getContext(), R.attr.app_text_color));
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(percentsText, Math.max(percentEnd, circleCenterX + circleRadius) + textPadding,
                    circleCenterY + textPaint.getTextSize() * 0.4f, textPaint);
        } else {
            textPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_graph_circle_background));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(percentsText, percentEnd - textPadding,
                    circleCenterY + textPaint.getTextSize() * 0.4f, textPaint);
        }
    }

    /**
     * Chart rows come from the Dutch mock statistics; getHeight and onDraw both read them through
     * here.
     */
    private ArrayList<long[]> getResults() {
        return statistics.getDutchMockStatistics();
    }

    /**
     * Has no effect, since this chart has no locked rows.
     */
    public void updateNumberOfUnlockTopics() {}
}
