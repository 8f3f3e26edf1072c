/*
 * Navigator role for test screens, extending Navigator with no extra members.
 */
package com.midenia.refactoring.presentation.test

import com.midenia.refactoring.presentation.Navigator

interface TestNavigator : Navigator
