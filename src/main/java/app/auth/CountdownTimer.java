/*
 * Reports the remaining time to onTick once per second until endTime passes, using a Handler.
 */
package app.auth;

import android.os.Handler;

public abstract class CountdownTimer {
    public Handler handler;
    public Runnable tickTask;
    public long durationSec;
    public long endTime;          // 倒數結束時間（秒）
    public long intervalMs;       // 遞減間隔毫秒數

    // 剩餘時間（毫秒）回傳 via onTick，結束時傳入 0
    public abstract void onTick(long millisUntilFinished);

    public CountdownTimer(long durationSec) {
        this.durationSec = durationSec;
        this.intervalMs = 1000L;
        start();
    }

    // 建立 Handler 與倒數任務
    public final void start() {
        // Handler() binds to the constructing thread's Looper. start() only builds the task, which
        // begins ticking once it is posted to handler.
        handler = new Handler();
        tickTask = new Runnable() {
            @Override
            public void run() {
                long current = System.currentTimeMillis() / 1000;
                // endTime is compared in seconds: endTime 100 at a current time of 40 gives
                // onTick(60000) and a repost. At or past endTime it sends 0 and stops reposting.
                long remainingSec = endTime - current;

                if (remainingSec <= 0) {
                    onTick(0L);
                } else {
                    onTick(remainingSec * 1000L);
                    handler.postDelayed(this, intervalMs);
                }
            }
        };
    }

    // 停止倒數
    public final void stop() {
        if (tickTask != null) {
            handler.removeCallbacks(tickTask);
        }
    }
}
