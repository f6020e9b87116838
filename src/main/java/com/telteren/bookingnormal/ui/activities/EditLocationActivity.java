/*
 * Lets the user pick a location and returns it to the calling activity as latitude, longitude,
 * location text and the isForPickup flag it was started with. The coordinates and name passed in
 * seed the fields latitude, longitude and locationName, and every selection path overwrites them
 * before setting the result and finishing. Text typed into etLocation goes through a TextWatcher
 * to PlaceSearcher, and the geo_data_provider preference picks which adapter lists the results and
 * how a tapped row is resolved: straight from the row, by a SearchTask place-details lookup, or by
 * geocoding the prediction text. Releasing the map reverse-geocodes the camera centre into the
 * text field, and saved Home, Work and favourite places finish at once with their stored
 * coordinates.
 */
package com.telteren.bookingnormal.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.ActivityEditLocationBinding;
import com.telteren.bookingnormal.ui.adapter.AddressListAdapter;
import com.telteren.bookingnormal.ui.adapter.AddressSelectAdapter;
import com.telteren.bookingnormal.ui.adapter.PlacePredictionAdapter;
import com.telteren.bookingnormal.ui.model.PlacesResponse;
import com.telteren.bookingnormal.ui.model.SavedPlaceList;
import com.telteren.core.api.LambdaTask;
import com.telteren.core.api.PlaceSearcher;
import com.telteren.core.api.PlacesLambdaApi;
import com.telteren.core.api.SearchTask;
import com.telteren.core.places.model.SearchRequest;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.geocode.GeocodeTask;
import com.telteren.core.places.PlaceSearchService;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;
import com.telteren.core.widget.TouchSupportMapFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, map-ready, place-search and map-touch listener, so every callback writes
 * to the same latitude, longitude and locationName fields.
 */
public class EditLocationActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback, PlaceSearcher.PlaceSearchListener, TouchSupportMapFragment.MapTouchListener {
    /**
     * Request code that start() passes to startActivityForResult; the caller matches its
     * onActivityResult against it.
     */
    public static int editLocationRequestCode = 101;
    private PlacesLambdaApi apiService;
    private ActivityEditLocationBinding binding;

    private GoogleMap map;
    private SavedPlaceList.SavedPlace homeLocation;
    private SavedPlaceList.SavedPlace workLocation;

    private BottomSheetBehavior bottomSheetBehavior;

    // From startActivityForResult
    private String locationName = "";
    /**
     * Current candidate coordinates. They are 0 when the intent extra is missing, and each
     * selection path replaces them before the result is sent.
     */
    private double latitude;
    private double longitude;
    private boolean isForPickup;
    private LambdaTask reverseGeocodeTask;

    private AddressListAdapter geocodeResultsAdapter;
    private PlacePredictionAdapter predictionAdapter;
    private AddressSelectAdapter placesListAdapter;
    /**
     * Chooses which adapter setupViews installs, and is handed to SearchTask when place details
     * are fetched.
     */
    private int geoDataProvider;
    private PlaceSearcher placesSearcher;
    private SearchTask placeSearchTask;
    /**
     * Holds the watcher's latest Timer so onDestroy can cancel a search that is still waiting to
     * run.
     */
    private Timer searchTimer;
    /**
     * Set in onDestroy; geocode callbacks that arrive later check it and return without touching
     * the binding.
     */
    private boolean destroyed;

    // Searches every N typed characters when configured, otherwise after a pause in typing
    private TextWatcher textWatcher = new TextWatcher() {
        // A new Timer is made on each keystroke because a cancelled Timer cannot schedule again.
        private Timer timer = new Timer();
        private final long delayMs = 500;

        @Override
        public void afterTextChanged(final Editable editable) {
            // With a positive char_count_for_place_search, a search runs only when the length is a
            // multiple of it. For a value of 3, lengths 3, 6 and 9 search and 1, 2, 4 do not;
            // clearing the field gives length 0, and 0 % 3 is 0, so an empty query is also sent.
            if (preferences.getInt("char_count_for_place_search", 0) > 0) {
                if (editable.length() % preferences.getInt("char_count_for_place_search", 1) == 0)
                    searchPlaces(editable.toString());
            } else {
                // Cancelling the previous timer drops its pending search, so typing "abc" within
                // 500 ms schedules only the search for "abc".
                timer.cancel();
                timer = new Timer();
                searchTimer = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, and searchPlaces
                        // changes views, so the call is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The editable is read when the timer fires rather than when it
                                // was scheduled.
                                searchPlaces(editable.toString());
                            }
                        });
                    }
                }, delayMs);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * Packs the extras under the keys setupViews reads back; latLng must not be null because its
     * fields are read directly.
     */
    public static void start(Activity activity, String locationName, LatLng latLng, boolean isForPickup) {
        Intent intent = new Intent(activity, EditLocationActivity.class);
        intent.putExtra("sPickupLocation", locationName);
        intent.putExtra("mPickupLat", latLng.latitude);
        intent.putExtra("mPickupLong", latLng.longitude);
        intent.putExtra("isForPickup", isForPickup);
        activity.startActivityForResult(intent, editLocationRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.layout.activity_edit_location);
        // setupViews fills latitude and longitude from the intent before initMap, so onMapReady
        // can centre on them.
        setupViews();
        initApiService();
        initMap();
        loadSavedLocations();
    }

    private void initApiService() {
        apiService = AppUtils.createLambdaInvokerFactory(this).build(PlacesLambdaApi.class);
    }

    private void setupViews() {
        placesSearcher = new PlaceSearcher(this, this);
        // Defaults to the SDK prediction flow when the preference was never saved.
        geoDataProvider = preferences.getInt("geo_data_provider", PlaceSearchService.PLACE_SEARCH_SDK);
        locationName = getIntent().getStringExtra("sPickupLocation");
        latitude = getIntent().getDoubleExtra("mPickupLat", 0);
        // Missing extras fall back to 0,0 and to isForPickup true.
        longitude = getIntent().getDoubleExtra("mPickupLong", 0);;
        isForPickup = getIntent().getBooleanExtra("isForPickup", true);

        // Exactly one adapter is installed per provider value: 1 uses geocode results, 2 uses the
        // places list, and PLACE_SEARCH_SDK uses autocomplete predictions; any other value leaves
        // the recycler view without an adapter.
        switch (geoDataProvider) {
            case 1:
                setupGeocodeResults();
                break;
            case 2:
                setupPlacesList();
                break;
            case PlaceSearchService.PLACE_SEARCH_SDK:
                setupPredictions();
                break;
        }
        binding.etLocation.requestFocus();
        binding.etLocation.setOnClickListener(this);
        binding.btnDone.setOnClickListener(this);
        // Listeners are attached after requestFocus, and the text watcher after the initial state
        // is set, so only later edits trigger searches.
        binding.etLocation.addTextChangedListener(textWatcher);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.layoutToolbar.linLocHome.setOnClickListener(this);
        binding.layoutToolbar.linLocWork.setOnClickListener(this);
        binding.layoutToolbar.linAddFavourite.setOnClickListener(this);

        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutToolbar.rootLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The sheet opens expanded and skips the collapsed state.
        bottomSheetBehavior.setSkipCollapsed(true);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Whenever the sheet leaves the expanded state and a location name is known, the
                // map recentres on the current coordinates at zoom 16.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    if (map != null && !TextUtils.isEmpty(locationName))
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16f));
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Reads the JSON array stored under array_location and fills the Home and Work shortcut rows.
     * Titles are compared ignoring case, entries with other titles are skipped, and a later Home
     * or Work entry replaces an earlier one. Nothing changes when the preference is empty.
     */
    private void loadSavedLocations() {
        if (!TextUtils.isEmpty(preferences.getString("array_location", ""))) {
            ArrayList<SavedPlaceList.SavedPlace> locationList = new Gson().fromJson(preferences.getString("array_location", ""), new TypeToken<ArrayList<SavedPlaceList.SavedPlace>>() {
            }.getType());
            for (SavedPlaceList.SavedPlace location : locationList) {
                if (location.getTitle().equalsIgnoreCase("Home")) {
                    homeLocation = location;
                    binding.layoutToolbar.homeTitle.setText(AppResources.StringRes.home);
                    binding.layoutToolbar.homeAddress.setText(location.getLocation());
                    binding.layoutToolbar.homeAddress.setVisibility(View.VISIBLE);
                } else if (location.getTitle().equalsIgnoreCase("Work")) {
                    workLocation = location;
                    binding.layoutToolbar.workTitle.setText(AppResources.StringRes.work);
                    binding.layoutToolbar.workAddress.setText(location.getLocation());
                    binding.layoutToolbar.workAddress.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    private void setupPlacesList() {
        placesListAdapter = new AddressSelectAdapter(new ArrayList<PlacesResponse.Place>()) {
            @Override
            protected void onItemSelected(int position, PlacesResponse.Place selectedItem) {
                // Picking a row finishes straight away, since the row already carries both name
                // and coordinates.
                locationName = selectedItem.getPlaceName();
                // The coordinate list is read as longitude at index 0 and latitude at index 1.
                longitude = selectedItem.getGeometry().getCoordinates().get(0);
                latitude = selectedItem.getGeometry().getCoordinates().get(1);
                finishWithResult();
            }
        };

        binding.layoutToolbar.placesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.layoutToolbar.placesRecyclerView.setAdapter(placesListAdapter);
    }

    private void setupGeocodeResults() {
        geocodeResultsAdapter = new AddressListAdapter(new ArrayList<>()) {
            @Override
            protected void onAddressSelected(String name, String address, String placeId) {
                // These rows carry only a place id, so the address becomes the name now and the
                // coordinates come from fetchPlaceDetails, which finishes through
                // applyLocationJson.
                locationName = address;
                fetchPlaceDetails(placeId);
            }
        };
        binding.layoutToolbar.placesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.layoutToolbar.placesRecyclerView.setAdapter(geocodeResultsAdapter);
    }

    private void setupPredictions() {
        predictionAdapter = new PlacePredictionAdapter(new ArrayList<AutocompletePrediction>(), this) {
            @Override
            protected void onPredictionClicked(AutocompletePrediction item) {
                // The full prediction text serves as both the returned name and the geocoding
                // query; PlaceSearcher then calls onLocationFound, which finishes.
                locationName = item.getFullText(null).toString();
                placesSearcher.geocodeAddress(item.getFullText(null).toString());
            }
        };

        binding.layoutToolbar.placesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.layoutToolbar.placesRecyclerView.setAdapter(predictionAdapter);
    }

    private void initMap() {
        // The map fragment in the layout must be a TouchSupportMapFragment for this cast and the
        // touch listener to work.
        TouchSupportMapFragment mapFragment = (TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.view.map);
        mapFragment.getMapAsync(this);
        mapFragment.setMapTouchListener(this);
    }

    @Override
    public void onMapReleased() {
        // Each time the map is released, the camera centre becomes the candidate location through
        // reverse geocoding.
        CameraPosition position = map.getCameraPosition();
        reverseGeocode(position.target.latitude, position.target.longitude);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Tilt, rotation, the map toolbar and the indoor picker are switched off, and the camera
        // starts on the coordinates from the intent at zoom 16.
        map = googleMap;
        map.setTrafficEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("");
            }
        } else {
            map.setMyLocationEnabled(false);
        }
        if (map != null)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16f));
    }

    /**
     * The requested coordinates are stored only when an address comes back, so a failed lookup
     * keeps the previous location. Setting etLocation's text fires the TextWatcher, so a
     * reverse-geocoded address also starts a place search.
     */
    private void reverseGeocode(final double latitude, final double longitude) {
        GeocodeTask task = new GeocodeTask(this, latitude, longitude);
        task.setListener(new GeocodeTask.GeocodeListener() {
            @Override
            public void onResult(String address, String countryName, int tag) {
                if (destroyed) return;
                EditLocationActivity.this.latitude = latitude;
                EditLocationActivity.this.longitude = longitude;
                EditLocationActivity.this.locationName = address;
                binding.etLocation.setText(EditLocationActivity.this.locationName);
            }

            @Override
            public void onFailure() {
                if (destroyed) return;
                // A failure only hides the progress bar and leaves the text field as it was.
                binding.pbProgress.setVisibility(View.GONE);
            }
        });
        task.start();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Tapping the text field reopens the result sheet if it was hidden.
        if (id == AppResources.view.etLocation) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (id == AppResources.view.btnDone) {
            // Done with an empty field reopens the sheet instead of returning; otherwise it
            // returns whatever the current fields hold.
            if (binding.etLocation.getText().toString().isEmpty()) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("location", locationName);
                intent.putExtra("isForPickup", isForPickup);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == AppResources.view.linLocHome) {
            // Without a saved Home place, PickLocationActivity is opened to create one, and
            // onActivityResult reloads the shortcuts when it returns OK.
            if (null == homeLocation) {
                PickLocationActivity.start(this, locationName, new LatLng(latitude, longitude), 1, "-1");
            } else {
                // Saved coordinates are stored as strings; a value that is not numeric makes
                // parseDouble throw NumberFormatException here.
                latitude = Double.parseDouble(homeLocation.getLatitude());
                longitude = Double.parseDouble(homeLocation.getLongitude());
                locationName = homeLocation.getLocation();
                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("location", locationName);
                intent.putExtra("isForPickup", isForPickup);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == AppResources.view.linLocWork) {
            if (null == workLocation) {
                // Same flow as Home, with 2 passed instead of 1.
                PickLocationActivity.start(this, locationName, new LatLng(latitude, longitude), 2, "-1");
            } else {
                latitude = Double.parseDouble(workLocation.getLatitude());
                longitude = Double.parseDouble(workLocation.getLongitude());
                locationName = workLocation.getLocation();
                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("location", locationName);
                intent.putExtra("isForPickup", isForPickup);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == AppResources.view.linAddFavourite) {
            // The chosen favourite comes back through onActivityResult, which finishes with it.
            SavedPlacesActivity.start(this, false);
        }
    }

    private void searchPlaces(String address) {
        // The Home, Work and favourite shortcuts are hidden once a search starts, leaving the
        // result list.
        binding.layoutToolbar.shortcutsLayout.setVisibility(View.GONE);
        // The current coordinates are passed along with the query text.
        placesSearcher.searchPlaces(address, new LatLng(latitude, longitude));
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchPlaceDetails(String placeId) {
        // Any earlier details request is cancelled so only the most recent selection can finish
        // the activity.
        if (placeSearchTask != null)
            placeSearchTask.cancel(true);
        // The request carries the selected place id together with the app type id.
        SearchRequest request = new SearchRequest(
                placeId,
                AppUtils.appTypeId
        );
        placeSearchTask = new SearchTask(
                apiService,
                geoDataProvider,
                new SearchTask.SearchTaskListener() {
                    @Override
                    public void onSearchResult(int geoDataProvider, String json) {
                        // Success and failure both hide the progress bar that onSearchStarted
                        // showed.
                        binding.pbProgress.setVisibility(View.GONE);
                        applyLocationJson(json);
                    }

                    @Override
                    public void onSearchFailed() {
                        binding.pbProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSearchStarted() {
                        binding.pbProgress.setVisibility(View.VISIBLE);
                    }
                });
        placeSearchTask.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK from PickLocationActivity only refreshes the Home and Work rows; an OK from
        // SavedPlacesActivity returns the chosen place at once, and data must then carry a
        // savedLocation extra.
        if (requestCode == PickLocationActivity.requestCode && resultCode == RESULT_OK) {
            loadSavedLocations();
        } else if (requestCode == SavedPlacesActivity.requestCode && resultCode == RESULT_OK) {
            SavedPlaceList.SavedPlace selectedLocation = (SavedPlaceList.SavedPlace) data.getSerializableExtra("savedLocation");
            latitude = Double.parseDouble(selectedLocation.getLatitude());
            longitude = Double.parseDouble(selectedLocation.getLongitude());
            locationName = selectedLocation.getLocation();
            Intent intent = new Intent();
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("location", locationName);
            intent.putExtra("isForPickup", isForPickup);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and tasks stops searches and lookups from starting or reporting
        // after the activity has gone.
        destroyed = true;
        if (searchTimer != null)
            searchTimer.cancel();
        if (reverseGeocodeTask != null)
            reverseGeocodeTask.cancel(true);
        if (placeSearchTask != null)
            placeSearchTask.cancel(true);
    }

    /**
     * Returns the same four extras as every other exit path, so the caller reads one format.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("location", locationName);
        intent.putExtra("isForPickup", isForPickup);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads data.result.geometry.location from the details response. For example, a location of
     * {"lat":"12.5","lng":"77.1"} sets latitude 12.5 and longitude 77.1 and finishes.
     */
    private void applyLocationJson(String json) {
        if (json == null) return;
        try {
            // getJSONObject throws JSONException if data is missing, while optJSONObject returns
            // null for a missing deeper level, so the next call throws NullPointerException. Both
            // are caught and the activity stays open.
            JSONObject locationObject = new JSONObject(json)
                    .getJSONObject("data")
                    .optJSONObject("result")
                    .optJSONObject("geometry")
                    .optJSONObject("location");
            latitude = Double.parseDouble(locationObject.optString("lat"));
            // optString gives an empty string for a missing key, and parseDouble then throws; that
            // is caught below without finishing.
            longitude = Double.parseDouble(locationObject.optString("lng"));
            finishWithResult();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPredictionsFound(FindAutocompletePredictionsResponse response) {
        binding.pbProgress.setVisibility(View.GONE);
        // Each response replaces the list rather than adding to it.
        predictionAdapter.clear();
        predictionAdapter.addPredictions(response.getAutocompletePredictions());
        for (AutocompletePrediction item : response.getAutocompletePredictions()) {
            Logger.debug(item.getPlaceId());
            Logger.debug(item.getPrimaryText(null).toString());
        }
    }

    @Override
    public void onLocationFound(double selectedLatitude, double selectedLongitude) {
        latitude = selectedLatitude;
        longitude = selectedLongitude;
        finishWithResult();
    }

    @Override
    public void onSearchFailed() {
        binding.pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSearchStarted() {
        // Shows the progress indicator that the result and failure callbacks hide.
        binding.pbProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Touching the map needs no action; the camera centre is read only when the map is released.
     */
    @Override
    public void onMapTouched() {
    }
}
