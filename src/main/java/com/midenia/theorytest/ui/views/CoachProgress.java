/*
 * Animated circular progress gauge. setProgress starts a count from 0 toward a target, and each
 * onDraw derives the current value from elapsed time. It then draws two concentric dashed white
 * rings with green arcs for the progress, a white radial fill in the centre, and the percentage
 * text. While the count is still running, onDraw invalidates the view to schedule the next frame,
 * so the animation advances only as frames are drawn.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.midenia.theorytest.R;

public class CoachProgress extends View {

    private Paint circle1, circle2, greenCircle1, greenCircle2, whiteCircle, textPaint;
    private float centerX, centerY, radius1, radius2;
    /**
     * Ring stroke width as a fraction of the view width.
     */
    private float LINE_WIDTH_FACTOR = 0.04f;
    private int currentProgress;
    private int targetProgress;
    private boolean isAnimating;
    /**
     * Progress points per second; at 100, going from 0 to 100 takes one second.
     */
    private int VELOCITY = 100;
    private long startTime;

    public CoachProgress(Context context) {
        super(context);
        init(context);
    }

    public CoachProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Each call restarts from 0 at the current time. Progress maps to degrees so that 100 equals a
     * full circle.
     */
    public void setProgress(int p) {
        isAnimating = true;
        targetProgress = p;
        currentProgress = 0;
        startTime = System.currentTimeMillis();
    }

    private void init(Context context) {
        circle1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle1.setColor(Color.WHITE);
        circle1.setStyle(Paint.Style.STROKE);
        greenCircle1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenCircle1.setColor(Color.GREEN);
        greenCircle1.setStyle(Paint.Style.STROKE);
        circle2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle2.setColor(Color.WHITE);
        circle2.setStyle(Paint.Style.STROKE);
        greenCircle2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenCircle2.setColor(Color.GREEN);
        greenCircle2.setStyle(Paint.Style.STROKE);
        whiteCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.main_bg_color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.v("deepriver", "onDraw");
        if (isAnimating) {
            long timePassed = System.currentTimeMillis() - startTime;
            // Example: 450 ms after start gives 100*450/1000 = 45. Reaching the target clamps the
            // value and ends the animation.
            currentProgress = (int) ((long) VELOCITY * timePassed / 1000);
            if (currentProgress >= targetProgress) {
                currentProgress = targetProgress;
                isAnimating = false;
            }
        }
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // Integer sweep angle; for example, progress 45 gives 360*45/100 = 162 degrees.
        float see = 360 * currentProgress / 100;
        float lineWidth = LINE_WIDTH_FACTOR * getWidth();
        // The radius is pulled in by half a stroke (0.02 of the width), so the outer edge of the
        // stroke touches the view edge.
        radius1 = (1 - LINE_WIDTH_FACTOR) * getWidth() / 2;
        // The circumference is split into 120 units, dashed two on and one off, which gives 40
        // dashes per ring.
        float partSize = (float) (2 * Math.PI * radius1) / 120;
        PathEffect effect = new DashPathEffect(new float[]{partSize * 2, partSize}, 0);
        circle1.setPathEffect(effect);
        circle1.setStrokeWidth(lineWidth);
        greenCircle1.setPathEffect(effect);
        greenCircle1.setStrokeWidth(lineWidth);
        canvas.drawCircle(centerX, centerY, radius1, circle1);
        // The arc starts at 12 o'clock (-90 degrees) and grows clockwise.
        canvas.drawArc(new RectF(centerX - radius1, centerY - radius1, centerX + radius1, centerY + radius1), -90, see, false, greenCircle1);
        // The inner ring sits 1.5 strokes in, leaving a gap of half a stroke between the rings.
        radius2 = radius1 - 1.5f * lineWidth;
        partSize = (float) (2 * Math.PI * radius2) / 120;
        effect = new DashPathEffect(new float[]{partSize * 2, partSize}, 0);
        circle2.setPathEffect(effect);
        circle2.setStrokeWidth(lineWidth);
        greenCircle2.setPathEffect(effect);
        greenCircle2.setStrokeWidth(lineWidth);
        canvas.drawCircle(centerX, centerY, radius2, circle2);
        canvas.drawArc(new RectF(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2), -90, see, false, greenCircle2);
        // The fill stays solid white out to 75% of the inner radius, then fades to transparent at
        // the ring.
        Shader shader = new RadialGradient(centerX, centerY, radius2, new int[]{Color.WHITE,Color.WHITE, 0x00FFFFFF}, new float[]{0f, 0.75f, 1f}, Shader.TileMode.CLAMP);
        whiteCircle.setShader(shader);
        whiteCircle.setDither(true);
        canvas.drawCircle(centerX, centerY, radius2, whiteCircle);
        textPaint.setTextSize(0.2f * getHeight());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        String progress = String.format("%d%%", currentProgress);
        textPaint.getTextBounds(progress, 0, progress.length(), bounds);
        // The baseline is moved down by half the text height so the digits sit centred vertically.
        canvas.drawText(progress, centerX, centerY + bounds.height() / 2, textPaint);
        if (isAnimating) {
            requestLayout();
            invalidate();
        }
    }
}
