/*
 * Keeps the newest location fix for a screen and passes each update to a Listener. start() must
 * come first: until it fetches the LocationManager, every other call does nothing. requestUpdates
 * seeds lastLocation from the enabled providers' last-known fixes, then registers with each of
 * them on the main looper. resume registers again only after requestUpdates, and destroy clears
 * that wish.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Follows the device's location for a screen: the last fix is kept, and every new fix goes to the
 * listener. Updates are asked for only after requestUpdates (permission granted), stop on pause
 * and come back on resume.
 */
public class LocationTracker implements LocationListener {

    public interface Listener {
        void onLocation(double latitude, double longitude);
    }

    private static final long MIN_TIME_MS = 5000L;

    private final Listener listener;
    private LocationManager manager;
    private Location lastLocation;
    /**
     * Survives pause, so resume knows whether to register again; updating guards against
     * registering twice.
     */
    private boolean updatesWanted;
    private boolean updating;

    public LocationTracker(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        manager = (LocationManager) GlobalApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Takes the newest last-known fix of the enabled providers, when permission is held.
     */
    @SuppressLint("MissingPermission")
    public void prepare() {
        if (manager == null || !LocationHelper.hasLocationPermission()) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newer timestamp wins whatever order providers come in: a network fix at 2000
            // replaces a GPS fix at 1000.
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                lastLocation = location;
            }
        }
    }

    public void requestUpdates() {
        updatesWanted = true;
        prepare();
        startUpdates();
    }

    @SuppressLint("MissingPermission")
    private void startUpdates() {
        if (manager == null || updating || !LocationHelper.hasLocationPermission()) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, MIN_TIME_MS, 0f, this, Looper.getMainLooper());
            // Set only if some provider is enabled; with none, a later resume tries again.
            updating = true;
        }
    }

    public void pause() {
        if (manager != null && updating) {
            manager.removeUpdates(this);
        }
        updating = false;
    }

    public void resume() {
        if (updatesWanted) {
            startUpdates();
        }
    }

    public void destroy() {
        pause();
        updatesWanted = false;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // Delivered on the main thread, the looper given at registration.
        listener.onLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
