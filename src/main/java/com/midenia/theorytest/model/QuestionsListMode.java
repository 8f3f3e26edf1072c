/*
 * Filters for which questions of a test are listed; Test starts at All.
 */
package com.midenia.theorytest.model;

public enum QuestionsListMode {

    All(),
    Correct(),
    Wrong(),
    Unattempted(),
    Flagged()
}
