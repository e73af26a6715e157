/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): base of the location
 * handlers. A subclass starts and stops its updates and reports each fix or error here; nothing in
 * the app listens for them, so a fix is only noted and an error goes nowhere.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location;

import android.content.Context;
import android.location.Location;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;

public abstract class LocationServiceHandler {
    /** Set before a subclass constructor runs, from AndroidUtilAPI. */
    protected final Context context = AndroidUtilAPI.getContext();
    protected volatile boolean locationReceived;

    protected abstract void performStartLocationUpdates();

    protected abstract void performStopLocationUpdate();

    /** No one waits for a fix, so no timeout is kept. */
    protected void waitForLocationUpdate() {
    }

    protected void locationServiceDidLocationChanged(Location location, boolean mockLocation) {
        locationReceived = true;
    }

    protected void locationOnError(String code, String message) {
    }
}
