package socketapi;

import android.util.Log;

import java.util.Arrays;

import eventbus.EventBus;

/**
 * Handles the test socket's error event: it logs the error.
 */
public final class ErrorListener implements EventBus.Callback {
    @Override
    public final void call(Object... args) {
        Log.d("SocketActivity", "error: " + Arrays.toString(args));
    }
}
