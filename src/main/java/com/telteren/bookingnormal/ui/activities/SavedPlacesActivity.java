/*
 * Shows the user's saved places: a server-loaded list of "other" places, plus home and work slots
 * drawn from a JSON array cached in preferences. On creation it asks for location permission
 * through Dexter, checks the device location settings, and then reads the last known location.
 * When that location arrives, it is stored in currentLatLng, the home/work slots are redrawn and
 * the list is loaded. Tapping a list item returns it to the caller and finishes; home, work and
 * add actions open PickLocationActivity with the current position, and an OK result from it
 * reloads the screen. Each delete is confirmed by a dialog, sent to the server, and followed by a
 * reload of the part it touched.
 */
package com.telteren.bookingnormal.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.SavedLocationsBaseBinding;
import com.telteren.bookingnormal.ui.adapter.SavedPlacesAdapter;
import com.telteren.bookingnormal.ui.model.SavedPlaceList;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SavedPlacesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed by start(), so a caller can recognise this screen's result in its own
     * onActivityResult.
     */
    public static int requestCode = 12;
    private SavedLocationsBaseBinding binding;
    private SavedPlacesAdapter adapter;
    /**
     * Last known device position; it stays null until fetchCurrentLocation succeeds, and while it
     * is null the home/work clicks do nothing.
     */
    private LatLng currentLatLng;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * The same instance is passed to requestLocationUpdates and to removeLocationUpdates in
     * onDestroy, so removal matches the registration; it overrides no methods, so positions are
     * read through getLastLocation.
     */
    private final LocationCallback locationCallback = new LocationCallback() {};

    /**
     * Set only by updateLocationViews from the cached array; null means there is no slot of that
     * kind, and the add/edit clicks then pass "-1" as the id.
     */
    private SavedPlaceList.SavedPlace homeLocation;
    private SavedPlaceList.SavedPlace workLocation;

    /**
     * Read from the "shouldAllowDelete" extra (default false); it is handed to the adapter and
     * decides whether the home/work delete icons are shown.
     */
    private boolean allowDelete;

    /**
     * Started for result, so the chosen place reaches the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, boolean allowDelete) {
        Intent intent = new Intent(activity, SavedPlacesActivity.class);
        intent.putExtra("shouldAllowDelete", allowDelete);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_saved_places);
        // The binding must exist before the toolbar and views are set up, and setupViews creates
        // fusedLocationClient, which the permission chain uses later, so it must run before
        // checkLocationPermission.
        setupToolbar();
        setupViews();
        checkLocationPermission();
    }

    // ----------------------------------------------------------
    // LOCATION
    // ----------------------------------------------------------

    private void checkLocationPermission() {
        // Both fine and coarse permission are requested; the chain continues only when all of them
        // are granted, and if any is denied with no rationale requested, nothing further happens.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            checkLocationSettings();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // When the system asks for a rationale, a dialog offers to open the app
                        // settings page instead.
                        showPermissionRationale();
                    }
                }).check();
    }

    private void showPermissionRationale() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.go_permission_settings)
                .setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        openAppSettings();
                    }
                })
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Interval of 10000 ms, fastest 5000 ms, high accuracy; the same request is used for the
     * settings check and for the update request, so both describe one requirement.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    public void checkLocationSettings() {
        LocationRequest locationRequest = createLocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);
        // The check runs asynchronously: on success the location is fetched, and on failure the
        // listener below decides whether a system resolution dialog can be shown.
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                handleSettingsSuccess((LocationSettingsResponse) o);
            }

            public void handleSettingsSuccess(LocationSettingsResponse response) {
                fetchCurrentLocation();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only RESOLUTION_REQUIRED is acted on, by launching the system dialog under
                // request code 1000; any other failure code is ignored.
                if (((ApiException) e).getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(SavedPlacesActivity.this, 1000);
                    } catch (IntentSender.SendIntentException sendEx) { }
                }
            }
        });
    }

    private void fetchCurrentLocation() {
        // The method returns only when both permissions are missing, so either one is enough to
        // continue.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Continuous updates start on the main looper and stay registered until onDestroy removes
        // them.
        fusedLocationClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper());
        // The last known location can be null, and in that case nothing is drawn and the list is
        // not loaded.
        fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onComplete(Task<Location> task) {
                if (task.isSuccessful()) {
                    Location loc = task.getResult();
                    if (loc != null) {
                        currentLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                        // Home/work are drawn from the cache first, then the other places are
                        // fetched; addItems in the load appends to the adapter.
                        updateLocationViews();
                        loadSavedLocations();
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // fusedLocationClient is created in setupViews during onCreate, so it is set whenever this
        // runs after a normal creation.
        fusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    // ----------------------------------------------------------
    // UI SETUP
    // ----------------------------------------------------------

    private void setupViews() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        allowDelete = getIntent().getBooleanExtra("shouldAllowDelete", false);

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty and is filled later by loadSavedLocations.
        adapter = new SavedPlacesAdapter(this, new ArrayList<>(), allowDelete) {
            @Override
            protected void onItemClick(Object obj, int pos) {
                SavedPlaceList.SavedPlace place = (SavedPlaceList.SavedPlace) obj;

                Intent result = new Intent();
                // The tapped place goes back under the "savedLocation" key with RESULT_OK, and the
                // screen closes.
                result.putExtra("savedLocation", place);
                setResult(AppCompatActivity.RESULT_OK, result);
                finish();
            }

            @Override
            protected void onDeleteClick(Object obj, int pos) {
                confirmDelete((SavedPlaceList.SavedPlace) obj);
            }
        };

        binding.recycler.setAdapter(adapter);

        // All seven views share this activity's onClick, which tells them apart by view id.
        binding.fab.setOnClickListener(this);
        binding.deleteHomeIcon.setOnClickListener(this);
        binding.deleteWorkIcon.setOnClickListener(this);
        binding.homeSelected.setOnClickListener(this);
        binding.workSelected.setOnClickListener(this);
        binding.addHomeText.setOnClickListener(this);
        binding.addWorkText.setOnClickListener(this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.pickerView.toolbar);
        binding.pickerView.tvTitle.setText(R.string.saved_places);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.pickerView.toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    // ----------------------------------------------------------
    // API LOADING SAVED LOCATIONS
    // ----------------------------------------------------------

    private void loadSavedLocations() {
        // Fetches the "other" places (type 3) for the list.
        ApiRequest request = new ApiRequest(this, "user/getfavouritelocation");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() { showProgress(); }

            @Override
            public void onSuccess(int responseCode, JSONObject resp) {
                hideProgress();
                try {
                    // Parses the "Location" array into places; a missing key or a parse error is
                    // caught here and leaves the views unchanged.
                    ArrayList<SavedPlaceList.SavedPlace> list =
                            new Gson().fromJson(resp.getJSONArray("Location").toString(),
                                    new TypeToken<ArrayList<SavedPlaceList.SavedPlace>>() {}.getType());

                    // An empty or null list shows the error text instead of the list; because
                    // addItems appends, reload paths call adapter.clear() first.
                    if (list != null && list.size() > 0) {
                        adapter.addItems(list);
                        binding.recycler.setVisibility(View.VISIBLE);
                        binding.errorText.setVisibility(View.GONE);
                    } else {
                        binding.errorText.setVisibility(View.VISIBLE);
                        binding.recycler.setVisibility(View.GONE);
                    }

                } catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            public void onFailure(int responseCode, String err) { hideProgress(); }
        });

        HashMap<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(3)); // 3 = other

        HashMap<String, String> header = new HashMap<>();
        // The header is the stored "token_token" value, a space, then "token", e.g. "Bearer" and
        // "abc" give "Bearer abc"; missing values become empty strings.
        header.put("Authorization", preferences.getValue("token_token", "") + " " + preferences.getValue("token", ""));

        request.setHeaders(header);
        request.execute(data);
    }

    // ----------------------------------------------------------
    // ACTIVITY RESULT
    // ----------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result under PickLocationActivity's request code is handled; other request
        // codes pass through untouched.
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == PickLocationActivity.requestCode) {
            messageHelper.showSnackbar(binding.fab, getString(R.string.address_saved));
            // The list is cleared before reloading because loadSavedLocations appends, which would
            // otherwise duplicate entries; the home/work slots are then redrawn from the cached
            // array.
            adapter.clear();
            loadSavedLocations();
            updateLocationViews();
        }
    }

    // ----------------------------------------------------------
    // CLICKS
    // ----------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Dispatches on view id; an id with no branch does nothing.
        int id = view.getId();

        if (id == R.id.ivAddLocation) {
            // Adds a new "other" place with type 3 and id "-1"; unlike the home/work branches,
            // this one does not wait for currentLatLng to be known.
            PickLocationActivity.start(this, "", currentLatLng, 3, "-1");

        } else if (id == R.id.ivDeleteHome) {
            if (homeLocation != null) confirmDelete(homeLocation);

        } else if (id == R.id.ivDeleteWork) {
            if (workLocation != null) confirmDelete(workLocation);

        } else if (id == R.id.linLocHomeSelected) {
            // Type 1 is used for home, passing the existing home id, or "-1" when there is no home
            // slot; the branch runs only after a position is known.
            if (currentLatLng != null) PickLocationActivity.start(this, "", currentLatLng, 1,
                    homeLocation == null ? "-1" : homeLocation.getId());

        } else if (id == R.id.linLocWorkSelected) {
            // Same as the home branch but with type 2 and the work slot.
            if (currentLatLng != null) PickLocationActivity.start(this, "", currentLatLng, 2,
                    workLocation == null ? "-1" : workLocation.getId());

        } else if (id == R.id.tvAddHome) {
            if (currentLatLng != null) PickLocationActivity.start(this, "", currentLatLng, 1,
                    homeLocation == null ? "-1" : homeLocation.getId());

        } else if (id == R.id.tvAddWork) {
            if (currentLatLng != null) PickLocationActivity.start(this, "", currentLatLng, 2,
                    workLocation == null ? "-1" : workLocation.getId());
        }
    }

    // ----------------------------------------------------------
    // DELETE
    // ----------------------------------------------------------

    private void confirmDelete(SavedPlaceList.SavedPlace place) {
        // Nothing is deleted unless Yes is pressed; Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_address_message)
                .setPositiveButton(R.string.yes, (d, i) -> {
                    d.dismiss();
                    deleteSavedLocation(place);
                })
                .setNegativeButton(R.string.cancel, (d, i) -> d.dismiss())
                .create()
                .show();
    }

    // ----------------------------------------------------------
    // HOME / WORK UI UPDATE
    // ----------------------------------------------------------

    private void updateLocationViews() {
        // Every slot is reset to its "add" state and both fields are cleared before the cache is
        // read, so a place missing from the cache disappears from the screen.
        binding.homeSelected.setVisibility(View.GONE);
        binding.workSelected.setVisibility(View.GONE);
        binding.deleteHomeIcon.setVisibility(View.GONE);
        binding.deleteWorkIcon.setVisibility(View.GONE);

        binding.addHomeText.setVisibility(View.VISIBLE);
        binding.addWorkText.setVisibility(View.VISIBLE);

        homeLocation = null;
        workLocation = null;

        // A missing or empty cached array leaves both slots in the "add" state.
        if (!TextUtils.isEmpty(preferences.getString("array_location", ""))) {

            ArrayList<SavedPlaceList.SavedPlace> list =
                    new Gson().fromJson(preferences.getString("array_location", ""),
                            new TypeToken<ArrayList<SavedPlaceList.SavedPlace>>() {}.getType());

            // Titles are compared ignoring case and all other titles are skipped; if two entries
            // are titled "Home", the later one wins.
            for (SavedPlaceList.SavedPlace loc : list) {
                if (loc.getTitle().equalsIgnoreCase("Home")) {
                    homeLocation = loc;
                    binding.addHomeText.setVisibility(View.GONE);
                    binding.homeSelected.setVisibility(View.VISIBLE);
                    binding.homeText.setText(loc.getLocation());
                    if (allowDelete) binding.deleteHomeIcon.setVisibility(View.VISIBLE);
                } else if (loc.getTitle().equalsIgnoreCase("Work")) {
                    workLocation = loc;
                    binding.addWorkText.setVisibility(View.GONE);
                    binding.workSelected.setVisibility(View.VISIBLE);
                    binding.workText.setText(loc.getLocation());
                    if (allowDelete) binding.deleteWorkIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // ----------------------------------------------------------
    // DELETE API
    // ----------------------------------------------------------

    private void deleteSavedLocation(SavedPlaceList.SavedPlace place) {
        // Deletes one place on the server by its id.
        ApiRequest request = new ApiRequest(this, "user/deletefavouritelocation");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() { showProgress(); }

            @Override
            public void onSuccess(int responseCode, JSONObject jsonObject) {
                hideProgress();
                messageHelper.showSnackbar(binding.fab, getString(R.string.address_deleted));
                try {
                    // A type-3 place reloads the list (cleared first, since loading appends); any
                    // other type refetches home/work and rewrites the cache.
                    if (place.getType() == 3) {
                        adapter.clear();
                        loadSavedLocations();
                    } else refreshSavedLocations();
                } catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            public void onFailure(int responseCode, String message) { hideProgress(); }
        });

        HashMap<String, String> data = new HashMap<>();
        data.put("location_id", String.valueOf(place.getId()));

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getValue("token_token", "") + " " + preferences.getValue("token", ""));

        request.setHeaders(header);
        request.execute(data);
    }

    // ----------------------------------------------------------
    // REFRESH HOME / WORK
    // ----------------------------------------------------------

    private void refreshSavedLocations() {
        ApiRequest request = new ApiRequest(this, "user/getfavouritelocation");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() { showProgress(); }

            @Override
            public void onSuccess(int responseCode, JSONObject resp) {
                hideProgress();
                try {
                    // Stores the raw "Location" JSON array as the cache that updateLocationViews
                    // reads, then redraws the slots from it.
                    preferences.putString("array_location", resp.getJSONArray("Location").toString());
                    updateLocationViews();

                } catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            public void onFailure(int responseCode, String err) { hideProgress(); }
        });

        HashMap<String, String> data = new HashMap<>();
        // Asks for types 2 and 1 together, the codes the click handlers use for work and home.
        data.put("type", "2,1");

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getValue("token_token", "") + " " + preferences.getValue("token", ""));

        request.setHeaders(header);
        request.execute(data);
    }
}
