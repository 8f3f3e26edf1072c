/*
 * Draws a horizontal progress bar whose filled width is progress times the view width and whose
 * colour slides from a start colour through a centre colour to an end colour as progress falls.
 * setProgress stores the value and requests a redraw; onDraw picks the colour and fills the
 * rectangle.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.midenia.theorytest.R;
import com.midenia.theorytest.utils.Utils;

public class TimerView  extends View {

  private static final float START_LEVEL = 0.9f;
  private static final float CENTER_LEVEL = 0.5f;
  private static final float END_LEVEL = 0.0f;

  private Paint paint;

  private int centerColor;
  private int startColor;
  private int endColor;

  private float progress;
  /**
   * Reused scratch buffers so colour blending allocates nothing per draw.
   */
  private float[] hsva = new float[3];
  private float[] hsvb = new float[3];

  public TimerView(Context context) {
    super(context);
    init();
  }

  public TimerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init(){
    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    // Overwritten by onDraw before every fill.
    paint.setColor(Utils.getColor(getContext(), R.attr.mock_bar_plot_correct_color));
    startColor = ContextCompat.getColor(getContext(), R.color.question_timer_start_color);
    centerColor = ContextCompat.getColor(getContext(), R.color.question_timer_center_color);
    endColor = ContextCompat.getColor(getContext(), R.color.question_timer_end_color);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setColor(getColor());
    // Width follows progress directly, so values outside 0 to 1 make the bar narrower than zero or
    // wider than the view.
    canvas.drawRect(0,0, progress * getWidth(), getHeight(), paint);
  }

  public void setProgress(float pr){
    progress = pr;
    invalidate();
  }

  private int getColor(){
    if(progress >= START_LEVEL){
      return startColor;
    } else if(progress < START_LEVEL && progress > CENTER_LEVEL){
      // Blends centre toward start across 0.5 to 0.9, e.g. progress 0.7 gives ratio 0.2 / 0.4 =
      // 0.5, halfway between them.
      return interpolateColor(centerColor, startColor, (progress - CENTER_LEVEL)/(START_LEVEL - CENTER_LEVEL));
    } else if(progress <= CENTER_LEVEL && progress > END_LEVEL){
      return interpolateColor(endColor, centerColor, (progress - END_LEVEL)/(CENTER_LEVEL - END_LEVEL));
    } else if(progress <= END_LEVEL){
      return endColor;
    }
    // Reached only when no comparison above holds, as with NaN.
    return startColor;
  }

  private int interpolateColor(final int a, final int b, final float ratio) {

    // Blending happens in HSV, with hue interpolated linearly and no wrap-around.
    Color.colorToHSV(a, hsva);
    Color.colorToHSV(b, hsvb);

    for(int i = 0 ; i < 3 ; i++) {
      // hsvb is overwritten in place with the blended components.
      hsvb[i] = interpolate(hsva[i], hsvb[i], ratio);
    }

    return Color.HSVToColor(hsvb);
  }

  private float interpolate(final float a, final float b, final float ratio) {
    return a + (b - a) * ratio;
  }
}
