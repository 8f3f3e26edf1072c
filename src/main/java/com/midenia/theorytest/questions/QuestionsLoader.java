/*
 * Makes sure the questions are loaded before telling a listener, using one process-wide instance.
 * If QuestionsSource already has questions, the listener is called at once on the caller's thread.
 * Otherwise an AsyncTask waits for loading in the background, then on the main thread touches
 * Statistics and calls the listener.
 */
package com.midenia.theorytest.questions;

import android.content.Context;
import android.os.AsyncTask;

import com.midenia.theorytest.statistics.Statistics;

public class QuestionsLoader {

    private static QuestionsLoader sLoader;
    private LoadingTask mTask;
    private Listener mListener;
    private Context mContext;

    public interface Listener {
        void onLoaded();
    }

    public static synchronized void registerListener(Context context, Listener listener) {
        if(sLoader == null) {
            sLoader = new QuestionsLoader();
        }
        // Each registration replaces the previous listener and context; a running task reports to
        // whichever listener is set when it finishes.
        sLoader.mListener = listener;
        sLoader.mContext = context;
        sLoader.init();
    }

    private QuestionsLoader() { }

    private void init() {
        if(isQuestionsAvailable()) {
            mListener.onLoaded();
        } else {
            mTask = new LoadingTask();
            mTask.execute();
        }
    }

    private boolean isQuestionsAvailable() {
        return QuestionsSource.instance(mContext).isQuestionsAvailable();
    }

    private class LoadingTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Blocks this worker thread until the loading Completable finishes.
            QuestionsSource.instance(mContext).loadQuestionsCompletable().blockingAwait();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void val) {
            super.onPostExecute(val);
            // The return value is unused; this runs after loading and before the listener is told.
            Statistics.instance(mContext);
            mListener.onLoaded();
        }

    }


}
