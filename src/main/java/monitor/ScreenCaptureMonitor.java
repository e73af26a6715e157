package monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.misc.ScreenshotObserver;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Watches the media store for screenshots of the main screen, which shows the member's data. It
 * watches only after the main screen's location question was answered with a grant (before that a
 * system permission dialog may sit on top), and only while the screen is resumed. A screenshot seen
 * is told to the user by check(), once.
 */
public class ScreenCaptureMonitor {

    private ScreenshotObserver observer;
    private boolean ready;
    private boolean resumed;
    private boolean registered;
    private boolean captured;

    public void start() {
        observer = new ScreenshotObserver(GlobalApplication.getAppContext(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    captured = true;
                    if (resumed) {
                        check();
                    }
                }
            }
        });
    }

    public void onLocationGranted() {
        ready = true;
        update();
    }

    public void resume() {
        resumed = true;
        update();
    }

    public void pause() {
        resumed = false;
        update();
    }

    /**
     * Shows the notice for a screenshot taken since the last check.
     */
    public void check() {
        if (captured) {
            captured = false;
            Toast.makeText(GlobalApplication.getAppContext(), R.string.screenshot_detect_message, Toast.LENGTH_SHORT).show();
        }
    }

    public void release() {
        resumed = false;
        ready = false;
        update();
        observer = null;
    }

    private void update() {
        if (observer == null) {
            return;
        }
        boolean watch = ready && resumed;
        if (watch && !registered) {
            observer.register();
        } else if (!watch && registered) {
            observer.unregister();
        }
        registered = watch;
    }
}
