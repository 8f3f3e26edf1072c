/*
 * A single shared event object named "write_permission_rejected".
 */
package com.midenia.refactoring.data.analytics

object WritePermissionRejected: SimpleEvent("write_permission_rejected")
