package tw.net.zalratec.m.openpoint.uiux_task.callback;


/**
 * The other version's name for the app's task callbacks.
 */
public interface TaskCallbacks {

    /** The app's ValueCallback2: a use case's value, or the error that ended it. */
    interface TaskCallback<T> extends app.task2.TaskCallback.ValueCallback2<T> {
    }
}
