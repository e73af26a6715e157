/*
 * Base for screens with a countdown. startCountdown replaces any running timers with a 180-second
 * display timer and a 600-second expiry timer, and the flags these set feed getCountdownState.
 * Subclasses decide where the mm:ss text goes and what to enable again at zero, while listener or
 * listener2 toggles the action buttons.
 */
package app.security;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.auth.CountdownTimer;
import app.base.ActionBaseHandler;
import app.verify.BaseSetupFragment;

/**
 * 倒數計時器
 */
public abstract class CountdownPresenter {

    /**
     * Only one of listener and listener2 is set, depending on which constructor ran.
     * startCountdown and the zero tick use listener when it is non-null and otherwise call
     * listener2, so one of them must be non-null.
     */
    public BaseSetupFragment listener2;
    public ActionBaseHandler listener;
    public CountdownTimer countdownTimer;
    public CountdownTimer warningTimer;
    public boolean timedOut;
    public boolean expired;

    public CountdownPresenter(ActionBaseHandler listener) {
        this.listener = listener;
    }

    public CountdownPresenter(BaseSetupFragment listener) {
        this.listener2 = listener;
    }

    public abstract void showCountdownText(String timeText);

    public final void startCountdown() {
        expired = false;
        // The running countdown and expiry timers are stopped before new ones replace them.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        if (warningTimer != null) {
            warningTimer.stop();
        }
        timedOut = true;
        if(listener != null){
            listener.onPrimaryAction();
        }else{
            listener2.showBottomButtons();
        }
        CountdownTimer timer = new CountdownTimer(180 * 1000) {
            @Override
            public final void onTick(long currentTimeMillis) {
                // Example: a tick with 95000 ms left formats as "01:35".
                DateFormat sdf = new SimpleDateFormat("mm:ss");
                // 剩餘毫秒數以 UTC 格式化，避免時區偏移影響分鐘數
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String timeText = sdf.format(new Date(currentTimeMillis));
                showCountdownText(timeText);
                // The zero tick is the only one that sets timedOut back to false and runs the
                // secondary action. By then "00:00" has already been shown.
                if (currentTimeMillis == 0) {
                    timedOut = false;
                    if (listener != null) {
                        listener.onSecondaryAction();
                    }else{
                        listener2.hideBottomButtons();
                    }
                    onCountdownFinished();
                }
            }
        };
        // 記錄結束時間（秒）並開始計時
        timer.endTime = (System.currentTimeMillis() + timer.durationSec) / 1000L;
        timer.handler.post(timer.tickTask);
        countdownTimer = timer;
        CountdownTimer expiryTimer = new CountdownTimer(600 * 1000) {
            @Override
            public final void onTick(long currentTimeMillis) {
                if (currentTimeMillis == 0) {
                    expired = true;
                }
            }
        };
        expiryTimer.endTime = (System.currentTimeMillis() + expiryTimer.durationSec) / 1000L;
        expiryTimer.handler.post(expiryTimer.tickTask);
        warningTimer = expiryTimer;
    }

    public abstract void onCountdownFinished();

    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        if (warningTimer != null) {
            warningTimer.stop();
        }
    }

    /**
     * Returns 0 whenever expired is set, 1 while timedOut is true and expired is not, and 2
     * otherwise, including before any countdown has started. Example: right after startCountdown
     * it returns 1, after 180 seconds 2, and after 600 seconds 0.
     */
    public final int getCountdownState() {
        boolean withinTime = !timedOut && !expired;
        if (!withinTime) {
            if (expired) {
                return 0;
            } else {
                return 1;
            }
        }
        if (expired) {
            return 0;
        } else {
            return 2;
        }
    }
}
