/*
 * Draws a filled line chart of mock test scores against a pass threshold. Scores are the second
 * element of each mock entry from Statistics, loaded in init and reloaded by update. The first
 * onDraw after construction or update computes geometry and paints from resource dimensions. Every
 * draw then fills the area under the score line in segments coloured by whether they lie at or
 * above the pass level, and overlays the pass line, axes, tick marks and a ten-step percentage
 * grid.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.mock.Mock;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.utils.Utils;

import java.util.ArrayList;

public class PlotView extends View {

  /**
   * Pass threshold in percent, used both for the pass line height and for choosing each segment's
   * colour.
   */
  private int correctPercent;

  private float leftPadding;
  private float bottomPadding;
  private float topPadding;
  private float plotHeight;
  private float plotWidth;
  private float correctLevelY;

  private float strokeSize;
  private float plotLinesWidth;
  private float plotGreedWidth;
  private float step;
  /**
   * Corners of the plot rectangle: 0 is bottom-left, 1 top-left, 2 top-right and 3 bottom-right.
   */
  private float x0,y0,x1,y1,x2,y2,x3,y3;

  private int numberOfTests;
  private Paint greedPaint;
  private Paint barPaint;
  private Path barpath;
  private Paint passTextPaint;


  private Context context;

  private ArrayList<Integer> results = new ArrayList<>();

  private Statistics statistics;


  public PlotView(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public PlotView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  private void init(){
      correctPercent = Mock.getCorrectPercent(ConfigImpl.INSTANCE, ExtensionsKt.appModule(getContext()).getAppPreferences());
    statistics = Statistics.instance(context);
    setUpResults();
  }

  public PlotView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    init();
  }

  public void update(){
    setUpResults();
    isWidthDefines = false;
    this.invalidate();
  }

  private void setUpResults(){
    results.clear();
    // A single result is added twice so there are two points and the step divisor numberOfTests -
    // 1 is not zero; the line then runs flat across the full width.
    if(statistics.getMockStatistics().size() == 1){
      results.add(statistics.getMockStatistics().get(0)[1]);
      results.add(statistics.getMockStatistics().get(0)[1]);
    } else {
      for (int i = 0, size = statistics.getMockStatistics().size(); i < size; i++) {
        results.add(statistics.getMockStatistics().get(i)[1]);
      }
    }
    numberOfTests = results.size();
  }


  /**
   * While false, the next onDraw rebuilds geometry and paints; update clears it so a new result
   * count gets a new step.
   */
  boolean isWidthDefines;
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if(!isWidthDefines) {
      topPadding = getResources().getDimensionPixelSize(R.dimen.mock_plot_top_padding);
      bottomPadding = getResources().getDimensionPixelSize(R.dimen.mock_plot_bottom_padding);
      leftPadding = getResources().getDimensionPixelSize(R.dimen.mock_plot_left_padding);
      plotHeight = getResources().getDimensionPixelSize(R.dimen.mock_plot_view_height) - topPadding - bottomPadding;
      plotLinesWidth = getResources().getDimensionPixelSize(R.dimen.mock_plot_lines_width);
      plotGreedWidth = 1;
      // getWidth is only meaningful after layout, which is why this setup runs in onDraw rather
      // than init.
      plotWidth = getWidth() - leftPadding * 2;
      strokeSize = getResources().getDimensionPixelSize(R.dimen.mock_plot_stroke_size);
      x0 = leftPadding;
      y0 = topPadding + plotHeight;
      x1 = leftPadding;
      y1 = topPadding;
      x2 = leftPadding + plotWidth;
      y2 = topPadding;
      x3 = leftPadding + plotWidth;
      y3 = topPadding + plotHeight;
      // Maps a percentage to Y with 100 at topPadding and 0 at the baseline, e.g. topPadding 20,
      // plotHeight 200 and pass 80 give 20 + 20 * 200 / 100 = 60.
      correctLevelY = topPadding + (100 - correctPercent) * plotHeight / 100;
      // Points are evenly spaced across the width, e.g. 5 results over 400 px give a step of 100.
      step = (float) plotWidth / (float) (numberOfTests - 1);
      isWidthDefines = true;
      Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.Helvetica_Neue_Regular));
      Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.Helvetica_Neue_Bold));
      greedPaint = new Paint();
      greedPaint.setTypeface(typeFace);
      int textSize = getResources().getDimensionPixelSize(R.dimen.mock_plot_numbers_text_size);
      greedPaint.setTextSize(textSize);
      passTextPaint = new Paint();
      passTextPaint.setTypeface(typeFaceBold);
      passTextPaint.setTextSize(textSize);
      passTextPaint.setColor(Utils.getColor(context, R.attr.plot_correct_color));
      barPaint = new Paint();
      barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      barPaint.setColor(Utils.getColor(context, R.attr.plot_wrong_color));
      barpath = new Path();
    }

    if(results.size() == 0)
      return;

    barpath.reset();
    barpath.moveTo(x0, y0);
    barpath.lineTo(x0, y0);
    float prevX = x0;
    float prevY = y0;
    float currentX = 0;
    float newCrossX;
    //the first bar's colour depends on whether the first result passes
    boolean correctState = numberOfTests > 0 && results.get(0) >= correctPercent;
    for (int i = 0; i < numberOfTests; i++) {
      int result = results.get(i);
      currentX = leftPadding + step * i;
      float currentY = topPadding + (100 - result) * plotHeight / 100;
      // Entered only when the pass state flips between the previous point and this one.
      if(i >0 && (result >= correctPercent) != correctState){
        float lastY = topPadding + (100 - results.get(i-1)) * plotHeight / 100;
        float lastX = leftPadding + step * (i - 1);
        // Linear interpolation finds where the segment meets the pass line, e.g. step 50, lastY
        // 100, currentY 20 and correctLevelY 60 give lastX + 50 * (-40) / (-80) = lastX + 25.
        newCrossX = lastX + step * (correctLevelY - lastY)/(currentY - lastY);
        // Closes the current region down to the baseline and back to its start, then fills it in
        // the colour of the state before the crossing.
        barpath.lineTo(newCrossX, correctLevelY);
        barpath.lineTo(newCrossX, prevY);
        barpath.lineTo(prevX, prevY);
        barPaint.setColor(Utils.getColor(context, correctState ? R.attr.plot_correct_color : R.attr.plot_wrong_color));
        canvas.drawPath(barpath, barPaint);
        prevX = newCrossX;
        prevY = y0;
        barpath.reset();
        // The next region starts on the baseline at the crossing, climbs to the pass line there,
        // then continues to the current point.
        barpath.moveTo(prevX, prevY);
        barpath.lineTo(prevX, prevY);
        barpath.lineTo(prevX, correctLevelY);
        barpath.lineTo(currentX, currentY);
        correctState = !correctState;
      } else {
        barpath.lineTo(currentX, currentY);
      }
    }
    // prevY is always the baseline y0 here, so this closes the last region down and back to its
    // start.
    barpath.lineTo(currentX, prevY);
    barpath.lineTo(prevX, prevY);
    barPaint.setColor(Utils.getColor(context, correctState ? R.attr.plot_correct_color : R.attr.plot_wrong_color));
    canvas.drawPath(barpath, barPaint);

    greedPaint.setColor(Utils.getColor(context, R.attr.plot_correct_color));
    greedPaint.setStrokeWidth(plotLinesWidth);
    greedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    // Drawn after the fills so the pass line stays on top of them.
    canvas.drawLine(x0, correctLevelY, x2, correctLevelY, greedPaint);
    // Labels sit just right of the plot, the pass word near the line and the percentage below it.
    canvas.drawText(context.getString(R.string.Pass), x3 + passTextPaint.getTextSize()/4, correctLevelY + passTextPaint.getTextSize() * 0.3f, passTextPaint);
    canvas.drawText(correctPercent + "%", x3 + passTextPaint.getTextSize()/4, correctLevelY + passTextPaint.getTextSize() * 1.5f, passTextPaint);

    greedPaint.setColor(Utils.getColor(context, R.attr.app_text_color));
    greedPaint.setStrokeWidth(plotLinesWidth);
    canvas.drawLine(leftPadding + 0, topPadding, leftPadding + 0, topPadding + plotHeight + 2, greedPaint);
    canvas.drawLine(leftPadding + 0, topPadding + plotHeight, x2, topPadding + plotHeight, greedPaint);
    for (int i = 0; i < numberOfTests; i++) {
      //index lines
      canvas.drawLine(x0 + i * step, y0, x0 + i * step, y0 + strokeSize, greedPaint);
    }
    greedPaint.setStrokeWidth(plotGreedWidth);

    // Line i = 0 is the top, labelled 100, and i = 9 is labelled 10; the baseline is drawn above
    // and carries the % label beneath it.
    for (int i = 0; i < 10; i++) {
      //grid
      canvas.drawLine(leftPadding + 0, topPadding + plotHeight * i * 0.1F, x2, topPadding + plotHeight * i * 0.1F, greedPaint);
      //drawText for lines
      greedPaint.setAntiAlias(true);
      greedPaint.setStyle(Paint.Style.FILL);
      // The three-digit label starts at x 0 and the two-digit ones at x 7.
      canvas.drawText(String.valueOf((int) (100 - i * 10)), i == 0? 0 : 7, topPadding + plotHeight * i * 0.1F + 10, greedPaint);
    }
    canvas.drawText("%", 7, topPadding + plotHeight * 10 * 0.1F + 5, greedPaint);
  }
}
