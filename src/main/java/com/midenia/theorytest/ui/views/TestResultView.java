/*
 * Draws a score gauge as a 270-degree arc starting at 135 degrees, split into a result-coloured
 * part and a remainder part, with an optional tick and label marking the pass level. setResult or
 * setMinScoreResult store the values and onDraw reads them; neither setter invalidates, so new
 * values appear on the next draw. Both setters place the tick from passResult; they differ only in
 * whether the label shows that percentage or a separate score.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.utils.Utils;

public class TestResultView extends AppCompatImageView {
  /**
   * Canvas angles run clockwise from the positive X axis, so 135 puts the gauge start at the lower
   * left.
   */
  private static final int START_ANGLE = 135;
  private static final int ARC_ANGLE = 270;

  private Paint correctPaint;
  private Paint wrongPaint;

  private RectF rectF;

  private Paint linePaint;
  private int lineWidth;

  private int bigTextSize;
  private int smallTextSize;
  /**
   * Offset of the arc's bounding square from the view's top edge.
   */
  private int topPadding;

  private int result;

  private int radius;
  /**
   * Label drawn beside the pass tick; empty until a setter runs.
   */
  private String correctPercentText = "";
  private int correctPercent;

  private String passText;
  private boolean showCorrectPercent;

  private boolean isScoreForMock;
  private int scoreForCorrectMock;

  public TestResultView(Context context) {
    super(context);
    init(context);
  }

  public TestResultView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }


  private void init(Context context){
    // Both arcs are strokes whose width is set from lineWidth below.
    correctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    correctPaint.setColor(Utils.getColor(context, R.attr.app_accent_text_color));
    correctPaint.setStyle(Paint.Style.STROKE);
    wrongPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    wrongPaint.setColor(Utils.getColor(context, R.attr.answer_wrong));
    wrongPaint.setStyle(Paint.Style.STROKE);

    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setColor(Utils.getColor(context, R.attr.app_text_color));
    linePaint.setStrokeWidth(2);

    Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.Montserrat_Bold));

    linePaint.setTypeface(typeFace);

    linePaint.setColor(Utils.getColor(context, R.attr.app_text_color));

    bigTextSize = context.getResources().getDimensionPixelSize(R.dimen.test_results_diagram_big_text_size);
    smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.test_results_diagram_small_text_size);
    lineWidth = context.getResources().getDimensionPixelOffset(R.dimen.test_results_diagram_line_with);
    radius = context.getResources().getDimensionPixelOffset(R.dimen.test_results_diagram_radius);
    topPadding = context.getResources().getDimensionPixelOffset(R.dimen.test_results_diagram_top_padding);

    correctPaint.setStrokeWidth(lineWidth);
    wrongPaint.setStrokeWidth(lineWidth);
    // Drawn under correctPercentText in the smaller text size.
    passText = context.getString(R.string.PASS);


    rectF = new RectF();
  }

  public void setResult(int res, int passResult, boolean show){
    result = res;
    correctPercent = passResult;
    correctPercentText = passResult + "%";
    showCorrectPercent = show;
  }

  public void setMinScoreResult(int res, int passResult, int score, boolean show){
    result = res;
    correctPercent = passResult;
    // Shows the score instead of a percentage; the tick still uses passResult.
    correctPercentText = score + "";
    showCorrectPercent = show;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int widthCenter = getWidth()/2;
    int heightCenter = radius + topPadding;
    // Integer arithmetic truncates before conversion to float, e.g. result 73 gives 19710 / 100 =
    // 197 degrees.
    float wrongAngle = 270 * result / 100;
    rectF.set(widthCenter - radius, heightCenter - radius, widthCenter + radius, heightCenter + radius);
    // Skips the remainder arc when the result leaves no whole degree.
    if((100 - result) * ARC_ANGLE / 100 > 0)
      canvas.drawArc(rectF, wrongAngle - 1 + START_ANGLE, (100 - result) * ARC_ANGLE / 100, false, wrongPaint);
    // Despite its name, wrongAngle is the sweep of the result arc drawn with correctPaint.
    canvas.drawArc(rectF, START_ANGLE, wrongAngle, false, correctPaint);

    if(showCorrectPercent){
      // E.g. passResult 80 gives 80 * 270 / 100 + 135 = 351 degrees, just above the right-hand
      // horizontal.
      double correctAngle = correctPercent * ARC_ANGLE/100 + START_ANGLE;
      double sin = Math.sin((Math.toRadians(correctAngle)));
      double cos = Math.cos((Math.toRadians(correctAngle)));
      // Starts at the inner edge of the stroke, which is centred on radius, and ends 0.8 stroke
      // widths beyond it.
      float startX = (float) (widthCenter + (radius - lineWidth/2) * cos);
      float startY = (float) (heightCenter + (radius - lineWidth/2) * sin);
      float endX = (float) (widthCenter + (radius + lineWidth * 0.8f) * cos );
      float endY = (float) (heightCenter + (radius + lineWidth * 0.8f) * sin );
      canvas.drawLine(startX, startY, endX, endY, linePaint);
      float textX = (float) (endX + smallTextSize/2);
      // linePaint is shared, so its text size is switched between the two labels.
      linePaint.setTextSize(bigTextSize);
      canvas.drawText(correctPercentText, textX, endY, linePaint);
      linePaint.setTextSize(smallTextSize);
      canvas.drawText(passText, textX, endY + bigTextSize, linePaint);
    }
  }
}
