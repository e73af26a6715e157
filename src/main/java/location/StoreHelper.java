package location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import app.location.LocationHelper;
import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.util.store_map.Store;

/**
 * What the store map asks of the device and shows of a store: whether the location can be used,
 * a store's distance, and sharing a store.
 */
public final class StoreHelper {

    private StoreHelper() {
    }

    /**
     * True when the app holds a location permission and a location provider is on.
     */
    public static boolean isLocationEnabled() {
        return LocationHelper.hasLocationPermission() && LocationHelper.isGpsEnabled();
    }

    /**
     * The distance between the store and the device: metres under 1 km ("850 m"), else kilometres
     * with one decimal ("1.2 km"); "" when either position is unknown.
     */
    public static String formatDistance(LatLng store, LatLng here) {
        if (store == null || here == null) {
            return "";
        }
        float[] results = new float[1];
        Location.distanceBetween(here.latitude, here.longitude, store.latitude, store.longitude, results);
        if (results[0] < 1000f) {
            return String.format(Locale.US, "%d m", Math.round(results[0]));
        }
        return String.format(Locale.US, "%.1f km", results[0] / 1000f);
    }

    /**
     * Shares the store's name and address as plain text through the system chooser.
     */
    public static void shareStore(Activity activity, View view, Store store) {
        String text = activity.getString(R.string.StoreMap_pattern_store_name, store.getStoreName()) + "\n" + store.getAddress();
        activity.startActivity(Intent.createChooser(CommonUtils.createShareIntent(text), null));
    }
}
