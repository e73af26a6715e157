/*
 * Exercises the store map, the store search and the point serial tab, each reached through
 * Navigator. A test calls the route on the application, then builds the activity from the intent
 * the application recorded. Store data goes either straight into StoreRepository's database or
 * into a StoreMap2.json the test server publishes. The search test keeps the map's
 * ActivityController so it can pause and stop the map while the search page is in front, then
 * restart it and hand back the search's result, as the system would for an activity started for a
 * result.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.link.Navigator;
import app.preferences.AppPreferences;
import app.storemap.StoreRepository;
import notify.SerialExchangePointsFragment;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.StoreMapInfoActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.StoreMapSearchActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.StoreMapV3Activity;
import tw.net.zalratec.m.openpoint.model.StoreMapJson;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The store map and the point serial tab, each opened by Navigator's route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class IbonMapScreensTest extends StartHarness {

    @Test
    public void storeMapListsTheNearbyStoreAndOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores as today's download leaves them, so the map needs no download.
        StoreMapJson.StoreInfo store = new Gson().fromJson("{\"store_id\":\"123456\",\"store_name\":\"Station\","
                + "\"address\":\"Road 1\",\"x\":\"121.5170\",\"y\":\"25.0478\",\"tel_area\":\"02\",\"tel_no\":\"23456789\","
                + "\"zip\":\"100\",\"city\":\"Taipei\",\"town\":\"Zhongzheng\",\"service_item\":[]}", StoreMapJson.StoreInfo.class);
        // The assertion requires refreshDatabase to report success, so a failed write stops the
        // test here instead of showing up later as an empty list.
        assertTrue(StoreRepository.getInstance().refreshDatabase(Collections.singletonList(store), new ArrayList<>(), null));
        AppPreferences.saveMapStoreCheckDate();
        // With both location permissions already granted, the app's location calls need no runtime
        // permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The fix sits 0.0018 degrees of latitude south of the store at 25.0478, on the same
        // longitude; at about 110.8 km per degree near latitude 25, that is 0.0018 × 110,800 ≈ 199
        // m, the distance checked below.
        here.setLatitude(25.0460);
        here.setLongitude(121.5170);
        here.setTime(System.currentTimeMillis());
        // simulateLocation makes this fix the device's location for the enabled GPS provider.
        shadowOf(manager).simulateLocation(here);

        // Called with the application context, the route's started intent is recorded on the
        // application, where the next line picks it up.
        Navigator.getInstance().openMarket(app);
        StoreMapV3Activity map = Robolectric.buildActivity(StoreMapV3Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        map.findViewById(R.id.iv_gps_reset).performClick();
        settle();

        // The gps button lists the stores around the device, with their distance.
        RecyclerView list = map.findViewById(R.id.rv_store_search_result);
        assertEquals(View.VISIBLE, list.getVisibility());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // read relies on the list having laid out its first row by now.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String distance = ((TextView) row.findViewById(R.id.store_info_store_distance)).getText().toString();
        // endsWith leaves room for anything printed before the number; the message argument shows
        // the whole text if it fails.
        assertTrue(distance, distance.endsWith("199 m"));

        row.performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(StoreMapInfoActivity.class.getName(), detail.getComponent().getClassName());
        StoreMapInfoActivity info = Robolectric.buildActivity(StoreMapInfoActivity.class, detail).setup().get();
        settle();
        // The detail screen opened from the row shows the store's address from the stored record.
        assertTrue(((TextView) info.findViewById(R.id.store_address)).getText().toString().equals("Road 1"));
    }

    @Test
    public void storeSearchShowsTheStoreThatMatches() {
        Application app = RuntimeEnvironment.getApplication();
        // The template has four holes: id, name, address and latitude; longitude and the remaining
        // fields are the same for both stores.
        String store = "{\"store_id\":\"%s\",\"store_name\":\"%s\",\"address\":\"%s\",\"x\":\"121.5170\",\"y\":\"%s\","
                + "\"tel_area\":\"02\",\"tel_no\":\"23456789\",\"zip\":\"100\",\"city\":\"Taipei\",\"town\":\"Zhongzheng\",\"service_item\":[]}";
        // Station at 25.0478 and Harbor at 25.1300 are published with map version 7; nothing is
        // written to the repository here, so the map must load them from the server.
        server.publish("StoreMap2.json", "{\"map_ver\":\"7\",\"service_info\":[],\"store_info\":[" + String.format(store, "123456", "Station", "Road 1", "25.0478")
                + "," + String.format(store, "654321", "Harbor", "Sea Road 9", "25.1300") + "]}");
        Navigator.getInstance().openMarket(app);
        // The controller is kept, not just the activity, so the map's lifecycle can be driven step
        // by step below.
        ActivityController<StoreMapV3Activity> map = Robolectric.buildActivity(StoreMapV3Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        settle();

        // The map's search box opens the search page over the map.
        touch(map.get().findViewById(R.id.fake_search_edit_box));
        // getNextStartedActivityForResult keeps the request along with the intent; opened.intent
        // is needed later to route the result back to the map.
        ShadowActivity.IntentForResult opened = shadowOf(map.get()).getNextStartedActivityForResult();
        // Pausing and stopping the map mirrors it going into the background behind the search
        // page.
        map.pause().stop();
        StoreMapSearchActivity search = Robolectric.buildActivity(StoreMapSearchActivity.class, opened.intent).setup().get();
        // The text field sits inside the IbonSearchEdit view and is reached through
        // getSearchEditText.
        EditText field = ((IbonSearchEdit) search.findViewById(R.id.layout_search_bar).findViewById(R.id.input_ibon_search_edit)).getSearchEditText();
        touch(field);
        EditorInfo keys = new EditorInfo();
        // onCreateInputConnection fills keys with the field's editor settings, as a soft keyboard
        // would read them.
        InputConnection keyboard = field.onCreateInputConnection(keys);
        // Masking with IME_MASK_ACTION keeps only the action bits: the field must offer Search as
        // its enter key.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, keys.imeOptions & EditorInfo.IME_MASK_ACTION);
        // Text and the search action both go through the same connection a keyboard would use,
        // rather than through setText.
        keyboard.commitText("Harbor", 1);
        keyboard.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search page finishes by itself after the action, leaving its result code and intent
        // to be read.
        assertTrue(search.isFinishing());

        // Back on the map, the store whose name matches is listed, and only it.
        map.restart();
        shadowOf(map.get()).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        map.resume();
        settle();
        RecyclerView list = map.get().findViewById(R.id.rv_store_search_result);
        assertTrue(list.isShown());
        // Only Harbor, at Sea Road 9, matches the query; Station is filtered out.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sea Road 9", ((TextView) row.findViewById(R.id.store_info_store_address)).getText().toString());
    }

    @Test
    public void storeSearchByTwoServicesFindsTheStoreOfferingBoth() {
        Gson gson = new Gson();
        StoreMapJson.StoreInfo store = gson.fromJson("{\"store_id\":\"123456\",\"store_name\":\"Station\",\"address\":\"Road 1\","
                + "\"x\":\"121.5170\",\"y\":\"25.0478\",\"tel_area\":\"02\",\"tel_no\":\"23456789\",\"zip\":\"100\","
                + "\"city\":\"Taipei\",\"town\":\"Zhongzheng\",\"service_item\":[\"ATM\",\"Coffee\"]}", StoreMapJson.StoreInfo.class);
        // The service chips hand the chosen services in their own order (seq_no), not the stored one.
        List<StoreMapJson.StoreServiceInfo> chosen = Arrays.asList(
                gson.fromJson("{\"main_type\":\"Coffee\",\"main_name\":\"咖啡\",\"seq_no\":\"1\"}", StoreMapJson.StoreServiceInfo.class),
                gson.fromJson("{\"main_type\":\"ATM\",\"main_name\":\"提款機\",\"seq_no\":\"2\"}", StoreMapJson.StoreServiceInfo.class));
        // The chosen list is both the service table written here and the filter used below.
        assertTrue(StoreRepository.getInstance().refreshDatabase(Collections.singletonList(store), chosen, null));
        // searchByName is given a null first argument, the name Station and both services; the
        // store lists ATM before Coffee while the filter lists Coffee first, and exactly one row
        // must come back.
        assertEquals(1, StoreRepository.getInstance().searchByName(null, "Station", chosen).size());
    }

    @Test
    public void scannedPointSerialFillsTheSerialField() {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        // The serial is handed to the route as a scan would hand it.
        Navigator.getInstance().openSerialExchange(app, 0, "AB12CD34");
        SerialExchangeActivity screen = Robolectric.buildActivity(SerialExchangeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();

        // The points tab is found by type among the activity's fragments; get() throws if none is
        // attached, so a missing tab fails here.
        View tab = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SerialExchangePointsFragment).findFirst().get().getView();
        // The redeem itself is PointsScreensTest's.
        assertEquals("AB12CD34", ((InputEdit) tab.findViewById(R.id.edit_serial_points)).getText());
    }
}
