/*
 * A single shared event object named "write_permission_confirmed".
 */
package com.midenia.refactoring.data.analytics

object WritePermissionConfirmed: SimpleEvent("write_permission_confirmed")
