/*
 * Shows the departure schedule for one shuttle route between a chosen pickup and drop-off. start
 * packs three ids into the intent, and onCreate reads them back and posts them to the
 * shuttle/routedetail endpoint. The parsed RouteDetails is kept in routeDetail, and its schedules
 * are fed to the list adapter. Tapping the route label opens the stops screen with the addresses
 * from that response, so the tap has no effect until a request has succeeded.
 */
package com.telteren.bookingnormal.ui.activities.shuttle;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RouteTimingsBinding;
import com.telteren.bookingnormal.ui.adapter.VehicleAvailabilityAdapter;
import com.telteren.bookingnormal.ui.model.RouteDetails;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class ShuttleRouteDetailActivity extends BaseActivity implements View.OnClickListener {

    private RouteTimingsBinding binding;
    private android.support.design.widget.BottomSheetDialog dialog;
    private VehicleAvailabilityAdapter adapter;
    private RouteDetails routeDetail;


    /**
     * The extra keys written here must match those read in setupViews. A null id travels as a null
     * extra and goes into the request parameters unchanged.
     */
    public static void start(Activity activity, String routeId, String pickupLocationId,
        String dropoffLocationId) {
        Intent starter = new Intent(activity, ShuttleRouteDetailActivity.class);
        starter.putExtra("route_id", routeId);
        starter.putExtra("pickup_location_id", pickupLocationId);
        starter.putExtra("dropoff_location_id", dropoffLocationId);
        activity.startActivity(starter);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_shuttle_route_detail);

        setupViews();
        setupToolbar();
    }

    private void setupViews() {

        if (getIntent() != null) {
            loadRouteDetail(getIntent().getStringExtra("route_id"),
                getIntent().getStringExtra("pickup_location_id"),
                getIntent().getStringExtra("dropoff_location_id"));
        }

        adapter = new VehicleAvailabilityAdapter(this) {
        };

        binding.tvRoute.setOnClickListener(this);
        binding.rvRouteTimings.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRouteTimings.setItemAnimator(new DefaultItemAnimator());
        binding.rvRouteTimings.setAdapter(adapter);
    }

    @Override public void onClick(View view) {

        int id = view.getId();

        if (id == AppResources.ViewIds.tvRoute) {
            // routeDetail stays null until loadRouteDetail succeeds, so taps before that, or after
            // a failed request, are ignored.
            if (routeDetail != null) {
                ShuttleRouteStopsActivity.start(this, routeDetail.getAddresses());
            }
        } else if (id == AppResources.ViewIds.flProceed) {

        } else if (id == AppResources.ViewIds.ivClose) {
            dialog.dismiss();
        }
    }

    private void setupToolbar() {

        setSupportActionBar(binding.layoutToolbar.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void loadRouteDetail(String routeId, String pickupLocationId, String dropoffLocationId) {

        ApiRequest request = new ApiRequest(this, "shuttle/routedetail");
        // The request's own progress display is turned off; the callback shows the activity's
        // progress in onStart and hides it in both onFailure and onSuccess.
        request.setShowProgress(false);

        request.setCallback(new ApiCallback() {
            @Override public void onStart() {
                showProgress();
            }

            @Override public void onFailure(int errorCode, String errorMsg) {
                hideProgress();

            }

            @Override public void onSuccess(int code, JSONObject response) {
                hideProgress();


                // Parses the whole response object into RouteDetails and overwrites the field on
                // every success; onClick later reads its addresses from here.
                routeDetail = new Gson().fromJson(response.toString(), RouteDetails.class);

                if (routeDetail != null) {

                    // A null or empty schedule list adds nothing, so the list keeps whatever it
                    // already held.
                    if (routeDetail.getSchedules() != null && !routeDetail.getSchedules().isEmpty()) {
                        adapter.addItems(routeDetail.getSchedules());
                    }

                }
            }
        });


        HashMap<String, String> params = new HashMap<>();
        params.put("route_id", routeId);
        params.put("pickup_location_id", pickupLocationId);
        params.put("dropoff_location_id", dropoffLocationId);

        HashMap<String, String> headers = new HashMap<>();
        // The header value is the stored token_token preference, a space, then the stored token. A
        // preference that is missing contributes an empty string.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token"
            , ""));
        request.setHeaders(headers);

        request.execute(params);
    }
}
