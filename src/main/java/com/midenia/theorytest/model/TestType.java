/*
 * Kinds of test; Test.create skips bookmark flags only for Mock.
 */
package com.midenia.theorytest.model;

public enum TestType {

    Practice(),
    Mock(),
    Search()
}
