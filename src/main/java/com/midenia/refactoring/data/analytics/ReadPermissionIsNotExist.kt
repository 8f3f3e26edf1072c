/*
 * A single shared event object named "read_permission_is_not_exist".
 */
package com.midenia.refactoring.data.analytics

object ReadPermissionIsNotExist: SimpleEvent("read_permission_is_not_exist")
