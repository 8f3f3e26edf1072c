/*
 * Creates tests from lists of questions and looks them up by id.
 */
package com.midenia.refactoring.data.test

import com.midenia.refactoring.data.test.model.TestModel

interface TestRepository {

    fun createTest(questions: List<String>): Int
    fun getTestModel(testId: Int): TestModel?
}
