/*
 * Turns vertical drags and taps into a slide of a scenario panel between two resting positions: y
 * = 0 (shown) and y = minus the video container's height (hidden). One touch listener, shared by
 * the panel and the tab, tracks the finger on down and move and clamps the panel into that range.
 * On release it hands off to performAnimation, which times an ObjectAnimator from the measured
 * drag speed. setScenarioState is the single place that flips the visible flag, swaps the arrows
 * and notifies the BehaviourListener. onGlobalLayout must run once the video container has a
 * width, because it sizes that container and sets the fallback speed.
 */
package com.midenia.refactoring.presentation.test.case_study

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

class CaseStudyVideoBehaviour(
    val context: Context,
    val scenarioContainer: LinearLayout,
    val videoContainer: RelativeLayout,
    val tab: RelativeLayout,
    val arrowUp: ImageView,
    val arrowDown: ImageView,
    val listener: BehaviourListener
) {

    private val animTime = 200

    /**
     * Its sign is the direction the panel is heading. ACTION_DOWN sets it opposite to the current
     * state, and on release a positive value means show.
     */
    private var movementDirection = 0

    /**
     * Pixels per millisecond; performAnimation divides the remaining distance by it to get a
     * duration.
     */
    private var velocity: Float = 0f

    /**
     * Finger y and time at the start of the latest direction, so the release speed measures only
     * the last leg of the drag.
     */
    private var startY: Int = 0

    private var timestamp = 0L

    /**
     * Offset between the finger and the panel top at ACTION_DOWN, so the panel moves with the
     * finger instead of jumping to it.
     */
    private var scenarioYDelta: Int = 0

    private var actionDownY: Int = 0

    private var isScenarioVisible = false
    private var isScenarioSetup = false

    private var isMovementPerforming = false
    private var defaultVelocity: Float = 0f

    /**
     * Counts move events against movementDirection; offsetHistory holds the panel position from
     * the previous move.
     */
    private var moveEventsCount = 0
    private var offsetHistory: Int = 0

    private var useMargins: Boolean = false

    init {
        val touchListener = object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only a tap on the tab toggles the panel; taps on the panel itself do nothing.
                val isTabTouch = v.id == tab.id
                val y = event.rawY.toInt()
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        actionDownY = y
                        moveEventsCount = 0
                        scenarioYDelta = y - scenarioContainer.y.toInt()
                        offsetHistory = scenarioContainer.y.toInt()
                        movementDirection = if (isScenarioVisible) -1 else 1
                        setStartState(y)
                    }
                    MotionEvent.ACTION_UP -> {
                        if (isMovementPerforming) {
                            isMovementPerforming = false
                            val releaseTime = System.currentTimeMillis() - timestamp
                            // Example: 300 px in 100 ms gives 3 px/ms. The floor at
                            // defaultVelocity keeps slow drags from producing long animations.
                            velocity = Math.abs(y - startY).toFloat() / releaseTime
                            velocity = maxOf(velocity, defaultVelocity)
                            val setVisible = movementDirection > 0
                            performAnimation(setVisible)
                        } else {
                            // No drag happened, so a release at exactly the press y counts as a
                            // tap.
                            if (actionDownY == y) {
                                if (isTabTouch) {
                                    performAnimation(!isScenarioVisible)
                                }
                            }
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Example: with the panel at y = -200 and a press at raw y 100, the delta
                        // is 300; moving the finger to 150 puts the panel at -150.
                        var yPos = y - scenarioYDelta
                        val yMoveDif = yPos - offsetHistory
                        offsetHistory = yPos
                        if (yMoveDif == 0) return true
                        // The direction only changes after more than two moves against the current one
                        if (Math.signum(yMoveDif.toFloat()) != Math.signum(movementDirection.toFloat()))
                            moveEventsCount++
                        if (moveEventsCount > 2) {
                            moveEventsCount = 0
                            movementDirection = yMoveDif
                            setStartState(y)
                        }
                        isMovementPerforming = true
                        // Clamps to the two resting positions; reaching either end also updates
                        // the visible state.
                        if (yPos < -videoContainer.height) {
                            yPos = -videoContainer.height
                            setScenarioState(false)
                        }
                        if (yPos > 0) {
                            yPos = 0
                            setScenarioState(true)
                        }
                        if (useMargins) {
                            val layoutParams = scenarioContainer.layoutParams as RelativeLayout.LayoutParams
                            layoutParams.topMargin = yPos
                            scenarioContainer.layoutParams = layoutParams
                        } else {
                            scenarioContainer.y = yPos.toFloat()
                        }
                    }
                }
                scenarioContainer.invalidate()
                // performClick runs on every event, not just taps. Returning true consumes all
                // events, so the whole gesture keeps arriving here.
                v.performClick()
                return true
            }
        }
        // A single listener instance, and so one set of drag state, serves both views; isTabTouch
        // tells them apart.
        scenarioContainer.setOnTouchListener(touchListener)
        tab.setOnTouchListener(touchListener)
    }

    fun onGlobalLayout() {
        // Skips calls made before layout has measured the container, and every call after the
        // first one that succeeds.
        if (videoContainer.width == 0) return
        if (isScenarioSetup) return
        isScenarioSetup = true
        // Forces a 4:3 video area. Example: width 800 gives height 600 and defaultVelocity 600 /
        // 200 = 3 px/ms, so a full slide takes 200 ms.
        videoContainer.layoutParams =
                LinearLayout.LayoutParams(videoContainer.width, (videoContainer.width * 0.75f).toInt())
        defaultVelocity = (videoContainer.width * 0.75f).toInt().toFloat() / animTime
        velocity = defaultVelocity
        // isScenarioVisible starts false, so this first call fires listener.onShow.
        setScenarioState(true)
    }

    /**
     * show and hide do nothing when the panel is already in the requested state.
     */
    fun show() {
        if (isScenarioVisible) return
        performAnimation(true)
    }

    fun hide() {
        if (!isScenarioVisible) return
        performAnimation(false)
    }

    fun isVisible() = isScenarioVisible

    /**
     * Animates translationY, while the drag path writes y or a top margin.
     */
    private fun animate(startFrom: Float, endTo: Float, time: Long, interpolator: TimeInterpolator) {
        ObjectAnimator.ofFloat(scenarioContainer, "translationY", startFrom, endTo).setDuration(time)
            .apply {
                this.interpolator = interpolator
                start()
            }
    }

    /**
     * The listener fires only on an actual change, so repeated clamps at the same end do not
     * notify again. The down arrow shows while hidden and the up arrow while shown.
     */
    private fun setScenarioState(isVisible: Boolean) {
        if (!this.isScenarioVisible && isVisible) {
            listener.onShow()
        }
        if (this.isScenarioVisible && !isVisible) {
            listener.onHide()
        }
        this.isScenarioVisible = isVisible
        arrowDown.visibility = if (isVisible) View.GONE else View.VISIBLE
        arrowUp.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setStartState(startY: Int) {
        this.startY = startY
        timestamp = System.currentTimeMillis()
    }

    /**
     * Duration is the remaining distance divided by velocity. Example: height 600, panel at y =
     * -150 and 3 px/ms give 450 / 3 = 150 ms to hide and 150 / 3 = 50 ms to show. The state is set
     * right away, before the animation ends.
     */
    private fun performAnimation(setVisible: Boolean) {
        if (!setVisible) {
            var timeSuggest = (videoContainer.height - Math.abs(scenarioContainer.y)) / velocity
            animate(scenarioContainer.y, -videoContainer.height.toFloat(), timeSuggest.toLong(), AccelerateInterpolator())
        } else {
            var timeSuggest = Math.abs(scenarioContainer.y) / velocity
            animate(scenarioContainer.y, 0f, timeSuggest.toLong(), DecelerateInterpolator())
        }
        setScenarioState(setVisible)
    }
}
