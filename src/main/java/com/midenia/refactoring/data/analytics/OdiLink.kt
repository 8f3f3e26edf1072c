/*
 * A single shared event object named "odi_link".
 */
package com.midenia.refactoring.data.analytics

object OdiLink : SimpleEvent("odi_link")
