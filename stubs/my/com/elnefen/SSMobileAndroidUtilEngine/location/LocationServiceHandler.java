/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): base of the location
 * handlers. A subclass starts and stops its updates; this class passes each fix, or an error if
 * none comes within 30 seconds of waitForLocationUpdate, to the listener given to start.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

public abstract class LocationServiceHandler {
    public interface Listener {
        void onLocationChanged(Location location, boolean mockLocation);

        void onError(SSError error);
    }

    private static final long TIMEOUT_MS = 30000;

    /** Set before a subclass constructor runs, from AndroidUtilAPI. */
    protected final Context context = AndroidUtilAPI.getContext();
    protected volatile boolean locationReceived;
    private volatile Listener listener;
    private final Handler timeout = new Handler(Looper.getMainLooper());

    public final void startLocationUpdates(Listener listener) {
        this.listener = listener;
        performStartLocationUpdates();
    }

    public final void stopLocationUpdates() {
        timeout.removeCallbacksAndMessages(null);
        performStopLocationUpdate();
        listener = null;
    }

    protected abstract void performStartLocationUpdates();

    protected abstract void performStopLocationUpdate();

    protected void waitForLocationUpdate() {
        timeout.removeCallbacksAndMessages(null);
        timeout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!locationReceived) {
                    locationOnError("9953", "no location within " + TIMEOUT_MS + " ms");
                }
            }
        }, TIMEOUT_MS);
    }

    protected void locationServiceDidLocationChanged(Location location, boolean mockLocation) {
        locationReceived = true;
        Listener current = listener;
        if (current != null) {
            current.onLocationChanged(location, mockLocation);
        }
    }

    protected void locationOnError(String code, String message) {
        Listener current = listener;
        if (current != null) {
            current.onError(new SSError("SSMobileAndroidUtilEngine", SSErrorType.SSErrorTypeApplication, code, null,
                    message, null, null));
        }
    }
}
