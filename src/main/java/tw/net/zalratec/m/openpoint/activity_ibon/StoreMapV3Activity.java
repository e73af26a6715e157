/*
 * Shows a Google map of stores with a bottom panel that slides between a store card, a location
 * alert and a list of nearby or searched stores. Store and service data come from StoreRepository.
 * When preferences ask for it, StoreMapTask preloads them through ResponseHandler2, and
 * onStoreMapLoaded then applies the service named in the launch intent. Each camera stop rebuilds
 * up to 30 markers around the map centre, filtered by keyword, name or address filter and selected
 * services, unless a marker tap caused the move. Panels change through togglePanel, which slides
 * the visible panel out before the next one is filled and slid in; panelType, the two animators
 * and pendingCameraIdle carry that state between calls.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import map.MapEventListener;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.SafeClickListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import app.network.DialogButtons;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.storemap.StoreRepository;
import app.task.StoreMapTask;
import app.task2.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import location.LocationProvider;
import location.StoreHelper;
import marker.StoreMarker;

import tw.net.zalratec.mobile.openpoint.adapter.StoreInfoAdapter;
import tw.net.zalratec.mobile.openpoint.adapter.StoreServiceAdapter;
import tw.net.zalratec.mobile.openpoint.adapter.StoreServiceAdapter2;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.StoreMapJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;
import tw.net.zalratec.m.openpoint.util.store_map.Store;
import tw.net.zalratec.m.openpoint.view.FilterV2;
import tw.net.zalratec.m.openpoint.view.StoreMapPreloadView;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;

/**
 * Receives map callbacks through MapEventListener and location callbacks through
 * LocationProvider.LocationListener. bindViews must run before any method that touches the views,
 * and mapController stays null until onMapReady stores it.
 */
public class StoreMapV3Activity extends BaseActivity implements MapEventListener, LocationProvider.LocationListener {
    private ResponseHandler2<StoreMapJson> storeMapLoader;
    private TaskCallback searchRequest;
    /**
     * Cache of service infos keyed by service type. getServiceStoreMap fills it and replaces it
     * whenever that method is called with reload true.
     */
    private HashMap<String, StoreMapJson.StoreServiceInfo> storeServiceMap;
    /**
     * Set to OnMarkerClick just before a marker-driven camera animation, so the onCameraIdle that
     * follows keeps the current markers; onCameraIdle resets it to None.
     */
    private CameraSource cameraSource = CameraSource.None;
    /**
     * Stage last passed to showLocationAlert; compared with the requested stage to decide whether
     * the alert must be slid in again.
     */
    private AlertStage alertStage = AlertStage.None;
    /**
     * Kind of content the bottom panel holds. A ViewProvider sets it when it fills a panel, and it
     * decides between refreshing a panel in place and sliding a new one in.
     */
    private PanelType panelType = PanelType.None;
    /**
     * Position of the store whose info window is open; onCameraIdle reopens the window on the
     * rebuilt marker at this position.
     */
    private LatLng selectedLatLng;
    /**
     * Set when a running panel animation is cancelled. The end callback that follows clears it,
     * and in the exit case it also skips the queued ExitCallback.
     */
    private boolean pendingCameraIdle;
    /**
     * True while onActivityResult selects a filter in code, so the filter callback does not reset
     * the search.
     */
    private boolean filterUpdating = false;

    /**
     * Current search text, never null because setSearchKeyword turns null into an empty string;
     * empty means nearby mode rather than search mode.
     */
    private String searchKeyword = "";
    /**
     * Service type from the launching intent; applyInitialService uses it once and then sets it to
     * null.
     */
    private String serviceMainType = "";
    private GoogleMap mapController;
    private LocationProvider locationProvider;

    private View locationAlertView;
    private View storeInfoView;
    private View storeServiceExpandView;
    private View searchEmptyView;
    private RelativeLayout mapContainer;
    private StoreMapPreloadView preloadView;
    private ImageView gpsButton;
    private View bottomDivider;
    /**
     * Most recent slide-in and slide-out animators. Every animation replaces them, and
     * currentAnimationState and cancelRunningAnimators inspect them.
     */
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;
    private View searchTypeContainer;
    private TextView searchTypeText;
    private ImageView searchTypeArrow;
    private FilterV2<String> filterView;
    private LinearLayout filterContainer;
    private HorizontalScrollView fakeSearchScroll;
    private TextView fakeSearchText;
    private ImageView fakeSearchClear;
    private StoreServiceAdapter storeServiceAdapter;
    private RecyclerView storeServiceRecycler;
    private StoreServiceAdapter2 expandAdapter;
    private RecyclerView expandRecycler;
    private ButtonBottom expandBottomButton;
    private StoreInfoAdapter searchResultAdapter;
    private RecyclerView searchResultRecycler;
    private ImageView storeInfoClose;
    private ImageView storeInfoShare;
    private TextView storeNameText;
    private TextView storeContactText;
    private TextView storeDistanceText;
    private TextView storeNoText;
    private TextView storeAddressText;
    private ImageView locationAlertClose;
    private TextView locationAlertGoSetting;
    private TextView locationAlertTitle;
    private TextView locationAlertContent;

    /**
     * Marks whether the next camera stop was caused by a marker tap.
     */
    public enum CameraSource {
        None, OnMarkerClick
    }

    /**
     * Which texts the location alert shows: First when location is found off during setup, Second
     * when the user later asks for location-based content with location off.
     */
    private enum AlertStage {
        None, First, Second
    }

    /**
     * None means no panel content has been recorded, which forces the next list display to slide
     * in rather than refresh in place.
     */
    private enum PanelType {
        None, LocationAlert, StoreInfo, SearchResult, NearbyStore
    }

    /**
     * Derived by currentAnimationState from the two animators; Enter wins when both are running.
     */
    private enum AnimationState {
        None, Enter, Exit
    }

    /**
     * Builds the launch intent; onCreate reads serviceTypeMain back, and that service is
     * preselected once store data is ready.
     */
    public static Intent createIntent(Context activity, String serviceTypeMain) {
        Intent intent = new Intent(activity, StoreMapV3Activity.class);
        intent.putExtra("service_main_type", serviceTypeMain);
        return intent;
    }

    /**
     * Alias of createIntent that carries the same extra.
     */
    public static Intent newIntent(Context activity, String serviceTypeMain) { return createIntent(activity, serviceTypeMain); }

    /**
     * Moves the camera to a box from latitude 22 to 25 and longitude 120 to 122, with no padding,
     * sized to the map container.
     */
    private void fitMapToTaiwan() {
        // south west, north east
        LatLngBounds TAIWAN = new LatLngBounds(new LatLng(22.0, 120.0), new LatLng(25.0, 122.0));
        // A container that is not yet laid out has zero size, so the camera move is skipped;
        // postFitMap posts this method so it runs after layout.
        int height = mapContainer.getHeight();
        int width = mapContainer.getWidth();
        if (height > 0 && width > 0) {
            mapController.moveCamera(CameraUpdateFactory.newLatLngBounds(TAIWAN, width, height, 0));
        }
    }

    /**
     * Centres and zooms to 16 on the tapped store and shows its card. Returning true consumes the
     * tap, so the map's default marker handling does not also run; a marker without a Store tag is
     * consumed and otherwise ignored.
     */
    private boolean handleMarkerClick(Marker marker) {
        DebugLog.log("DEBUG_OP_LOG", "onMarkerClick!");
        final Store store = (Store) marker.getTag();
        if (store != null) {
            final LatLng latlng = StoreRepository.storeLatLng(store);
            // Must be set before animateCamera. The camera stop that ends this animation then
            // keeps the markers instead of clearing them, which would close the info window just
            // opened.
            cameraSource = CameraSource.OnMarkerClick;
            marker.showInfoWindow();
            selectedLatLng = latlng;
            mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16.0f));
            showStoreInfo(marker);
        }
        return true;
    }

    /**
     * Same steps as a marker tap: recentres on the store, keeps its info window open and refreshes
     * the store card.
     */
    private void handleInfoWindowClick(Marker marker) {
        DebugLog.log("DEBUG_OP_LOG", "onInfoWindowClick!");
        final Store store = (Store) marker.getTag();
        if (store != null) {
            final LatLng latlng = StoreRepository.storeLatLng(store);
            cameraSource = CameraSource.OnMarkerClick;
            marker.showInfoWindow();
            selectedLatLng = latlng;
            mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16.0f));
            showStoreInfo(marker);
        }
    }

    /**
     * Asks for a fresh location and then builds the nearby list at once, so the list uses whatever
     * location is last known at the moment of the call.
     */
    public void refreshNearbyStores() {
        refreshLocation();
        showNearbyStoreList();
    }

    /**
     * Success handler for the store preload: hides the progress view, reloads service infos,
     * passes them to both service adapters and applies the intent's service, then starts filling
     * the map.
     */
    private void onStoreMapLoaded(StoreMapJson storeMap, int statusCode) {
        preloadView.setVisibility(View.GONE);
        // reload true replaces the cache, because the repository has just received new data.
        HashMap<String, StoreMapJson.StoreServiceInfo> serviceMap = this.getServiceStoreMap(true);
        if (storeServiceAdapter != null) {
            storeServiceAdapter.setServiceMap(serviceMap);
        }
        if (expandAdapter != null) {
            expandAdapter.setServices(serviceMap);
        }

        applyInitialService();

        if (StoreHelper.isLocationEnabled()) {
            this.locationProvider.requestLocation(false);
        } else {
            // With location off no location update follows, so markers for the current camera
            // position are built here directly.
            this.onCameraIdle();
        }
    }

    /**
     * Selects the intent's service in the service bar when the service map contains it; a type
     * absent from the map leaves the selection unchanged.
     */
    private void applyInitialService() {
        HashMap<String, StoreMapJson.StoreServiceInfo> serviceMap = this.getServiceStoreMap(false);
        if (!TextUtils.isEmpty(this.serviceMainType) && serviceMap != null) {
            final StoreMapJson.StoreServiceInfo info = serviceMap.get(this.serviceMainType);
            if (info != null) {
                List<StoreMapJson.StoreServiceInfo> list = new ArrayList<>();
                list.add(info);
                storeServiceAdapter.setSelectedServices(list);
            }
        }
        // Cleared so any later call does nothing. onCreate calls this method directly when no
        // preload runs, and onStoreMapLoaded calls it when one does.
        this.serviceMainType = null;
    }

    /**
     * Does nothing until onMapReady has stored the map.
     */
    public void moveCameraTo(final LatLng loc) {
        if (mapController != null) {
            mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 16.0f));
        }
    }

    /**
     * Returns the cached map unless reload is true or nothing is cached. In those cases it loads
     * from StoreRepository and caches the result, which is returned even if null.
     */
    private HashMap<String, StoreMapJson.StoreServiceInfo> getServiceStoreMap(boolean reload) {
        final HashMap<String, StoreMapJson.StoreServiceInfo> map = storeServiceMap;
        if (reload || map == null) {
            this.storeServiceMap = StoreRepository.getInstance().loadServiceInfos();
            return storeServiceMap;
        }
        return map;
    }

    /**
     * Clears all markers and moves to the target at zoom 16. An animated move leaves the marker
     * redraw to the camera stop. An immediate move first refreshes the search or nearby list panel
     * and then jumps the camera.
     */
    @Override
    public void onMapTargetChanged(final LatLng target, boolean animated) {
        if (mapController != null) {
            mapController.clear();
            if (animated) {
                mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 16.0f));
            } else {
                if (!TextUtils.isEmpty(searchKeyword)) {
                    showSearchResults(false);
                } else {
                    showNearbyStoreList();
                }
                mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16.0f));
            }
        }
    }

    /**
     * Stores the map and installs the camera, marker and info window listeners. When
     * requestLocationPermission returns true, updateGpsState sets the GPS icon and location
     * updates. Because getInfoWindow returns null, the default window frame is used and
     * getInfoContents fills it with the store name and distance.
     */
    @Override
    public void onMapReady(final GoogleMap mapController) {
        this.mapController = mapController;
        mapController.getUiSettings().setMapToolbarEnabled(false);
        mapController.setOnCameraMoveStartedListener(StoreMapV3Activity::onCameraMoveStarted);
        mapController.setOnCameraIdleListener(this::onCameraIdle);
        if (requestLocationPermission()) {
            updateGpsState(false);
        }
        // Returning true from onMyLocationClick consumes the button click, so the map does not
        // make its own move to the user's location and LocationProvider is asked instead.
        mapController.setOnMyLocationButtonClickListener(this::onMyLocationClick);
        mapController.setOnMarkerClickListener(this::handleMarkerClick);
        mapController.setOnInfoWindowClickListener(this::handleInfoWindowClick);
        mapController.setOnInfoWindowCloseListener(StoreMapV3Activity::onInfoWindowClose);
        mapController.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(final Marker marker) {
                final Store store = (Store) marker.getTag();
                View v = null;
                if (store != null) {
                    // The bubble layout is inflated anew for each info window shown.
                    v = StoreMapV3Activity.this.getLayoutInflater().inflate(tw.net.zalratec.m.openpoint.R.layout.overlay_pop, null);
                    // getInfoContents returns null for markers without a Store tag.
                    final TextView title = (TextView) v.findViewById(tw.net.zalratec.m.openpoint.R.id.map_bubbleTitle);
                    final TextView distance = (TextView) v.findViewById(tw.net.zalratec.m.openpoint.R.id.map_bubbleDistance);
                    title.setText(store.getStoreName());
                    distance.setText(StoreMapV3Activity.this.getDistanceText(store));
                }
                return v;
            }

            @Override
            public View getInfoWindow(final Marker marker) {
                return null;
            }
        });
    }

    /**
     * Used for both the info window bubble and the store card, so both show the same text for the
     * same last location.
     */
    public String getDistanceText(final Store store) {
        final Location location = locationProvider.getLastLocation();
        LatLng latlng = null;
        if (location != null) {
            latlng = StoreRepository.toLatLng(location);
        }
        // parseLatLng takes latitude (y) first. latlng is null when no location is known yet.
        return StoreHelper.formatDistance(StoreRepository.parseLatLng(store.getY(), store.getX()), latlng);
    }

    /**
     * When no location can be obtained, the map's own my-location layer is turned on, but only if
     * fine location permission is granted.
     */
    @Override
    public void onLocationUnavailable() {
        if (mapController != null && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            mapController.setMyLocationEnabled(true);
        }
    }

    /**
     * Requests fine location, plus coarse location on API 31 and later, with a rationale text
     * chosen for the platform level. Granted and denied both only refresh the GPS state. A
     * permanent denial opens a dialog that cannot be cancelled, whose settings button also opens
     * the app details screen. The return value comes straight from permissionManager.request.
     */
    private boolean requestLocationPermission() {
        String systemAlertMessage;
        final PermissionHelper.Permission[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new PermissionHelper.Permission[]{PermissionHelper.Permission.Location, PermissionHelper.Permission.LocationCoarse};
            systemAlertMessage = getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_system_location_alert_api31up_no_permission_content);
        } else {
            systemAlertMessage = getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_system_location_alert_content);
            permissions = new PermissionHelper.Permission[]{PermissionHelper.Permission.Location};
        }
        return permissionManager.request(this, permissions, systemAlertMessage, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(final List<String> list) {
                updateGpsState(false);
            }

            @Override
            public void onDenied(final List<String> list) {
                updateGpsState(false);
            }

            @Override
            public void onPermanentlyDenied(final List<String> list) {
                final boolean coarseGranted = ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                final boolean apiLevel31 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
                String alertMessage = permissionManager.message;
                // On API 31 and later a granted coarse permission means only approximate location
                // was allowed, so the dialog explains that case instead of using
                // permissionManager.message.
                if (apiLevel31 && coarseGranted) {
                    alertMessage = getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_system_location_alert_api31up_only_coarse_permission_content);
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(StoreMapV3Activity.this).setCancelable(false).setTitle(getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_system_location_alert_title)).setMessage(alertMessage).setNegativeButton(getString(tw.net.zalratec.m.openpoint.R.string.btn_cancel), (dialog, which) -> onCancelClick(dialog, which));
                builder.setPositiveButton(getString(tw.net.zalratec.m.openpoint.R.string.btn_setting), (dialog, which) -> onSettingsClick(dialog, which));
                builder.show();
            }

            private void onCancelClick(final DialogInterface dialog, final int which) {
                updateGpsState(false);
            }

            private void onSettingsClick(final DialogInterface dialog, final int which) {
                updateGpsState(false);
                StoreMapV3Activity.this.openAppDetailsSettings();
            }
        });
    }

    /**
     * Logs only; camera moves are handled when the camera stops.
     */
    private static void onCameraMoveStarted(final int reason) {
        DebugLog.log("DEBUG_OP_LOG", "onCameraMoveStarted");
    }

    /**
     * Rebuilds markers around the camera target after each camera stop, except the stop that ends
     * a marker-tap animation.
     */
    private void onCameraIdle() {
        if (mapController != null && mapController.getCameraPosition() != null && mapController.getCameraPosition().target != null) {
            final LatLng target = mapController.getCameraPosition().target;
            DebugLog.log("DEBUG_OP_LOG", "onCameraIdle, lat = " + target.latitude + " ,lng = " + target.longitude);
            // A target with latitude or longitude exactly 0.0 is ignored; since the reset below
            // sits inside this check, cameraSource also stays unchanged.
            if (target.latitude != 0.0 && target.longitude != 0.0) {
                if (cameraSource == CameraSource.None) {
                    // 位置改變
                    final LatLng previousSelection = selectedLatLng;
                    // clear removes every marker along with any open info window, so the selected
                    // store's window must be reopened on its new marker below.
                    mapController.clear();
                    // Up to 30 stores around the target, using the same keyword, filter and
                    // service selection as the lists.
                    final List<StoreMarker> result = nearbyStores(target, 30);
                    for (StoreMarker store : result) {
                        final Marker marker = mapController.addMarker(store.getMarkerOptions());
                        if (marker != null) {
                            marker.setTag(store.getStore());
                            final LatLng markerGeo = marker.getPosition();
                            // LatLng.equals compares coordinates exactly, so the window reopens
                            // only on a marker whose position matches the stored selection
                            // exactly.
                            if (previousSelection != null && previousSelection.equals(markerGeo)) {
                                marker.showInfoWindow();
                                selectedLatLng = previousSelection;
                            }
                        }
                    }
                }
                // Reset after each stop with a valid target, so only the first stop after a marker
                // tap keeps the old markers.
                cameraSource = CameraSource.None;
            }
        }
    }

    /**
     * Calls updateGpsState with needSetting true, so if location is still off no alert or camera
     * change is triggered.
     */
    @Override
    protected void onSpecialActivityResult() {
        updateGpsState(true);
    }

    /**
     * Handles the search screen started with request code 111. Both extras must be present;
     * otherwise nothing changes.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            final String searchKey = data.getStringExtra("new_search_key");
            final String newFilterId = data.getStringExtra("new_search_type");
            if (newFilterId != null && searchKey != null) {
                // filterUpdating keeps the filter callback from calling resetSearch, which would
                // erase the keyword before it is set just below.
                filterUpdating = true;
                filterView.setPanelVisibility(View.GONE, true);
                filterView.selectId(newFilterId);
                filterUpdating = false;
                setSearchKeyword(searchKey);
                // force true clears the markers and moves the camera to the first result.
                showSearchResults(true);
            }
        }
    }

    /**
     * Order matters. bindViews must run before setupFilter, setupServiceList and
     * setupSearchResultList, which use the bound views. setupServiceList must run before
     * applyInitialService, which uses storeServiceAdapter. The map arrives later through
     * onMapReady.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(tw.net.zalratec.m.openpoint.R.layout.activity_map_v3);
        readServiceTypeFromIntent(getIntent());
        titleBar.setMyTitle(getString(tw.net.zalratec.m.openpoint.R.string.member_life_store));
        initStoreMapLoader();
        bindViews();
        setupFilter();
        setupServiceList();
        setupSearchResultList();

        ((MapFragment) getFragmentManager().findFragmentById(tw.net.zalratec.m.openpoint.R.id.map)).getMapAsync(this);
        locationProvider = new LocationProvider();
        this.locationProvider.setListener(this);
        this.locationProvider.init();
        setSearchKeyword("");
        setLocationAlertStage(AlertStage.First);
        // When preferences ask for a store update, the preload view stays up until
        // onStoreMapLoaded; otherwise cached data is used and the intent's service is applied at
        // once.
        if (isPreloadRequired()) {
            preloadView.setVisibility(View.VISIBLE);
            loadServiceStores();
        } else {
            preloadView.setVisibility(View.GONE);
            applyInitialService();
        }
    }

    /**
     * Releases the location provider and cancels the preload task and its response handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.locationProvider.destroy();
        this.cancelMemberUsage(searchRequest);
        this.cancelRequest(storeMapLoader);
    }

    /**
     * Location updates follow the activity lifecycle through pause here and resume below.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.locationProvider.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.locationProvider.resume();
    }

    /**
     * A null centre falls back to the last known location, and with none known an empty list is
     * returned. An empty keyword queries plain nearby stores; otherwise filter "1" queries by name
     * and "2" by address, and any other filter id returns an empty list. The repository takes
     * longitude before latitude.
     */
    private List<StoreMarker> nearbyStores(LatLng latlng, final int limit) {
        if (latlng == null) {
            final Location location = locationProvider.getLastLocation();
            if (location != null) {
                latlng = StoreRepository.toLatLng(location);
            }
        }
        if (latlng != null) {
            if (TextUtils.isEmpty(searchKeyword)) {
                return StoreRepository.getInstance().queryNearby(latlng.longitude, latlng.latitude, this.storeServiceAdapter.getSelectedServices(), limit);
            }
            if ("1".equals(filterView.getCurrentId())) {
                return StoreRepository.getInstance().queryNearbyByName(latlng.longitude, latlng.latitude, searchKeyword, this.storeServiceAdapter.getSelectedServices(), limit);
            }
            if ("2".equals(filterView.getCurrentId())) {
                return StoreRepository.getInstance().queryNearbyByAddress(latlng.longitude, latlng.latitude, searchKeyword, this.storeServiceAdapter.getSelectedServices(), limit);
            }
        }
        return new ArrayList<StoreMarker>();
    }

    /**
     * Runs a name search for filter "1" or an address search for "2", using the selected services.
     * A missing location is passed as a null centre, and any other filter id gives an empty list.
     */
    private List<Store> searchStores(final String currentId, final String searchKeyword) {
        final Location location = locationProvider.getLastLocation();
        LatLng center = null;
        if (location != null) {
            center = StoreRepository.toLatLng(location);
        }
        List<Store> result = new ArrayList<Store>();
        if ("2".equals(currentId)) {
            result = StoreRepository.getInstance().searchByAddress(center, searchKeyword, this.storeServiceAdapter.getSelectedServices());
        } else if ("1".equals(currentId)) {
            result = StoreRepository.getInstance().searchByName(center, searchKeyword, this.storeServiceAdapter.getSelectedServices());
        }
        return result;
    }

    /**
     * Shows up to 10 nearby stores in the result list, or the empty view when none are found.
     */
    private void showNearbyStoreList() {
        final List<StoreMarker> stores = nearbyStores(null, 10);
        final View defaultView = (stores != null && !stores.isEmpty()) ? searchResultRecycler : searchEmptyView;
        final AnimationState state = currentAnimationState();
        // Refreshes in place when the nearby panel already shows the chosen view and is not
        // sliding out. Example: panelType NearbyStore, 5 results, list visible and no animator
        // running gives a scroll to the top and a new adapter list with no animation.
        if (panelType == PanelType.NearbyStore && defaultView.getVisibility() == View.VISIBLE && (state == AnimationState.None || state == AnimationState.Enter)) {
            searchResultRecycler.scrollToPosition(0);
            searchResultAdapter.setStoreResults(stores);
        } else {
            // A half-finished slide is stopped before the new toggle, so two animations do not
            // fight over the same panels.
            cancelRunningAnimators();
            togglePanel(defaultView, true, new ViewProvider() {
                @Override
                public View provideView(final boolean reusable) {
                    View view = defaultView;
                    List<StoreMarker> list = stores;
                    // reusable is true when this runs after another panel slid out. The list is
                    // queried again because location, keyword or services may have changed while
                    // that animation ran, and the view choice follows the new result.
                    if (reusable) {
                        list = StoreMapV3Activity.this.nearbyStores(null, 10);
                        view = list != null && !list.isEmpty() ? searchResultRecycler : searchEmptyView;
                    }
                    panelType = PanelType.NearbyStore;
                    searchResultRecycler.scrollToPosition(0);
                    searchResultAdapter.setStoreResults(list);
                    return view;
                }
            });
        }
    }

    /**
     * Same flow as showNearbyStoreList, but with search results. With force, markers are cleared
     * and the camera moves to the first result, where the camera stop rebuilds the search markers.
     */
    private void showSearchResults(final boolean force) {
        final List<Store> stores = searchStores(filterView.getCurrentId(), searchKeyword);
        if (force) {
            mapController.clear();
            if (stores != null && stores.size() > 0) {
                final Store place = stores.get(0);
                // Cleared so the camera stop after this move reopens no earlier info window.
                selectedLatLng = null;
                moveCameraTo(place.getLatLng());
            }
        }
        final View defaultView = (stores != null && !stores.isEmpty()) ? searchResultRecycler : searchEmptyView;
        final AnimationState state = currentAnimationState();
        if (panelType == PanelType.SearchResult && defaultView.getVisibility() == View.VISIBLE && (state == AnimationState.None || state == AnimationState.Enter)) {
            searchResultRecycler.scrollToPosition(0);
            searchResultAdapter.setStores(stores);
        } else {
            cancelRunningAnimators();
            togglePanel(defaultView, true, new ViewProvider() {
                @Override
                public View provideView(final boolean reusable) {
                    View view = defaultView;
                    List<Store> list = stores;
                    if (reusable) {
                        list = StoreMapV3Activity.this.searchStores(filterView.getCurrentId(), searchKeyword);
                        view = list != null && !list.isEmpty() ? searchResultRecycler : searchEmptyView;
                    }
                    panelType = PanelType.SearchResult;
                    searchResultRecycler.scrollToPosition(0);
                    searchResultAdapter.setStores(list);
                    return view;
                }
            });
        }
    }

    /**
     * Fills the store card from the marker's Store and slides the card in when it is not yet
     * visible; when it is visible, only texts and listeners change. A store whose coordinates do
     * not parse is ignored.
     */
    private void showStoreInfo(final Marker marker) {
        final Store place = (Store) marker.getTag();
        if (place != null) {
            final String distanceText = getDistanceText(place);
            if (StoreRepository.parseLatLng(place.getY(), place.getX()) != null) {
                storeNameText.setText(this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_pattern_store_name, place.getStoreName()));
                storeContactText.setText(this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_pattern_contact, place.getTelArea(),
                        place.getTelNo()));
                storeDistanceText.setText(this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_pattern_distance, distanceText));
                storeNoText.setText(this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_pattern_store_no, place.getStoreId()));
                storeAddressText.setText(place.getAddress());
                // Listeners are set again on each call so they act on the store now shown.
                storeInfoView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(final View view) {
                        openStoreDetail(place);
                    }
                });
                storeInfoClose.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(final View v) {
                        // Closing the card goes back to search results when a keyword is set, to a
                        // refreshed nearby list when location is on, and otherwise to the
                        // second-stage location alert.
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            showSearchResults(false);
                        } else if (StoreHelper.isLocationEnabled()) {
                            refreshNearbyStores();
                        } else {
                            showLocationAlert(true, AlertStage.Second);
                        }
                    }
                });
                storeInfoShare.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(final View view) {
                        StoreHelper.shareStore(StoreMapV3Activity.this, view, place);
                    }
                });
                if (storeInfoView.getVisibility() != View.VISIBLE) {
                    togglePanel(storeInfoView, true, new ViewProvider() {
                        @Override
                        public View provideView(boolean reusable) {
                            panelType = PanelType.StoreInfo;
                            return storeInfoView;
                        }
                    });
                }
            }
        }
    }

    private boolean onMyLocationClick() {
        locationProvider.requestLocation(true);
        return true;
    }

    /**
     * Passes true to requestLocation, as the my-location button does, while the load path in
     * onStoreMapLoaded passes false.
     */
    public void refreshLocation() {
        locationProvider.requestLocation(true);
    }

    private static void onInfoWindowClose(final Marker marker) {
        DebugLog.log("DEBUG_OP_LOG", "onInfoWindowClose!");
    }

    /**
     * Sets the alert texts for the stage; None leaves the current texts unchanged.
     */
    private void setLocationAlertStage(final AlertStage alertStage) {
        if (alertStage == AlertStage.First) {
            locationAlertTitle.setText(this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_location_alert_first_title));
            locationAlertContent.setText(this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_location_alert_first_content));
        } else if (alertStage == AlertStage.Second) {
            locationAlertTitle.setText(this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_location_alert_second_title));
            locationAlertContent.setText(this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_location_alert_second_content));
        }
    }

    /**
     * Shows the location alert at targetStage and binds its buttons again, or hides it when show
     * is false. Its close button goes back to search results when a keyword exists and otherwise
     * hides the alert.
     */
    private void showLocationAlert(final boolean show, final AlertStage targetStage) {
        if (show) {
            locationAlertClose.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(final View view) {
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        showSearchResults(false);
                    } else {
                        showLocationAlert(false, AlertStage.None);
                    }
                }
            });
            locationAlertGoSetting.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(final View view) {
                    // On API 31 and later a confirm dialog about approximate-only permission comes
                    // before the app settings screen; earlier versions open settings directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        new AlertDialog.Builder(StoreMapV3Activity.this).setCancelable(false).setTitle(getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_system_location_alert_title)).setMessage(getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_system_location_alert_api31up_only_coarse_permission_content)).setPositiveButton(getString(tw.net.zalratec.m.openpoint.R.string.btn_confirm), (dialog, which) -> {
                            openSettingsFromDialog();
                        }).show();
                    } else {
                        openSettingsFromDialog();
                    }
                }

                private void openSettingsFromDialog() {
                    openAppDetailsSettings();
                }
            });
            // Slides in again only if the alert is hidden or shows another stage. alertStage
            // changes at once, while the texts change inside the provider, which may run only
            // after another panel has slid out.
            if (locationAlertView.getVisibility() != View.VISIBLE || alertStage != targetStage) {
                togglePanel(locationAlertView, true, new ViewProvider() {
                    @Override
                    public View provideView(boolean reusable) {
                        panelType = PanelType.LocationAlert;
                        setLocationAlertStage(targetStage);
                        return locationAlertView;
                    }
                });
                alertStage = targetStage;
            }
        } else {
            togglePanel(locationAlertView, false, null);
        }
    }

    /**
     * With location enabled, shows the normal GPS icon and starts updates. Otherwise, when
     * needSetting is false, it shows the error icon, fits the map to the Taiwan box and shows the
     * first-stage alert; with needSetting true nothing happens.
     */
    private void updateGpsState(final boolean needSetting) {
        if (StoreHelper.isLocationEnabled()) {
            gpsButton.setImageResource(tw.net.zalratec.m.openpoint.R.drawable.ic_store_map_gps);
            locationProvider.startUpdates();
        } else {
            if (!needSetting) {
                gpsButton.setImageResource(tw.net.zalratec.m.openpoint.R.drawable.ic_store_map_gps_error);
                postFitMap();
                showLocationAlert(true, AlertStage.First);
            }
        }
    }

    /**
     * Finds the one panel to slide out, checking store card, location alert, result list and empty
     * view in that order; only the first visible one is returned.
     */
    private View findVisiblePanel() {
        View activePanel = null;
        if (storeInfoView.getVisibility() == View.VISIBLE) {
            activePanel = storeInfoView;
        } else if (locationAlertView.getVisibility() == View.VISIBLE) {
            activePanel = locationAlertView;
        } else if (searchResultRecycler.getVisibility() == View.VISIBLE) {
            activePanel = searchResultRecycler;
        } else if (searchEmptyView.getVisibility() == View.VISIBLE) {
            activePanel = searchEmptyView;
        }
        return activePanel;
    }

    /**
     * Cancels the enter animator if it is running, otherwise the exit animator. Cancelling an
     * Animator also calls its end listener, which clears pendingCameraIdle and, for an exit, stops
     * the old ExitCallback from showing its panel.
     */
    private void cancelRunningAnimators() {
        if (enterAnimator != null && enterAnimator.isRunning()) {
            DebugLog.log("DEBUG_OP_LOG", "cancel enter animator");
            pendingCameraIdle = true;
            enterAnimator.cancel();
        } else {
            if (exitAnimator != null && exitAnimator.isRunning()) {
                DebugLog.log("DEBUG_OP_LOG", "cancel exit animator");
                pendingCameraIdle = true;
                exitAnimator.cancel();
            }
        }
    }

    /**
     * Shows the panel, first sliding out the panel that is currently visible;
     * or hides the panel when show is false.
     */
    private void togglePanel(final View panel, final boolean show, final ViewProvider provider) {
        // With a visible panel, the provider runs after that panel slides out and returns the view
        // to show, which may differ from panel. With none visible, the provider runs first only
        // for its side effects, and panel itself is shown.
        if (show) {
            View exitingPanel = findVisiblePanel();
            if (exitingPanel != null) {
                animateHidePanel(exitingPanel, new ExitCallback() {
                    @Override
                    public void onExit() {
                        if (provider != null) {
                            // true tells the provider that time has passed since the request, so
                            // it may rebuild its content.
                            View target = provider.provideView(true);
                            if (target != null) {
                                bottomDivider.setVisibility(View.VISIBLE);
                                target.setVisibility(View.VISIBLE);
                                animateShowPanel(target);
                            }
                        }
                    }
                });
            } else {
                if (provider != null) {
                    provider.provideView(false);
                }
                bottomDivider.setVisibility(View.VISIBLE);
                panel.setVisibility(View.VISIBLE);
                animateShowPanel(panel);
            }
        } else {
            // Hiding an invisible panel is skipped, and a hide passes no callback.
            if (panel.getVisibility() == View.VISIBLE) {
                animateHidePanel(panel, null);
            }
        }
    }

    /**
     * Slides the panel up from its full height to 0 while the GPS button and bottom divider follow
     * the same translation.
     */
    private void animateShowPanel(final View panel) {
        final int panelHeight = measurePanelHeight(panel);
        final PropertyValuesHolder translationYVh = PropertyValuesHolder.ofFloat("TranslationY", (float) panelHeight, 0.0f);
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(panel, translationYVh);
        // Duration is half the height in milliseconds; for example, a 430 px panel slides for 215
        // ms.
        enterAnimator.setDuration(getAnimationDuration(panelHeight));
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float translationY = (float) animation.getAnimatedValue();
                bottomDivider.setTranslationY(translationY);
                gpsButton.setTranslationY(translationY);
            }
        });
        enterAnimator.addListener(new AnimatorAdapter() {
            // Resets all translations so a cancelled slide leaves no view offset, and forces the
            // panel and divider visible.
            @Override
            public void onAnimationEnd(final Animator animator) {
                DebugLog.log("DEBUG_OP_LOG", "enter onAnimationEnd");
                gpsButton.setTranslationY(0.0f);
                bottomDivider.setTranslationY(0.0f);
                panel.setTranslationY(0.0f);
                bottomDivider.setVisibility(View.VISIBLE);
                panel.setVisibility(View.VISIBLE);
                // Only clears the flag, since an enter has no callback to skip.
                if (pendingCameraIdle) {
                    pendingCameraIdle = false;
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                DebugLog.log("DEBUG_OP_LOG", "enter onAnimationCancel");
            }
        });
        enterAnimator.start();
    }

    /**
     * Reverse slide from 0 down to the panel height. At the end the panel and divider are hidden,
     * and the ExitCallback runs unless cancelRunningAnimators cancelled the slide.
     */
    private void animateHidePanel(final View panel, final ExitCallback exitCallback) {
        final int panelHeight = measurePanelHeight(panel);
        final PropertyValuesHolder translationYVh = PropertyValuesHolder.ofFloat("TranslationY", 0.0f, (float) panelHeight);
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(panel, translationYVh);
        exitAnimator.setDuration(getAnimationDuration(panelHeight));
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float translationY = (float) animation.getAnimatedValue();
                bottomDivider.setTranslationY(translationY);
                gpsButton.setTranslationY(translationY);
            }
        });
        exitAnimator.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                DebugLog.log("DEBUG_OP_LOG", "exit onAnimationEnd");
                gpsButton.setTranslationY(0.0f);
                bottomDivider.setTranslationY(0.0f);
                bottomDivider.setVisibility(View.GONE);
                panel.setVisibility(View.GONE);
                // A cancelled exit leaves pendingCameraIdle set, so the queued callback is
                // dropped; the newer toggle that cancelled it shows its own panel.
                if (pendingCameraIdle) {
                    pendingCameraIdle = false;
                } else if (exitCallback != null) {
                    exitCallback.onExit();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                DebugLog.log("DEBUG_OP_LOG", "exit onAnimationCancel");
            }
        });
        exitAnimator.start();
    }

    /**
     * Used by both list methods to allow an in-place refresh only when no slide-out is running.
     */
    private AnimationState currentAnimationState() {
        if (enterAnimator != null && enterAnimator.isRunning()) {
            return AnimationState.Enter;
        }
        if (exitAnimator != null && exitAnimator.isRunning()) {
            return AnimationState.Exit;
        }
        return AnimationState.None;
    }

    /**
     * Measures the panel against the screen width, so the slide distance is known even while the
     * panel is hidden. A RecyclerView gets a fixed 215 dp height, so lists always slide that far
     * whatever their item count; other panels use the height they measure with a zero-size height
     * spec.
     */
    private int measurePanelHeight(final View panel) {
        int panelHeight = 0;
        if (panel instanceof RecyclerView) {
            final int width = CommonUtils.getScreenWidth();
            final int height = CommonUtils.dpToPx(215);
            panel.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
            panelHeight = panel.getMeasuredHeight();
        } else {
            final int width = CommonUtils.getScreenWidth();
            panel.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
            panelHeight = panel.getMeasuredHeight();
        }
        return panelHeight;
    }

    /**
     * Integer division, so a zero-height panel animates with duration 0.
     */
    private int getAnimationDuration(final int panelHeight) {
        return panelHeight / 2;
    }

    /**
     * Opens the search screen with the current filter id and keyword; request code 111 routes its
     * result into onActivityResult.
     */
    private void startSearchActivity(final String filterId, final String restoreText) {
        final Intent intent = StoreMapSearchActivity.createIntent(StoreMapV3Activity.this, filterId, restoreText);
        startActivityForResult(intent, 111);
    }

    /**
     * Looks up every view used later and gives the container views and controls the shared click
     * listener.
     */
    private void bindViews() {
        final View searchBar = findViewById(tw.net.zalratec.m.openpoint.R.id.layout_search_bar);

        mapContainer = (RelativeLayout) findViewById(tw.net.zalratec.m.openpoint.R.id.rl_map_container);
        storeInfoView = findViewById(tw.net.zalratec.m.openpoint.R.id.view_store_info);
        locationAlertView = findViewById(tw.net.zalratec.m.openpoint.R.id.view_location_alert);
        storeServiceExpandView = findViewById(tw.net.zalratec.m.openpoint.R.id.view_store_service_expand);
        preloadView = (StoreMapPreloadView) findViewById(tw.net.zalratec.m.openpoint.R.id.view_preload);
        gpsButton = (ImageView) findViewById(tw.net.zalratec.m.openpoint.R.id.iv_gps_reset);
        bottomDivider = findViewById(tw.net.zalratec.m.openpoint.R.id.bottom_divider);
        searchTypeContainer = searchBar.findViewById(tw.net.zalratec.m.openpoint.R.id.search_type_container);
        searchTypeText = (TextView) searchBar.findViewById(tw.net.zalratec.m.openpoint.R.id.search_type);
        searchTypeArrow = (ImageView) searchBar.findViewById(tw.net.zalratec.m.openpoint.R.id.search_type_arrow);
        filterContainer = (LinearLayout) findViewById(tw.net.zalratec.m.openpoint.R.id.filter_container);
        final IbonSearchEdit realSearchEditBox = (IbonSearchEdit) searchBar.findViewById(tw.net.zalratec.m.openpoint.R.id.input_ibon_search_edit);
        final View fakeSearchEditBox = searchBar.findViewById(tw.net.zalratec.m.openpoint.R.id.fake_search_edit_box);
        fakeSearchScroll = (HorizontalScrollView) searchBar.findViewById(tw.net.zalratec.m.openpoint.R.id.fake_search_edit_scroll_view);
        fakeSearchText = (TextView) searchBar.findViewById(tw.net.zalratec.m.openpoint.R.id.fake_search_edit_text);
        fakeSearchClear = (ImageView) searchBar.findViewById(tw.net.zalratec.m.openpoint.R.id.fake_search_edit_clear);
        final ImageView serviceArrowDown = (ImageView) findViewById(tw.net.zalratec.m.openpoint.R.id.store_service_arrow_down);
        final View expandTitle = storeServiceExpandView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_service_expand_title);
        storeServiceRecycler = (RecyclerView) findViewById(tw.net.zalratec.m.openpoint.R.id.rv_store_service);
        expandRecycler = (RecyclerView) storeServiceExpandView.findViewById(tw.net.zalratec.m.openpoint.R.id.rv_store_service_expand);
        expandBottomButton = (ButtonBottom) storeServiceExpandView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_service_expand_bottom_button);
        searchResultRecycler = (RecyclerView) findViewById(tw.net.zalratec.m.openpoint.R.id.rv_store_search_result);
        searchEmptyView = findViewById(tw.net.zalratec.m.openpoint.R.id.view_search_result_empty);
        storeInfoClose = (ImageView) storeInfoView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_info_close);
        storeInfoShare = (ImageView) storeInfoView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_info_share);
        storeNameText = (TextView) storeInfoView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_info_store_name);
        storeContactText = (TextView) storeInfoView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_info_store_contact);
        storeDistanceText = (TextView) storeInfoView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_info_store_distance);
        storeNoText = (TextView) storeInfoView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_info_store_no);
        storeAddressText = (TextView) storeInfoView.findViewById(tw.net.zalratec.m.openpoint.R.id.store_info_store_address);
        locationAlertClose = (ImageView) locationAlertView.findViewById(tw.net.zalratec.m.openpoint.R.id.iv_location_alert_close);
        locationAlertGoSetting = (TextView) locationAlertView.findViewById(tw.net.zalratec.m.openpoint.R.id.tv_location_alert_go_setting);
        locationAlertTitle = (TextView) locationAlertView.findViewById(tw.net.zalratec.m.openpoint.R.id.tv_location_alert_title);
        locationAlertContent = (TextView) locationAlertView.findViewById(tw.net.zalratec.m.openpoint.R.id.tv_location_alert_content);

        // The real edit box is hidden and the fake box shown, so typing always happens on the
        // search screen rather than here.
        realSearchEditBox.setVisibility(View.GONE);
        fakeSearchEditBox.setVisibility(View.VISIBLE);
        storeInfoView.setOnClickListener(clickListener);
        locationAlertView.setOnClickListener(clickListener);
        storeServiceExpandView.setOnClickListener(clickListener);
        preloadView.setOnClickListener(clickListener);
        gpsButton.setOnClickListener(clickListener);
        fakeSearchEditBox.setOnClickListener(clickListener);
        fakeSearchClear.setOnClickListener(clickListener);
        serviceArrowDown.setOnClickListener(clickListener);
        expandTitle.setOnClickListener(clickListener);
    }

    /**
     * Clears the keyword and panelType, so the next list display slides in instead of refreshing.
     * Markers are rebuilt from the camera target without a keyword, followed by the nearby list
     * or, with location off, the second-stage alert.
     */
    private void resetSearch() {
        panelType = PanelType.None;
        setSearchKeyword("");
        if (StoreHelper.isLocationEnabled()) {
            onCameraIdle();
            showNearbyStoreList();
        } else {
            onCameraIdle();
            showLocationAlert(true, AlertStage.Second);
        }
    }

    /**
     * Redraws after the service selection changes: with a keyword, search results with a camera
     * jump; otherwise markers and, if location is on, the nearby list.
     */
    private void refreshSearchState() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            showSearchResults(true);
        } else {
            onCameraIdle();
            if (StoreHelper.isLocationEnabled()) {
                showNearbyStoreList();
            }
        }
    }

    /**
     * Opening the grid copies the bar's current selection into it, so unconfirmed changes from an
     * earlier opening are dropped.
     */
    private void setServiceExpandVisible(final boolean visible) {
        if (visible) {
            storeServiceExpandView.setVisibility(View.VISIBLE);
            expandRecycler.scrollToPosition(0);
            final List<StoreMapJson.StoreServiceInfo> result = storeServiceAdapter.getSelectedServices();
            expandAdapter.setSelected(result);
        } else {
            storeServiceExpandView.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the preload result handler: the positive dialog button uses the base class's
     * finishClickListener, and success goes to onStoreMapLoaded.
     */
    private void initStoreMapLoader() {
        final DialogButtons queryStoreButtons = new DialogButtons();
        queryStoreButtons.setPositiveListener(finishClickListener);
        storeMapLoader = new ResponseHandler2<StoreMapJson>();
        storeMapLoader.setView(this);
        storeMapLoader.setDialogButtons(queryStoreButtons);
        storeMapLoader.setSuccessHandler(StoreMapV3Activity.this::onStoreMapLoaded);
    }

    /**
     * The tapped service is not used here; the queries read the adapter's selection.
     */
    private void onServiceItemClick(final StoreMapJson.StoreServiceInfo serviceInfo) {
        refreshSearchState();
    }

    /**
     * Shows or hides the filter container and flips the arrow icon to match.
     */
    private void setSearchArrowState(final boolean isExpanded) {
        if (isExpanded) {
            filterContainer.setVisibility(View.VISIBLE);
            searchTypeArrow.setImageResource(tw.net.zalratec.m.openpoint.R.drawable.ic_exchange_inventory_arrow_up);
        } else {
            filterContainer.setVisibility(View.GONE);
            searchTypeArrow.setImageResource(tw.net.zalratec.m.openpoint.R.drawable.ic_exchange_inventory_arrow_down);
        }
    }

    /**
     * Keeps searchKeyword, the fake search text and the clear button in step.
     */
    private void setSearchKeyword(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            fakeSearchClear.setVisibility(View.VISIBLE);
            searchKeyword = keyword;
            fakeSearchText.setText(keyword);
        } else {
            fakeSearchClear.setVisibility(View.GONE);
            searchKeyword = "";
            fakeSearchText.setText("");
        }
    }

    /**
     * Filter ids other than "1" and "2" leave the label and hint as they were.
     */
    private void updateSearchHint() {
        final String currentId = filterView.getCurrentId();
        if ("1".equals(currentId)) {
            searchTypeText.setText(tw.net.zalratec.m.openpoint.R.string.StoreMap_name);
            fakeSearchText.setHint(tw.net.zalratec.m.openpoint.R.string.StoreMap_input_name);
        } else if ("2".equals(currentId)) {
            searchTypeText.setText(tw.net.zalratec.m.openpoint.R.string.StoreMap_address);
            fakeSearchText.setHint(tw.net.zalratec.m.openpoint.R.string.StoreMap_input_address);
        }
    }

    /**
     * Builds the two-item filter, "1" for name and "2" for address, inside the filter container
     * and starts with name. Changing the filter while a keyword is set resets the search, unless
     * filterUpdating is on.
     */
    private void setupFilter() {
        filterView = new FilterV2<>(this);
        filterView.setBackgroundColor(ContextCompat.getColor(this, tw.net.zalratec.m.openpoint.R.color.bg_light_grey));
        filterView.setFilterTextSize(16);
        filterView.initViews();
        filterView.setTriggerView(searchTypeContainer);
        filterView.addItem("1", this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_filter_name), true);
        filterView.addItem("2", this.getString(tw.net.zalratec.m.openpoint.R.string.StoreMap_filter_address), true);
        filterView.setCallback(new FilterV2.FilterCallback<String>() {
            @Override
            public void onItemSelected(final String filterId) {
                if (!filterUpdating && !TextUtils.isEmpty(searchKeyword)) {
                    resetSearch();
                }
                updateSearchHint();
            }

            @Override
            public void onPanelToggled(final boolean isExpanded) {
                setSearchArrowState(isExpanded);
            }
        });
        filterContainer.addView(filterView);
        filterView.selectId("1");
        // onSingleTapUp returns true only for a tap, so drags on the fake search text still scroll
        // it while a tap opens the search screen.
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(final MotionEvent e) {
                return true;
            }
        });
        fakeSearchScroll.setOnTouchListener((v, event) -> onFilterTouch(detector, v, event));
    }

    /**
     * Returning false for anything but a tap leaves scrolling to the HorizontalScrollView.
     */
    private boolean onFilterTouch(final GestureDetector detector, final View view, final MotionEvent motionEvent) {
        final boolean tapped = detector.onTouchEvent(motionEvent);
        if (tapped) {
            startSearchActivity(filterView.getCurrentId(), searchKeyword);
            return true;
        }
        return false;
    }

    /**
     * The horizontal service bar and a five-column grid both get the cached service map. The
     * grid's buttons decide when a grid selection reaches the bar.
     */
    private void setupServiceList() {
        storeServiceAdapter = new StoreServiceAdapter(this, serviceInfo -> onServiceItemClick(serviceInfo));
        storeServiceAdapter.setServiceMap(getServiceStoreMap(false));
        storeServiceRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        storeServiceRecycler.setAdapter(storeServiceAdapter);
        expandAdapter = new StoreServiceAdapter2(this);
        expandAdapter.setServices(getServiceStoreMap(false));
        expandRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        expandRecycler.setAdapter(expandAdapter);
        expandBottomButton.setRightButtonState(true, this.getString(tw.net.zalratec.m.openpoint.R.string.btn_confirm));
        expandBottomButton.setLeftButtonState(true, this.getString(tw.net.zalratec.m.openpoint.R.string.btn_clear_setting));
        expandBottomButton.showButtons(false, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {
                // Clears only the grid; the bar keeps its selection until confirm is pressed.
                expandAdapter.clearSelection();
            }

            @Override
            public void onRightClick() {
                // Confirm copies the grid selection to the bar, hides the grid and redraws markers
                // and lists.
                final List<StoreMapJson.StoreServiceInfo> selected = expandAdapter.getSelected();
                storeServiceAdapter.setSelectedServices(selected);
                setServiceExpandVisible(false);
                refreshSearchState();
            }

            @Override
            public void onSingleClick() {
            }
        });
    }

    /**
     * Item taps open the store detail screen, and share taps go to StoreHelper.
     */
    private void setupSearchResultList() {
        searchResultAdapter = new StoreInfoAdapter(this, new StoreInfoAdapter.StoreInfoListener() {
            @Override
            public void onStoreSelected(final Store store) {
                openStoreDetail(store);
            }

            @Override
            public void onStoreShare(final View view, final Store store) {
                StoreHelper.shareStore(StoreMapV3Activity.this, view, store);
            }
        });
        searchResultRecycler.setAdapter(searchResultAdapter);
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * A null store is ignored.
     */
    private void openStoreDetail(final Store place) {
        if (place != null) {
            final Intent intent = StoreMapInfoActivity.createIntent(StoreMapV3Activity.this, place);
            startActivity(intent);
        }
    }

    /**
     * Opens this app's system details page, where permissions can be changed, with request code
     * 26393.
     */
    private void openAppDetailsSettings() {
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 26393);
    }

    /**
     * Cancels any earlier preload task before creating a new one. Success and errors go through
     * storeMapLoader, which calls onStoreMapLoaded on success, and progress updates the preload
     * view.
     */
    private void loadServiceStores() {
        this.cancelMemberUsage(searchRequest);
        searchRequest = new StoreMapTask(new StoreMapTask.StoreMapCallback() {
            @Override
            public void onLoaded(final StoreMapTask.StoreMapResult result) {
                StoreMapV3Activity.this.storeMapLoader.dispatchResult(result.getStoreMap(), result.getStatusCode());
            }

            @Override
            public void onProgress(final StoreMapTask.StoreMapProgress progress) {
                preloadView.updateProgress(progress);
            }

            @Override
            public void onError(final Throwable error) {
                StoreMapV3Activity.this.storeMapLoader.dispatchError(error);
            }
        });
        // The task starts only here; onDestroy cancels it through cancelMemberUsage.
        searchRequest.onStart();
    }

    /**
     * The preference decides whether stores are downloaded before the map is used.
     */
    private boolean isPreloadRequired() {
        return AppPreferences.shouldUpdateMapStoreCheck();
    }

    /**
     * Posting to the container delays the fit until the container has been laid out and has a
     * size.
     */
    private void postFitMap() {
        mapContainer.post(this::fitMapToTaiwan);
    }

    /**
     * Shared click handler for the views set in bindViews, dispatched by view id.
     */
    private final SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            int id = view.getId();
            // Taps on the expand grid, preload and alert containers are consumed and do nothing,
            // so they do not reach the map underneath.
            if (id == tw.net.zalratec.m.openpoint.R.id.view_store_service_expand
                    || id == tw.net.zalratec.m.openpoint.R.id.view_preload
                    || id == tw.net.zalratec.m.openpoint.R.id.view_location_alert) {
                return;
            }
            if (id == tw.net.zalratec.m.openpoint.R.id.fake_search_edit_box) {
                String currentId = filterView.getCurrentId();
                startSearchActivity(currentId, searchKeyword);
            } else if (id == tw.net.zalratec.m.openpoint.R.id.fake_search_edit_clear) {
                resetSearch();
            } else if (id == tw.net.zalratec.m.openpoint.R.id.store_service_arrow_down) {
                setServiceExpandVisible(true);
            } else if (id == tw.net.zalratec.m.openpoint.R.id.store_service_expand_title) {
                setServiceExpandVisible(false);
            } else if (id == tw.net.zalratec.m.openpoint.R.id.iv_gps_reset) {
                // With location on, a shown list only gets a new location request. From the store
                // card or alert, the button also brings back search results or the nearby list.
                // With location off, the second-stage alert appears.
                if (StoreHelper.isLocationEnabled()) {
                    if (panelType == PanelType.SearchResult || panelType == PanelType.NearbyStore) {
                        refreshLocation();
                    } else {
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            refreshLocation();
                            showSearchResults(false);
                        } else {
                            refreshNearbyStores();
                        }
                    }
                } else {
                    showLocationAlert(true, AlertStage.Second);
                }
            }
        }
    };

    /**
     * The extra may be missing, leaving serviceMainType null, which applyInitialService treats as
     * no service.
     */
    private void readServiceTypeFromIntent(Intent intent) {
        serviceMainType = intent.getStringExtra("service_main_type");
    }

    /**
     * Supplies the view togglePanel shows and sets panel state as it does so; reusable is true
     * when it runs after another panel slid out.
     */
    private interface ViewProvider {
        View provideView(final boolean reusable);
    }

    /**
     * Called by animateHidePanel when an exit finishes without being cancelled.
     */
    private interface ExitCallback {
        void onExit();
    }

    /**
     * Empty start and repeat handlers, so the listeners here implement only end and cancel.
     */
    public abstract static class AnimatorAdapter implements Animator.AnimatorListener {
        @Override
        public void onAnimationRepeat(final Animator animation) {
        }

        @Override
        public void onAnimationStart(final Animator animation) {
        }
    }
}
