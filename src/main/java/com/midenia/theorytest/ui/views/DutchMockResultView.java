/*
 * Draws three concentric gauge rings. Each ring is a 270-degree background track with a filled arc
 * for one result, painted with the pass or fail paint, plus a short radial marker at that result's
 * required percentage. The ring geometry is computed on the first onDraw from the view's size at
 * that moment, and later draws reuse it. setResult only stores values, so it must be called before
 * drawing or followed by invalidate.
 */
package com.midenia.theorytest.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.theorytest.R;
import com.midenia.theorytest.utils.Utils;

public class DutchMockResultView extends View {
    /**
     * Canvas angles run clockwise from the 3 o'clock direction, so the track starts at lower left
     * (135) and sweeps 270 degrees to lower right, leaving the bottom quarter open.
     */
    private static final int START_ANGLE = 135;
    private static final int ARC_ANGLE = 270;
    /**
     * Set on the first draw once the centre, the radii and the arc bounds exist; later draws skip
     * that computation.
     */
    private boolean init;
    private Paint correctPaint;
    private Paint wrongPaint;
    private Paint backgroundPaint;
    private int result1;
    private int result2;
    private int result3;
    private boolean passed1;
    private boolean passed2;
    private boolean passed3;
    private RectF rectF1;
    private RectF rectF2;
    private RectF rectF3;
    /**
     * Half of the dimension resource, in pixels; used as the stroke width of every arc and as the
     * length of each marker.
     */
    private int lineWidth;
    private int radius1;
    private int radius2;
    private int radius3;
    private int centerX;
    private int centerY;
    private int correctPercent1;
    private int correctPercent2;
    private int correctPercent3;
    private Paint linePaint;

    public DutchMockResultView(Context context) {
        super(context);
        init(context);
    }

    public DutchMockResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        correctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        correctPaint.setColor(Utils.getColor(context, R.attr.app_accent_text_color));
        correctPaint.setStyle(Paint.Style.STROKE);

        wrongPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wrongPaint.setColor(Utils.getColor(context, R.attr.answer_wrong));
        wrongPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Utils.getColor(context, R.attr.dutch_bar_result_background));
        backgroundPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Utils.getColor(context, R.attr.dutch_bar_correct_percent));
        linePaint.setStrokeWidth(10f);
        linePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.Montserrat_Bold)));

        lineWidth = context.getResources().getDimensionPixelOffset(R.dimen.test_results_dutch_diagram_line_with) / 2;
        correctPaint.setStrokeWidth(lineWidth);
        wrongPaint.setStrokeWidth(lineWidth);
        backgroundPaint.setStrokeWidth(lineWidth);

        rectF1 = new RectF();
        rectF2 = new RectF();
        rectF3 = new RectF();
    }

    /**
     * The third set of values goes on the innermost ring and the first set on the outermost; all
     * values are percentages on the 0 to 100 scale that onDraw divides by.
     */
    public void setResult(int result1, int correctPercent1, boolean passed1, int result2, int correctPercent2, boolean passed2, int result3, int correctPercent3, boolean passed3) {
        this.result1 = result1;
        this.result2 = result2;
        this.result3 = result3;
        this.correctPercent1 = correctPercent1;
        this.correctPercent2 = correctPercent2;
        this.correctPercent3 = correctPercent3;
        this.passed1 = passed1;
        this.passed2 = passed2;
        this.passed3 = passed3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!init) {
            init = true;
            this.centerX = getWidth() / 2;
            this.centerY = getHeight() / 2;
            // Radii step inward by 1.5 stroke widths, leaving a half-stroke gap between rings, and
            // the outer stroke's edge touches the view's top and bottom; for example, height 300
            // and lineWidth 20 give radii 140, 110 and 80.
            radius3 = getHeight() / 2 - lineWidth / 2;
            radius2 = radius3 - lineWidth * 3 / 2;
            radius1 = radius2 - lineWidth * 3 / 2;
            this.rectF1.set(centerX - radius1, centerY - radius1, centerX + radius1, centerY + radius1);
            this.rectF2.set(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2);
            this.rectF3.set(centerX - radius3, centerY - radius3, centerX + radius3, centerY + radius3);
        }

        // Integer arithmetic truncates the sweep, for example 270 * 55 / 100 gives 148 degrees;
        // each track is drawn before its arc so the coloured arc sits on top.
        float angle1 = ARC_ANGLE * result3 / 100;
        float angle2 = ARC_ANGLE * result2 / 100;
        float angle3 = ARC_ANGLE * result1 / 100;
        canvas.drawArc(rectF1, START_ANGLE, ARC_ANGLE, false, backgroundPaint);
        canvas.drawArc(rectF1, START_ANGLE, angle1, false, passed3 ? correctPaint : wrongPaint);
        canvas.drawArc(rectF2, START_ANGLE, ARC_ANGLE, false, backgroundPaint);
        canvas.drawArc(rectF2, START_ANGLE, angle2, false, passed2 ? correctPaint : wrongPaint);
        canvas.drawArc(rectF3, START_ANGLE, ARC_ANGLE, false, backgroundPaint);
        canvas.drawArc(rectF3, START_ANGLE, angle3, false, passed1 ? correctPaint : wrongPaint);

        // The marker angle follows the same sweep, for example 60 gives 135 + 162 = 297 degrees;
        // the line crosses the ring's stroke from half a stroke inside the radius to half a stroke
        // outside, with y growing downward as on the canvas.
        double radians3 = Math.toRadians(START_ANGLE + ARC_ANGLE * correctPercent3 / 100);
        double sin3 = Math.sin(radians3);
        double cos3 = Math.cos(radians3);
        canvas.drawLine((float) (centerX + (radius1 - lineWidth / 2) * cos3),
                (float) (centerY + (radius1 - lineWidth / 2) * sin3),
                (float) (centerX + (radius1 + lineWidth / 2) * cos3),
                (float) (centerY + (radius1 + lineWidth / 2) * sin3),
                linePaint);

        double radians2 = Math.toRadians(START_ANGLE + ARC_ANGLE * correctPercent2 / 100);
        double sin2 = Math.sin(radians2);
        double cos2 = Math.cos(radians2);
        // The endpoints are listed outer to inner here, the reverse of the innermost marker, which
        // draws the same kind of segment.
        canvas.drawLine((float) (centerX + (radius2 + lineWidth / 2) * cos2),
                (float) (centerY + (radius2 + lineWidth / 2) * sin2),
                (float) (centerX + (radius2 - lineWidth / 2) * cos2),
                (float) (centerY + (radius2 - lineWidth / 2) * sin2),
                linePaint);

        double radians1 = Math.toRadians(START_ANGLE + ARC_ANGLE * correctPercent1 / 100);
        double sin1 = Math.sin(radians1);
        double cos1 = Math.cos(radians1);
        canvas.drawLine((float) (centerX + (radius3 + lineWidth / 2) * cos1),
                (float) (centerY + (radius3 + lineWidth / 2) * sin1),
                (float) (centerX + (radius3 - lineWidth / 2) * cos1),
                (float) (centerY + (radius3 - lineWidth / 2) * sin1),
                linePaint);
    }
}
