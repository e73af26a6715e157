/*
 * Holds one store's fields for the store map as an immutable value: each field is set once by the
 * constructor and read back unchanged through its getter.
 */
package tw.net.zalratec.m.openpoint.util.store_map;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A store as the store map shows it: the columns of a StoreInfo row (x is the longitude and y the
 * latitude) and its position on the map.
 */
public class Store {
    /**
     * The map position is passed in apart from the x and y text, and nothing here checks that the
     * two agree.
     */
    private final LatLng latLng;
    private final String storeId;
    private final String storeName;
    private final String address;
    private final String x;
    private final String y;
    private final String zip;
    private final String telArea;
    /**
     * The area code and number are kept apart; this class does not join them.
     */
    private final String telNo;
    private final String city;
    private final String town;
    /**
     * Kept as the caller's own list, not a copy, so changes the caller or a reader of
     * getServiceItem makes to it show through this Store.
     */
    private final List<String> serviceItem;

    public Store(LatLng latLng, String storeId, String storeName, String address, String x, String y, String zip,
                 String telArea, String telNo, String city, String town, List<String> serviceItem) {
        this.latLng = latLng;
        this.storeId = storeId;
        this.storeName = storeName;
        this.address = address;
        this.x = x;
        this.y = y;
        this.zip = zip;
        this.telArea = telArea;
        this.telNo = telNo;
        this.city = city;
        this.town = town;
        this.serviceItem = serviceItem;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getZip() {
        return zip;
    }

    public String getTelArea() {
        return telArea;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getCity() {
        return city;
    }

    public String getTown() {
        return town;
    }

    public List<String> getServiceItem() {
        return serviceItem;
    }
}
