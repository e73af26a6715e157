// Stand-in for Google Play services location (not usable here: the served play-services versions
// need androidx.core 1.9+, whose resources Debian's aapt cannot compile). A client never connects
// here, so a request registers nothing; its result is reported as not connected (status 17).
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class FusedLocationProviderApi {

    private static final int API_NOT_CONNECTED = 17;

    FusedLocationProviderApi() {
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener, Looper looper) {
        return new PendingResult<>(new Status(API_NOT_CONNECTED));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        return new PendingResult<>(new Status(API_NOT_CONNECTED));
    }
}
