package socketapi;

import android.util.Log;

import java.util.Arrays;

import eventbus.EventBus;

/**
 * Handles the test socket's disconnect event: it logs the reason. Unlike the job service's
 * listener it leaves the service's shared socket alone.
 */
public final class DisconnectListener implements EventBus.Callback {
    @Override
    public final void call(Object... args) {
        Log.d("SocketActivity", "disconnect: " + Arrays.toString(args));
    }
}
