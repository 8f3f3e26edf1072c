/*
 * A single shared event object named "insurance_logout" for the whole app.
 */
package com.midenia.refactoring.data.analytics

object InsuranceLogout : SimpleEvent("insurance_logout")
