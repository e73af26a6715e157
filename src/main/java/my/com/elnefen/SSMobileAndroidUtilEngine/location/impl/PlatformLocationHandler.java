/*
 * Requests platform location fixes from the network provider, the GPS provider and the best
 * enabled fine-accuracy provider, all through one listener. Each fix is passed, with its
 * mock-provider flag, to the inherited locationServiceDidLocationChanged on a background thread.
 * Each start drops any listener left from an earlier start before registering a new one, and stop
 * unregisters the current listener but keeps its reference.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;

@Deprecated
@SuppressLint("MissingPermission")
public final class PlatformLocationHandler extends LocationServiceHandler {

    private LocationManager locationManager;
    private LocationListener locationListener;

    public PlatformLocationHandler() {}

    @Override
    protected void performStartLocationUpdates() {
        locationReceived = false;

        if (locationManager == null)
            locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        else if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }

        // A fresh listener is built on every start; the status and provider callbacks are empty,
        // so only fixes reach the handler.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                // Callbacks arrive on the main looper given to requestLocationUpdates; the fix is
                // handed to a background thread before the base class is called.
                SharedHandler.runBgThread(new Runnable() {
                    @Override
                    public void run() {
                        locationServiceDidLocationChanged(location, location.isFromMockProvider());
                    }
                });
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };

        // Each provider is asked for fixes every 5000 ms with a 0 m minimum distance, so updates
        // are limited by time only; a disabled provider is skipped.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    5000,
                    0,
                    locationListener,
                    Looper.getMainLooper()
            );

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    5000,
                    0,
                    locationListener,
                    Looper.getMainLooper()
            );

        {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);

            // With enabledOnly set to true, getBestProvider names only an enabled provider, which
            // can be the network or GPS provider already registered above.
            String provider = locationManager.getBestProvider(criteria, true);

            if (provider != null && provider.length() > 0)
                locationManager.requestLocationUpdates(
                        provider,
                        5000,
                        0,
                        locationListener,
                        Looper.getMainLooper()
                );
        }

        waitForLocationUpdate();
    }

    @Override
    protected void performStopLocationUpdate() {
        // The listener field is not cleared here, so the next start removes it again before
        // replacing it.
        if (locationListener != null)
            this.locationManager.removeUpdates(locationListener);
    }
}
