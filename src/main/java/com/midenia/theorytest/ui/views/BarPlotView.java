/*
 * Draws a horizontal bar chart of mock-exam results per topic onto a host View that it wraps
 * rather than extends. Width, context and redraws all come from that host. init loads paints,
 * topic names, the pass threshold and the padlock icon once. onDraw gets weighted percentages from
 * getResultsByTopic, then draws one row per topic: a wrapped label, a percentage or padlock, and a
 * bar with round caps. numberOfUnlockTopics starts at 0, so every row shows a padlock until
 * updateNumberOfUnlockTopics runs.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.refactoring.utils.LocalizationUtil;
import com.midenia.theorytest.R;
import com.midenia.theorytest.app.AccessManager;
import com.midenia.theorytest.mock.Mock;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.utils.Utils;

public class BarPlotView implements StatisticsPlotView {
    private View view;
    private DisplayMetrics metrics;
    private float topPadding;

    private Statistics statistics;
    private String[] texts;
    private Paint textPaint, barBgPaint, barCorrectPaint, barWrongPaint, textPercentPaint;
    private TextPaint labelPaint;
    private float barHeight;
    private int textSize;
    private RectF rectF;
    private int correctPercent;
    private Drawable lockImage;
    private QuestionsSource source;
    /**
     * Rows with an index below this count show a percentage; the rest show the padlock.
     */
    private int numberOfUnlockTopics;

    public BarPlotView(View v) {
        this.view = v;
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

    @Override
    public int getHeight() {
        // Reserves 2.5 text sizes per topic row, matching the row spacing in onDraw, plus the top
        // padding twice. For example, 10 topics at 20px text with 16px padding gives 10*2.5*20+32
        // = 532.
        return (int) (QuestionsSource.instance(getContext()).getNumberOfTopics() * 2.5f * getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size) + getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding) * 2);

    }

    private void init() {
        metrics = getContext().getResources().getDisplayMetrics();
        statistics = Statistics.instance(getContext());
        topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);
        source = QuestionsSource.instance(getContext());
        String language = LocalizationUtil.INSTANCE.currentLanguage(getContext());
        this.texts = source.getTopicNames(language);
        // Bar height equals the text size, so labels, percentages and bars share one row height.
        barHeight = textSize = getContext().getResources().getDimensionPixelSize(R.dimen.mock_bar_plot_text_size);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium)));
        textPaint.setColor(Utils.getColor(getContext(), R.attr.app_text_color));
        textPaint.setAntiAlias(true);

        labelPaint = new TextPaint();
        labelPaint.setTextSize(textSize);
        labelPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium)));
        labelPaint.setColor(Utils.getColor(getContext(), R.attr.app_text_color));
        labelPaint.setAntiAlias(true);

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
        textPercentPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getContext().getString(R.string.Helvetica_Neue_Medium)));
        textPercentPaint.setAntiAlias(true);
        rectF = new RectF();
        // Percentage a topic must reach to be drawn in the correct colours.
        correctPercent = Mock.getCorrectPercent(ConfigImpl.INSTANCE, ExtensionsKt.appModule(getContext()).getAppPreferences());
        lockImage = ContextCompat.getDrawable(getContext(), R.drawable.padlock);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until at least one mock exam has been recorded.
        if (statistics.getMockStatistics().size() != 0) {
            float[] results = getResultsByTopic();
            // The bar track takes 40% of the width. The percentage column starts three bar heights
            // left of the track, and half a bar height is kept at each end for the round caps. For
            // example, width 1000 and bar height 20 give w=400, x=530, endLeft=590 and
            // endRight=990.
            float w = (getWidth() * 0.4f);
            float x = getWidth() - w - barHeight * 3.5f;
            final float endLeft = getWidth() - w - barHeight / 2;
            final float endRight = getWidth() - barHeight / 2;
            for (int i = 0; i < source.getNumberOfTopics(); i++) {
                // y is the bottom of row i; rows are 2.5 bar heights apart.
                float y = topPadding + barHeight * 2.5f * i;
                // The label wraps within 95% of the space left of the percentage column.
                float wLabel = x * 0.95f;
                StaticLayout sl = new StaticLayout(texts[i] + ":", labelPaint, (int) wLabel, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                canvas.save();
                // Because barHeight equals textSize, the second term is zero and the label's top
                // lines up with the bar's top.
                canvas.translate(0, y - barHeight + (barHeight - textSize));
                sl.draw(canvas);
                canvas.restore();
                boolean correct = results[i] >= correctPercent;
                textPercentPaint.setColor(Utils.getColor(getContext(), correct ? R.attr.mock_bar_plot_correct_percent_text_color : R.attr.mock_bar_plot_wrong_percent_text_color));
                if (i < numberOfUnlockTopics) {
                    canvas.drawText(String.format("%d%%", (int) results[i]), x, y, textPercentPaint);
                } else {
                    // The padlock is a square the size of the text, sitting on the row's bottom
                    // edge.
                    lockImage.setBounds((int) x, (int) y - textSize, (int) x + textSize, (int) y);
                    lockImage.draw(canvas);
                }
                canvas.drawRect(endLeft, y - barHeight, endRight, y, barBgPaint);
                // Fill length scales with the percentage; for example, 75 on a 400px track fills
                // 300px.
                canvas.drawRect(endLeft, y - barHeight, endLeft + w * results[i] / 100, y, correct ? barCorrectPaint : barWrongPaint);
                // The right cap is a half-disc centred on endRight. It takes the result colour
                // only at exactly 100, so a partial bar keeps a grey end.
                rectF.set(endRight - barHeight / 2, y - barHeight, endRight + barHeight / 2, y);
                canvas.drawArc(rectF, -90, 180, true, barBgPaint);
                if (results[i] == 100) {
                    canvas.drawArc(rectF, -90, 180, true, correct ? barCorrectPaint : barWrongPaint);
                }
                // The left cap faces left and takes the result colour whenever the result is above
                // zero.
                rectF.set(endLeft - barHeight / 2, y - barHeight, endLeft + barHeight / 2, y);
                canvas.drawArc(rectF, 90, 180, true, barBgPaint);
                if (results[i] > 0)
                    canvas.drawArc(rectF, 90, 180, true, correct ? barCorrectPaint : barWrongPaint);
            }
        }
    }

    /**
     * Averages each topic over all mock exams with weights 0.7, 0.49, 0.343 and so on. Later
     * entries in the list get the larger weights, and the sum is divided by the total weight. For
     * example, two entries scoring 60 then 80 give (60*0.49 + 80*0.7) / 1.19, which is about
     * 71.76.
     */
    protected float[] getResultsByTopic() {
        float[] results = new float[QuestionsSource.instance(getContext()).getNumberOfTopics()];
        int size = statistics.getMockStatistics().size();
        float[] mockWeights = new float[size];
        float sum = 0f;
        for (int i = 0; i < size; i++) {
            mockWeights[i] = (float) Math.pow(0.7f, i + 1);
            sum += mockWeights[i];
        }
        float percentMultiplier = 1 / sum;
        for (int topic = 0; topic < QuestionsSource.instance(getContext()).getNumberOfTopics(); topic++) {
            results[topic] = 0f;
            for (int j = 0; j < size; j++) {
                // Topic values start at index 2 of each stats row. A row too short for this topic
                // adds nothing, but its weight still counts in the divisor.
                if (statistics.getMockStatistics().get(j).length > topic + 2)
                    results[topic] += statistics.getMockStatistics().get(j)[topic + 2] * mockWeights[size - (j + 1)];
            }
            results[topic] *= percentMultiplier;
            results[topic] = round(results[topic], 2);
        }
        return results;
    }

    @Override
    public void updateNumberOfUnlockTopics() {
        AccessManager accessManager = ExtensionsKt.appModule(getContext()).getAccessManager();
        numberOfUnlockTopics = 0;
        for (int i = 0; i < source.getNumberOfTopics(); i++) {
            if (!accessManager.isLockedTopic(i)) {
                numberOfUnlockTopics++;
            }
        }
    }

    /**
     * Precision 2 gives a scale of 100. The value is truncated, then bumped up when the dropped
     * fraction is at least 0.5. For example, 71.756 becomes 7175.6, then 7176, then 71.76.
     */
    private float round(float value, int precision) {
        int scale = 10;
        for (int i = 1; i < precision; i++)
            scale *= 10;
        float tmp = value * scale;
        int tmp1 = (int) tmp;
        tmp = tmp - tmp1;
        if (tmp >= 0.5f) tmp1++;
        return tmp1 / (float) scale;
    }
}
