/*
 * Gets high-accuracy fused location updates through a GoogleApiClient and passes each fix, with a
 * mock flag, to the inherited locationServiceDidLocationChanged on a background thread. The
 * constructor starts connecting at once; a start made before the connection completes sets
 * startPending, and onConnected runs the start again on a background thread. Suspension or failure
 * cancels the pending start and reports "9954", while a failed Play Services check reports "9952".
 * The updatesActive flag makes a repeated start only wait instead of registering again.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location.impl;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;

public final class PlayServicesLocationHandler extends LocationServiceHandler {

    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Set when a start is deferred until connection; consumed in onConnected and cleared by
     * suspension or failure.
     */
    private boolean startPending;
    /**
     * Set once a request's result callback has fired; while it is true a start skips registration.
     */
    private boolean updatesActive;
    /**
     * Starts true so the first start checks Play Services; once a check reports no update is
     * needed it becomes false and is never checked again for this instance.
     */
    private boolean playServicesCheck;

    // One listener instance, so that removing updates matches the registered listener.
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }
    };

    public PlayServicesLocationHandler() {
        super();

        this.buildClient();
    }

    private void buildClient() {
        this.googleApiClient = new GoogleApiClient
                .Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle)
                    {
                        SharedHandler.runBgThread(new Runnable() {

                            @Override
                            public void run() {

                                // Only a start that arrived while disconnected is resumed; a
                                // connection with no pending start does nothing.
                                if (startPending)
                                {
                                    startPending = false;
                                    performStartLocationUpdates();
                                }

                            }
                        });
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                        SharedHandler.runBgThread(new Runnable() {

                            @Override
                            public void run() {
                                startPending = false;
                                locationOnError("9954", null);
                            }
                        });
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                        SharedHandler.runBgThread(new Runnable() {

                            @Override
                            public void run() {
                                startPending = false;
                                locationOnError("9954", null);
                            }
                        });
                    }
                })
                .addApi(LocationServices.API)
                .build();

        this.googleApiClient.connect();

        startPending = false;
        updatesActive = false;
        playServicesCheck = true;
    }

    public void handleLocation(Location location) {
        SharedHandler.runBgThread(new Runnable() {
            @Override
            public void run() {
                boolean mockLocation = false;
                Bundle bundle = location.getExtras();
                // A fix counts as mock when its extras hold a true "mockLocation" value or the
                // platform marks it as coming from a mock provider; with no extras only the
                // platform flag decides.
                if (bundle != null) mockLocation = bundle.getBoolean("mockLocation", false);
                if (!mockLocation) mockLocation = location.isFromMockProvider();
                locationServiceDidLocationChanged(location, mockLocation);
            }
        });
    }

    @Override @SuppressLint("MissingPermission")
    protected void performStartLocationUpdates() {
        locationReceived = false;

        if (playServicesCheck)
        {
            // While the check keeps reporting that an update is needed, each start reports "9952"
            // and returns before touching the client.
            playServicesCheck = AndroidDeviceUtil.checkGooglePlayServicesNeedUpdate(context, false, null);
            if (playServicesCheck)
            {
                locationOnError("9952", null);
                return;
            }
        }

        if (googleApiClient == null || !googleApiClient.isConnected())
        {
            // Updates are started from onConnected once the client is connected.
            startPending = true;
            googleApiClient.connect();
        }
        else
        {
            if (updatesActive)
            {
                waitForLocationUpdate();
                return;
            }

            if (locationRequest != null)
            {
                // A request left from an earlier start is removed before the new one replaces it;
                // stop never clears locationRequest, so this runs on every start after the first.
                performStopLocationUpdate();

                locationRequest = null;
            }

            locationRequest = new LocationRequest();
            // Fixes are requested every 5000 ms and accepted as often as every 4000 ms.
            locationRequest.setInterval(5000);
            locationRequest.setFastestInterval(4000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            SharedHandler.runBgThread(new Runnable() {
                @Override
                public void run() {
                    // updatesActive is set in the result callback whatever status comes back,
                    // while waitForLocationUpdate is called straight after the request is issued,
                    // without waiting for that result.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                            locationRequest, locationListener, Looper.getMainLooper())
                            .setResultCallback(new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {
                                    updatesActive = true;
                                }
                            });

                    waitForLocationUpdate();
                }
            });
        }
    }

    @Override
    protected void performStopLocationUpdate() {
        // Nothing is removed unless the client is connected and a request exists; in that case
        // updatesActive keeps its value.
        if (googleApiClient != null && googleApiClient.isConnected() && locationRequest != null)
        {
            updatesActive = false;
            SharedHandler.runBgThread(new Runnable() {
                @Override
                public void run() {
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            // Cleared when stop is called and again when the removal result
                            // arrives.
                            updatesActive = false;
                        }
                    });
                }
            });
        }
    }
}
