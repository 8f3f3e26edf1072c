/*
 * Slides the scenario panel up over the video area and back down, driven by drags on the panel or
 * tab, taps on the tab, or show() and hide(). onGlobalLayout must run once the video container has
 * a width: it sizes the container and sets the speed that every animation divides by. The touch
 * listener moves the panel within the range from minus the video height to zero, and tracks its
 * direction. On release it animates the panel to fully open or fully closed. setScenarioState
 * keeps the visible flag, swaps the two arrows and notifies BehaviourListener only when the state
 * changes.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

class CaseStudyVideoBehaviour(val context: Context, val scenarioContainer: LinearLayout, val videoContainer: RelativeLayout, val tab: RelativeLayout,
                              val arrowUp: ImageView, val arrowDown: ImageView, val listener: BehaviourListener) {

    /**
     * Runs its setup once, after layout gives the container a nonzero width. For example, a width
     * of 400 gives a height of 300 and a default speed of 300 / 200 = 1.5 px per ms. The final
     * call marks the panel visible, which calls listener.onShow unless the panel is already marked
     * visible.
     */
    fun onGlobalLayout() {
        if (videoContainer.width == 0) {
            return
        }

        if (isScenarioSetup)
            return

        isScenarioSetup = true

        val width = videoContainer.width
        val height = (videoContainer.width.toFloat() * 0.75f).toInt()

        videoContainer.layoutParams = LinearLayout.LayoutParams(width, height)
        defaultVelocity = height.toFloat() / animTime.toFloat()
        velocity = defaultVelocity
        setScenarioState(true)
    }

    fun show() {
        if (isScenarioVisible)
            return

        performAnimation(true)
    }

    fun hide() {
        if (!isScenarioVisible)
            return

        performAnimation(false)
    }

    fun isVisible(): Boolean {
        return isScenarioVisible
    }

    /**
     * Moves translationY of the panel from startY to endY over the given number of milliseconds.
     */
    private fun animate(startY: Float, endY: Float, time: Long, interpolator: TimeInterpolator) {
        val animation = ObjectAnimator.ofFloat(scenarioContainer,  "translationY", startY, endY).setDuration(time)
        animation.interpolator = interpolator
        animation.start()
    }

    /**
     * The listener is called only on a real change, so repeated calls with the same state, such as
     * clamping on every move, notify it once.
     */
    private fun setScenarioState(isVisible: Boolean) {
        if (!isScenarioVisible && isVisible)
            listener.onShow()
        if (isScenarioVisible && !isVisible)
            listener.onHide()

        isScenarioVisible = isVisible
        arrowDown.visibility = if (isVisible) View.GONE else View.VISIBLE
        arrowUp.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The panel and the tab share this listener, and it works in raw screen Y so that the panel's
     * own movement does not shift the coordinates.
     */
    private val onTouchListener = View.OnTouchListener { view, motionEvent ->

        val isTabHit = view.id == tab.id

        val Y = motionEvent.rawY.toInt()
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                actionDownY = Y
                moveEventsCount = 0
                // This is the distance from the finger to the panel top, so later moves keep the
                // grabbed point under the finger.
                scenarioYDelta = Y - scenarioContainer.y.toInt()
                offsetHistory = scenarioContainer.y.toInt()
                // A visible panel is expected to move up, which is negative, and a hidden panel to
                // move down.
                movementDirection = if (isScenarioVisible) -1 else 1
                setStartState(Y)
            }
            MotionEvent.ACTION_UP ->
                if (isMovementPerforming) {
                    isMovementPerforming = false
                    val swipeTime = System.currentTimeMillis() - timestamp
                    // The release speed is the distance from the last start point over the elapsed
                    // time. For example, 300 px in 100 ms gives 3 px per ms, raised to the default
                    // speed if that is slower.
                    velocity = Math.abs(Y - startY).toFloat() / swipeTime
                    velocity = Math.max(velocity, defaultVelocity) // never slower than the default speed
                    // The last movement direction decides the outcome: downward opens the panel
                    // and upward closes it.
                    performAnimation(movementDirection > 0)
                } else if (actionDownY == Y && isTabHit) {
                    performAnimation(!isScenarioVisible)
                }
            MotionEvent.ACTION_MOVE -> {
                var margin = Y - scenarioYDelta
                val offset = margin - offsetHistory
                offsetHistory = margin
                if (offset == 0)
                    return@OnTouchListener true

                // The counter grows on each move against the current direction and resets only
                // when it passes 2 or on a new press. On the third such move, movementDirection
                // takes this offset, of which only the sign matters, and speed timing restarts
                // here.
                if (Math.signum(offset.toFloat()) != Math.signum(movementDirection.toFloat())) {
                    moveEventsCount++
                    if (moveEventsCount > 2) { // more than two moves against the current direction
                        moveEventsCount = 0
                        movementDirection = offset
                        setStartState(Y)
                    }
                }

                isMovementPerforming = true
                // The panel is clamped at minus the video height, which is fully hidden, and at 0,
                // which is fully shown, and each limit reports its state.
                if (margin < -videoContainer.height) {
                    margin = -videoContainer.height
                    setScenarioState(false)
                }

                if (margin > 0) {
                    setScenarioState(true)
                    margin = 0
                }
                // useMargins is false, so the panel is moved by setting y directly.
                if (useMargins) {
                    val layoutParams = scenarioContainer.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = margin
                    scenarioContainer.layoutParams = layoutParams
                } else {
                    scenarioContainer.y = margin.toFloat()
                }
            }
        }

        scenarioContainer.invalidate()
        view.performClick()
        // Every event is consumed, so the views under the panel and tab do not receive it.
        true
    }

    /**
     * Records where and when the current swipe leg began, which the release speed needs.
     */
    private fun setStartState(Y: Int) {
        startY = Y
        timestamp = System.currentTimeMillis()
    }

    /**
     * The duration is the remaining distance divided by velocity. With a height of 300, y at -100
     * and a velocity of 1.5, closing takes about 133 ms and opening about 66 ms. The state changes
     * at once, not when the animation ends.
     */
    private fun performAnimation(isOpen: Boolean) {
        if (!isOpen) {
            val time = (videoContainer.height - Math.abs(scenarioContainer.y)) / velocity
            animate(scenarioContainer.y, (-videoContainer.height).toFloat(), time.toLong(), AccelerateInterpolator())
        } else {
            val time = Math.abs(scenarioContainer.y) / velocity
            animate(scenarioContainer.y, 0f, time.toLong(), DecelerateInterpolator())
        }
        setScenarioState(isOpen)
    }

    /**
     * The time in ms for a full-height move at the default speed.
     */
    private val animTime = 200

    private var defaultVelocity: Float = 0.toFloat()
    private var velocity: Float = 0.toFloat()

    private var startY: Int = 0
    private var timestamp: Long = 0
    private var isMovementPerforming: Boolean = false
    private var isScenarioSetup = false
    private var isScenarioVisible: Boolean = false
    private var actionDownY: Int = 0
    private var scenarioYDelta: Int = 0
    private var movementDirection: Int = 0
    private var offsetHistory: Int = 0
    private var moveEventsCount: Int = 0
    private val useMargins = false

    /**
     * Both views get the same listener, so a drag can start on either one.
     */
    init {
        scenarioContainer.setOnTouchListener(onTouchListener)
        tab.setOnTouchListener(onTouchListener)
    }

}
