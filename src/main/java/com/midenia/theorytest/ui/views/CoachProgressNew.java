/*
 * Draws a single progress arc over the ImageView's own content. The radius and stroke width come
 * from dimensions and the colour from the accent text colour. The arc starts at the bottom (90
 * degrees) and sweeps clockwise as progress animates from 0 toward the target at 100 points per
 * second.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.utils.Utils;

public class CoachProgressNew extends ImageView {

    private Paint paint;
    private int currentProgress;
    private int targetProgress;
    private boolean isAnimating;
    private int VELOCITY = 100;
    private RectF rectF;
    private int radius;
    private long startTime;

    public CoachProgressNew(Context context) {
        super(context);
        init(context);
    }

    public CoachProgressNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Utils.getColor(context, R.attr.app_accent_text_color));
        paint.setStyle(Paint.Style.STROKE);
        int lineWidth = context.getResources().getDimensionPixelOffset(R.dimen.coach_diagram_line_width);
        radius = context.getResources().getDimensionPixelOffset(R.dimen.coach_diagram_radius);
        paint.setStrokeWidth(lineWidth);
        rectF = new RectF();
    }

    /**
     * Restarts the count from zero; the next draw picks up the new target.
     */
    public void setProgress(int p) {
        isAnimating = true;
        targetProgress = p;
        currentProgress = 0;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Progress comes from elapsed time; for example, 300 ms gives 30. It is clamped at the
        // target, which also ends the animation.
        if (isAnimating) {
            long timePassed = System.currentTimeMillis() - startTime;
            currentProgress = (int) ((long) VELOCITY * timePassed / 1000);
            if (currentProgress >= targetProgress) {
                currentProgress = targetProgress;
                isAnimating = false;
            }
        }

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        float see = 360 * currentProgress / 100;
        // The arc uses a fixed radius centred in the view, independent of the view's size.
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        canvas.drawArc(rectF, 90, see, false, paint);

        // Keeps requesting frames until the target is reached.
        if (isAnimating) {
            requestLayout();
            invalidate();
        }

    }
}
