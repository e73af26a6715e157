package marker;

import com.google.android.gms.maps.model.MarkerOptions;

import tw.net.zalratec.m.openpoint.util.store_map.Store;

/**
 * A store and the options of the map marker that shows it.
 */
public class StoreMarker {
    private final MarkerOptions markerOptions;
    private final Store store;

    public StoreMarker(MarkerOptions markerOptions, Store store) {
        this.markerOptions = markerOptions;
        this.store = store;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public Store getStore() {
        return store;
    }
}
