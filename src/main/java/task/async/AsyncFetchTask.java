/*
 * Runs a CancelableTask on a shared cached thread pool and reports the outcome to a value callback
 * on the main thread. onStart submits the AsyncTask, and doInBackground gives the task a fresh
 * TaskResult and records any thrown exception in it. onPostExecute then picks onSuccess or
 * onError. onFinish sets the cancelled flag, cancels the AsyncTask and drops the callback, so any
 * later onPostExecute delivers nothing.
 */
package task.async;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.task2.CancelableTask;
import app.task2.CancelableTask.TaskResult;
import app.task2.TaskCallback;
import app.task2.TaskCallback.ValueCallback2;

/**
 * Allows fetching data asynchronously
 */
public class AsyncFetchTask<T> extends AsyncTask<Void, Void, TaskResult<T>>
                implements TaskCallback {
    /**
     * One pool is shared by every instance; threads are created as needed and reused once idle.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    // The fetch callback or nil if cancelled
    private ValueCallback2<T> callback;
    // The fetching task that runs on background thread
    private CancelableTask<T> task;
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public AsyncFetchTask(CancelableTask<T> task, ValueCallback2<T> callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    protected TaskResult<T> doInBackground(Void... params) {
        TaskResult<T> result = new TaskResult<>();
        try {
            task.run(result);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is stored as the result instead of escaping, so the callback still
            // hears about the failure.
            result.setError(e);
        }
        return result;
    }

    @Override
    public void onFinish() {
        cancelled.set(true);
        cancel(true);
        task.execute();
        callback = null;
    }

    @Override
    protected void onPostExecute(TaskResult<T> result) {
        super.onPostExecute(result);
        // Each check on its own is enough to suppress delivery after onFinish has run.
        if (result != null && callback != null && !cancelled.get()) {
            // A null value counts as failure, so a task that sets neither a value nor an error
            // reaches onError with a null error.
            if (result.getValue() != null) {
                callback.onSuccess(result.getValue());
            } else {
                callback.onError(result.getError());
            }
        }
    }

    @Override
    public void onStart() {
        executeOnExecutor(executor);
    }

}
