package app.task2;

/**
 * Work that runs on a background thread and puts its value into a TaskResult. execute() cancels it:
 * isCancelled() turns true and listCall() stops the call in flight.
 */
public abstract class CancelableTask<T> {

    private volatile boolean cancelled;

    public abstract void run(TaskResult<T> taskResult) throws Exception;

    /**
     * Stops whatever request the task has running.
     */
    protected abstract void listCall();

    public void execute() {
        cancelled = true;
        listCall();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The value a task produced, or the error it ended with.
     */
    public static class TaskResult<T> {

        private T value;
        private Throwable error;

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }

        public Throwable getError() {
            return error;
        }

        public void setError(Throwable error) {
            this.error = error;
        }
    }
}
