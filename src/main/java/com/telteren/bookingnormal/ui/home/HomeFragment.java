/*
 * Shows the home map screen of a ride-booking app: it finds the user's position, lets the user
 * move a pickup pin by dragging the map, and offers entry points to normal, rental and outstation
 * booking. A position comes either from splash arguments or from a chain that checks permission,
 * then device location settings, then polls the fused provider with retries. Each settled position
 * is reverse-geocoded into currentAddress and sent to the homepage API. That response fills
 * sessionStore flags, driver markers and the nearest-driver time. Booking buttons need both
 * currentLocation and a non-empty currentAddress, and otherwise restart the location chain.
 */
package com.telteren.bookingnormal.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.HomeBaseBinding;
import com.telteren.bookingnormal.ui.activities.CabSelectionActivity;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.bookingnormal.ui.activities.SelectAddressActivity;
import com.telteren.bookingnormal.ui.activities.outstation.OutStationAddDropOffLocationActivity;
import com.telteren.bookingnormal.ui.activities.rental.RentalPackageSelectionActivity;
import com.telteren.bookingnormal.ui.model.NearbyDrivers;
import com.telteren.bookingnormal.ui.model.SavedPlaceList;
import com.telteren.core.base.BaseFragment;
import com.telteren.core.geocode.GeocodeTask;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;
import com.telteren.core.utils.markerutils.LatLngInterpolator;
import com.telteren.core.utils.markerutils.MarkerAnimation;
import com.telteren.core.widget.TouchSupportMapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.CirclePromptFocal;

/**
 * Is its own click listener, map-ready callback and map-touch listener, so every view tap, the
 * async map load and each map drag release arrive here; most handlers check googleMap for null
 * because taps can come before onMapReady.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback, TouchSupportMapFragment.MapTouchListener {

    /**
     * Data-binding root inflated in onCreateView; every view reference below goes through it, so
     * no method touching binding may run before onCreateView.
     */
    private HomeBaseBinding binding;

    //map objects
    private GoogleMap googleMap;
    /**
     * Host activity, set in onAttach from hostContext; code below casts it to MainActivity for the
     * drawer, socket service and drawer rows, so the host must be that class.
     */
    private AppCompatActivity activity;
    /**
     * currentLocation is the pickup point the screen acts on and follows the camera and geocoder;
     * fetchedLocation is the last position got from the device or splash, and stays null until one
     * arrives, which gates the saved-places reload in onResume.
     */
    private LatLng currentLocation, fetchedLocation;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Kept as fields so onClick can read each prompt's state and ignore taps on a button while its
     * prompt is on screen; they stay null until their prompt is built.
     */
    private MaterialTapTargetPrompt normalPrompt, rentalPrompt, outstationPrompt;
    /**
     * Filled by loadSavedPlaces from stored entries titled Home or Work; the matching shortcut row
     * is only made visible when one is set.
     */
    private SavedPlaceList.SavedPlace homePlace, workPlace;
    /**
     * Built once on the first scheduleLocationFetch and reposted for each retry; locationHandler
     * runs it and also the splash move, and onDestroy clears both.
     */
    private Runnable locationRunnable;
    private final Handler locationHandler = new Handler();
    /**
     * Empty callback passed to requestLocationUpdates; positions are not read from it but from
     * getLastLocation, and onDestroy unregisters it through removeLocationUpdates.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
    };
    /**
     * Set from the fragment arguments in onCreate; when true, onMapReady uses splashLat and
     * splashLng and skips the permission and settings chain.
     */
    private boolean fromSplash;
    private double splashLat, splashLng;

    /**
     * Only the newest geocode task is kept; reverseGeocode cancels the previous one before
     * starting another, and onDestroy cancels the last.
     */
    private GeocodeTask geocodeTask;
    private List<NearbyDrivers.Driver> drivers = new ArrayList<>();
    private String currentAddress = "";
    @SuppressLint("UseSparseArrays")
    private HashMap<String, Marker> driverMarkers = new HashMap<>();
    /**
     * Counts location polls in the current round, starting at 1. With a maximum of 6 and a 2000 ms
     * delay, a round makes at most six polls about two seconds apart before giving up or accepting
     * a coarse fix.
     */
    int locationAttempts = 1;
    final int maxLocationAttempts = 6, locationRetryDelay = 2000;

    public HomeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Enables the options-menu callback; onCreateOptionsMenu only calls super, so no items are
        // added here.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // Splash coordinates are read only when the flag is true; otherwise splashLat and
            // splashLng keep their default 0.0 and are never used.
            fromSplash = args.getBoolean("isLocationSetFromSplash", false);
            if (fromSplash) {
                splashLat = args.getDouble("splash_lat");
                splashLng = args.getDouble("splash_long");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: setupToolbar and initMapAndListeners use binding and activity, which
        // onAttach has already set since it runs before onCreateView.
        binding = DataBindingUtil.inflate(inflater, AppResources.LayoutIds.fragment_home_where_to, container, false);
        setupToolbar();
        initMapAndListeners();
        // Resets the stored ride status to "-1" each time this view is created.
        sessionStore.setRideStatus("-1");
        // Applies the rental and outstation flags already stored from an earlier homepage
        // response; loadHomeConfig refreshes them later and calls this again.
        updateServiceVisibility();
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
        // Saved places are reloaded on each resume once a position exists, so Home and Work rows
        // reflect entries stored while other screens were open.
        if (null != fetchedLocation) {
            loadSavedPlaces();
        }
    }

    private void hideKeyboard() {
        // Any exception here is printed and ignored, so a missing focus or window can never stop
        // onResume.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs a window token, so nothing is hidden unless some view
            // currently has focus.
            if (activity.getWindow() != null && activity.getWindow().getCurrentFocus() != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        activity.setSupportActionBar(binding.toolbarLogo.toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon opens the host's drawer from the start edge instead of acting as an
        // up button.
        binding.toolbarLogo.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    private void initMapAndListeners() {
        // Initialize FusedLocationClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        TouchSupportMapFragment mapFragment = (TouchSupportMapFragment) getChildFragmentManager().findFragmentById(AppResources.ViewIds.map);
        // The map loads asynchronously; onMapReady sets googleMap later, and until then taps that
        // need the map fall through their null checks.
        mapFragment.getMapAsync(this);
        // Lets the map fragment report drag release, which onMapReleased turns into a new pickup
        // point.
        mapFragment.setMapTouchListener(this);
        binding.cardWhereTo.setOnClickListener(this);
        binding.ivCurrentLoc.setOnClickListener(this);
        binding.ivFutureRide.setOnClickListener(this);
        binding.linLocHome.setOnClickListener(this);
        binding.linLocWork.setOnClickListener(this);
        binding.fabOutstation.setOnClickListener(this);
        binding.fabRental.setOnClickListener(this);
        binding.fabNormal.setOnClickListener(this);
        // The walkthrough starts only while the stored flag is false; the last prompt shown in the
        // chain sets it true.
        if (!sessionStore.getBoolean("is_fab_prompt_shown_home", false)) {
            showNormalFabPrompt();
        }
    }

    private void checkLocationPermission() {
        // Asks for fine and coarse location together. When every one is granted,
        // requestLocationSettings runs next; when a rationale is due, a dialog offers the app
        // settings; a plain denial leads nowhere here.
        Dexter.withActivity(activity).withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    HomeFragment.this.requestLocationSettings();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                HomeFragment.this.showPermissionRationale();
            }
        }).check();
    }

    private LocationRequest createLocationRequest() {
        // Used for both the settings check and the update requests: updates every 10 seconds, no
        // faster than every 5, at high accuracy.
        LocationRequest locationRequest = new LocationRequest();
        //noinspection deprecation
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Checks whether device location settings meet createLocationRequest. On success
     * enableMyLocation starts polling; on failure with status 6 the exception is treated as
     * resolvable and its dialog is started with request code 1000, which onActivityResult matches.
     */
    public void requestLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(this.createLocationRequest());

        SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                HomeFragment.this.enableMyLocation();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            public void onFailure(Exception e) {
                // Other failure codes, and a failure to send the resolution intent, end the chain
                // with nothing shown to the user.
                if (((ApiException) e).getStatusCode() == 6) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(HomeFragment.this.activity, 1000);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.log("Fragment onActivityResult");
        // Runs only after the settings dialog for request 1000 returned OK, fine location is
        // granted and the map exists. checkLocationPermission works asynchronously, so the layer
        // is turned off first and enableMyLocation turns it back on when the settings check later
        // succeeds.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && ContextCompat.checkSelfPermission(this.hostContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && this.googleMap != null) {
            this.checkLocationPermission();
            this.googleMap.setMyLocationEnabled(false);
        }
    }

    private void showPermissionRationale() {
        // Shown when the permission library reports that a rationale is due; the positive button
        // calls openAppSettings and the negative one only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(AppResources.StringRes.go_permission_settings).setPositiveButton(AppResources.StringRes.str_go_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        }).setNegativeButton(AppResources.StringRes.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Posts the pickup point to the homepage endpoint without a progress dialog and copies the
     * response into sessionStore. The Authorization header joins the stored token type and token
     * with one space, so with "Bearer" and "abc" it is "Bearer abc".
     */
    private void loadHomeConfig(LatLng location) {
        ApiRequest request = new ApiRequest(activity, "user/homepage");
        request.setShowProgress(false);
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                HomeFragment.this.hideProgress();
                // skip_destination can only set its flag to true; a missing key or any value but
                // "Y" leaves an earlier true in place.
                if (response.has("skip_destination") && "Y".equalsIgnoreCase(response.optString("skip_destination"))) {
                    HomeFragment.this.sessionStore.setBoolean("is_skip_destination", true);
                }
                if (response.has("is_draw_path")) {
                    HomeFragment.this.sessionStore.setBoolean("draw_path_on_ride_enable", "Y".equalsIgnoreCase(response.optString("is_draw_path")));
                }
                if (response.has("is_enabled_direction")) {
                    boolean isDistanceApiMultiple = "Y".equalsIgnoreCase(response.optString("is_enabled_direction"));
                    HomeFragment.this.sessionStore.setBoolean("call_distance_api_multiple", isDistanceApiMultiple);
                }
                if (response.has("google_api_keys")) {
                    JSONArray jsonArray = response.optJSONArray("google_api_keys");
                    HomeFragment.this.sessionStore.setString("google_api_keys", jsonArray.toString());
                }
                if (response.has("search_char")) {
                    HomeFragment.this.sessionStore.setInt("char_count_for_place_search", response.optInt("search_char"));
                }
                // Keys below are written on every response even when absent: a missing boolean
                // becomes false, manage_payment_from falls back to 2, and each service flag string
                // falls back to "N".
                HomeFragment.this.sessionStore.setBoolean("is_payment_enable", "Y".equalsIgnoreCase(response.optString("is_payment_enable")));
                HomeFragment.this.sessionStore.setInt("manage_payment_from", response.optInt("manage_payment_from", 2));
                // These are stored as the raw "Y" or "N" strings, which updateServiceVisibility
                // and the prompt chain compare case-insensitively.
                for (String flag : new String[]{"is_rental", "is_outstation", "is_ride_later", "is_reward_enable", "is_employee", "is_wallet_enable", "book_for_others", "is_refer_a_friend_enable"}) {
                    HomeFragment.this.sessionStore.setString(flag, response.optString(flag, "N"));
                }
                for (String setting : new String[]{"is_rounded_fare", "show_time_in_cab_selection", "business_schedule_ride_only", "show_est_fare_label"}) {
                    HomeFragment.this.sessionStore.setBoolean(setting, "Y".equalsIgnoreCase(response.optString(setting)));
                }
                // required_join defaults to true; only an explicit "N", in any case, turns it off.
                if (response.has("required_join") && "N".equalsIgnoreCase(response.optString("required_join"))) {
                    HomeFragment.this.sessionStore.setBoolean("required_join", false);
                } else {
                    HomeFragment.this.sessionStore.setBoolean("required_join", true);
                }
                // UI work is skipped when the fragment has been detached by the time the response
                // arrives, while the sessionStore writes above still happen.
                if (HomeFragment.this.isAdded()) {
                    HomeFragment.this.applyHomeConfig(response);
                    HomeFragment.this.updateServiceVisibility();
                    ((MainActivity) activity).updateDrawerRows();
                }
                // Runs after applyHomeConfig, so when the response switched companies the topic is
                // built from the new id, for example company "12" gives topic "12_users"; without
                // a stored id AppUtils.appTypeId is used.
                String companyId = HomeFragment.this.sessionStore.getStoredString("company_id", AppUtils.appTypeId);
                FirebaseMessaging.getInstance().subscribeToTopic(companyId + "_users");
            }

            @Override
            public void onFailure(int statusCode, String errMessage) {

            }
        });

        HashMap<String, String> params = new HashMap<>();
        // Coordinates are sent as decimal strings, together with the app's default company id.
        params.put("latitude", String.valueOf(location.latitude));
        params.put("longitude", String.valueOf(location.longitude));
        params.put("default_company_id", AppUtils.appTypeId);

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", sessionStore.getString("token_token", "") + " " + sessionStore.getString("token", ""));

        request.setHeaders(header);
        request.execute(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached once here and used by nearly every method, including setupToolbar during
        // onCreateView.
        this.activity = (AppCompatActivity) this.hostContext;
    }

    /**
     * Deserializes the whole homepage response as NearbyDrivers, stores its Google key, redraws
     * drivers, and when the reported company id differs from the stored one restarts the socket
     * service and stores the new id, currency and currency symbol.
     */
    private void applyHomeConfig(JSONObject jsonObject) {
        Gson gson = new GsonBuilder().create();
        // A serialized JSONObject is never empty text, so the Gson parse branch is the one taken.
        NearbyDrivers nearbyDrivers = TextUtils.isEmpty(jsonObject.toString()) ? null : gson.fromJson(jsonObject.toString(), NearbyDrivers.class);
        if (nearbyDrivers != null) {
            sessionStore.setString("google_api_key", nearbyDrivers.getGoogleKey());
            drivers = nearbyDrivers.getDrivers();
            updateDriverMarkers();
            if (nearbyDrivers.getCompany() != null) {
                // Comparison ignores case and falls back to AppUtils.appTypeId when no company id
                // has been stored yet, so a first response naming that id restarts nothing.
                if (!sessionStore.getStoredString("company_id", AppUtils.appTypeId).equalsIgnoreCase(nearbyDrivers.getCompany().getId())) {
                    ((MainActivity) activity).stopSocketService();
                    ((MainActivity) activity).ensureSocketServiceRunning();
                    sessionStore.setString("company_id", nearbyDrivers.getCompany().getId());
                    sessionStore.setString("company_currency", nearbyDrivers.getCompany().getCurrency());
                    sessionStore.setString("company_currency_symbol", nearbyDrivers.getCompany().getCurrencySymbol());
                }
            }
        }
    }

    /**
     * In one pass per driver it tracks the smallest distance from currentLocation, moves or
     * creates that driver's marker, and records the id; afterwards it removes markers of ids not
     * seen and shows an ETA from the nearest distance.
     */
    private void updateDriverMarkers() {
        List<String> idList = new ArrayList<>();
        // -1 marks no driver measured yet; the first driver always replaces it, and an empty list
        // leaves it at -1 so "-" is shown.
        double distance = -1;
        for (NearbyDrivers.Driver driver : drivers) {
            double dis = calculateDistance(currentLocation.latitude, currentLocation.longitude, driver.getLat(), driver.getLng());
            if (distance == -1 || dis < distance) {
                distance = dis;
            }
            final LatLng latLng = new LatLng(driver.getLat(), driver.getLng());
            idList.add(String.valueOf(driver.getDriverId()));
            if (driverMarkers.containsKey(driver.getDriverId())) {
                // Known drivers glide to the new point along a spherical path and are turned from
                // their current marker position toward it, so markers are reused rather than
                // flickering.
                MarkerAnimation.animateMarkerToHC(driverMarkers.get(driver.getDriverId()), latLng, new LatLngInterpolator.Spherical());
                MarkerAnimation.rotateMarker(driverMarkers.get(driver.getDriverId()), driverMarkers.get(driver.getDriverId()).getPosition(), latLng);
            } else {
                int resId = AppResources.DrawableRes.ic_marker_car;
                // With capacity icons on, 1 seat picks the bike icon, 2 or 3 the auto icon and 4
                // the car icon; any other count keeps the default car icon set just above.
                if (sessionStore.isFlagEnabled("car_marker_by_capacity_enabled", false)) {
                    switch (driver.getSeatCount()) {
                        case 1:
                            resId = AppResources.DrawableRes.ic_marker_bike;
                            break;
                        case 2:
                        case 3:
                            resId = AppResources.DrawableRes.ic_marker_auto;
                            break;
                        case 4:
                            resId = AppResources.DrawableRes.ic_marker_car;
                            break;
                    }
                }
                // Flat markers anchored at their centre stay aligned with the map, so rotateMarker
                // turns them around the car's midpoint.
                Marker marker = googleMap.addMarker(new MarkerOptions().flat(true).anchor(0.5f, 0.5f).position(latLng).icon(BitmapDescriptorFactory.fromResource(resId)));
                driverMarkers.put(driver.getDriverId(), marker);
            }
        }
        // drop markers of drivers that are no longer nearby
        try {
            // Entries are removed through the iterator, since removing from the map directly while
            // looping over it would throw ConcurrentModificationException.
            Iterator<Map.Entry<String, Marker>> iterator = driverMarkers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Marker> e = iterator.next();
                if (!idList.contains(String.valueOf(e.getKey()))) {
                    e.getValue().remove();
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (distance > -1) {
            // rough ETA to the nearest driver, never below 4
            int minutes = (int) ((distance / 1000) * 5);
            int eta;
            if (minutes < 4) {
                eta = 4;
            } else {
                eta = minutes;
            }
            binding.tvMarkerTime.setText(String.valueOf(eta));
        } else {
            binding.tvMarkerTime.setText("-");
        }
    }

    /**
     * @param lat1 Latitude of first point
     * @param lon1 Longitude of first point
     * @param lat2 Latitude of second point
     * @param lon2 Longitude of second point
     * @return distance in meters
     */
    private double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: acos gives the central angle in radians, which is turned into
        // degrees, then 60 nautical miles per degree, then 1852 m per nautical mile; two points
        // one degree of latitude apart give 60 × 1852 = 111120 m.
        return (Math.acos(Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(lon1 - lon2))) * 180 / Math.PI) * 60 * 1852;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A style that fails to parse is only logged, and the map keeps its default look.
        boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, AppResources.RawRes.map_style));
        if (!success) {
            Logger.error("Style parsing failed.");
        }
        // Stored only after styling; other handlers treat a non-null googleMap as ready.
        this.googleMap = googleMap;
        this.googleMap.setTrafficEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // A splash position skips the permission and settings chain entirely; otherwise that chain
        // runs now and ends in polling.
        if (fromSplash) {
            Logger.log("Location Set From Splash");
            fetchedLocation = new LatLng(splashLat, splashLng);
            moveToSplashLocation(fetchedLocation);
        } else {
            Logger.log("Location Set From Home Screen");
            this.checkLocationPermission();
        }
        // Check for location permissions
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onMapTouched() {
    }

    @Override
    public void onMapReleased() {
        // The camera centre after a drag becomes the pickup point, and the homepage config and
        // drivers are refreshed for it.
        if (googleMap != null) {
            currentLocation = googleMap.getCameraPosition().target;
            loadHomeConfig(currentLocation);
        }
        // Clearing the address first means booking buttons that need a non-empty address fall back
        // to the location check until the geocoder returns.
        binding.tvPickup.setText("");
        currentAddress = "";
        if (currentLocation != null) {
            reverseGeocode(currentLocation.latitude, currentLocation.longitude);
        }
    }

    private void openSelectAddress() {
        // Does nothing until some pickup point exists.
        if (currentLocation != null) {
            SelectAddressActivity.launch(activity, currentAddress, currentLocation);
        }
    }

    /**
     * Posts locationRunnable after delay milliseconds on locationHandler.
     * The runnable is built only while the field is null and is reused for every retry, so all
     * attempts share locationAttempts.
     */
    void scheduleLocationFetch(int delay) {
        if (locationRunnable == null) {
            locationRunnable = new Runnable() {
                @Override
                public void run() {
                    // Stop if neither location permission is granted
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Start requesting location updates
                    fusedLocationClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper());
                    // Fetch the last known location
                    fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            // A fix arriving after the fragment is detached is dropped, and no
                            // further retry is scheduled.
                            if (!isAdded()) {
                                return;
                            }
                            if (task.isSuccessful()) {
                                Location location = task.getResult();
                                if (location == null) {
                                    // A null fix counts as an attempt: from 1, retries at 2, 3, 4
                                    // and 5 are scheduled and at 6 the progress dialog closes with
                                    // a toast, so five polls in all.
                                    locationAttempts += 1;
                                    if (locationAttempts < maxLocationAttempts) {
                                        scheduleLocationFetch(locationRetryDelay);
                                    } else {
                                        hideProgress();
                                        messageHelper.showToast(getString(AppResources.StringRes.can_not_locate));
                                    }
                                } else {
                                    Logger.log("Location accuracy " + location.getAccuracy());
                                    // Getting accuracy is a radius in metres; under 200 the fix is
                                    // used at once and the counter resets for the next round.
                                    if (location.getAccuracy() < 200) {
                                        hideProgress();
                                        locationAttempts = 1;
                                        fetchedLocation = new LatLng(location.getLatitude(), location.getLongitude());
                                        moveToLocation(fetchedLocation);
                                        loadSavedPlaces();
                                    } else if (locationAttempts < maxLocationAttempts) {
                                        locationAttempts += 1;
                                        scheduleLocationFetch(locationRetryDelay);
                                    } else {
                                        hideProgress();
                                        locationAttempts = 1;
                                        fetchedLocation = new LatLng(location.getLatitude(), location.getLongitude());
                                        moveToLocation(fetchedLocation);
                                        loadSavedPlaces();
                                    }
                                }
                            }
                        }
                    });
                }
            };
        }
        // The same runnable is reposted each time, so a delay of 0 starts a round at once and
        // retries pass 2000.
        locationHandler.postDelayed(locationRunnable, delay);
    }

    /**
     * Called after the settings check succeeds; it needs the map and fine permission, turns on the
     * blue dot, shows progress only while attached, and starts polling at once.
     */
    private void enableMyLocation() {
        if (googleMap != null) {
            // Check for location permissions
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Logger.log("Permission Check");
            } else {
                googleMap.setMyLocationEnabled(true);
                if (this.isAdded()) {
                    showProgress(getString(AppResources.StringRes.getting_current_location));
                }
                scheduleLocationFetch(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Where-to needs only a pickup point; without one, and once the map exists, it restarts
        // the location chain instead.
        if (v.getId() == AppResources.ViewIds.cardWhereTo) {
            if (currentLocation != null) {
                openSelectAddress();
            } else if (googleMap != null) {
                checkLocationPermission();
            }
        } else if (v.getId() == AppResources.ViewIds.ivCurrentLoc) {
            if (googleMap != null) {
                checkLocationPermission();
            }
        } else if (v.getId() == AppResources.ViewIds.fabRental) {
            // Taps on rental do nothing while its walkthrough prompt is revealing, shown or
            // finishing, so the prompt's own dismissal cannot start a booking.
            if (rentalPrompt != null && (rentalPrompt.getState() == MaterialTapTargetPrompt.STATE_REVEALING || rentalPrompt.getState() == MaterialTapTargetPrompt.STATE_REVEALED || rentalPrompt.getState() == MaterialTapTargetPrompt.STATE_FINISHING)) {
                // taps are ignored while the prompt is active
            } else {
                // Rental and outstation need both a point and a resolved address, because the
                // address string is passed on to the next screen.
                if (currentLocation != null && !TextUtils.isEmpty(currentAddress)) {
                    RentalPackageSelectionActivity.start(activity, currentLocation.latitude, currentLocation.longitude, currentAddress);
                } else if (googleMap != null) {
                    checkLocationPermission();
                }
            }
        } else if (v.getId() == AppResources.ViewIds.fabOutStation) {
            if (outstationPrompt != null && (outstationPrompt.getState() == MaterialTapTargetPrompt.STATE_REVEALING || outstationPrompt.getState() == MaterialTapTargetPrompt.STATE_REVEALED || outstationPrompt.getState() == MaterialTapTargetPrompt.STATE_FINISHING)) {
                // taps are ignored while the prompt is active
            } else {
                if (currentLocation != null && !TextUtils.isEmpty(currentAddress)) {
                    OutStationAddDropOffLocationActivity.start(activity, currentAddress, currentLocation, false);
                } else if (googleMap != null) {
                    checkLocationPermission();
                }
            }
        } else if (v.getId() == AppResources.ViewIds.fabNormal) {
            if (normalPrompt != null && (normalPrompt.getState() == MaterialTapTargetPrompt.STATE_REVEALING || normalPrompt.getState() == MaterialTapTargetPrompt.STATE_REVEALED || normalPrompt.getState() == MaterialTapTargetPrompt.STATE_FINISHING)) {
                // taps are ignored while the prompt is active
            } else {
                if (currentLocation != null && !TextUtils.isEmpty(currentAddress)) {
                    openSelectAddress();
                } else if (googleMap != null) {
                    checkLocationPermission();
                }
            }
        } else if (v.getId() == AppResources.ViewIds.linLocHome) {
            if (currentLocation != null) {
                // Home and Work rows are only visible after loadSavedPlaces has set these places;
                // their stored latitude and longitude strings are parsed here with
                // Double.parseDouble.
                CabSelectionActivity.startWithDestination(activity, currentAddress, currentLocation.latitude, currentLocation.longitude, homePlace.getLocation(), Double.parseDouble(homePlace.getLatitude()), Double.parseDouble(homePlace.getLongitude()));
            }
        } else if (v.getId() == AppResources.ViewIds.linLocWork) {
            if (currentLocation != null) {
                CabSelectionActivity.startWithDestination(activity, currentAddress, currentLocation.latitude, currentLocation.longitude, workPlace.getLocation(), Double.parseDouble(workPlace.getLatitude()), Double.parseDouble(workPlace.getLongitude()));
            }
        }
    }

    /**
     * Hides both shortcut rows, then reparses the stored saved-places JSON and shows a row for
     * each entry titled Home or Work in any case; a later entry with the same title replaces the
     * earlier one.
     */
    private void loadSavedPlaces() {
        binding.linLocHome.setVisibility(View.GONE);
        binding.linLocWork.setVisibility(View.GONE);

        // An empty or missing stored list leaves both rows hidden.
        if (!TextUtils.isEmpty(sessionStore.getStoredString("array_location", ""))) {
            Gson gson = new Gson();
            ArrayList<SavedPlaceList.SavedPlace> placesList = gson.fromJson(sessionStore.getStoredString("array_location", ""), new TypeToken<ArrayList<SavedPlaceList.SavedPlace>>() {
            }.getType());
            for (SavedPlaceList.SavedPlace place : placesList) {
                if (place.getTitle().equalsIgnoreCase("Home")) {
                    homePlace = place;
                    binding.linLocHome.setVisibility(View.VISIBLE);
                } else if (place.getTitle().equalsIgnoreCase("Work")) {
                    workPlace = place;
                    binding.linLocWork.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the geocode task, clearing every pending handler post (location retries and
        // the splash move) and unregistering updates keeps callbacks from running on this
        // destroyed fragment.
        if (geocodeTask != null) {
            geocodeTask.cancel(true);
        }
        locationHandler.removeCallbacksAndMessages(null);
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Geocodes and centres the camera at zoom 16 for a fetched fix; without either permission it
     * returns before the homepage config and saved places are loaded.
     */
    private void moveToLocation(LatLng location) {
        reverseGeocode(location.latitude, location.longitude);
        currentLocation = location;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
        // Check for location permissions
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // The config request waits 1500 ms after the camera move, posted on a view rather than
        // locationHandler.
        binding.ivCurrentLoc.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHomeConfig(currentLocation);
            }
        }, 1500);
        loadSavedPlaces();
    }

    /**
     * Geocodes the splash point at once, but moves the camera and loads the config 300 ms later
     * through locationHandler.
     */
    private void moveToSplashLocation(LatLng location) {
        // The geocode starts now, while the camera move and config load run 300 ms later through
        // locationHandler, so onDestroy can still cancel them.
        reverseGeocode(location.latitude, location.longitude);

        Runnable splashRunnable = new Runnable() {
            @Override
            public void run() {
                currentLocation = location;
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
                // Check for location permissions
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                binding.ivCurrentLoc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHomeConfig(currentLocation);
                    }
                }, 1500);
                loadSavedPlaces();
            }
        };
        // Posting on locationHandler means removeCallbacksAndMessages in onDestroy also drops this
        // pending move.
        locationHandler.postDelayed(splashRunnable, 300);
    }

    /**
     * Cancels any running lookup so only the newest point can write the address. On success both
     * currentLocation and currentAddress come from this request's coordinates; on failure the
     * pickup text clears and currentAddress keeps its earlier value.
     */
    private void reverseGeocode(final double latitude, final double longitude) {
        if (geocodeTask != null) {
            geocodeTask.cancel(true);
        }
        geocodeTask = new GeocodeTask(getContext(), latitude, longitude);
        geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
            @Override
            public void onResult(String address, String countryName, int tag) {
                HomeFragment.this.currentLocation = new LatLng(latitude, longitude);
                HomeFragment.this.currentAddress = address;
                HomeFragment.this.binding.tvPickup.setText(address);
            }

            @Override
            public void onFailure() {
                HomeFragment.this.binding.tvPickup.setText("");
            }
        });
        // The placeholder shows until the listener replaces it with the address or clears it.
        binding.tvPickup.setText(AppResources.StringRes.looking_for_address);
        geocodeTask.start();
    }

    /**
     * Rows are shown only for a stored value of "Y" in any case; a missing key defaults to "N" and
     * hides them.
     */
    private void updateServiceVisibility() {
        if ("Y".equalsIgnoreCase(sessionStore.getStoredString("is_rental", "N"))) {
            binding.llRental.setVisibility(View.VISIBLE);
        } else {
            binding.llRental.setVisibility(View.GONE);
        }
        if ("Y".equalsIgnoreCase(sessionStore.getStoredString("is_outstation", "N"))) {
            binding.llOutstation.setVisibility(View.VISIBLE);
        } else {
            binding.llOutstation.setVisibility(View.GONE);
        }
    }

    /**
     * First step of the walkthrough, pointing at the pin. When its state changes to 4 or 6 the
     * book-ride prompt follows, which may lead on to rental and outstation.
     */
    private void showNormalFabPrompt() {
        SpannableStringBuilder primaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_map_primary));
        SpannableStringBuilder secondaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_map_secondary));
        MaterialTapTargetPrompt prompt = new MaterialTapTargetPrompt.Builder(activity)
                .setTarget(binding.llPin)
                .setPrimaryText(primaryText)
                .setSecondaryText(secondaryText)
                .setPrimaryTextColour(getResources().getColor(AppResources.ColorRes.colorAccent))
                .setSecondaryTextColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setBackgroundColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setAutoDismiss(true)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setPromptFocal(new CirclePromptFocal())
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        // Any other state, such as revealing or revealed, does not advance the
                        // chain.
                        if (state == 4 || state == 6) {
                            showBookRidePrompt();
                        }
                    }
                })
                .create();
        // The builder may return null, so show is only called on a prompt that was built.
        if (prompt != null) {
            prompt.show();
        }
    }

    private void showBookRidePrompt() {
        SpannableStringBuilder primaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_book_ride_primary));
        SpannableStringBuilder secondaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_book_ride_secondary));
        // Stored in normalPrompt so onClick can ignore taps on the normal button while this prompt
        // is active.
        normalPrompt = new MaterialTapTargetPrompt.Builder(activity)
                .setTarget(binding.fabNormal)
                .setPrimaryText(primaryText)
                .setSecondaryText(secondaryText)
                .setPrimaryTextColour(getResources().getColor(AppResources.ColorRes.colorAccent))
                .setSecondaryTextColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setBackgroundColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setAutoDismiss(true)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        if (state == 4 || state == 6) {
                            // Moves to the rental prompt, else the outstation prompt, depending on
                            // which services are enabled; when neither is, the chain ends here and
                            // marks the walkthrough as shown.
                            if (sessionStore.getStoredString("is_rental", "N").equalsIgnoreCase("y")) {
                                showRentalPrompt();
                            } else if (sessionStore.getStoredString("is_outstation", "N").equalsIgnoreCase("y")) {
                                showOutstationPrompt();
                            } else {
                                sessionStore.setBoolean("is_fab_prompt_shown_home", true);
                            }
                        }
                    }
                })
                .setFocalRadius(AppResources.DimenRes.dp40)
                .create();
        if (normalPrompt != null) {
            normalPrompt.show();
            Logger.log("State " + normalPrompt.getState());
        }
    }

    private void showRentalPrompt() {
        SpannableStringBuilder primaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_book_ride_rental_primary));
        SpannableStringBuilder secondaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_book_ride_rental_secondary));
        // The next step checks only outstation, since rental is this step; the walkthrough is
        // marked as shown only where the chain ends, so leaving it midway shows it again on a
        // later visit.
        rentalPrompt = new MaterialTapTargetPrompt.Builder(activity)
                .setTarget(binding.fabRental)
                .setPrimaryText(primaryText)
                .setSecondaryText(secondaryText)
                .setPrimaryTextColour(getResources().getColor(AppResources.ColorRes.colorAccent))
                .setSecondaryTextColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setBackgroundColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setAutoDismiss(true)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        if (state == 4 || state == 6) {
                            if (sessionStore.getStoredString("is_outstation", "N").equalsIgnoreCase("y")) {
                                showOutstationPrompt();
                            } else {
                                sessionStore.setBoolean("is_fab_prompt_shown_home", true);
                            }
                        }
                    }
                })
                .setFocalRadius(AppResources.DimenRes.dp40)
                .create();

        if (rentalPrompt != null) {
            rentalPrompt.show();
        }
    }

    private void showOutstationPrompt() {
        SpannableStringBuilder primaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_book_ride_outstation_primary));
        SpannableStringBuilder secondaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_book_ride_outstation_secondary));
        // Last possible step of the chain; reaching state 4 or 6 here always marks the walkthrough
        // as shown.
        outstationPrompt = new MaterialTapTargetPrompt.Builder(activity)
                .setTarget(binding.fabOutstation)
                .setPrimaryText(primaryText)
                .setSecondaryText(secondaryText)
                .setPrimaryTextColour(getResources().getColor(AppResources.ColorRes.colorAccent))
                .setSecondaryTextColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setBackgroundColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setAutoDismiss(true)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        if (state == 4 || state == 6) {
                            sessionStore.setBoolean("is_fab_prompt_shown_home", true);
                        }
                    }
                })
                .setFocalRadius(AppResources.DimenRes.dp40)
                .create();

        if (outstationPrompt != null) {
            outstationPrompt.show();
        }
    }

    /**
     * Degrees to radians for calculateDistance, for example 180 gives π.
     */
    private double toRadians(double deg) {
        return (deg * Math.PI / 180.0);
    }
}
