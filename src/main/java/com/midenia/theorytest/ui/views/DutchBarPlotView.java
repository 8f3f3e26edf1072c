/*
 * Draws a per-topic results chart for mock tests onto a host View's canvas: one row per topic,
 * each a topic name above a rounded horizontal bar filled to a weighted average score. The host
 * view supplies context, width and invalidation, and calls onDraw and getHeight. init runs once in
 * the constructor and builds the paints, the topic names for the current language and the pass
 * mark. Scores come from getResultsByTopic, which blends every stored mock attempt with weights
 * that favour later entries. Rows at or past numberOfUnlockTopics show a padlock instead of a
 * percentage, so updateNumberOfUnlockTopics must run before drawing to unlock them.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.refactoring.utils.LocalizationUtil;
import com.midenia.theorytest.R;
import com.midenia.theorytest.mock.Mock;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.utils.Utils;

import java.util.Locale;

public class DutchBarPlotView implements StatisticsPlotView {
    private View view;

    /**
     * Vertical pitch of one topic row, in multiples of the bar height. getHeight and onDraw both
     * use it, so the reported height matches what is drawn.
     */
    private static final float BARS_IN_LINE_COEFFICIENT = 3.75f;

    private int textSize;

    private DisplayMetrics metrics;

    private Paint textPaint;

    private Paint barBgPaint, barCorrectPaint, barWrongPaint;

    private Paint textPercentPaint;

    private float barHeight;

    private float topPadding;

    private Drawable lockImage;

    private RectF rectF;

    private Statistics statistics;

    private String[] texts;

    private QuestionsSource source;

    /**
     * Stays 0 until updateNumberOfUnlockTopics runs, so every row is drawn locked before that
     * call.
     */
    private int numberOfUnlockTopics;

    private int correctPercent;

    private Context getContext() {
        return view.getContext();
    }

    private int getWidth() {
        return view.getWidth();
    }

    private void invalidate() {
        view.invalidate();
    }

    /**
     * Height needed for all rows is topics × 3.75 × text size plus top padding. With 10 topics, 40
     * px text and 20 px padding that gives 1520 px. It matches the drawn layout because barHeight
     * is set to the same text size.
     */
    public int getHeight() {
        return (int) ((float) QuestionsSource.instance(getContext()).getNumberOfTopics() * BARS_IN_LINE_COEFFICIENT *
                        getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size) +
                getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding));
    }

    public DutchBarPlotView(View view) {
        this.view = view;

        init();
    }

    private void init() {
        metrics = getContext().getResources().getDisplayMetrics();

        statistics = Statistics.instance(getContext());

        topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);

        source = QuestionsSource.instance(getContext());
        final String language = LocalizationUtil.INSTANCE.currentLanguage(getContext());
        texts = source.getTopicNames(language);

        // Bar height and text size share one dimension, which keeps the row pitch in onDraw equal
        // to the one getHeight assumes.
        barHeight = textSize = getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        Typeface medium = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium));
        textPaint.setTypeface(medium);
        textPaint.setColor(Utils.getColor(getContext(), R.attr.app_text_color));
        textPaint.setAntiAlias(true);

        barBgPaint = new Paint();
        barBgPaint.setStyle(Paint.Style.FILL);
        barBgPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_graph_strip_background));
        barBgPaint.setAntiAlias(true);

        barCorrectPaint = new Paint();
        barCorrectPaint.setStyle(Paint.Style.FILL);
        barCorrectPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_correct_color));
        barCorrectPaint.setAntiAlias(true);

        barWrongPaint = new Paint();
        barWrongPaint.setStyle(Paint.Style.FILL);
        barWrongPaint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_wrong_color));
        barWrongPaint.setAntiAlias(true);

        textPercentPaint = new Paint();
        textPercentPaint.setTextSize(textSize);
        Typeface medium2 = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium));
        textPercentPaint.setTypeface(medium2);
        textPercentPaint.setAntiAlias(true);

        rectF = new RectF();

        // Pass mark in percent; each topic score is compared with it to choose the correct or
        // wrong colours.
        correctPercent = Mock.getCorrectPercent(ConfigImpl.INSTANCE, ExtensionsKt.appModule(getContext()).getAppPreferences());

        lockImage = ContextCompat.getDrawable(getContext(), R.drawable.padlock);
    }

    public void onDraw(Canvas canvas) {
        // Nothing is drawn when there are no mock attempts, which also keeps getResultsByTopic
        // from normalising by a zero weight sum.
        if (statistics.getMockStatistics().size() != 0) {
            float[] resultsByTopics = getResultsByTopic();
            // Bars take 70% of the width and are right-aligned, with half a bar height left free
            // for the rounded end cap. The space to the left holds the percentage or the padlock.
            float barsLength = 0.7f * getWidth();
            float leftPadding = getWidth() - barsLength - (barHeight / 2f);
            float top;
            float topicsNameYOffset;
            boolean lock;
            for (int topic = 0; topic < source.getNumberOfTopics(); topic++) {
                // The row top grows by 3.75 bar heights per topic. The name is drawn on this
                // baseline and the bar baseline sits 1.35 bar heights lower.
                top = topPadding + (topic * BARS_IN_LINE_COEFFICIENT * barHeight);
                topicsNameYOffset = top;

                drawTopicName(canvas, texts[topic], topicsNameYOffset);

                top += barHeight * 1.35f;

                float percent = resultsByTopics[topic];
                // Topics whose index is at or past the unlock count show a padlock.
                lock = topic >= numberOfUnlockTopics;
                drawBar(canvas, leftPadding, top, barsLength, percent, correctPercent, lock);
            }
        }
    }

    /**
     * Draws the topic name left-aligned at the view's left edge. When its summed glyph widths
     * reach the full view width, the name is cut short and an ellipsis is added. Names that fit
     * get a trailing colon; cut names do not.
     */
    private void drawTopicName(Canvas canvas, String name, float y) {
        textPaint.setTextAlign(Paint.Align.LEFT);

        int numChars = name.length();
        float[] widths = new float[numChars];
        textPaint.getTextWidths(name, widths);
        float sum = 0;

        String trimmedName = null;
        float maxAvailableTextWidth = getWidth();
        for (int i = 0; i < numChars; i++) {
            sum += widths[i];
            if (sum >= maxAvailableTextWidth) {
                trimmedName = name.substring(0, i - 3) + "...";
                break;
            }
        }

        canvas.drawText((trimmedName != null ? trimmedName: name + ":"), 0, y, textPaint);
    }

    /**
     * Draws one bar whose baseline is bottom: a label left of the bar, the full-length background
     * track, a fill proportional to percent, and semicircular caps on both ends. The fill uses the
     * correct paint when percent reaches pass, otherwise the wrong paint.
     */
    private void drawBar(Canvas canvas, float leftPadding, float bottom, float barsLength, float percent,
                         int pass, boolean lock)
    {
        boolean correct = percent >= (float) pass;

        float barsRightPadding = leftPadding + barsLength;

        // The label starts 3.5 bar heights left of the bar, inside the space onDraw leaves free.
        float percentsWidth = leftPadding - barHeight * 3.5f;
        textPercentPaint.setColor(Utils.getColor(getContext(),
                correct ? R.attr.mock_bar_plot_correct_percent_text_color : R.attr.mock_bar_plot_wrong_percent_text_color));
        if (!lock) {
            canvas.drawText(String.format(Locale.getDefault(), "%d%%", (int) percent), percentsWidth, bottom, textPercentPaint);
        } else {
            // The padlock is a square of textSize whose bottom edge sits on the bar baseline.
            lockImage.setBounds((int) percentsWidth, (int) bottom - textSize,
                    (int) percentsWidth + textSize, (int) bottom);
            lockImage.draw(canvas);
        }

        canvas.drawRect(leftPadding, bottom - barHeight, barsRightPadding, bottom, barBgPaint);

        // Fill width is barsLength × percent / 100, so 67.65% of a 700 px bar covers about 473.6
        // px.
        canvas.drawRect(leftPadding, bottom - barHeight, leftPadding + ((barsLength * percent) / 100f),
                bottom, (correct ? barCorrectPaint : barWrongPaint));

        rectF.set(barsRightPadding - (barHeight / 2f), bottom - barHeight,
                barsRightPadding + (barHeight / 2f), bottom);
        canvas.drawArc(rectF, -90f, 180f, true, barBgPaint);
        // The right cap takes the fill colour only at exactly 100, the only score at which the
        // fill reaches the bar end; otherwise it keeps the track colour.
        if (percent == 100f) {
            canvas.drawArc(rectF, -90f,
                    180f, true, (correct ? barCorrectPaint : barWrongPaint));
        }

        rectF.set(leftPadding - (barHeight / 2f), bottom - barHeight,
                leftPadding + (barHeight / 2f), bottom);
        canvas.drawArc(rectF, 90f, 180f, true, barBgPaint);
        // The left cap is coloured for any positive score so the fill starts with a rounded end.
        // At 0 the cap keeps the track colour.
        if (percent > 0) {
            canvas.drawArc(rectF, 90f, 180f,
                    true, (correct ? barCorrectPaint : barWrongPaint));
        }
    }

    /**
     * Weighted average per topic over all mock attempts. Weights 0.7^1, 0.7^2 and so on are
     * assigned in reverse, so the last stored attempt gets 0.7 and older ones get geometrically
     * less. The weights are then normalised to sum to 1. Topic scores sit at column topic + 2 of
     * each attempt row.
     */
    protected float [] getResultsByTopic() {
        float p = 0.7f;
        float [] result = new float[QuestionsSource.instance(getContext()).getNumberOfTopics()];
        float [] pArr = new float [statistics.getMockStatistics().size()];
        float sum = 0;
        for (int i = 0; i < pArr.length; i++) {
            pArr [i] = (float) Math.pow(p, i + 1);
            sum += pArr[i];
        }
        float norm = 1 / sum;
        for (int topic = 0; topic < QuestionsSource.instance(getContext()).getNumberOfTopics(); topic++) {
            result[topic] = 0;
            for (int stat = 0; stat < pArr.length; stat++) {
                // Rows too short for this topic add nothing, but their weight still stays in the
                // normalising sum.
                if (statistics.getMockStatistics().get(stat).length > topic + 2) {
                    result[topic] += statistics.getMockStatistics().get(stat)[topic  + 2] * pArr[pArr.length - (1 + stat)];
                }
            }
            // Example with two attempts scoring 50 then 80: the weights are 0.49 and 0.7 and their
            // sum is 1.19. The result is (24.5 + 56) / 1.19 ≈ 67.647, which rounds to 67.65.
            result[topic] *= norm;
            result[topic] = round(result[topic], 2);
        }
        return result;
    }

    /**
     * Sets the unlock count to the full number of topics, so after this call no row shows a
     * padlock.
     */
    public void updateNumberOfUnlockTopics() {
        numberOfUnlockTopics = 0;
        for (int topic = 0; topic < source.getNumberOfTopics(); topic++) {
            numberOfUnlockTopics++;
        }
    }

    /**
     * Rounds half up to precision decimal places; a precision of 1 or less gives one decimal.
     */
    private float round(float value, int precision) {
        int scale = 10;
        float newValue;
        for (int i = 1; i < precision; i++) {
            scale *= 10;
        }
        // Example with precision 2: the scale is 100, 63.456 becomes 6345.6, the fraction 0.6
        // rounds up to 6346, and dividing back gives 63.46.
        value = value * scale;
        newValue = value - ((int) value);
        value = newValue < 0.5f ? (int) value : (int) value + 1;
        value = value / scale;
        return value;
    }
}
