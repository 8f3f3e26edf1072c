/*
 * Event object named "moving_off_video_start", the start half of the MovingOffVideoEnd pair.
 */
package com.midenia.refactoring.data.analytics

object MovingOffVideoStart: SimpleEvent("moving_off_video_start")
