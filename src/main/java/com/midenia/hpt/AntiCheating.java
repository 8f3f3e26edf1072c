/*
 * Classifies a finished clip's click timestamps as fair play or one of two kinds of cheating, and
 * writes the verdict onto the ClipResult. checkResult runs three checks in a fixed order: a
 * click-count limit, a rhythm test over runs of five consecutive clicks, and a test over five
 * click pairs. The first check that fails decides the type. Both timing tests use the coefficient
 * of variation, where a low value means evenly spaced clicks. Instances hold no mutable state, and
 * getInstance builds a new one on every call.
 */
package com.midenia.hpt;

import com.midenia.hpt.model.ClipResult;

import java.util.List;

public class AntiCheating {

    private AntiCheating() {
    }

    /**
     * Codes stored through ClipResult.setCheatingType; Test compares against NO_CHEATING to decide
     * whether hazards get marks.
     */
    public static final int NO_CHEATING = 0;
    public static final int TOO_MANY_CLICKS = 1;
    public static final int CLICKING_IN_PATTERN = 2;
    /**
     * The maximum number of clicks allowed within a clip.
     */
    private static final int MAX_ALLOWED_NUMBER_OF_CLICKS = 25;

    //If something is clicked in a pattern, then the variation coefficient
    //should be low, i.e. <= 0.1
    //If the difference between any two clicks is < 250 msec.
    //and the variation coefficient is <= .33 then the clicks are not
    //made randomly
    private final double MINIMUM_VARIATION_FACTOR = 0.1;
    /**
     * Used only by the double-click check, and only together with the 250 gap limit, so it can be
     * looser than the rhythm threshold.
     */
    private final double MINIMUM_VARIATION_FACTOR_FOR_DOUBLE = 0.33;
    private final double MAX_TIME_DIFFERENCE_FOR_DOUBLE_CLICK = 250.0;

    public static AntiCheating getInstance() {
        return new AntiCheating();
    }

    /**
     * Returns after the first failed check, so a clip with too many clicks is reported as
     * TOO_MANY_CLICKS even if it also clicks in a pattern. When every check passes the cheating
     * type is not touched, so it must already be NO_CHEATING for a clean clip to count as clean.
     */
    public void checkResult(ClipResult result){
        if (!isWithinClickLimit(result.getClicks().size())) {
            result.setCheatingType(TOO_MANY_CLICKS);
            return;
        } else if (!passesRhythmCheck(result.getClicks())) {
            result.setCheatingType(CLICKING_IN_PATTERN);
            return;
        } else if (!passesDoubleClickCheck(result.getClicks())) {
            result.setCheatingType(CLICKING_IN_PATTERN);
        }
    }

    /**
     * Slides a window of five consecutive clicks (four gaps) along the list and fails as soon as
     * one window's gaps are nearly equal. Fewer than five clicks gives no window and passes.
     * Example: gaps 500,500,500,500 give a coefficient of 0 and fail; gaps 400,600,400,600 give
     * about 0.23 and pass.
     */
    public boolean passesRhythmCheck(List<Integer> clicks) {
        double[] differencesBetweenClicks;

        for (int i = 0; i < clicks.size() - 4; i++) {
            differencesBetweenClicks = new double[4];

            differencesBetweenClicks[0] = (double) (clicks.get(i + 1)) - (double) (clicks.get(i));
            differencesBetweenClicks[1] = (double) (clicks.get(i + 2)) - (double) (clicks.get(i + 1));
            differencesBetweenClicks[2] = (double) (clicks.get(i + 3)) - (double) (clicks.get(i + 2));
            differencesBetweenClicks[3] = (double) (clicks.get(i + 4)) - (double) (clicks.get(i + 3));

            if (variationCoefficient(differencesBetweenClicks) <= MINIMUM_VARIATION_FACTOR)
                return false;
        }
        return true;
    }

    /**
     * Reads ten clicks at a time as five pairs (i,i+1), (i+2,i+3) up to (i+8,i+9) and measures
     * only the gap inside each pair, ignoring the time between pairs. A window fails when every
     * pair gap is under 250 and the five gaps vary by at most 0.33. Lists of ten clicks or fewer
     * never enter the loop and pass.
     */
    public boolean passesDoubleClickCheck(List<Integer> clicks) {
        double[] differencesBetweenClicks;
        for (int i = 0; i < clicks.size() - 10; i++) {
            boolean allGapsUnderDoubleClickLimit = true;
            differencesBetweenClicks = new double[5];

            differencesBetweenClicks[0] = (double) (clicks.get(i + 1)) - (double) (clicks.get(i));
            if (clicks.get(i + 1) >= clicks.get(i) + MAX_TIME_DIFFERENCE_FOR_DOUBLE_CLICK)
                allGapsUnderDoubleClickLimit = false;
            differencesBetweenClicks[1] = (double) (clicks.get(i + 3)) - (double) (clicks.get(i + 2));
            if (clicks.get(i + 3) >= clicks.get(i + 2) + MAX_TIME_DIFFERENCE_FOR_DOUBLE_CLICK)
                allGapsUnderDoubleClickLimit = false;

            differencesBetweenClicks[2] = (double) (clicks.get(i + 5)) - (double) (clicks.get(i + 4));
            if (clicks.get(i + 5) >= clicks.get(i + 4) + MAX_TIME_DIFFERENCE_FOR_DOUBLE_CLICK)
                allGapsUnderDoubleClickLimit = false;

            differencesBetweenClicks[3] = (double) (clicks.get(i + 7)) - (double) (clicks.get(i + 6));
            if (clicks.get(i + 7) >= clicks.get(i + 6) + MAX_TIME_DIFFERENCE_FOR_DOUBLE_CLICK)
                allGapsUnderDoubleClickLimit = false;

            differencesBetweenClicks[4] = (double) (clicks.get(i + 9)) - (double) (clicks.get(i + 8));
            if (clicks.get(i + 9) >= clicks.get(i + 8) + MAX_TIME_DIFFERENCE_FOR_DOUBLE_CLICK)
                allGapsUnderDoubleClickLimit = false;

            // Example: pair gaps 100,120,110,100,120 have mean 110 and sample deviation 10, a
            // coefficient of about 0.09, so the clip is flagged.
            if (allGapsUnderDoubleClickLimit && variationCoefficient(differencesBetweenClicks) <= MINIMUM_VARIATION_FACTOR_FOR_DOUBLE)
                return false;
        }
        return true;
    }

    /**
     * this function computes the variation coefficient for an array
     * of double values
     * The variation coefficient = standard deviation / mean
     */
    private double variationCoefficient(double[] dataArray) {

        int length = dataArray.length;
        if (length < 2) return Double.NaN;

        //calculate the mean
        double sum = 0.0;
        for (int i = 0; i < length; i++)
            sum += dataArray[i];

        double mean = sum / length;

        // Divides by n-1 below, so this is the sample standard deviation over the mean.
        double sumOfSquares = 0.0;
        //calculate the variance
        for (int i = 0; i < length; i++) {
            double s = (dataArray[i] - mean);
            sumOfSquares += (s * s);
        }
        //return the "coefficient of variation"
        // standard Deviation / mean
        return Math.sqrt(sumOfSquares / ((double) (length - 1))) / mean;
    }

    /**
     * Inclusive limit: 25 clicks pass and 26 fail. Test.click also calls this while a clip is
     * playing, not only after it ends.
     */
    public boolean isWithinClickLimit(int clicks) {
        return clicks <= MAX_ALLOWED_NUMBER_OF_CLICKS;
    }
}
