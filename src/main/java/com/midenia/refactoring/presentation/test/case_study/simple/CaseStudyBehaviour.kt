/*
 * Drives a sliding scenario panel. A drag on the panel or the tab moves scenarioContainer
 * vertically between -scenarioText.height (hidden) and 0 (shown). On release, the panel animates
 * to whichever end matches the last drag direction. onGlobalLayout must run once scenarioText is
 * measured, because it sets the velocity that times every animation. setScenarioState keeps the
 * visible flag, the arrow icons and the listener callbacks in step.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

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
import kotlin.math.abs
import kotlin.math.sign

class CaseStudyBehaviour(
    val context: Context,
    val scenarioContainer: LinearLayout,
    val scenarioText: LinearLayout,
    val tab: RelativeLayout,
    val arrowUp: ImageView,
    val arrowDown: ImageView,
    val listener: BehaviourListener
) {

    /**
     * Milliseconds for a full-height slide at the default velocity; for example, a height of 600
     * px gives 600 / 200 = 3 px per ms.
     */
    private val animTime = 200
    private var isScenarioSetup = false
    private var isScenarioVisible = false

    /**
     * Raw Y at press, compared on release to tell a tap from a drag.
     */
    private var actionDownY = 0
    /**
     * Finger-to-panel offset at press, subtracted on each move so the panel keeps its place under
     * the finger.
     */
    private var scenarioYDelta = 0
    private var useMargins = false
    /**
     * Only the sign matters: positive means dragging down towards shown, negative means up towards
     * hidden.
     */
    private var movementDirection: Int = 0
    /**
     * Previous yOffset, used to get the per-event movement delta.
     */
    private var offsetHistory: Int = 0
    /**
     * Counts opposite-direction move events since the press or since the last accepted reversal.
     */
    private var moveEventsCount: Int = 0
    private var timestamp: Long = 0
    private var startY: Int = 0
    private var defaultVelocity: Float = 0f
    private var velocity: Float = 0f

    /**
     * Set by any move with a nonzero delta, so the release finishes a drag instead of being
     * treated as a tap.
     */
    private var isMovementPerforming: Boolean = false

    private val onTouchListener = View.OnTouchListener { view, event ->
        var isClick = false
        val isOnTabPressed = view.id == tab.id
        val yCoordinate = event.rawY.toInt()
        // Masking removes pointer-index bits, so only these three base actions are handled.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                actionDownY = yCoordinate
                moveEventsCount = 0
                // For example, a finger at 300 with the panel at y = -100 gives 400, and a later
                // finger at 350 places the panel at -50.
                scenarioYDelta = yCoordinate - scenarioContainer.y.toInt()
                offsetHistory = scenarioContainer.y.toInt()
                // A shown panel can only move up, and a hidden one can only move down.
                movementDirection = if (isScenarioVisible) -1 else 1
                setStartState(yCoordinate)
            }
            MotionEvent.ACTION_UP -> {
                if (isMovementPerforming) {
                    isMovementPerforming = false

                    // Release speed in px per ms since the stroke began, for example 300 px in 50
                    // ms = 6. Slower speeds are raised to defaultVelocity.
                    val timeToMove = System.currentTimeMillis() - timestamp
                    val distance = abs(yCoordinate - startY)
                    val speed = distance.toLong().toFloat() / timeToMove
                    velocity = speed.coerceAtLeast(defaultVelocity)
                    val showScenario = movementDirection > 0 || isClick
                    performAnimation(showScenario)
                } else if (actionDownY == yCoordinate && isOnTabPressed) {
                    performAnimation(!isScenarioVisible)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                var yOffset = yCoordinate - scenarioYDelta
                val movingDelta = yOffset - offsetHistory
                offsetHistory = yOffset
                // Zero-delta moves return early, skipping the redraw and performClick below.
                if (movingDelta == 0) {
                    return@OnTouchListener true
                }

                // A reversal is accepted only after more than two opposite-sign events, which
                // filters jitter. The stroke then restarts here so the release speed measures only
                // the new direction.
                if (movingDelta.toFloat().sign != movementDirection.toFloat().sign) {
                    if (++moveEventsCount > 2) {
                        moveEventsCount = 0
                        movementDirection = movingDelta
                        setStartState(yCoordinate)
                    }
                }

                isMovementPerforming = true
                // Clamps the panel to [-height, 0]. Reaching either end updates the state; for
                // example, with a height of 400, an offset of -450 becomes -400 and the panel is
                // marked hidden.
                if (yOffset < -scenarioText.height) {
                    yOffset = -scenarioText.height
                    setScenarioState(false)
                }
                if (yOffset > 0) {
                    yOffset = 0
                    setScenarioState(true)
                }

                // In margin mode the position goes into topMargin and needs a new layout.
                // Otherwise y is set directly.
                if (useMargins) {
                    val layoutParams = scenarioContainer.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = yOffset
                    scenarioContainer.layoutParams = layoutParams
                } else {
                    scenarioContainer.y = yOffset.toFloat()
                }
            }
        }

        scenarioContainer.invalidate()
        // Runs on every event that reaches this point, moves included, not only on taps.
        view.performClick()

        return@OnTouchListener true
    }

    init {
        // Both views share one listener, and view.id tells the tab apart.
        scenarioContainer.setOnTouchListener(onTouchListener)
        tab.setOnTouchListener(onTouchListener)
    }

    /**
     * Runs only once. It derives the velocity from the measured height and marks the panel shown
     * without animating.
     */
    fun onGlobalLayout() {
        if (isScenarioSetup) return

        isScenarioSetup = true
        defaultVelocity = scenarioText.height.toFloat() / animTime
        velocity = defaultVelocity

        setScenarioState(true)
    }

    fun show() {
        if (isScenarioVisible) return

        performAnimation(true)
    }

    fun hide() {
        if (!isScenarioVisible) return

        performAnimation(false)
    }

    fun isVisible(): Boolean {
        return isScenarioVisible
    }

    /**
     * Animates translationY from y values, which match only while the container's layout top is 0.
     */
    private fun animate(startY: Float, endY: Float, time: Long, interpolator: TimeInterpolator) {
        ObjectAnimator.ofFloat(scenarioContainer, "translationY", startY, endY)
            .setDuration(time)
            .also {
                it.interpolator = interpolator
                it.start()
            }
    }

    /**
     * The listener fires only when the visibility actually changes. The arrows show the opposite
     * states.
     */
    private fun setScenarioState(visible: Boolean) {
        if ((!isScenarioVisible) && visible) {
            listener.onShow()
        }
        if (isScenarioVisible && (!visible)) {
            listener.onHide()
        }
        isScenarioVisible = visible
        arrowDown.visibility = if (visible) View.GONE else View.VISIBLE
        arrowUp.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setStartState(startY: Int) {
        this.startY = startY
        this.timestamp = System.currentTimeMillis()
    }

    /**
     * Duration is the remaining distance divided by velocity. For example, with a height of 600, y
     * = -200 and a velocity of 3, hiding takes 133 ms and showing takes 66 ms.
     */
    private fun performAnimation(show: Boolean) {
        if (!show) {
            val time =
                (scenarioText.height - abs(scenarioContainer.y)).div(velocity)
            animate(
                scenarioContainer.y,
                -scenarioText.height.toFloat(),
                time.toLong(),
                AccelerateInterpolator()
            )
        } else {
            val time =
                abs(scenarioContainer.y).div(velocity)
            animate(
                scenarioContainer.y,
                0f,
                time.toLong(),
                DecelerateInterpolator()
            )
        }
        // State and callbacks update when the animation starts, not when it ends.
        setScenarioState(show)
    }
}
