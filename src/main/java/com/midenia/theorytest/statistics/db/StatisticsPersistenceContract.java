/*
 * Table and column names for the statistics table, shared by the create statement and by code that
 * reads the table. The private constructor prevents instances.
 */
package com.midenia.theorytest.statistics.db;

import android.provider.BaseColumns;

public final class StatisticsPersistenceContract {
    private StatisticsPersistenceContract() {}

    public static abstract class StatisticsEntry implements BaseColumns {
        public static final String TABLE_NAME = "statistics";
        public static final String QUESTION_ID = "question_id";
        public static final String COLUMN_NAME_RESULT = "result";
        public static final String COLUMN_NAME_FLAGGED = "flagged";
    }
}
