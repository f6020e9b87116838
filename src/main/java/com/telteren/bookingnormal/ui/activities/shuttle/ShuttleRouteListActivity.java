/*
 * Lists the shuttle routes that match a search. start carries the pickup and drop-off names and
 * coordinates, the date in milliseconds and the seat count as extras. initViews copies them into
 * fields, fills the summary header, wires the adapter and then calls loadRoutes, which sends every
 * field as a string parameter to shuttle/route. The response's Routes array fills the list, while
 * a failure or an empty result hides the list and shows the error text. Picking a route opens
 * ShuttleRouteDetailActivity with that route's ids.
 */
package com.telteren.bookingnormal.ui.activities.shuttle;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RoutesBinding;
import com.telteren.bookingnormal.ui.adapter.ShowRoutesAdapter;
import com.telteren.bookingnormal.ui.model.RouteStop;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.DateFormatter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShuttleRouteListActivity extends BaseActivity implements View.OnClickListener {


    private RoutesBinding binding;
    private ShowRoutesAdapter adapter;
    private String pickupLocation;
    private double pickupLatitude;
    private double pickupLongitude;
    private String destinationLocation;
    private double destinationLatitude;
    private double destinationLongitude;
    /**
     * Search date as epoch milliseconds; 0 when the extra is absent.
     */
    private long date;
    /**
     * Requested seat count; 1 when the extra is absent.
     */
    private int selectedSeat;

    public static void start(Activity activity, String pickupLocation, double pickupLatitude,
        double pickupLongitude, String destinationLocation, double destinationLatitude,
        double destinationLongitude, long date, int selectedSeat) {

        Intent starter = new Intent(activity, ShuttleRouteListActivity.class);
        starter.putExtra("pickupLocation", pickupLocation);
        starter.putExtra("destinationLocation", destinationLocation);

        starter.putExtra("pickupLat", pickupLatitude);
        starter.putExtra("pickupLong", pickupLongitude);
        starter.putExtra("destinationLat", destinationLatitude);
        starter.putExtra("destinationLong", destinationLongitude);
        starter.putExtra("date", date);
        starter.putExtra("selectedSeat", selectedSeat);
        activity.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_shuttle_rout_list);

        initViews();
    }

    private void initViews() {

        // All setup happens inside this check, including the adapter and the request. Without an
        // intent, the screen keeps its layout but has no adapter and loads nothing.
        if (getIntent() != null) {
            pickupLocation = getIntent().getStringExtra("pickupLocation");
            pickupLatitude = getIntent().getDoubleExtra("pickupLat", 0);
            pickupLongitude = getIntent().getDoubleExtra("pickupLong", 0);
            destinationLocation = getIntent().getStringExtra("destinationLocation");
            destinationLatitude = getIntent().getDoubleExtra("destinationLat", 0);
            destinationLongitude = getIntent().getDoubleExtra("destinationLong", 0);
            date = getIntent().getLongExtra("date", 0);
            selectedSeat = getIntent().getIntExtra("selectedSeat", 1);

            binding.tvSourceLocation.setText(pickupLocation);
            binding.tvDestinationLocation.setText(destinationLocation);
            // Shows the date as a two-digit day, an abbreviated month name and a two-digit year.
            binding.tvDate.setText(DateFormatter.format(date, "dd MMM yy"));

            binding.ivBack.setOnClickListener(this);

            adapter = new ShowRoutesAdapter(this) {

                // Only the tapped route's three ids are passed on; the detail screen fetches its
                // own data with them.
                @Override public void onRouteClicked(RouteStop route) {

                    ShuttleRouteDetailActivity.start(ShuttleRouteListActivity.this,
                        route.getRouteId(), route.getPickupLocationId(),
                        route.getDropoffLocationId());
                }
            };

            binding.rvRoutes.setLayoutManager(new LinearLayoutManager(this));
            binding.rvRoutes.setItemAnimator(new DefaultItemAnimator());
            binding.rvRoutes.setAdapter(adapter);

            loadRoutes();
        }
    }

    @Override public void onClick(View view) {

        int id = view.getId();
        if (id == AppResources.ViewIds.ivBack) {
            onBackPressed();
        }
    }

    private void loadRoutes() {

        ApiRequest request = new ApiRequest(this, "shuttle/route");
        request.setShowProgress(false);

        request.setCallback(new ApiCallback() {
            @Override public void onStart() {
                showProgress();
            }

            @Override public void onFailure(int errorCode, String errorMsg) {
                hideProgress();
                // A failed request leaves the screen in the same state as an empty result: list
                // hidden, error text visible.
                binding.rvRoutes.setVisibility(View.GONE);
                binding.tvError.setVisibility(View.VISIBLE);

            }

            @Override public void onSuccess(int code, JSONObject response) {
                hideProgress();

                // Converts the Routes array of the response into RouteStop objects. The anonymous
                // TypeToken subclass keeps the generic element type, so Gson builds RouteStop
                // instances rather than plain maps.
                List<RouteStop> route = new Gson().fromJson(
                    response.optJSONArray("Routes").toString(),
                    new TypeToken<List<RouteStop>>() {
                    }.getType());

                // Only a non-empty list swaps the error text for the list and hands the routes to
                // the adapter. A null or empty list shows the error text instead.
                if (route != null && !route.isEmpty()) {
                    binding.tvError.setVisibility(View.GONE);
                    binding.rvRoutes.setVisibility(View.VISIBLE);
                    adapter.addRoutes(route);
                } else {
                    binding.rvRoutes.setVisibility(View.GONE);
                    binding.tvError.setVisibility(View.VISIBLE);
                }
            }
        });


        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_location", pickupLocation);
        // Coordinates are sent as String.valueOf text; for example, 12.5 becomes "12.5", and a
        // coordinate read with the default 0 is sent as "0.0".
        params.put("pickup_latitude", String.valueOf(pickupLatitude));
        params.put("pickup_longitude", String.valueOf(pickupLongitude));
        params.put("dropoff_location", destinationLocation);
        params.put("dropoff_latitude", String.valueOf(destinationLatitude));
        params.put("dropoff_longitude", String.valueOf(destinationLongitude));
        // start_time is the raw millisecond count, not the formatted date shown in the header.
        params.put("start_time", String.valueOf(date));
        params.put("no_of_seat", String.valueOf(selectedSeat));

        HashMap<String, String> headers = new HashMap<>();
        // Built the same way as in the route detail request: the stored token_token, a space, then
        // the stored token, each defaulting to an empty string.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token"
            , ""));

        request.setHeaders(headers);
        request.execute(params);
    }
}
