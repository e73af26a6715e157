package tw.net.zalratec.m.openpoint.uiux_task;

import app.task2.CancelableTask;
import task.async.AsyncFetchTask;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;

/**
 * The other version's name for the app's AsyncFetchTask: runs a use case on a background thread
 * and hands its value to the callback; execute() starts it, BaseActivity.cancelTask stops it.
 */
public class TaskRunner<T> extends AsyncFetchTask<T> {

    public TaskRunner(CancelableTask<T> task, TaskCallbacks.TaskCallback<T> callback) {
        super(task, callback);
    }
}
