/*
 * SQLite helper for the statistics database, which holds one table keyed by question id with an
 * integer result and an integer flag. The table is created once, in onCreate, the first time the
 * database is opened. The version stays at 1, and both version hooks only log. A version change
 * therefore keeps the existing table and rows as they are. Overriding onDowngrade also stops the
 * framework's default exception on a lower version.
 */
package com.midenia.theorytest.statistics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.util.Log;

public class StatisticsDbHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = StatisticsDbHelper.class.getSimpleName();

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Statistics.db";

    private static final String COMMA_SEP = ",";
    private static final String BOOLEAN_TYPE = " INTEGER";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String TEXT_TYPE = " TEXT";

    /**
     * question_id is the primary key, so there is at most one row per question. The flag is stored
     * as INTEGER because SQLite has no boolean column type.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + StatisticsPersistenceContract.StatisticsEntry.TABLE_NAME + " (" +
                    StatisticsPersistenceContract.StatisticsEntry.QUESTION_ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    StatisticsPersistenceContract.StatisticsEntry.COLUMN_NAME_RESULT + INTEGER_TYPE + COMMA_SEP +
                    StatisticsPersistenceContract.StatisticsEntry.COLUMN_NAME_FLAGGED + INTEGER_TYPE +
            " )";

    public StatisticsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.v(LOG_TAG, "StatisticsDbHelper constructor");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate on the thread that first opens the database, so this log
        // shows whether that first open happened on the main thread.
        Log.v(LOG_TAG, "onCreate " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration runs here, so raising DATABASE_VERSION would leave the old schema and data
        // in place.
        Log.v(LOG_TAG, "onUpgrade "  + oldVersion + " " + newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v(LOG_TAG, "onDowngrade "  + oldVersion + " " + newVersion);
    }
}
