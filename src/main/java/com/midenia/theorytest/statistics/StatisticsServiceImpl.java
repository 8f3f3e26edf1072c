/*
 * Keeps per-question practice results and review flags in the SQLite table statistics and mirrors
 * them in memory. The constructor subscribes to a SqlBrite query that re-runs whenever the table
 * is written through this wrapper; each run refreshes the cache, publishes a snapshot list and
 * rewrites rows whose ids contain spaces. Writes go straight to the database and read the current
 * row first, so the other column survives the full-row replace. The getters answer from the cache,
 * which catches up only after the query re-runs.
 */
package com.midenia.theorytest.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.midenia.theorytest.statistics.db.StatisticsDbHelper;
import com.midenia.theorytest.statistics.db.StatisticsItem;
import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatisticsServiceImpl implements StatisticsService {

    /**
     * SqlBrite wrapper whose writes notify queries on the statistics table, so every insert,
     * update or delete made through it re-runs the constructor's query.
     */
    private BriteDatabase database;

    /**
     * Cache keyed by question id, written only by the query subscriber on an io thread and read by
     * the getters from any thread; entries are added or overwritten, never removed.
     */
    private Map<String, StatisticsItem> cashedStatistics = new ConcurrentHashMap<>();
    /**
     * Holds the latest snapshot and replays it to each new subscriber, so a late subscriber still
     * gets the current list.
     */
    private BehaviorSubject<List<StatisticsItem>> updateObservable = BehaviorSubject.create();

    public StatisticsServiceImpl(Context context) {
        StatisticsDbHelper dbHelper = new StatisticsDbHelper(context);
        SqlBrite sqlBrite = new SqlBrite.Builder().build();
        database = sqlBrite.wrapDatabaseHelper(dbHelper, Schedulers.io());
        database.createQuery("statistics",
                String.format("SELECT %s FROM %s",
                        TextUtils.join(",",
                                new String[]{"question_id",
                                        "result",
                                        "flagged"}),
                        "statistics"))
                .mapToList(cursor -> {
                    String questionId = cursor.getString(cursor.getColumnIndexOrThrow("question_id"));
                    int result = cursor.getInt(cursor.getColumnIndexOrThrow("result"));
                    int flagged = cursor.getInt(cursor.getColumnIndexOrThrow("flagged"));
                    return new StatisticsItem(questionId, result, flagged == 1);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(items -> {
                    List<String> keysToRemove = new ArrayList<>();
                    List<StatisticsItem> itemsToReplace = new ArrayList<>();
                    for (StatisticsItem item : items) {
                        // Example: the id " Q12 " is cached as "Q12", its row is rewritten under
                        // "Q12", and the row under the spaced id is deleted below.
                        if (item.getQuestionId().contains(" ")) {
                            keysToRemove.add(item.getQuestionId());
                            StatisticsItem updatedItem = new StatisticsItem(item.getQuestionId().trim(), item.getResult(), item.isFlagged());
                            itemsToReplace.add(updatedItem);
                            cashedStatistics.put(updatedItem.getQuestionId(), updatedItem);
                        } else {
                            cashedStatistics.put(item.getQuestionId(), item);
                        }
                    }
                    // A copy is emitted so subscribers do not hold the live values view of the
                    // map.
                    ArrayList<StatisticsItem> statisticsItems = new ArrayList<>(cashedStatistics.values());
                    updateObservable.onNext(statisticsItems);

                    // Replace entries whose ids contain spaces with trimmed ones
                    BriteDatabase.Transaction transaction = database.newTransaction();
                    // The trimmed rows are written before the spaced ids are deleted, inside one
                    // transaction so both changes land together; these writes trigger the query
                    // again.
                    updateQuestionResults(itemsToReplace);
                    removeQuestionItems(keysToRemove);
                    transaction.markSuccessful();
                    transaction.end();
                });
    }

    @Override
    public Observable<Integer> getQuestionStatistics(String questionId) {
        String query = String.format("SELECT %s FROM %s WHERE %s = ?",
                TextUtils.join(",",
                        new String[]{"question_id",
                                "result",
                                "flagged"}),
                "statistics", "question_id");
        // Emits the result column for this id and emits again on each table change; a missing row
        // yields 0.
        return database.createQuery("statistics", query, questionId)
                .mapToOneOrDefault(cursor -> {
                    return (cursor.getInt(cursor.getColumnIndexOrThrow("result")));
                }, 0);
    }

    @Override
    public Observable<List<StatisticsItem>> getUpdateObservable() {
        return updateObservable.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateQuestionResults(List<StatisticsItem> statisticsItems) {
        BriteDatabase.Transaction transaction = database.newTransaction();
        updateQuestionItems(statisticsItems);
        transaction.markSuccessful();
        transaction.end();
    }

    @Override
    public void updateQuestionResult(String questionId, int result) {
        // The old row is read from the database, so it reflects writes the query has not re-read yet.
        StatisticsItem old = readItem(questionId);
        // The flag is kept, and the new result is folded into the old one as a streak by
        // getUpdatedResultValue.
        updateQuestionItem(questionId, getUpdatedResultValue(result, old.getResult()), old.isFlagged());
    }

    @Override
    public int getQuestionResult(String questionId) {
        // Reads the cache, so a result written moments ago shows only after the query has re-run;
        // an unknown id gives 0.
        return cashedStatistics.containsKey(questionId) ? cashedStatistics.get(questionId).getResult() : 0;
    }

    @Override
    public boolean isFlagged(String questionId) {
        return cashedStatistics.containsKey(questionId) && cashedStatistics.get(questionId).isFlagged();
    }

    @Override
    public void setFlagged(String questionId, boolean flagged) {
        // The current result is read first because the write replaces the whole row.
        int result = readItem(questionId).getResult();
        updateQuestionItem(questionId, result, flagged);
    }

    private StatisticsItem readItem(String questionId) {
        try (Cursor cursor = database.query("SELECT result, flagged FROM statistics WHERE question_id = ?", questionId)) {
            // With no row the item has result 0 and is not flagged; try-with-resources closes the
            // cursor.
            return cursor.moveToFirst() ? new StatisticsItem(questionId, cursor.getInt(0), cursor.getInt(1) == 1)
                    : new StatisticsItem(questionId, 0, false);
        }
    }

    @Override
    public List<String> getFlaggedQuestions() {
        List<String> flaggedQuestions = new ArrayList<>();
        for (Map.Entry<String, StatisticsItem> entry : cashedStatistics.entrySet()) {
            if (entry.getValue().isFlagged()) {
                flaggedQuestions.add(entry.getKey());
            }
        }
        return flaggedQuestions;
    }

    @Override
    public List<StatisticsItem> getResults() {
        return new ArrayList<>(cashedStatistics.values());
    }

    @Override
    public void clearQuestionResults() {
        // An empty where clause updates every row: results become 0, while the rows and their
        // flags stay.
        ContentValues values = new ContentValues();
        values.put("result", 0);
        database.update("statistics", values, "");
    }

    @Override
    public void unFlagAllQuestions() {
        int flagged = 0;
        ContentValues values = new ContentValues();
        values.put("flagged", flagged);
        // Same full-table update as clearQuestionResults, but only the flagged column is reset.
        database.update("statistics", values, "");
    }

    private void updateQuestionItem(String questionId, int result, boolean flagged) {
        ContentValues values = new ContentValues();
        values.put("question_id", questionId);
        values.put("result", result);
        values.put("flagged", flagged ? 1 : 0);
        // Writes all three columns and replaces any conflicting row, so callers must pass both the
        // result and the flag they want kept.
        database.insert("statistics", values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void updateQuestionItems(List<StatisticsItem> questionIds) {
        for (StatisticsItem item : questionIds) {
            updateQuestionItem(item.getQuestionId(), item.getResult(), item.isFlagged());
        }
    }

    private void removeQuestionItems(List<String> statisticsIds) {
        List<String> placeholders = new ArrayList<>();
        int n = 0;
        while (n < statisticsIds.size()) {
            placeholders.add("?");
            n++;
        }
        // One placeholder per id; for example, three ids give "question_id in (?, ?, ?)", and
        // whereArgs binds them in list order.
        String where = "question_id" + String.format(" in (%s)", TextUtils.join(", ", placeholders));

        String[] whereArgs = new String[statisticsIds.size()];
        statisticsIds.toArray(whereArgs);
        database.delete("statistics", where, whereArgs);
    }

    /**
     * Results form a streak: a positive answer after 2 gives 3, and after 0 or -1 gives 1; a
     * negative answer after -3 gives -4, and after 2 gives -1; a zero answer resets to 0.
     */
    private int getUpdatedResultValue(int newResult, int oldResult) {
        if (newResult > 0) {
            if (oldResult >= 1) {
                return oldResult + 1;
            } else {
                return 1;
            }
        } else if (newResult < 0) {
            if (oldResult <= -1) {
                return oldResult - 1;
            } else {
                return -1;
            }
        }
        return 0;
    }
}
