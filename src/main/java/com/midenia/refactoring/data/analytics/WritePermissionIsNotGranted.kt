/*
 * A single shared event object named "write_permission_is_not_granted".
 */
package com.midenia.refactoring.data.analytics

object WritePermissionIsNotGranted: SimpleEvent("write_permission_is_not_granted")
