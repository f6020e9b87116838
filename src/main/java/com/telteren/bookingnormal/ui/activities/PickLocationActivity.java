package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.SourceLocationBinding;
import com.telteren.bookingnormal.ui.adapter.PlacePredictionAdapter;
import com.telteren.core.api.PlaceSearcher;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.geocode.GeocodeTask;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Picks a place on the map: the camera centre is reverse geocoded into the address, or a typed
 * address is searched and the map moves to the chosen result. Types 1 (home), 2 (work) and 3
 * (other) save the place as a favourite first; type 4 (a shuttle point) only returns it. The
 * result carries "latitude", "longitude" and "location".
 */
public class PickLocationActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
        PlaceSearcher.PlaceSearchListener {
    public static int requestCode = 13;
    private static final String[] TITLES = {"", "Home", "Work", "Other"};

    private SourceLocationBinding binding;
    private GoogleMap map;
    private PlaceSearcher placeSearcher;
    private PlacePredictionAdapter predictionAdapter;
    private final Handler handler = new Handler();
    private String address;
    private double latitude, longitude;
    private int type;
    /** A search is being typed: the map's address is not written over it until the user moves the map or picks a result. */
    private boolean typing;

    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            placeSearcher.searchPlaces(binding.editText.getText().toString(), new LatLng(latitude, longitude));
        }
    };

    /**
     * locationId is the id of the favourite being replaced, or "-1" for a new one. SavedPlaces may
     * pass no position yet; the map then opens at 0,0.
     */
    public static void start(Activity activity, String address, LatLng latLng, int type, String locationId) {
        Intent intent = new Intent(activity, PickLocationActivity.class);
        intent.putExtra("location", address);
        intent.putExtra("latitude", latLng == null ? 0 : latLng.latitude);
        intent.putExtra("longitude", latLng == null ? 0 : latLng.longitude);
        intent.putExtra("type", type);
        intent.putExtra("location_id", locationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pick_location);
        address = getIntent().getStringExtra("location");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        type = getIntent().getIntExtra("type", 3);
        binding.editText.setText(address);
        binding.imageView.setOnClickListener(v -> onBackPressed());
        binding.button.setOnClickListener(v -> onDone());

        placeSearcher = new PlaceSearcher(this, this);
        predictionAdapter = new PlacePredictionAdapter(new ArrayList<AutocompletePrediction>(), this) {
            @Override
            protected void onPredictionClicked(AutocompletePrediction prediction) {
                typing = false;
                predictionAdapter.clear();
                placeSearcher.geocodeAddress(prediction.getFullText(null).toString());
            }
        };
        binding.toolbar.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.toolbar.recycler.setAdapter(predictionAdapter);
        binding.toolbar.tvError.setVisibility(View.GONE);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only typed text is searched, not the address the map writes in.
                handler.removeCallbacks(searchRunnable);
                if (s.length() > 0 && !s.toString().equals(address)) {
                    typing = true;
                    handler.postDelayed(searchRunnable, 500);
                }
            }
        });

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveStartedListener(reason -> {
            if (reason == GoogleMap.REASON_GESTURE) typing = false;
        });
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16f));
    }

    @Override
    public void onCameraIdle() {
        final LatLng target = map.getCameraPosition().target;
        binding.progressBar.setVisibility(View.VISIBLE);
        GeocodeTask task = new GeocodeTask(this, target.latitude, target.longitude);
        task.setListener(new GeocodeTask.GeocodeListener() {
            @Override
            public void onResult(String result, String countryName, int tag) {
                binding.progressBar.setVisibility(View.GONE);
                latitude = target.latitude;
                longitude = target.longitude;
                address = result;
                if (!typing) binding.editText.setText(address);
            }

            @Override
            public void onFailure() {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        task.start();
    }

    @Override
    public void onSearchStarted() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchFailed() {
        binding.progressBar.setVisibility(View.GONE);
        binding.toolbar.tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPredictionsFound(FindAutocompletePredictionsResponse response) {
        binding.progressBar.setVisibility(View.GONE);
        predictionAdapter.clear();
        predictionAdapter.addPredictions(response.getAutocompletePredictions());
        binding.toolbar.tvError.setVisibility(predictionAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLocationFound(double lat, double lng) {
        // The camera settles on the place and onCameraIdle fills in its address.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
    }

    private void onDone() {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        if (type == 4) {
            finishWithResult();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("title", TITLES[type]);
        params.put("location", address);
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("type", String.valueOf(type));
        params.put("location_id", getIntent().getStringExtra("location_id"));
        post("user/addfavouritelocation", params, new ApiCallback() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                if (type == 3) {
                    finishWithResult();
                    return;
                }
                // Home and work are cached in "array_location", as SavedPlaces keeps them.
                HashMap<String, String> types = new HashMap<>();
                types.put("type", "2,1");
                post("user/getfavouritelocation", types, new ApiCallback() {
                    @Override
                    public void onSuccess(int code, JSONObject response) {
                        preferences.putString("array_location", response.optJSONArray("Location").toString());
                        finishWithResult();
                    }
                });
            }
        });
    }

    private void post(String path, HashMap<String, String> params, final ApiCallback callback) {
        ApiRequest request = new ApiRequest(this, path);
        request.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                callback.onSuccess(code, response);
            }

            @Override
            public void onError(int code, String message) {
                messageHelper.showSnackbar(binding.button, message);
            }
        });
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("location", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }
}
