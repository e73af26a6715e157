/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the fixed positions
 * RxLocationHandler can report, chosen by id. The stand-in has one, id 0, at latitude and
 * longitude 0.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location.impl;

import android.location.Location;

import java.util.Collections;
import java.util.List;

final class LocationSource extends Location {
    private final int id;

    private LocationSource(int id, double latitude, double longitude) {
        super("fixed");
        this.id = id;
        setLatitude(latitude);
        setLongitude(longitude);
    }

    private static final class Holder {
        static final List<LocationSource> SOURCES = Collections.singletonList(new LocationSource(0, 0, 0));
    }

    int getId() {
        return id;
    }

    static List<LocationSource> getSources() {
        return Holder.SOURCES;
    }

    static LocationSource getDefault() {
        return Holder.SOURCES.get(0);
    }
}
