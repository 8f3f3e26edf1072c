/*
 * Keeps tests in memory only, keyed by sequential integer ids.
 */
package com.midenia.refactoring.data.test

import com.midenia.refactoring.data.test.model.TestModel

class TestRepositoryImpl : TestRepository {

    private val testsMap = mutableMapOf<Int, TestModel>()

    override fun createTest(questions: List<String>): Int {
        // Nothing is ever removed, so the size is the next free id: the first test gets 0, the
        // second gets 1.
        val testId = testsMap.size
        testsMap[testId] = TestModel(questions)
        return testId
    }

    override fun getTestModel(testId: Int): TestModel? {
        return testsMap[testId]
    }
}
