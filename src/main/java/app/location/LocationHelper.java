package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Whether the app may read the location and whether the device's location service is on.
 */
public final class LocationHelper {

    private LocationHelper() {
    }

    /**
     * True when fine or coarse location is granted.
     */
    public static boolean hasLocationPermission() {
        Context context = GlobalApplication.getAppContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the GPS or the network provider is enabled.
     */
    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) GlobalApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
