/*
 * Shows the stops of one shuttle route in a list next to a map. start hands the stops over as a
 * Serializable intent extra. setupViews reads that extra back into the adapter and requests the
 * map asynchronously. onMapReady then applies a style from a raw resource and switches off traffic
 * and several map controls.
 */
package com.telteren.bookingnormal.ui.activities.shuttle;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.StopsBaseBinding;
import com.telteren.bookingnormal.ui.adapter.RouteStopAdapter;
import com.telteren.bookingnormal.ui.model.RouteDetails;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.utils.Logger;
import com.telteren.core.widget.TouchSupportMapFragment;

import java.util.ArrayList;

public class ShuttleRouteStopsActivity extends BaseActivity implements OnMapReadyCallback {

    private StopsBaseBinding binding;
    private RouteStopAdapter adapter;
    private ArrayList<RouteDetails.Stop> stops;
    /**
     * Assigned in onMapReady; null until the map has loaded.
     */
    private GoogleMap map;

    /**
     * The list travels as a Serializable extra, so every Stop in it must be serializable when
     * the intent is sent.
     */
    public static void start(Activity activity, ArrayList<RouteDetails.Stop> stops) {

        Intent starter = new Intent(activity, ShuttleRouteStopsActivity.class);
        starter.putExtra("locations", stops);
        activity.startActivity(starter);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_route_stops);

        setupViews();
        setupToolbar();
    }


    private void setupViews() {

        adapter = new RouteStopAdapter(this);

        binding.stopsList.setLayoutManager(new LinearLayoutManager(this));
        binding.stopsList.setAdapter(adapter);


        if (getIntent() != null) {

            // Unchecked cast of the extra that start writes under the same "locations" key. If the
            // extra is absent, the cast yields null and that null is handed to addStops.
            stops = (ArrayList<RouteDetails.Stop>) getIntent().getSerializableExtra("locations");
            adapter.addStops(stops);
        }

        // The fragment is found in the layout inflated by setContentView, so that call must come
        // first. getMapAsync delivers the map later through onMapReady.
        TouchSupportMapFragment mapFragment =
            (TouchSupportMapFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.map);
        mapFragment.getMapAsync(this);
    }

    @Override public void onMapReady(GoogleMap googleMap) {

        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
            this, AppResources.RawRes.map_style));

        // setMapStyle returns false when the style JSON cannot be parsed. The map then keeps its
        // default look, and only a log line records it.
        if (!success) {
            Logger.error("Style parsing failed.");
        }

        map = googleMap;

        // Switches off traffic, the map toolbar, tilt and rotate gestures, the indoor level picker
        // and the my-location button; scrolling and zooming keep their defaults.
        map.setTrafficEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
    }


    /**
     * Makes the included picker layout's toolbar the action bar, with a back arrow and no title.
     * Tapping the arrow behaves like the system Back key.
     */
    private void setupToolbar() {

        setSupportActionBar(binding.pickerView.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.pickerView.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

    }
}
