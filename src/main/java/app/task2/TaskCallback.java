package app.task2;

/**
 * A background job that can be started and stopped by its owner: onStart runs it, onFinish cancels
 * it so that no result is delivered any more.
 */
public interface TaskCallback {

    void onStart();

    void onFinish();

    /**
     * Receives the value of a finished job, or the error that ended it.
     */
    interface ValueCallback2<T> {

        void onSuccess(T value);

        void onError(Throwable error);
    }
}
