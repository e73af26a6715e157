/*
 * Runs its own run() once on the first start, then runs a stored pending task once runPending has
 * marked it finished. The state byte moves from 0 to 1 in start and to 2 in runPending. A start
 * while the state is 1 only records the task.
 */
package ui.pulltorefresh;

public abstract class DelayedTask implements Runnable {
    // 0 = not started, 1 = running, 2 = finished
    private byte state = 0;
    private Runnable pendingTask;

    /**
     * Runs the pending task if one is set, then marks the task finished so later start or resume
     * calls run the pending task directly.
     */
    public void runPending() {
        if (pendingTask != null) {
            pendingTask.run();
        }
        state = 2;
    }

    public void start(Runnable pendingRunnable) {
        // A null argument keeps the previous task. Example: start(a) runs run(), runPending runs
        // a, and resume() then runs a again.
        if (pendingRunnable != null) {
            this.pendingTask = pendingRunnable;
        }
        switch (state) {
            case 0: {
                state = 1;
                run();
                return;
            }
            case 2: {
                runPending();
            }
        }
    }

    public void setPendingTask(Runnable pendingTask) {
        this.pendingTask = pendingTask;
    }

    public void resume() {
        start(null);
    }
}
