/*
 * Lets the user pick an outstation drop-off point from the pickup coordinates passed in by
 * start(), which also seed the map camera and the popular-city request. Typing in the input runs a
 * place search whose result list and selection path depend on the "geo_data_provider" preference:
 * the details lambda for 1, coordinates carried in the result for 2, or geocoding of the
 * prediction text for the SDK value. Every path that yields drop-off coordinates ends in
 * openCabSelection(), which forwards the pickup fields plus the chosen point. Releasing the map
 * reverse-geocodes its centre into the pickup fields, and the done button or a saved place returns
 * those fields to the caller instead.
 */
package com.telteren.bookingnormal.ui.activities.outstation;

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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.LocationInputBinding;
import com.telteren.bookingnormal.ui.adapter.AddressListAdapter;
import com.telteren.bookingnormal.ui.adapter.AddressSelectAdapter;
import com.telteren.bookingnormal.ui.adapter.PlacePredictionAdapter;
import com.telteren.bookingnormal.ui.adapter.PopularPlacesAdapter;
import com.telteren.bookingnormal.ui.activities.SavedPlacesActivity;
import com.telteren.bookingnormal.ui.model.LocationList;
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
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;
import com.telteren.core.widget.TouchSupportMapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OutStationAddDropOffLocationActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback, PlaceSearcher.PlaceSearchListener, TouchSupportMapFragment.MapTouchListener {

    /**
     * Request code under which start() launches this screen, so the caller can match the returned
     * result.
     */
    public static int REQUEST_CODE_PICKUP = 101;
    private LocationInputBinding binding;
    
    private GoogleMap mMap;
    private BottomSheetBehavior bottomSheet;
    private LambdaTask mTask;
    private SearchTask getPlaceDetails;
    private AddressListAdapter addressListAdapter;
    private PopularPlacesAdapter citiesListAdapter;
    private AddressSelectAdapter placesListAdapter;
    private PlacePredictionAdapter placePredictionAdapter;
    /**
     * The pickUp pair starts from the start() extras and is later overwritten by a map release or
     * a saved place; the dropOff pair is written by whichever selection path runs just before
     * openCabSelection().
     */
    private double pickUpLat, pickUpLng, dropOffLat, dropOffLng;
    /**
     * address holds the pickup text returned in the result; selectedLocationName is the drop-off
     * label handed to the cab selection screen.
     */
    private String address = "", selectedLocationName = "";
    private PlacesLambdaApi conversionService;

    /**
     * Picks which result list initViews() builds and is also passed to SearchTask in
     * fetchPlaceDetails().
     */
    private int geo_data_provider;
    private PlaceSearcher mPlaceSearcher;
    private boolean isForPickUp;
    /**
     * Holds the pending debounce; afterTextChanged() replaces it because a cancelled Timer cannot
     * schedule again.
     */
    private Timer timer = new Timer();

    /**
     * The coordinates travel as separate latitude and longitude doubles, which initViews() reads
     * back with a default of 0.
     */
    public static void start(Activity activity, String location, LatLng latLng, boolean isForPickUp) {
        Intent intent = new Intent(activity, OutStationAddDropOffLocationActivity.class);
        intent.putExtra("sPickupLocation", location);
        intent.putExtra("mPickupLat", latLng.latitude);
        intent.putExtra("mPickupLong", latLng.longitude);
        intent.putExtra("isForPickup", isForPickUp);
        activity.startActivityForResult(intent, REQUEST_CODE_PICKUP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_outstation_add_dropoff_location);
        // initViews() has to run first because it fills pickUpLat/pickUpLng and creates
        // citiesListAdapter, which fetchCities() reads and its callback fills.
        initViews();
        initPredictionService();
        initMap();
        fetchCities(new LatLng(pickUpLat, pickUpLng));
    }

    private void initPredictionService() {
        conversionService = AppUtils.createLambdaInvokerFactory(this).build(PlacesLambdaApi.class);
    }

    private TextWatcher tw = new TextWatcher() {

        // Milliseconds of typing pause before a search fires when no character count is
        // configured.
        private final long delay = 500;

        @Override
        public void afterTextChanged(final Editable editable) {
            // With a positive "char_count_for_place_search" a search fires at every length that is
            // a multiple of it, e.g. with 3 at lengths 3, 6 and 9, and also at length 0 when the
            // field is cleared. The default of 1 in the modulo is never reached with a zero, since
            // the outer check already needs a positive stored value.
            if (preferences.getInt("char_count_for_place_search", 0) > 0) {
                if (editable.length() % preferences.getInt("char_count_for_place_search", 1) == 0) {
                    searchPlaces(editable.toString());
                }
            } else {
                // Cancelling the previous Timer drops its pending search, so only the last edit
                // inside 500 ms triggers one.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the Timer's own thread, and searchPlaces()
                                // changes view visibility, so the call is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        searchPlaces(editable.toString());

                                    }
                                });
                            }
                        },
                        delay
                );
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void initViews() {

        mPlaceSearcher = new PlaceSearcher(this, this);
        // Without a stored preference the SDK prediction path is used; a value matching no case
        // leaves the result recycler without an adapter.
        geo_data_provider = preferences.getInt("geo_data_provider", PlaceSearchService.PLACE_SEARCH_SDK);
        // Missing extras default to pickup mode and to coordinates 0,0.
        isForPickUp = getIntent().getBooleanExtra("isForPickup", true);
        pickUpLat = getIntent().getDoubleExtra("mPickupLat", 0);
        pickUpLng = getIntent().getDoubleExtra("mPickupLong", 0);
        address = getIntent().getStringExtra("sPickupLocation");

        setupCityList();

        switch (geo_data_provider) {
            case 1:
                setupGeoList();
                break;
            case 2:
                setupCabList();
                break;
            case PlaceSearchService.PLACE_SEARCH_SDK:
                setupPlacesList();
                break;

        }

        binding.etInput.requestFocus();

        binding.etInput.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.etInput.addTextChangedListener(tw);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The sheet opens expanded and skips the collapsed state, so it moves straight between
        // expanded and hidden.
        bottomSheet = BottomSheetBehavior.from(binding.includeToolbar.rootLayout);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.setSkipCollapsed(true);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // When the sheet leaves the expanded state and both the map and a pickup address
                // exist, the camera recentres on the pickup at zoom 16.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    if (mMap != null && !TextUtils.isEmpty(address)) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(pickUpLat, pickUpLng), 16f));
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

    }

    private void setupCityList() {
        citiesListAdapter = new PopularPlacesAdapter(new ArrayList<LocationList.City>()) {
            @Override
            protected void onPlaceSelected(int position, LocationList.City cityName) {
                // A city carries its coordinates as strings; a value Double.parseDouble cannot
                // read throws here before navigation.
                selectedLocationName = cityName.getTitle();
                dropOffLat = Double.parseDouble(cityName.getLatitude());
                dropOffLng = Double.parseDouble(cityName.getLongitude());
                openCabSelection();
            }
        };
        binding.includeToolbar.recyclerPopularPlaces.setLayoutManager(new LinearLayoutManager(this));
        binding.includeToolbar.recyclerPopularPlaces.setAdapter(citiesListAdapter);
    }

    private void setupCabList() {
        placesListAdapter = new AddressSelectAdapter(new ArrayList<PlacesResponse.Place>()) {
            @Override
            protected void onItemSelected(int position, PlacesResponse.Place dropOff) {
                selectedLocationName = dropOff.getPlaceName();
                // Index 0 is the longitude and index 1 the latitude (GeoJSON order). The cast
                // requires the list elements to be Double.
                dropOffLng = dropOff.getGeometry().getCoordinates().get(0);
                dropOffLat = dropOff.getGeometry().getCoordinates().get(1);
                openCabSelection();
            }
        };
        binding.includeToolbar.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.includeToolbar.recycler.setAdapter(placesListAdapter);
    }

    private void setupGeoList() {
        addressListAdapter = new AddressListAdapter(new ArrayList<>()) {
            @Override
            protected void onAddressSelected(String address, String location, String placeId) {
                // This path has only a place id, so the coordinates come from fetchPlaceDetails()
                // and parsePlaceDetails(), which then opens cab selection.
                selectedLocationName = location;
                fetchPlaceDetails(placeId);
            }
        };
        binding.includeToolbar.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.includeToolbar.recycler.setAdapter(addressListAdapter);

    }

    private void setupPlacesList() {
        placePredictionAdapter = new PlacePredictionAdapter(new ArrayList<AutocompletePrediction>(), this) {
            @Override
            protected void onPredictionClicked(AutocompletePrediction place) {
                // The prediction's full text is both the label shown later and the query geocoded;
                // the result arrives in onLocationFound().
                selectedLocationName = place.getFullText(null).toString();
                mPlaceSearcher.geocodeAddress(place.getFullText(null).toString());
            }
        };
        binding.includeToolbar.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.includeToolbar.recycler.setAdapter(placePredictionAdapter);
    }

    private void initMap() {
        TouchSupportMapFragment mapFragment = ((TouchSupportMapFragment) getSupportFragmentManager()
                .findFragmentById(AppResources.ViewIds.map));
        // onMapReady() fires later, so mMap stays null until then, which the null checks on mMap
        // elsewhere rely on.
        mapFragment.getMapAsync(this);
        mapFragment.setMapTouchListener(this);
    }

    /**
     * This will be called when the map is released
     */
    @Override
    public void onMapReleased() {

        // The camera target at release is treated as the new pickup point and sent for reverse
        // geocoding.
        LatLng target = mMap.getCameraPosition().target;
        reverseGeocode(target.latitude, target.longitude);
    }

    @Override
    public void onMapTouched() {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setTrafficEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // On Android M and later a granted location permission only logs; below M the my-location
        // layer is switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check Permissions Now
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("");
            }
        } else {
            mMap.setMyLocationEnabled(false);
        }

        if (mMap != null) {
            // Centres on the pickup point from the intent at zoom 16.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(pickUpLat, pickUpLng), 16f));
        }
    }

    private void reverseGeocode(final double lat, final double lng) {
        GeocodeTask geocodeTask = new GeocodeTask(this, lat, lng);
        geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
            @Override
            public void onResult(String address, String countryName, int tag) {
                // Only the pickup fields change here. setText also fires the TextWatcher, so a
                // geocoded address starts a place search as if it were typed.
                pickUpLat = lat;
                pickUpLng = lng;
                OutStationAddDropOffLocationActivity.this.address = address;
                binding.etInput.setText(OutStationAddDropOffLocationActivity.this.address);
            }

            @Override
            public void onFailure() {
                // On failure the fields are left unchanged and only the progress bar is hidden.
                binding.pbLoading.setVisibility(View.GONE);
            }
        });
        geocodeTask.start();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // A click on the location field reopens the sheet.
        if (id == AppResources.ViewIds.etLocation) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (id == AppResources.ViewIds.btnDone) {
            // An empty input reopens the sheet instead of finishing, so a result is only returned
            // once some text is present.
            if (binding.etInput.getText().toString().isEmpty()) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                // Returns the pickup fields, not the drop-off fields, together with the
                // isForPickup flag received at start.
                Intent intent = new Intent();
                intent.putExtra("latitude", pickUpLat);
                intent.putExtra("longitude", pickUpLng);
                intent.putExtra("location", address);
                intent.putExtra("isForPickup", isForPickUp);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == AppResources.ViewIds.linAddFavourite) {
            SavedPlacesActivity.start(this, false);
        }
    }

    /**
     * Swaps the popular and saved place panels for the results panel and searches with a bias
     * toward the current pickup point; results come back through onPredictionsFound().
     */
    private void searchPlaces(String toString) {
        binding.includeToolbar.relPopularPlaces.setVisibility(View.GONE);
        binding.includeToolbar.relPlacesResults.setVisibility(View.VISIBLE);
        binding.includeToolbar.layoutSavedPlaces.setVisibility(View.GONE);
        mPlaceSearcher.searchPlaces(toString, new LatLng(pickUpLat, pickUpLng));

    }

    @SuppressLint("StaticFieldLeak")
    private void fetchPlaceDetails(String address) {
        // Cancelling the earlier task stops a slower reply from an older selection from opening
        // cab selection after a newer one.
        if (getPlaceDetails != null) {
            getPlaceDetails.cancel(true);
        }

        // The argument here is the place id from the address list, not a text address.
        SearchRequest request = new SearchRequest(address, AppUtils.appTypeId);

        getPlaceDetails = new SearchTask(conversionService, geo_data_provider, new SearchTask.SearchTaskListener() {
            @Override
            public void onSearchResult(int resultCode, String result) {
                binding.pbLoading.setVisibility(View.GONE);
                parsePlaceDetails(result);
            }

            @Override
            public void onSearchFailed() {
                binding.pbLoading.setVisibility(View.GONE);

            }

            @Override
            public void onSearchStarted() {
                binding.pbLoading.setVisibility(View.VISIBLE);
            }
        });
        getPlaceDetails.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A saved place is returned at once as the result, with the same extras as the done
        // button, without going through cab selection.
        if (requestCode == SavedPlacesActivity.requestCode && resultCode == RESULT_OK) {
            SavedPlaceList.SavedPlace savedPlace = (SavedPlaceList.SavedPlace) data.getSerializableExtra("savedLocation");
            pickUpLat = Double.parseDouble(savedPlace.getLatitude());
            pickUpLng = Double.parseDouble(savedPlace.getLongitude());
            address = savedPlace.getLocation();

            Intent intent = new Intent();
            intent.putExtra("latitude", pickUpLat);
            intent.putExtra("longitude", pickUpLng);
            intent.putExtra("location", address);
            intent.putExtra("isForPickup", isForPickUp);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a pending debounced search from touching views after the
        // activity is destroyed.
        timer.cancel();
        if (mTask != null) {
            mTask.cancel(true);
        }

        if (getPlaceDetails != null) {
            getPlaceDetails.cancel(true);
        }
    }

    private void openCabSelection() {
        // The pickup fields go as they stand, and selectedLocationName becomes the drop-off label.
        // This activity stays on the back stack.
        OutStationCabSelectionActivity.start(this, new LatLng(pickUpLat, pickUpLng), address, new LatLng(dropOffLat, dropOffLng), selectedLocationName);
    }

    private void parsePlaceDetails(String json) {
        // Expects data.result.geometry.location.lat/lng, e.g.
        // {"data":{"result":{"geometry":{"location":{"lat":10.5,"lng":20.25}}}}} gives dropOffLat
        // 10.5 and dropOffLng 20.25.
        if (json == null) {
            return;
        }
        try {

            JSONObject object = new JSONObject(json);

            JSONObject dataObject = object.getJSONObject("data");
            // A missing "data" throws JSONException, a missing inner object gives null and a
            // NullPointerException, and a missing lat gives "" and a NumberFormatException. The
            // catches swallow each of these, so no navigation happens.
            JSONObject result = dataObject.optJSONObject("result");
            JSONObject geometry = result.optJSONObject("geometry");
            JSONObject location = geometry.optJSONObject("location");

            dropOffLat = Double.parseDouble(location.optString("lat"));
            dropOffLng = Double.parseDouble(location.optString("lng"));
            openCabSelection();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchCities(final LatLng latLng) {
        // Popular cities are requested near the pickup point and appended to the city list, and
        // server errors are ignored.
        final ApiRequest request = new ApiRequest(this, "outstation/citylist");
        request.setShowProgress(false);
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                Gson gson = new GsonBuilder().create();
                LocationList cityList = null;
                // Each successful response is parsed into LocationList and appended, so the list
                // keeps what it already holds.
                if (!TextUtils.isEmpty(response.toString()))
                    cityList = gson.fromJson(response.toString(), LocationList.class);
                assert cityList != null;
                citiesListAdapter.addItems(cityList.getLocations());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

        });
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(latLng.latitude));
        params.put("longitude", String.valueOf(latLng.longitude));

        HashMap<String, String> headers = new HashMap<>();
        // The header joins two stored preferences with one space, e.g. "T" and "x" give "T x";
        // with neither stored it is a single space.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    @Override
    public void onPredictionsFound(FindAutocompletePredictionsResponse response) {
        binding.pbLoading.setVisibility(View.GONE);
        // Clearing first makes each response replace the shown predictions rather than add to
        // them.
        placePredictionAdapter.clear();
        placePredictionAdapter.addPredictions(response.getAutocompletePredictions());
    }

    public void onCameraMoveStarted() {

    }

    @Override
    public void onLocationFound(double latitude, double longitude) {
        binding.pbLoading.setVisibility(View.GONE);
        this.dropOffLat = latitude;
        this.dropOffLng = longitude;
        openCabSelection();
    }

    @Override
    public void onSearchFailed() {
        binding.pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onSearchStarted() {
        binding.pbLoading.setVisibility(View.VISIBLE);
    }

}
