/*
 * Makes a scenario panel slide down to show its text and up to hide it, driven by drags and taps
 * on the tab and on the text view. The panel rests at 0 when shown and at minus the text height
 * when hidden. On platforms older than Honeycomb that position is the panel's top margin;
 * otherwise it is its Y. onGlobalLayout must run once the text has a measured height, because it
 * sets the hidden start position and the default speed. The touch listener tracks each drag and,
 * on release, hands the last direction and the measured speed to performAnimation, which animates
 * to one end and updates the arrow icons through setScenarioState.
 */
package com.midenia.theorytest.casestudies.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ScenarioBehaviour {

    private GestureDetector gestureDetector;

    /**
     * Duration in ms of a full slide at the default speed, and of every margin-based animation;
     * onGlobalLayout divides the text height by it, e.g. 400 px / 200 ms gives 2 px per ms.
     */
    private static final int ANIM_TIME = 200;
    // scenario
    private LinearLayout scenarioContainer;
    private LinearLayout scenarioText;
    private RelativeLayout scenarioTab;
    private ImageView scenarioArrowUp;
    private ImageView scenarioArrowDown;
    /**
     * Distance between the finger's raw Y and the panel's position at ACTION_DOWN, so the panel
     * keeps the same offset under the finger while it is dragged.
     */
    private int scenarioYDelta = 0;
    private boolean isScenarioVisible;
    private boolean isScenarioSetup;
    private boolean isMovementPerforming;
    private int startY;
    /**
     * Only the sign is read: positive means the panel is heading to shown, negative to hidden. It
     * can hold a raw move offset, not just plus or minus one.
     */
    private int movementDirection;
    /**
     * Panel position from the previous move event, used to get each move's offset.
     */
    private int offsetHistory;
    /**
     * Count of move events against movementDirection since the last switch; moves in the current
     * direction do not reset it.
     */
    private int moveEventsCount;
    private static final int DIRECTION_CHANGE_THRESHOLD = 2;
    /**
     * Release speed in pixels per millisecond; after a drag it is never below defaultVelocity.
     */
    private float velocity;
    private float defaultVelocity;
    private long timestamp;
    private int actionDownY;
    /**
     * Chosen once in the constructor; every read and write of the panel position branches on it.
     */
    private boolean useMargins;

    private View.OnTouchListener scenarioTouchListener = (view, event) -> {
        boolean isTab = view.getId() == scenarioTab.getId();
        int y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.v("deepriver", "ACTION_DOWN ---------------------------------");
                Log.v("deepriver", "y = " + y);
                logState();
                // Kept to tell a tap from a drag at ACTION_UP: a tab touch released at exactly
                // this raw Y counts as a tap.
                actionDownY = y;
                moveEventsCount = 0;
                if (useMargins) {
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) scenarioContainer.getLayoutParams();
                    scenarioYDelta = y - lParams.topMargin;
                    offsetHistory = lParams.topMargin;
                } else {
                    scenarioYDelta = y - (int) scenarioContainer.getY();
                    offsetHistory = -(int) scenarioContainer.getY();
                }
                // The drag is first taken to head away from the current state, until enough moves
                // say otherwise.
                movementDirection = isScenarioVisible ? -1 : 1;
                Log.v("deepriver", "movementDirection = " + movementDirection);
                Log.v("deepriver", "scenarioYDelta = " + scenarioYDelta);
                // Starts the speed measurement, which restarts whenever the direction switches.
                setStartState(y);
                logState();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.v("deepriver", "ACTION_MOVE");
                Log.v("deepriver", "y = " + y);
                logState();

                // height is where the panel should sit to keep the finger's offset, e.g. a finger
                // at 350 with a delta of 400 gives -50.
                int height = y - scenarioYDelta;
                int offset = height - offsetHistory;
                offsetHistory = height;

                // A zero offset cannot change the direction, and the panel stays where it is.
                if (offset == 0) {
                    return true;
                }

                // The direction switches only after more than DIRECTION_CHANGE_THRESHOLD opposing
                // moves, so with 2 the third opposing move switches it; small jitters do not
                // reverse the slide.
                if (Math.signum(offset) != Math.signum(movementDirection)) {
                    moveEventsCount++;
                    if (moveEventsCount > DIRECTION_CHANGE_THRESHOLD) {
                        moveEventsCount = 0;
                        movementDirection = offset;
                        setStartState(y);
                    }
                }

                isMovementPerforming = true;

                // Clamps to the range from hidden (minus the text height) to shown (0), updating
                // the arrows when an end is reached.
                if (height < -scenarioText.getHeight()) {
                    height = -scenarioText.getHeight();
                    setScenarioState(false);
                }
                if (height > 0) {
                    height = 0;
                    setScenarioState(true);
                }
                if (useMargins) {
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) scenarioContainer.getLayoutParams();
                    lParams.topMargin = height;
                    scenarioContainer.setLayoutParams(lParams);
                } else {
                    scenarioContainer.setY(height);
                }
                logState();
                break;

            case MotionEvent.ACTION_UP:
                Log.v("deepriver", "ACTION_UP");
                Log.v("deepriver", "y = " + y);
                logState();

                // A drag finishes by animating in its last direction; a release with no move
                // events is handled as a tap.
                if (isMovementPerforming) {
                    isMovementPerforming = false;

                    long timeDiff = System.currentTimeMillis() - timestamp;
                    long moveDiff = Math.abs(y - startY);

                    Log.v("deepriver", "ACTION_UP y " + y + "  timeDiff " + timeDiff + " moveDiff " + moveDiff);

                    // Speed over the distance since the last setStartState, e.g. 300 px in 100 ms
                    // gives 3 px/ms, which beats a default of 2 and shortens the remaining
                    // animation.
                    velocity = moveDiff / (float) timeDiff;
                    velocity = Math.max(velocity, defaultVelocity);// use velocity if it is bigger than defaultVelocity

                    Log.v("deepriver", "velocity " + velocity);

                    performAnimation(movementDirection > 0);
                } else if (actionDownY == y && isTab) {
                    performAnimation(!isScenarioVisible);
                }
                logState();
                break;
        }

        scenarioContainer.invalidate();

        // Every event, including down and move, reports a click on the touched view, and the
        // listener consumes the whole gesture.
        view.performClick();
        return true;
    };

    /**
     * Runs its setup only once, guarded by isScenarioSetup, and needs scenarioText laid out with a
     * height. wasScenarioVisible decides whether the panel stays at 0 or is moved up by the text
     * height, and it sets the arrows to match.
     */
    public void onGlobalLayout(boolean wasScenarioVisible) {
        Log.v("Development", "onGlobalLayout " + isScenarioSetup);
        if (isScenarioSetup) {
            return;
        }
        isScenarioSetup = true;
        // With this default speed, a full slide lasts ANIM_TIME ms.
        defaultVelocity = velocity = scenarioText.getHeight() / (float) ANIM_TIME;
        if (!wasScenarioVisible) {
            if (useMargins) {
                int newMargin = -scenarioText.getHeight();
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) scenarioContainer.getLayoutParams();
                lParams.topMargin = newMargin;
                scenarioContainer.setLayoutParams(lParams);
            } else {
                scenarioContainer.setY(-scenarioText.getHeight());
            }
        }
        setScenarioState(wasScenarioVisible);
    }

    public ScenarioBehaviour(Context context,
                             LinearLayout scenarioContainer,
                             LinearLayout scenarioText,
                             RelativeLayout scenarioTab,
                             ImageView scenarioArrowUp,
                             ImageView scenarioArrowDown) {

        this.scenarioContainer = scenarioContainer;
        this.scenarioText = scenarioText;
        this.scenarioTab = scenarioTab;
        this.scenarioArrowUp = scenarioArrowUp;
        this.scenarioArrowDown = scenarioArrowDown;
        scenarioTab.setOnTouchListener(scenarioTouchListener);
        scenarioText.setOnTouchListener(scenarioTouchListener);
        gestureDetector = new GestureDetector(context, gestureListener);
        // Older platforms lack View.setY and property animation, so there the panel is moved by
        // its top margin.
        useMargins = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener
            = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            Log.v("deepriver", "onSingleTapConfirmed");
            return true;
        }
    };

    /**
     * Slides the panel to hidden when show is false and to shown when true, starting from wherever
     * it is. The margin path always takes ANIM_TIME; the Y path scales the duration by remaining
     * distance over velocity. The arrow state is set at once, before the animation ends.
     */
    private void performAnimation(boolean show) {
        Log.v("deepriver", "performAnimation " + show);
        if (!show) {
            if (useMargins) {

                final int newMargin = -scenarioText.getHeight();
                final int startMargin = ((RelativeLayout.LayoutParams) scenarioContainer.getLayoutParams()).topMargin;
                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime,
                                                       Transformation t) {
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) scenarioContainer.getLayoutParams();
                        lParams.topMargin = (int) (startMargin + (newMargin - startMargin) * interpolatedTime);
                        scenarioContainer.setLayoutParams(lParams);
                    }
                };

                a.setDuration(ANIM_TIME);
                scenarioContainer.startAnimation(a);
            } else {
                // Remaining distance over speed, e.g. text height 400, Y -100 and velocity 2 give
                // 150 ms; hiding accelerates out.
                float scaledVelocity = (scenarioText.getHeight() - Math.abs(scenarioContainer.getY())) / velocity;
                animate(scenarioContainer.getY(), -scenarioText.getHeight(), (long) scaledVelocity, new AccelerateInterpolator());

            }

        } else {
            if (useMargins) {

                final int startMargin = ((RelativeLayout.LayoutParams) scenarioContainer.getLayoutParams()).topMargin;
                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime,
                                                       Transformation t) {
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) scenarioContainer.getLayoutParams();
                        // Scales the start margin down to zero as interpolatedTime goes from 0 to
                        // 1.
                        lParams.topMargin = (int) (startMargin * (1 - interpolatedTime));
                        scenarioContainer.setLayoutParams(lParams);
                    }
                };

                a.setDuration(ANIM_TIME);
                scenarioContainer.startAnimation(a);

            } else {
                // From Y -100 at 2 px/ms this lasts 50 ms, decelerating into place.
                float scaledVelocity = Math.abs(scenarioContainer.getY()) / velocity;
                animate(scenarioContainer.getY(), 0f, (long) scaledVelocity, new DecelerateInterpolator());
            }
        }
        setScenarioState(show);
    }

    /**
     * Runs a translationY animation from start to end over duration ms with the given easing.
     */
    private void animate(float start, float end, long duration, TimeInterpolator interpolator) {
        ObjectAnimator oa = ObjectAnimator
                .ofFloat(scenarioContainer, "translationY", start, end)
                .setDuration(duration);
        oa.setInterpolator(interpolator);
        oa.start();
    }

    /**
     * Records the state and shows the down arrow while hidden and the up arrow while shown.
     */
    private void setScenarioState(boolean visible) {
        isScenarioVisible = visible;
        scenarioArrowDown.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        scenarioArrowUp.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setStartState(int y) {
        startY = y;
        timestamp = System.currentTimeMillis();
        Log.v("deepriver", "setStartState startY " + y + "  timestamp " + timestamp);
    }

    private void logState() {
        Log.v("deepriver", "scenarioYDelta=" + scenarioYDelta +
                " isScenarioVisible=" + isScenarioVisible +
                " isScenarioSetup=" + isScenarioSetup +
                " isMovementPerforming=" + isMovementPerforming +
                " movementDirection=" + movementDirection +
                " offsetHistory=" + offsetHistory +
                " velocity=" + velocity +
                " defaultVelocity=" + defaultVelocity +
                " timestamp=" + timestamp +
                " startY=" + startY
        );
    }
}
