package map;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * Store map events: the map is ready (from MapFragment.getMapAsync), or its target moves.
 */
public interface MapEventListener extends OnMapReadyCallback {
    void onMapTargetChanged(LatLng target, boolean animated);
}
