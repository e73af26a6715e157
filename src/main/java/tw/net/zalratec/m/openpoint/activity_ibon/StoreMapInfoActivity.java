/*
 * Passes a Store through the intent as separate extras and rebuilds it on the other side. It then
 * shows the store in a two-column grid: the first cell is the store itself and the other cells are
 * its services. The distance is worked out once, from the tracker's last known location. The dial
 * and map actions start only when some app can handle them.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.location.LocationTracker;
import app.storemap.StoreRepository;
import location.StoreHelper;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.util.store_map.Store;
import tw.net.zalratec.mobile.openpoint.adapter.StoreMapAdapter;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * One store of the store map: its name, distance, number, address and phone, then the services
 * it offers. The phone icon dials the store; the address icon opens the store's place in a map
 * app.
 */
public class StoreMapInfoActivity extends BaseActivity implements StoreMapAdapter.StoreMapListener {

    public static Intent createIntent(Context context, Store store) {
        Intent intent = new Intent(context, StoreMapInfoActivity.class);
        intent.putExtra("store_id", store.getStoreId());
        intent.putExtra("store_name", store.getStoreName());
        intent.putExtra("address", store.getAddress());
        intent.putExtra("x", store.getX());
        intent.putExtra("y", store.getY());
        intent.putExtra("zip", store.getZip());
        intent.putExtra("tel_area", store.getTelArea());
        intent.putExtra("tel_no", store.getTelNo());
        intent.putExtra("city", store.getCity());
        intent.putExtra("town", store.getTown());
        // The service list is copied into an ArrayList because putStringArrayListExtra accepts
        // only that type.
        intent.putStringArrayListExtra("service_item", new ArrayList<>(store.getServiceItem()));
        return intent;
    }

    /**
     * Reverses createIntent. x and y are kept as raw strings and are also parsed into the
     * position, passed as (y, x); a missing service list becomes an empty one.
     */
    private static Store readStore(Intent intent) {
        String x = intent.getStringExtra("x");
        String y = intent.getStringExtra("y");
        ArrayList<String> services = intent.getStringArrayListExtra("service_item");
        return new Store(StoreRepository.parseLatLng(y, x), intent.getStringExtra("store_id"),
                intent.getStringExtra("store_name"), intent.getStringExtra("address"), x, y,
                intent.getStringExtra("zip"), intent.getStringExtra("tel_area"), intent.getStringExtra("tel_no"),
                intent.getStringExtra("city"), intent.getStringExtra("town"),
                services != null ? services : new ArrayList<>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_store_map_info);
        Store store = readStore(getIntent());
        titleBar.setMyTitle(store.getStoreName());

        // The tracker's callback does nothing, and getLastLocation is read only once, so the
        // distance shown does not change while the screen is open.
        LocationTracker tracker = new LocationTracker((latitude, longitude) -> { });
        tracker.start();
        tracker.prepare();
        Location location = tracker.getLastLocation();
        // When there is no last location, null is passed for the user's position.
        String distance = StoreHelper.formatDistance(store.getLatLng(), location != null ? StoreRepository.toLatLng(location) : null);

        StoreMapAdapter adapter = new StoreMapAdapter(this, StoreRepository.getInstance().loadServiceInfos());
        adapter.setListener(this);
        adapter.bind(store, distance);
        // Two services a row; the store's own row takes the whole width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 2 spans, position 0 (the store) takes both; positions 1 and 2 share the
                // next row, and 3 and 4 the row after that.
                return position == 0 ? 2 : 1;
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_store_info);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onContactClick(Store store) {
        // Area code and number are joined with nothing between them; for example, 02 and 12345678
        // give tel:0212345678.
        openIfHandled(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.getTelArea() + store.getTelNo())));
    }

    @Override
    public void onAddressClick(Store store) {
        // The geo URI puts y before x as latitude,longitude and adds the encoded address as the
        // search query.
        openIfHandled(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + store.getY() + "," + store.getX() + "?q=" + Uri.encode(store.getAddress()))));
    }

    /**
     * When no app matches, the tap does nothing instead of startActivity throwing
     * ActivityNotFoundException.
     */
    private void openIfHandled(Intent intent) {
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
