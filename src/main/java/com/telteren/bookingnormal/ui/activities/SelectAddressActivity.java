/*
 * Collects a pickup and a destination, each as a committed address string plus coordinates, and
 * optionally a phone contact as the rider. The sources are typed place searches, map drags, saved
 * Home and Work shortcuts and saved places. The launch coordinates are reverse geocoded into the
 * pickup text. Each field's TextWatcher sends its text through PlaceSearcher, either debounced or
 * on every n-th character, and results fill one of three adapters chosen by the stored
 * geo_data_provider value. Picking a row commits to the field focused when the answer arrives,
 * either at once or after a follow-up lookup answered in parsePlaceDetails or onLocationFound.
 * After each commit, focus moves to the other field if it is still empty, otherwise
 * proceedToCabSelection runs.
 */
package com.telteren.bookingnormal.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.i18n.phonenumbers.Phonenumber;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.ContactOptionsBinding;
import com.telteren.bookingnormal.databinding.SignUpFormBaseBinding;
import com.telteren.bookingnormal.ui.adapter.AddressListAdapter;
import com.telteren.bookingnormal.ui.adapter.AddressSelectAdapter;
import com.telteren.bookingnormal.ui.adapter.PlacePredictionAdapter;
import com.telteren.bookingnormal.ui.model.PlacesResponse;
import com.telteren.bookingnormal.ui.model.SavedPlaceList;
import com.telteren.core.api.PlaceSearcher;
import com.telteren.core.api.LambdaTask;
import com.telteren.core.api.PlacesLambdaApi;
import com.telteren.core.api.SearchTask;
import com.telteren.core.places.model.SearchRequest;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.geocode.GeocodeTask;
import com.telteren.core.places.PlaceSearchService;
import com.telteren.core.utils.Logger;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.widget.TouchSupportMapFragment;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the rider pick a pickup and a destination, hands both to CabSelectionActivity and finishes.
 * isPickupFocused decides which of the two fields receives each search result, map drag or
 * shortcut.
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, OnMapReadyCallback, PlaceSearcher.PlaceSearchListener, TouchSupportMapFragment.MapTouchListener {

    /**
     * Inflated lazily in showBookForOtherDialog together with bookForOtherDialog. The me, other
     * and contact-result branches write to it, so they depend on that dialog having been shown
     * once.
     */
    private ContactOptionsBinding bookForOtherBinding;
    private SignUpFormBaseBinding binding;
    /**
     * Coordinates handed on to CabSelectionActivity. Each pair is written by whichever source
     * commits that field: a list row with coordinates, a shortcut, a saved place, a place-details
     * or geocode answer, or a map drag. The destination pair starts at 0, and the pickup pair
     * starts at the launch extras.
     */
    private double pickupLat;
    private double pickupLng;
    private double destinationLat;
    private double destinationLng;
    /**
     * Committed address strings, kept apart from the text shown in the fields, which may be a
     * shorter primary text or partial typing. proceedToCabSelection sends these, and a field
     * reverts to them when it loses focus without a commit. An empty string means nothing is
     * committed, and several branches test that to decide where focus goes next.
     */
    private String pickupAddress = "";
    private String destinationAddress = "";
    /**
     * True while the pickup field has focus, and false once the destination field gains it. Every
     * geocode, place-details or prediction answer reads it only when the answer arrives, so the
     * answer lands in whichever field is focused at that moment.
     */
    private boolean isPickupFocused;
    /**
     * Set false when its field gains focus and true once a value is committed there. onFocusChange
     * checks it on focus loss to decide whether to overwrite the field text with the last
     * committed address.
     */
    private boolean pickupSelected;
    private boolean destinationSelected;
    /**
     * Filled by loadSavedLocations. A null value means no saved entry with that title, and the
     * shortcut then opens PickLocationActivity instead of committing anything.
     */
    private SavedPlaceList.SavedPlace homeLocation;
    private SavedPlaceList.SavedPlace workLocation;
    private GoogleMap googleMap;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Bias point for place searches and the first camera target. It starts at the launch pickup
     * coordinates and is replaced by the camera target each time the map is released.
     */
    private LatLng centerLatLng;
    private PlacesLambdaApi apiService;
    private LambdaTask autocompleteTask;
    private SearchTask placeDetailsTask;
    private PlacePredictionAdapter predictionAdapter;
    private AddressListAdapter searchResultAdapter;
    private BottomSheetDialog bookForOtherDialog;
    /**
     * Read once in initViews. The value 1, the value 2 and PlaceSearchService.PLACE_SEARCH_SDK
     * each get their own adapter and their own way of turning a selected row into coordinates. Any
     * other value creates no adapter.
     */
    private int geoDataProvider;
    private PlaceSearcher placesSearcher;
    private AddressSelectAdapter locationAdapter;
    private  Uri uriContact;
    private  String contactID; // contacts unique ID
    private boolean contactSelected;
    private String contactName;
    private String contactCountryCode;
    private String contactPhoneNumber;
    /**
     * One debounce timer per field. A cancelled java.util.Timer cannot schedule new tasks, so each
     * watcher replaces its timer with a fresh instance after every cancel.
     */
    private Timer destinationSearchTimer = new Timer();
    private Timer pickupSearchTimer = new Timer();

    /**
     * initViews reads these three extras back, with 0 as the default coordinate. An empty or
     * missing address makes the pickup field take focus first.
     */
    public static void launch(Activity context, String address, LatLng latLng) {
        Intent starter = new Intent(context, SelectAddressActivity.class);
        starter.putExtra("sPickupLocation", address);
        starter.putExtra("mPickupLat", latLng.latitude);
        starter.putExtra("mPickupLong", latLng.longitude);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_select_address);
        setupToolbar();
        // initViews must run before setupMap and fetchCurrentAddress, because it sets centerLatLng
        // from the intent and both the map-ready callback and the first geocode read it.
        initViews();
        setupMap();
        createApiService();
        fetchCurrentAddress();
    }

    /**
     * Title comparison ignores case, so an entry titled "HOME" fills the Home shortcut. If two
     * entries share a title, the later one in the array wins. An empty or missing preference
     * leaves homeLocation and workLocation as they were.
     */
    private void loadSavedLocations() {
        if (!TextUtils.isEmpty(preferences.getString("array_location", ""))) {
            Gson gson = new Gson();
            // Gson needs the TypeToken to keep the list's element type; with only ArrayList.class
            // it would build generic maps instead of SavedPlace objects.
            ArrayList<SavedPlaceList.SavedPlace> logs = gson.fromJson(preferences.getString("array_location", ""), new TypeToken<ArrayList<SavedPlaceList.SavedPlace>>() {
            }.getType());
            for (SavedPlaceList.SavedPlace place : logs) {
                if (place.getTitle().equalsIgnoreCase("Home")) {
                    homeLocation = place;
                    binding.includedLayout.homeTitle.setText(AppResources.StringRes.home);
                    binding.includedLayout.homeAddress.setText(place.getLocation());
                    binding.includedLayout.homeAddress.setVisibility(View.VISIBLE);
                } else if (place.getTitle().equalsIgnoreCase("Work")) {
                    workLocation = place;
                    binding.includedLayout.workTitle.setText(AppResources.StringRes.work);
                    binding.includedLayout.workAddress.setText(place.getLocation());
                    binding.includedLayout.workAddress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initViews() {
        // Only the flag value "Y", in any case, reveals the rider selector container. The default
        // "N" leaves it as the layout set it.
        if ("Y".equalsIgnoreCase(preferences.getString("book_for_others", "N"))) {
            binding.container.setVisibility(View.VISIBLE);
        }
        if (preferences.getBoolean("is_skip_destination", false)) {
            binding.includedLayout.linSkipDestination.setVisibility(View.VISIBLE);
        }
        placesSearcher = new PlaceSearcher(this, this);
        // When no provider is stored, the Places SDK prediction path is used.
        geoDataProvider = preferences.getInt("geo_data_provider", PlaceSearchService.PLACE_SEARCH_SDK);
        pickupAddress = getIntent().getStringExtra("sPickupLocation");
        pickupLat = getIntent().getDoubleExtra("mPickupLat", 0);
        pickupLng = getIntent().getDoubleExtra("mPickupLong", 0);
        centerLatLng = new LatLng(pickupLat, pickupLng);
        // The adapter built here is also the one the watchers put back on the list after each
        // keystroke, because commits elsewhere detach it with setAdapter(null).
        switch (geoDataProvider) {
            case 1:
                setupSearchResultAdapter();
                break;
            case 2:
                setupLocationAdapter();
                break;
            case PlaceSearchService.PLACE_SEARCH_SDK:
                setupPredictionAdapter();
                break;
        }
        // If the later geocode in fetchCurrentAddress succeeds, it overwrites the pickup text
        // shown here with its own address in either case.
        if (TextUtils.isEmpty(pickupAddress)) {
            binding.etSourceLocation.requestFocus();
        } else {
            binding.etSourceLocation.setText(pickupAddress);
            binding.etDestinationLocation.requestFocus();
        }
        // The pickup field gets its watcher only in fetchCurrentAddress, after the reverse geocode
        // returns.
        binding.etDestinationLocation.addTextChangedListener(destinationWatcher);
        binding.container.setOnClickListener(this);
        binding.button.setOnClickListener(this);
        binding.etSourceLocation.setOnClickListener(this);
        binding.etDestinationLocation.setOnClickListener(this);
        binding.includedLayout.linSkipDestination.setOnClickListener(this);
        binding.etSourceLocation.setOnFocusChangeListener(this);
        binding.etDestinationLocation.setOnFocusChangeListener(this);
        binding.includedLayout.linLocHome.setOnClickListener(this);
        binding.includedLayout.linLocWork.setOnClickListener(this);
        binding.includedLayout.linAddFavourite.setOnClickListener(this);
        // The sheet starts expanded, so the result list and shortcuts are visible at once.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.includedLayout.rootLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Whenever the sheet leaves the expanded state, the camera jumps to the committed
                // location of the focused field at zoom 16. A field whose committed address is
                // empty leaves the camera where it is.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    if (isPickupFocused) {
                        if (googleMap != null && !TextUtils.isEmpty(pickupAddress)) {
                            LatLng latLng = new LatLng(pickupLat, pickupLng);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                        }
                    } else {
                        if (googleMap != null && !TextUtils.isEmpty(destinationAddress)) {
                            LatLng latLng = new LatLng(destinationLat, destinationLng);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                        }
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // The tap-target prompt is shown once. The flag is written right after show is requested,
        // so later launches skip it however the first prompt was closed.
        if (!preferences.getBoolean("is_fab_prompt_shown_address", false)) {
            showFabPrompt();
            preferences.putBoolean("is_fab_prompt_shown_address", true);
        }
    }

    /**
     * Rows of this adapter already carry geometry, so a selection commits both address and
     * position at once, with no follow-up lookup.
     */
    private void setupLocationAdapter() {
        locationAdapter = new AddressSelectAdapter(new ArrayList<>()) {
            @Override
            protected void onItemSelected(int position, PlacesResponse.Place result) {
                // coordinates are ordered longitude, latitude
                if (isPickupFocused) {
                    pickupSelected = true;
                    pickupAddress = result.getPlaceName();
                    binding.etSourceLocation.setText(pickupAddress);
                    // Example: coordinates [77.59, 12.97] give pickupLng 77.59 and pickupLat
                    // 12.97.
                    pickupLng = result.getGeometry().getCoordinates().get(0);
                    pickupLat = result.getGeometry().getCoordinates().get(1);
                    // The pickup branch tests the committed destinationAddress, while the
                    // destination branch tests the trimmed text of the pickup field.
                    // setAdapter(null) hides the stale results until the next keystroke puts the
                    // adapter back.
                    if (TextUtils.isEmpty(destinationAddress)) {
                        binding.etDestinationLocation.requestFocus();
                        binding.includedLayout.placesRecyclerView.setAdapter(null);
                    } else {
                        proceedToCabSelection();
                    }
                } else {
                    destinationSelected = true;
                    destinationAddress = result.getPlaceName();
                    binding.etDestinationLocation.setText(destinationAddress);
                    destinationLng = result.getGeometry().getCoordinates().get(0);
                    destinationLat = result.getGeometry().getCoordinates().get(1);
                    if (TextUtils.isEmpty(binding.etSourceLocation.getText().toString().trim())) {
                        binding.etSourceLocation.requestFocus();
                        binding.includedLayout.placesRecyclerView.setAdapter(null);
                    } else {
                        proceedToCabSelection();
                    }
                }
            }
        };
        binding.includedLayout.placesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.includedLayout.placesRecyclerView.setAdapter(locationAdapter);
    }

    /**
     * Rows carry a place id and two text parts but no position, so a selection always goes on to
     * fetchPlaceDetails.
     */
    private void setupSearchResultAdapter() {
        searchResultAdapter = new AddressListAdapter(new ArrayList<>()) {
            @Override
            protected void onAddressSelected(String primaryText, String secondaryText, String placeId) {
                // secondaryText is kept as the committed address, and primaryText is only displayed.
                // Coordinates are not known yet. They arrive through fetchPlaceDetails, and
                // parsePlaceDetails then moves focus or proceeds.
                if (isPickupFocused) {
                    pickupSelected = true;
                    pickupAddress = secondaryText;
                    binding.etSourceLocation.setText(primaryText);
                } else {
                    destinationSelected = true;
                    destinationAddress = secondaryText;
                    binding.etDestinationLocation.setText(primaryText);
                }
                fetchPlaceDetails(placeId);
            }
        };
        binding.includedLayout.placesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.includedLayout.placesRecyclerView.setAdapter(searchResultAdapter);
    }

    /**
     * A click commits the prediction's full text as the address but shows only its primary text in
     * the field. It then asks placesSearcher to geocode the full text, and the coordinates arrive
     * later in onLocationFound.
     */
    private void setupPredictionAdapter() {
        predictionAdapter = new PlacePredictionAdapter(new ArrayList<>(), this) {
            @Override
            protected void onPredictionClicked(AutocompletePrediction prediction) {
                if (isPickupFocused) {
                    pickupSelected = true;
                    // Passing null as the style asks the Places SDK for plain text without
                    // highlight spans.
                    pickupAddress = prediction.getFullText(null).toString();
                    binding.etSourceLocation.setText(prediction.getPrimaryText(null).toString());
                } else {
                    destinationSelected = true;
                    destinationAddress = prediction.getFullText(null).toString();
                    binding.etDestinationLocation.setText(prediction.getPrimaryText(null).toString());
                }
                placesSearcher.geocodeAddress(prediction.getFullText(null).toString());
            }
        };
        binding.includedLayout.placesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.includedLayout.placesRecyclerView.setAdapter(predictionAdapter);
    }

    /**
     * Proxy for the places lambda, used by the SearchTask in fetchPlaceDetails; it is created
     * once, in onCreate.
     */
    private void createApiService() {
        apiService = AppUtils.createLambdaInvokerFactory(this).build(PlacesLambdaApi.class);
    }

    /**
     * The map fragment reports both the ready callback and touch releases to this activity.
     * onMapReleased depends on the touch listener registered here.
     */
    private void setupMap() {
        TouchSupportMapFragment fragment = (TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.map);
        fragment.getMapAsync(this);
        fragment.setMapTouchListener(this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarTransparent.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_close);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The close icon takes the same path as the system back button.
        binding.toolbarTransparent.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Queries longer than 30 characters return before any search. A 31-character text, for
     * example, leaves the progress bar and placeholder untouched. The progress bar appears only
     * while the sheet is expanded, but the placeholder is hidden on every accepted query,
     * including the empty one sent on focus loss.
     */
    private void searchAddress(String address) {
        if (address.length() > 30) {
            return;
        }
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
        binding.includedLayout.placeholderView.setVisibility(View.GONE);
        // After a map drag, centerLatLng holds the dragged position, so later searches are biased
        // toward it.
        placesSearcher.searchPlaces(address, centerLatLng);
    }

    /**
     * Its delayed search runs only while the destination has focus.
     */
    private TextWatcher destinationWatcher = new TextWatcher() {

        // Each keystroke cancels the pending search, so a query goes out only after half a second
        // without typing.
        private final long DELAY = 500; // milliseconds

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // With char_count_for_place_search set to n > 0, the search runs at once on every n-th
            // length, with no delay and no focus check. Example: n = 3 searches at lengths 3, 6
            // and 9. It also searches at length 0, because 0 % 3 == 0, which sends an empty query.
            if (preferences.getInt("char_count_for_place_search", 0)>0){
                if (editable.length() % preferences.getInt("char_count_for_place_search",1) == 0){
                    searchAddress(editable.toString());
                }
            }else {
                // Timer tasks run on the timer's own thread, so the search is posted back with
                // runOnUiThread before it touches any view.
                destinationSearchTimer.cancel();
                destinationSearchTimer = new Timer();
                destinationSearchTimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Text set on this field after it has lost focus also
                                        // fires this watcher, for example when onFocusChange
                                        // restores the committed address. Without this check, that
                                        // write would start a search for a field that is no longer
                                        // focused.
                                        if (!isPickupFocused) {
                                            searchAddress(editable.toString());
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
            // The shortcuts row is visible only while this field is empty.
            if (editable.length() > 0) {
                binding.includedLayout.shortcutsLayout.setVisibility(View.GONE);
            } else {
                binding.includedLayout.shortcutsLayout.setVisibility(View.VISIBLE);
            }
            // Reattaches the provider's adapter, which commits elsewhere detach with
            // setAdapter(null).
            switch (geoDataProvider) {
                case 1:
                    binding.includedLayout.placesRecyclerView.setAdapter(searchResultAdapter);
                    break;
                case 2:
                    binding.includedLayout.placesRecyclerView.setAdapter(locationAdapter);
                    break;
                case PlaceSearchService.PLACE_SEARCH_SDK:
                    binding.includedLayout.placesRecyclerView.setAdapter(predictionAdapter);
                    break;
            }
        }

    };

    /**
     * Attached to the pickup field only after the first reverse geocode returns.
     * That way, filling in the current address programmatically does not start a search. Its
     * delayed search runs only while the pickup has focus.
     */
    private TextWatcher pickupWatcher = new TextWatcher() {

        private final long DELAY = 500; // milliseconds

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            if (preferences.getInt("char_count_for_place_search", 0)>0){
                if (editable.length() % preferences.getInt("char_count_for_place_search",1) == 0){
                    searchAddress(editable.toString());
                }
            }else {
                // Same debounce as the destination watcher, on its own timer, so typing in one
                // field never cancels the other field's pending search.
                pickupSearchTimer.cancel();
                pickupSearchTimer = new Timer();
                pickupSearchTimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Mirrors the destination check: a restore write on an
                                        // unfocused pickup field must not start a search.
                                        if (isPickupFocused) {
                                            searchAddress(editable.toString());
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
            if (editable.length() > 0) {
                binding.includedLayout.shortcutsLayout.setVisibility(View.GONE);
            } else {
                binding.includedLayout.shortcutsLayout.setVisibility(View.VISIBLE);
            }
            switch (geoDataProvider) {
                case 1:
                    binding.includedLayout.placesRecyclerView.setAdapter(searchResultAdapter);
                    break;
                case 2:
                    binding.includedLayout.placesRecyclerView.setAdapter(locationAdapter);
                    break;
                case PlaceSearchService.PLACE_SEARCH_SDK:
                    binding.includedLayout.placesRecyclerView.setAdapter(predictionAdapter);
                    break;
            }
        }

    };

    /**
     * Sends the committed strings and stored coordinates, not the field text. It also sends the
     * rider contact fields, which are null until a contact is picked and become empty strings
     * after the "me" option. finish then removes this screen from the back stack.
     */
    private void proceedToCabSelection() {
        CabSelectionActivity.startWithDestinationAndOther(this, pickupAddress, pickupLat, pickupLng, destinationAddress, destinationLat, destinationLng, contactSelected, contactName, contactCountryCode, contactPhoneNumber);
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Example: with "Station Road" committed, the user types "Air" into the pickup field and
        // taps the destination. pickupSelected is still false, so the pickup field shows "Station
        // Road" again and the typed text is dropped.
        int id = v.getId();
        if (id == AppResources.ViewIds.etSourceLocation) {
            if (hasFocus) {
                binding.includedLayout.shortcutsLayout.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                pickupSelected = false;
                isPickupFocused = true;
            } else {
                // Every focus loss passes an empty query to placesSearcher before the text is
                // restored.
                searchAddress("");
                if (!pickupSelected) {
                    binding.etSourceLocation.setText(pickupAddress);
                }
            }
        } else if (id == AppResources.ViewIds.etDestinationLocation) {
            if (hasFocus) {
                binding.includedLayout.shortcutsLayout.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                destinationSelected = false;
                isPickupFocused = false;
            } else {
                searchAddress("");
                if (!destinationSelected) {
                    binding.etDestinationLocation.setText(destinationAddress);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves views in the main layout and in the rider dialog, and branches by
        // view id.
        int id = v.getId();
        // Choosing yourself clears the three contact strings to "" and contactSelected to false,
        // so no other rider is passed on.
        if (id == AppResources.ViewIds.flMe) {
            bookForOtherDialog.dismiss();
            binding.tvRider.setText(AppResources.StringRes.me);
            bookForOtherBinding.otherContactText.setText(AppResources.StringRes.select_from_phone_book);
            bookForOtherBinding.meCheck.setVisibility(View.VISIBLE);
            bookForOtherBinding.otherCheck.setVisibility(View.GONE);
            contactName = "";
            contactCountryCode = "";
            contactPhoneNumber = "";
            contactSelected = false;
        } else if (id == AppResources.ViewIds.flOther) {
            bookForOtherDialog.dismiss();
            // The dialog closes before the permission flow starts. The picked contact returns
            // through onActivityResult with request code 1.
            pickContact();
        } else if (id == AppResources.ViewIds.linBookFor) {
            showBookForOtherDialog();
        } else if (id == AppResources.ViewIds.btnDone) {
            // Done commits the focused field. It then moves focus to whichever field is still empty,
            // or has no chosen destination, or proceeds when both are filled.
            if (isPickupFocused) {
                // Setting pickupSelected keeps the typed text when focus moves away. pickupAddress
                // is not changed here, though, so the committed address stays the last one
                // selected.
                pickupSelected = true;
                if (TextUtils.isEmpty(destinationAddress)) {
                    binding.etDestinationLocation.requestFocus();
                    binding.includedLayout.placesRecyclerView.setAdapter(null);
                } else {
                    if (TextUtils.isEmpty(binding.etSourceLocation.getText().toString().trim())) {
                        binding.etSourceLocation.requestFocus();
                        binding.includedLayout.placesRecyclerView.setAdapter(null);
                    } else {
                        proceedToCabSelection();
                    }
                }
            } else {
                destinationSelected = true;
                if (TextUtils.isEmpty(binding.etSourceLocation.getText().toString().trim())) {
                    binding.etSourceLocation.requestFocus();
                    binding.includedLayout.placesRecyclerView.setAdapter(null);
                } else {
                    if (TextUtils.isEmpty(destinationAddress)) {
                        binding.etDestinationLocation.requestFocus();
                        binding.includedLayout.placesRecyclerView.setAdapter(null);
                    } else {
                        proceedToCabSelection();
                    }
                }
            }
        } else if (id == AppResources.ViewIds.etSourceLocation) {
            // Tapping a field that already has focus fires no focus change, so this click is what
            // re-expands the sheet.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (id == AppResources.ViewIds.etDestinationLocation) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (id == AppResources.ViewIds.linLocHome) {
            // Without a saved Home entry, the tap opens PickLocationActivity seeded with the
            // current pickup. Because onResume reloads saved places, a newly saved entry shows up
            // on return.
            if (homeLocation == null) {
                PickLocationActivity.start(this, pickupAddress, new LatLng(pickupLat, pickupLng), 1, "-1");
            } else {
                if (isPickupFocused) {
                    pickupSelected = true;
                    // Saved coordinates are strings. Double.parseDouble throws
                    // NumberFormatException on a non-numeric value and NullPointerException on
                    // null, and neither is caught here.
                    pickupLat = Double.parseDouble(homeLocation.getLatitude());
                    pickupLng = Double.parseDouble(homeLocation.getLongitude());
                    pickupAddress = homeLocation.getLocation();
                    binding.etSourceLocation.setText(homeLocation.getLocation());
                    if (TextUtils.isEmpty(destinationAddress)) {
                        binding.etDestinationLocation.requestFocus();
                        binding.includedLayout.placesRecyclerView.setAdapter(null);
                    } else {
                        proceedToCabSelection();
                    }
                } else {
                    destinationSelected = true;
                    destinationLat = Double.parseDouble(homeLocation.getLatitude());
                    destinationLng = Double.parseDouble(homeLocation.getLongitude());
                    destinationAddress = homeLocation.getLocation();
                    binding.etDestinationLocation.setText(homeLocation.getLocation());
                    if (TextUtils.isEmpty(binding.etSourceLocation.getText().toString().trim())) {
                        binding.etSourceLocation.requestFocus();
                        binding.includedLayout.placesRecyclerView.setAdapter(null);
                    } else {
                        proceedToCabSelection();
                    }
                }
            }
        } else if (id == AppResources.ViewIds.linLocWork) {
            // Same rules as Home, using workLocation and passing the value 2 to
            // PickLocationActivity.
            if (workLocation == null) {
                PickLocationActivity.start(this, pickupAddress, new LatLng(pickupLat, pickupLng), 2, "-1");
            } else {
                if (isPickupFocused) {
                    pickupSelected = true;
                    pickupLat = Double.parseDouble(workLocation.getLatitude());
                    pickupLng = Double.parseDouble(workLocation.getLongitude());
                    pickupAddress = workLocation.getLocation();
                    binding.etSourceLocation.setText(workLocation.getLocation());
                    if (TextUtils.isEmpty(destinationAddress)) {
                        binding.etDestinationLocation.requestFocus();
                        binding.includedLayout.placesRecyclerView.setAdapter(null);
                    } else {
                        proceedToCabSelection();
                    }
                } else {
                    destinationSelected = true;
                    destinationLat = Double.parseDouble(workLocation.getLatitude());
                    destinationLng = Double.parseDouble(workLocation.getLongitude());
                    destinationAddress = workLocation.getLocation();
                    binding.etDestinationLocation.setText(workLocation.getLocation());
                    if (TextUtils.isEmpty(binding.etSourceLocation.getText().toString().trim())) {
                        binding.etSourceLocation.requestFocus();
                        binding.includedLayout.placesRecyclerView.setAdapter(null);
                    } else {
                        proceedToCabSelection();
                    }
                }
            }
        } else if (id == AppResources.ViewIds.linAddFavourite) {
            // Results that come back with SavedPlacesActivity.requestCode are handled in
            // onActivityResult.
            SavedPlacesActivity.start(this, false);
        } else if (id == AppResources.ViewIds.linSkipDestination) {
            // Skipping the destination passes only the pickup and the rider contact, then closes
            // this screen.
            CabSelectionActivity.startWithPickupAndOther(this, pickupAddress, pickupLat, pickupLng, contactSelected, contactName, contactCountryCode, contactPhoneNumber);
            finish();
        }
    }

    /**
     * Each branch acts only on RESULT_OK: a saved place, a result with request code 1432, or a
     * picked contact with request code 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SavedPlacesActivity.requestCode && resultCode == RESULT_OK) {
            // The saved place is committed to the focused field like a Home or Work shortcut, with
            // the same rule for moving focus or proceeding.
            SavedPlaceList.SavedPlace savedPlace = (SavedPlaceList.SavedPlace) data.getSerializableExtra("savedLocation");
            if (isPickupFocused) {
                pickupSelected = true;
                pickupLat = Double.parseDouble(savedPlace.getLatitude());
                pickupLng = Double.parseDouble(savedPlace.getLongitude());
                pickupAddress = savedPlace.getLocation();
                binding.etSourceLocation.setText(savedPlace.getLocation());
                if (TextUtils.isEmpty(destinationAddress)) {
                    binding.etDestinationLocation.requestFocus();
                    binding.includedLayout.placesRecyclerView.setAdapter(null);
                } else {
                    proceedToCabSelection();
                }
            } else {
                destinationSelected = true;
                destinationLat = Double.parseDouble(savedPlace.getLatitude());
                destinationLng = Double.parseDouble(savedPlace.getLongitude());
                destinationAddress = savedPlace.getLocation();
                binding.etDestinationLocation.setText(savedPlace.getLocation());
                if (TextUtils.isEmpty(binding.etSourceLocation.getText().toString().trim())) {
                    binding.etSourceLocation.requestFocus();
                    binding.includedLayout.placesRecyclerView.setAdapter(null);
                } else {
                    proceedToCabSelection();
                }
            }
        } else if (requestCode == 1432 && resultCode == RESULT_OK) {
            // isFinishActivity closes the screen without touching the fields. Otherwise the sheet
            // collapses and one field is cleared and focused: the pickup when isForEditPickup is
            // true, the destination when it is false.
            boolean isFinishActivity = data.getBooleanExtra("isFinishActivity", false);
            if (isFinishActivity) {
                finish();
                return;
            }
            boolean isForEditPickup = data.getBooleanExtra("isForEditPickup", false);
            Logger.debug("isForEditPickup : " + isForEditPickup);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (isForEditPickup) {
                pickupAddress = "";
                binding.etSourceLocation.setText("");
                binding.etSourceLocation.requestFocus();
            } else {
                destinationAddress = "";
                binding.etDestinationLocation.setText("");
                binding.etDestinationLocation.requestFocus();
            }

        }else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Logger.debug("Response: " + data.toString());
             // Both readContactName and readContactPhone query this URI, so it is stored before
             // either runs.
             uriContact = data.getData();
            // contactName is replaced only after the number parses. If parsing fails, the name,
            // contactSelected and the number keep their earlier values.
            String pickedName = readContactName();
            String phoneNumber = readContactPhone();
            com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
            try {
                String country = preferences.getString("dial_code");
                // The stored dial code is matched against the country list to find the region code
                // for parsing; when nothing matches, an empty region string is passed.
                com.country.picker.Country countryObject = findCountryByCode(country);
                String isoCode = countryObject == null ? "" : countryObject.getCode();
                Phonenumber.PhoneNumber phoneNumberObject = phoneUtil.parse(phoneNumber, isoCode);
                contactSelected = true;
                contactName = pickedName;
                // Example: a parsed number with country code 44 and national number 2071234567
                // gives contactCountryCode "+44" and contactPhoneNumber "2071234567".
                // String.valueOf of the int code carries no plus sign, so the check below adds
                // one.
                contactCountryCode = String.valueOf(phoneNumberObject.getCountryCode());
                contactPhoneNumber = String.valueOf(phoneNumberObject.getNationalNumber());
                if (!contactCountryCode.contains("+")) {
                    contactCountryCode = "+" + contactCountryCode;
                }
                Logger.debug("Country Code : " + contactCountryCode);
                Logger.debug("Phone Number : " + contactPhoneNumber);
                binding.tvRider.setText(contactName);
                // The dialog line reads the name followed by the code and number in brackets, for
                // example "(+44 2071234567)" after the name.
                bookForOtherBinding.otherContactText.setText(MessageFormat.format("{0} ({1} {2})", contactName, contactCountryCode, contactPhoneNumber));
                bookForOtherBinding.otherCheck.setVisibility(View.VISIBLE);
                bookForOtherBinding.meCheck.setVisibility(View.GONE);
            } catch (com.google.i18n.phonenumbers.NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
            }
        }
    }

    /**
     * Linear scan that returns the first entry whose getDialCode() equals code, ignoring case. Returns null
     * when none matches.
     */
    private com.country.picker.Country findCountryByCode(String code) {
        for (com.country.picker.Country country : com.country.picker.Country.COUNTRIES) {
            // equalsIgnoreCase(null) returns false, so a null code falls through to the null
            // return.
            if (country.getDialCode().equalsIgnoreCase(code)) {
                return country;
            }
        }
        return null;
    }

    /**
     * Two queries run: the contact's _ID from the picked URI, then the first mobile-type phone row
     * for that ID. Other number types are ignored, so a contact without a mobile number yields
     * null, as does a null cursor. The ID is kept in the contactID field, so an empty first cursor
     * leaves the ID from an earlier pick in place.
     */
    private String readContactPhone() {
        String phoneNumber = null;
        Cursor cursor = getContentResolver().query(uriContact, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndexID = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            contactID = cursor.getString(columnIndexID);
        }
        cursor.close();
        Logger.debug("Contact ID: " + contactID);
        // The contact id is bound to the ? placeholder, while the TYPE_MOBILE int constant is
        // concatenated into the selection text.
        Cursor cursorPhone = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactID},
                null);
        if (cursorPhone == null) {
            return null;
        }
        if (cursorPhone.moveToFirst()) {
            int columnIndexPhoneNumber = cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            phoneNumber = cursorPhone.getString(columnIndexPhoneNumber);
        }
        cursorPhone.close();
        Logger.debug("Contact Phone Number: " + phoneNumber);
        return phoneNumber;
    }

    /**
     * A null projection returns every column, but only DISPLAY_NAME of the first row is read. The
     * local contactName shadows the field, so this method leaves the field unchanged.
     */
    private String readContactName() {
        String contactName = null;
        Cursor cursor = getContentResolver().query(uriContact, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndexContactName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            contactName = cursor.getString(columnIndexContactName);
        }
        cursor.close();
        Logger.debug("Contact Name: " + contactName);
        return contactName;
    }

    /**
     * After a drag, the focused field is blanked at once and filled again when reverseGeocode
     * answers for the new camera center. Blanking fires that field's watcher, if one is attached,
     * and the watcher shows the shortcuts row.
     */
    @Override
    public void onMapReleased() {
        if (isPickupFocused) {
            binding.etSourceLocation.setText("");
        } else {
            binding.etDestinationLocation.setText("");
        }
        centerLatLng = googleMap.getCameraPosition().target;
        reverseGeocode(centerLatLng.latitude, centerLatLng.longitude);
    }

    @Override
    public void onMapTouched() {

    }

    /**
     * The camera opens on centerLatLng at zoom 16, the same zoom the sheet callback uses.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        this.googleMap.setTrafficEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(SelectAddressActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(SelectAddressActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("");
            }
        } else {
            this.googleMap.setMyLocationEnabled(false);
        }
        if (this.googleMap != null) {
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16f));
        }
    }

    /**
     * Reverse geocodes the launch coordinates once at start. On success, the geocoded text
     * replaces the launch address string, but pickupLat and pickupLng stay as passed in. The
     * pickup watcher is attached on both outcomes, so searching on that field begins only after
     * this task reports.
     */
    private void fetchCurrentAddress() {
        GeocodeTask geocodeTask = new GeocodeTask(this, centerLatLng.latitude, centerLatLng.longitude);
        geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
            @Override
            public void onResult(String address, String countryName, int tag) {
                binding.progressBar.setVisibility(View.GONE);
                Logger.info("Address : " + address);
                pickupAddress = address;
                binding.etSourceLocation.setText(pickupAddress);
                binding.etDestinationLocation.requestFocus();
                // Added after setText, so filling in the address does not start a search. After a
                // failed geocode it is added in onFailure.
                binding.etSourceLocation.addTextChangedListener(pickupWatcher);
            }

            @Override
            public void onFailure() {
                binding.progressBar.setVisibility(View.GONE);
                binding.etSourceLocation.addTextChangedListener(pickupWatcher);
            }
        });
        binding.progressBar.setVisibility(View.VISIBLE);
        geocodeTask.start();
    }

    /**
     * Stores the requested lat and lng, not any position returned by the geocoder, together with
     * the returned address. Because the committed address changes along with the text, a later
     * focus loss restores the same string. Setting the text fires the focused field's watcher,
     * which schedules a search for it. Neither selected flag is set here.
     */
    private void reverseGeocode(final double lat, final double lng) {
        GeocodeTask geocodeTask = new GeocodeTask(this, lat, lng);
        geocodeTask.setListener(new GeocodeTask.GeocodeListener() {
            @Override
            public void onResult(String address, String countryName, int tag) {
                if (isPickupFocused) {
                    pickupLat = lat;
                    pickupLng = lng;
                    pickupAddress = address;
                    binding.etSourceLocation.setText(pickupAddress);
                } else {
                    destinationLat = lat;
                    destinationLng = lng;
                    destinationAddress = address;
                    binding.etDestinationLocation.setText(destinationAddress);
                }
            }

            @Override
            public void onFailure() {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        geocodeTask.start();
    }

    /**
     * Only the latest selection's lookup is kept: any earlier task is cancelled before a new one
     * starts. A result string goes to parsePlaceDetails, which commits coordinates to the field
     * focused at that time; the address string was already committed in onAddressSelected.
     */
    @SuppressLint("StaticFieldLeak")
    private void fetchPlaceDetails(String pInfoId) {
        if (placeDetailsTask != null) {
            placeDetailsTask.cancel(true);
        }
        SearchRequest request = new SearchRequest(pInfoId, AppUtils.appTypeId);
        placeDetailsTask = new SearchTask(apiService, geoDataProvider, new SearchTask.SearchTaskListener() {
            @Override
            public void onSearchResult(int code, String result) {
                binding.progressBar.setVisibility(View.GONE);
                parsePlaceDetails(result);
            }

            @Override
            public void onSearchFailed() {
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSearchStarted() {
                binding.progressBar.setVisibility(View.VISIBLE);
            }
        });
        placeDetailsTask.execute(request);
    }

    /**
     * Saved places reload on every resume, so entries saved while another screen was on top appear
     * on return. When preferences.shouldFinish() reports true, the screen closes after the reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSavedLocations();
        if (preferences.shouldFinish()) {
            finish();
        }
    }

    /**
     * Texts and colours come from app resources. The rectangular focal and background frame
     * binding.card.
     */
    private void showFabPrompt() {
        SpannableStringBuilder primaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_select_address_primary));
        SpannableStringBuilder secondaryText = new SpannableStringBuilder(getString(AppResources.StringRes.fab_prompt_select_address_secondary));

        MaterialTapTargetPrompt prompt = new MaterialTapTargetPrompt.Builder(this)
                .setTarget(binding.card).setFocalRadius(AppResources.DimenRes.dp40).setPrimaryText(primaryText).setSecondaryText(secondaryText)
                .setPrimaryTextColour(getResources().getColor(AppResources.ColorRes.colorAccent))
                .setSecondaryTextColour(getResources().getColor(AppResources.ColorRes.text_color))
                .setBackgroundColour(getResources().getColor(AppResources.ColorRes.text_color)).setAutoDismiss(true)
                .setAnimationInterpolator(new FastOutSlowInInterpolator()).setPromptBackground(new RectanglePromptBackground()).setPromptFocal(new RectanglePromptFocal()).create();
        if (prompt != null) {
            prompt.show();
        }
    }

    /**
     * Expects data.result.geometry.location with lat and lng. A missing data object throws
     * JSONException, a missing inner object makes optJSONObject return null and the next call
     * throw NullPointerException, and a missing lat makes optString return "" so parseDouble
     * fails. All of these are caught, so a bad reply leaves the coordinates and focus unchanged.
     */
    private void parsePlaceDetails(String result) {
        if (result == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject resultObject = dataObject.optJSONObject("result");
            JSONObject geometry = resultObject.optJSONObject("geometry");
            JSONObject location = geometry.optJSONObject("location");

            // Example: {"data":{"result":{"geometry":{"location":{"lat":12.97,"lng":77.59}}}}}
            // sets the focused field's lat to 12.97 and lng to 77.59; optString turns the numbers
            // into their string form first.
            if (isPickupFocused) {
                pickupLat = Double.parseDouble(location.optString("lat"));
                pickupLng = Double.parseDouble(location.optString("lng"));
                if (TextUtils.isEmpty(destinationAddress)) {
                    binding.etDestinationLocation.requestFocus();
                    binding.includedLayout.placesRecyclerView.setAdapter(null);
                } else {
                    proceedToCabSelection();
                }
            } else {
                destinationLat = Double.parseDouble(location.optString("lat"));
                destinationLng = Double.parseDouble(location.optString("lng"));
                if (TextUtils.isEmpty(binding.etSourceLocation.getText().toString().trim())) {
                    binding.etSourceLocation.requestFocus();
                    binding.includedLayout.placesRecyclerView.setAdapter(null);
                } else {
                    proceedToCabSelection();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Pending debounced searches and the place-details task are cancelled, so neither can touch
     * views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autocompleteTask != null) {
            autocompleteTask.cancel(true);
        }
        if (placeDetailsTask != null) {
            placeDetailsTask.cancel(true);
        }
        destinationSearchTimer.cancel();
        pickupSearchTimer.cancel();
    }

    /**
     * Replaces the list instead of appending, so only this answer's predictions are shown. Each
     * prediction's id and primary text are logged.
     */
    @Override
    public void onPredictionsFound(FindAutocompletePredictionsResponse predictions) {
        binding.progressBar.setVisibility(View.GONE);
        predictionAdapter.clear();
        predictionAdapter.addPredictions(predictions.getAutocompletePredictions());
        for (AutocompletePrediction prediction : predictions.getAutocompletePredictions()) {
            Logger.debug(prediction.getPlaceId());
            Logger.debug(prediction.getPrimaryText(null).toString());
        }
    }

    @Override
    public void onLocationFound(double lat, double lng) {
        binding.progressBar.setVisibility(View.GONE);
        if (isPickupFocused) {
            pickupLat = lat;
            pickupLng = lng;
            if (TextUtils.isEmpty(destinationAddress)) {
                binding.etDestinationLocation.requestFocus();
                binding.includedLayout.placesRecyclerView.setAdapter(null);
            } else {
                proceedToCabSelection();
            }
        } else {
            destinationLat = lat;
            destinationLng = lng;
            if (TextUtils.isEmpty(binding.etSourceLocation.getText().toString().trim())) {
                binding.etSourceLocation.requestFocus();
                binding.includedLayout.placesRecyclerView.setAdapter(null);
            } else {
                proceedToCabSelection();
            }
        }
    }

    /**
     * Hides the progress bar that onSearchStarted shows, for any PlaceSearcher request.
     */
    @Override
    public void onSearchFailed() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSearchStarted() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is built once and reused, so its check marks and contact text persist between
     * openings.
     */
    private void showBookForOtherDialog() {
        if (bookForOtherDialog == null) {
            bookForOtherDialog = new BottomSheetDialog(this);
            bookForOtherBinding = DataBindingUtil.inflate(getLayoutInflater(), AppResources.LayoutIds.layout_book_for_other, null, false);
            bookForOtherDialog.setContentView(bookForOtherBinding.getRoot());
            bookForOtherBinding.meLayout.setOnClickListener(this);
            bookForOtherBinding.otherLayout.setOnClickListener(this);
        }
        bookForOtherDialog.show();
    }

    /**
     * The picker starts only when both permissions are granted, using request code 1, which
     * onActivityResult handles. A denial does nothing further.
     */
    private void pickContact() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CONTACTS).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, 1);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                Logger.info("show Rationale");
                // Goes straight on to the system permission prompt without showing any rationale
                // screen.
                token.continuePermissionRequest();
            }
        }).check();
    }
}
