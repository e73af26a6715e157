package socketapi;

import android.util.Log;

import java.util.Arrays;

import eventbus.EventBus;

/**
 * Handles the test socket's connect_error event: it logs the error.
 */
public final class ConnectErrorListener implements EventBus.Callback {
    @Override
    public final void call(Object... args) {
        Log.d("SocketActivity", "connect_error: " + Arrays.toString(args));
    }
}
