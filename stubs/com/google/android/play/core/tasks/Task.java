// Stand-in for Play Core tasks (not served here): a one-shot result delivered on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        successListeners.add(listener);
        if (complete && exception == null) handler.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete && exception != null) handler.post(() -> listener.onFailure(exception));
        return this;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Unlike Play Core, where getResult throws while the task is incomplete or has failed, this
     * stub returns null or the stored result without checking.
     */
    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** Completes the task; listeners added so far hear of it on the main thread. */
    public void setResult(T value) {
        if (complete) return;
        complete = true;
        result = value;
        for (OnSuccessListener<? super T> l : new ArrayList<>(successListeners)) handler.post(() -> l.onSuccess(value));
    }

    public void setException(Exception e) {
        if (complete) return;
        complete = true;
        exception = e;
        for (OnFailureListener l : new ArrayList<>(failureListeners)) handler.post(() -> l.onFailure(e));
    }
}
