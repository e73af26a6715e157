package app.misc;

import android.os.CountDownTimer;

/**
 * A countdown of totalMs in steps of intervalMs that can be paused and resumed. Once finished or
 * cancelled, start() counts the whole time again.
 */
public class CountdownTimer {

    public interface CountdownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    private final long totalMs;
    private final long intervalMs;
    private CountdownListener listener;
    private CountDownTimer timer;
    private long remainingMs;
    private boolean paused;

    public CountdownTimer(long totalMs, long intervalMs, CountdownListener listener) {
        this.totalMs = totalMs;
        this.intervalMs = intervalMs;
        this.listener = listener;
    }

    public void start() {
        run(totalMs);
    }

    /** Stops the countdown; nothing more is called until start(). */
    public void cancel() {
        stop();
        paused = false;
    }

    /** Keeps the time left while running; resume() goes on from there. */
    public void pause() {
        if (timer != null) {
            stop();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            run(remainingMs);
        }
    }

    /** Cancels and drops the listener. */
    public void release() {
        cancel();
        listener = null;
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void run(long millis) {
        stop();
        remainingMs = millis;
        timer = new CountDownTimer(millis, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMs = millisUntilFinished;
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                remainingMs = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }
}
