package socketapi;

import android.util.Log;

import java.util.Arrays;

import eventbus.EventBus;

/**
 * Handles the test socket's "CC" event: it logs the arguments.
 */
public final class CcListener implements EventBus.Callback {
    @Override
    public final void call(Object... args) {
        Log.d("SocketActivity", "CC: " + Arrays.toString(args));
    }
}
