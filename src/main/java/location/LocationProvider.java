package location;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import app.location.LocationTracker;
import app.storemap.StoreRepository;

/**
 * The device's location for the store map. requestLocation hands the known position to the
 * listener as the map's new target; when none is known yet, the listener is told so and the first
 * fix that arrives is handed on instead. Fixes come from app.location.LocationTracker.
 */
public class LocationProvider {

    public interface LocationListener {
        void onMapTargetChanged(LatLng target, boolean animated);

        void onLocationUnavailable();
    }

    private final LocationTracker tracker = new LocationTracker(this::onLocation);
    private LocationListener listener;
    private boolean pending;
    private boolean pendingAnimated;

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void init() {
        tracker.start();
        tracker.prepare();
    }

    /**
     * Starts following the location; does nothing without the location permission.
     */
    public void startUpdates() {
        tracker.requestUpdates();
    }

    public void requestLocation(boolean animated) {
        tracker.prepare();
        Location location = tracker.getLastLocation();
        if (location != null) {
            pending = false;
            if (listener != null) {
                listener.onMapTargetChanged(StoreRepository.toLatLng(location), animated);
            }
        } else {
            pending = true;
            pendingAnimated = animated;
            tracker.requestUpdates();
            if (listener != null) {
                listener.onLocationUnavailable();
            }
        }
    }

    public Location getLastLocation() {
        return tracker.getLastLocation();
    }

    public void pause() {
        tracker.pause();
    }

    public void resume() {
        tracker.resume();
    }

    public void destroy() {
        tracker.destroy();
        listener = null;
    }

    private void onLocation(double latitude, double longitude) {
        if (pending && listener != null) {
            pending = false;
            listener.onMapTargetChanged(new LatLng(latitude, longitude), pendingAnimated);
        }
    }
}
