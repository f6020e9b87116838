/*
 * Shows the pickup and drop-off chosen on the previous screen and loads outstation cab packages
 * with surge pricing for that route. The packages fill a selectable list whose first entry is
 * preselected. Once at least one package has loaded, Continue passes the route, the surge
 * multiplier, the raw surge JSON and the chosen package to OutStationConfirmBookingActivity.
 */
package com.telteren.bookingnormal.ui.activities.outstation;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.PaymentListBinding;
import com.telteren.bookingnormal.ui.adapter.CabSelectionAdapter;
import com.telteren.bookingnormal.ui.model.PackagesResponse;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OutStationCabSelectionActivity extends BaseActivity implements View.OnClickListener {

    private PaymentListBinding binding;

    private CabSelectionAdapter mAdapter;

    /**
     * Shared with the adapter and indexed by the adapter's click position, so the two must stay in
     * the same order.
     */
    private  ArrayList<PackagesResponse.CabPackage> carTypes = new ArrayList<>();

    /**
     * Replaced by the server's surgePrice.multiplier when the cab list loads.
     */
    private double surgeMultiplier = 1.0;

    private JSONObject surgePriceJson;

    private String pickupAddress, dropOffAddress;

    /**
     * Boxed Doubles filled from primitive extras in initData(), defaulting to 0 when an extra is
     * missing.
     */
    private Double pickupLat, pickupLong, dropOffLat,dropOffLong;

    private PackagesResponse.CabPackage carType;


    /**
     * The extra keys here must match the ones initData() reads back.
     */
    public static void start(Activity activity, LatLng pickUp, String pickupAddress, LatLng dropOff, String dropOffAddress) {

        Intent intent = new Intent(activity,OutStationCabSelectionActivity.class);
        intent.putExtra("pickupLat", pickUp.latitude);
        intent.putExtra("pickupLong", pickUp.longitude);
        intent.putExtra("pickupLocation", pickupAddress);

        intent.putExtra("dropOffLat", dropOff.latitude);
        intent.putExtra("dropOffLong", dropOff.longitude);
        intent.putExtra("dropOffLocation", dropOffAddress);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_outstation_cab_selection);
        // initData() starts the cab request, so the bound views and extras are in place before any
        // reply can arrive.
        initData();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.menu_dummy, menu);
        return true;
    }

    private void initData() {
        if(getIntent() != null){
            pickupLat = getIntent().getDoubleExtra("pickupLat",0);
            pickupLong = getIntent().getDoubleExtra("pickupLong",0);
            pickupAddress = getIntent().getStringExtra("pickupLocation");

            dropOffLat = getIntent().getDoubleExtra("dropOffLat",0);
            dropOffLong = getIntent().getDoubleExtra("dropOffLong",0);
            dropOffAddress = getIntent().getStringExtra("dropOffLocation");

            binding.tvPickup.setText(pickupAddress);
            binding.tvDropOffLocation.setText(dropOffAddress);
        }

        // The adapter wraps the same carTypes list that onSuccess later fills.
        mAdapter = new CabSelectionAdapter(this, carTypes) {

            @Override
            protected void onCabClicked(View view, int pos, boolean checked) {
                // Tracks the tapped package, which Continue sends on.
                carType = carTypes.get(pos);
            }
        };
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(mAdapter);

        fetchNearbyCabs();

        // Posts a service connection check on the app's event bus with an empty argument each time
        // the screen is created.
        Wrappers.CheckServiceConnection booking = new Wrappers.CheckServiceConnection("");
        EventBusManager.getInstance().post(booking);
    }

    private void fetchNearbyCabs() {
        ApiRequest request = new ApiRequest(this, "outstation/nearbycab");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                binding.pbLoading.setVisibility(View.GONE);
                hideProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    PackagesResponse _cabs = gson.fromJson(response.toString(), PackagesResponse.class);
                    // A response without surgePrice throws before any cabs are added, so the list
                    // stays empty and Continue is never wired.
                    surgePriceJson = response.getJSONObject("surgePrice");
                    surgeMultiplier = surgePriceJson.getDouble("multiplier");
                    // Appends to the existing list, so the request is made only once, from
                    // initData().
                    carTypes.addAll(_cabs.getCabTypes());
                    if(!carTypes.isEmpty()){
                        mAdapter.setCabs(carTypes,surgeMultiplier);
                        carType = carTypes.get(0);
                        mAdapter.setCheckedPosition(0);
                        // Continue gets its listener only after a package list loads and the first
                        // entry is preselected. That ensures carType and surgePriceJson are set by
                        // the time onClick reads them.
                        binding.btnContinue.setOnClickListener(OutStationCabSelectionActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                binding.pbLoading.setVisibility(View.GONE);
                messageHelper.showSnackbar(binding.rvList,errorMessage);
            }
        });

        HashMap<String, String> params = new HashMap<>();

        // Coordinates go as decimal strings, e.g. 10.5 becomes "10.5", along with the app's
        // company id and flavor.
        params.put("pickup_latitude", String.valueOf(pickupLat));
        params.put("pickup_longitude", String.valueOf(pickupLong));
        params.put("dropoff_latitude", String.valueOf(dropOffLat));
        params.put("dropoff_longitude", String.valueOf(dropOffLong));
        params.put("default_company_id", AppUtils.appTypeId);
        params.put("company",AppUtils.appFlavor);

        HashMap<String, String> headers = new HashMap<>();
        // Same header scheme as the city request: the two stored token parts joined by one space.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);
        request.execute(params);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == AppResources.ViewIds.btnContinue){
            // The surge JSON travels as a string alongside the parsed multiplier.
            OutStationConfirmBookingActivity.start(this,new LatLng(pickupLat,pickupLong),pickupAddress,
                    new LatLng(dropOffLat,dropOffLong),dropOffAddress,surgeMultiplier,surgePriceJson.toString(),carType);

        }else if(id == AppResources.ViewIds.llPackage){
            onBackPressed();
        }
    }

    private void setupToolbar() {

        // The title is drawn in the custom text view, so the action bar's own title is hidden, and
        // the navigation icon goes back.
        setSupportActionBar(binding.includePayment.toolbar);
        binding.includePayment.tvTitle.setText(AppResources.StringRes.book_out_station);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.includePayment.toolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
