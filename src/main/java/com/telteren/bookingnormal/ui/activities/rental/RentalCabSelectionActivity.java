/*
 * Lists the cab types available for a rental package near a pickup point and forwards the chosen
 * one to booking confirmation. start packs the pickup coordinates, address, package id and package
 * name into intent extras, and setupViews reads them back. setupViews then binds an adapter over
 * the shared cabList and calls loadNearbyCabs. On a successful response the list is filled, the
 * surge multiplier is stored and the first cab is preselected. Only then is the continue button
 * wired, and onClick passes pickup, surge, package and selectedCab on to
 * RentalConfirmBookingActivity.
 */
package com.telteren.bookingnormal.ui.activities.rental;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.CabListBinding;
import com.telteren.bookingnormal.ui.adapter.RentalCabAdapter;
import com.telteren.bookingnormal.ui.model.CabTypesResponse;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RentalCabSelectionActivity extends BaseActivity implements View.OnClickListener {

    private Double pickupLat, pickupLong;
    private String pickupLocation, packageId, packageName;
    /**
     * Shared by the adapter's selection callback and the network callback, so a selected position
     * indexes into the same items the response added.
     */
    private ArrayList<CabTypesResponse.CabType> cabList = new ArrayList<>();
    private CabTypesResponse.CabType selectedCab;
    /**
     * Stays 1.0 when the request fails or parsing throws before the response value is read.
     */
    private double surgeMultiplier = 1.0;
    private CabListBinding binding;
    private RentalCabAdapter cabAdapter;

    /**
     * The extra keys written here must match the ones setupViews reads.
     */
    public static void start(Activity context, Double lat, Double lng, String address, String packageId, String packageName) {
        Intent intent = new Intent(context, RentalCabSelectionActivity.class);
        intent.putExtra("pickupLat", lat);
        intent.putExtra("pickupLong", lng);
        intent.putExtra("pickupLocation", address);
        intent.putExtra("packageId", packageId);
        intent.putExtra("packageName", packageName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_rental_cab_selection);
        setupViews();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuIds.menu_dummy, menu);
        return true;
    }

    private void setupViews() {
        // This "0" survives only when there is no intent; otherwise the packageId extra replaces
        // it, even when that extra is absent.
        packageId = "0";
        if (getIntent() != null) {
            pickupLat = getIntent().getDoubleExtra("pickupLat", 0);
            pickupLong = getIntent().getDoubleExtra("pickupLong", 0);
            pickupLocation = getIntent().getStringExtra("pickupLocation");
            packageId = getIntent().getStringExtra("packageId");
            packageName = getIntent().getStringExtra("packageName");
            binding.tvPickup.setText(pickupLocation);
            binding.tvRentalPackage.setText(packageName);
        }
        // Overrides the adapter hook so each tap records the cab at that position as the one
        // continue will forward.
        cabAdapter = new RentalCabAdapter(this, cabList) {
            @Override
            protected void onCabSelected(View view, int position, boolean isSelected) {
                selectedCab = cabList.get(position);
            }
        };
        binding.rvCabs.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCabs.setAdapter(cabAdapter);

        binding.llPackage.setOnClickListener(this);

        // Called after the adapter is attached, because the success callback updates it directly.
        loadNearbyCabs();
    }

    private void loadNearbyCabs() {
        ApiRequest apiRequest = new ApiRequest(this, "rental/nearbycab");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                hideProgress();
                try {
                    // The cab types are parsed before surgePrice is read, and a missing surgePrice
                    // or multiplier throws before addAll, so no cabs are listed and continue stays
                    // unwired.
                    CabTypesResponse cabTypesResponse = new GsonBuilder().create().fromJson(response.toString(), CabTypesResponse.class);
                    JSONObject surgePriceJson = response.getJSONObject("surgePrice");
                    surgeMultiplier = surgePriceJson.getDouble("multiplier");
                    // Appends rather than replaces, which relies on this request running once per
                    // screen.
                    cabList.addAll(cabTypesResponse.getCabTypes());
                    if (!cabList.isEmpty()) {
                        cabAdapter.updateItems(cabList, surgeMultiplier);
                        selectedCab = cabList.get(0);
                        cabAdapter.setSelectedPosition(0);
                        // Continue gets its listener only when at least one cab exists, so
                        // selectedCab is non-null whenever the btnContinue branch of onClick runs.
                        binding.btnContinue.setOnClickListener(RentalCabSelectionActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(int statusCode, String errorMessage) {
                binding.progressBar.setVisibility(View.GONE);
                // On error the list stays empty and continue never gets a listener, so the user
                // can only go back.
                messageHelper.showSnackbar(binding.rvCabs, errorMessage);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(pickupLat));
        params.put("longitude", String.valueOf(pickupLong));
        params.put("default_company_id", AppUtils.appTypeId);
        params.put("company", AppUtils.appFlavor);
        params.put("package_id", String.valueOf(packageId));
        HashMap<String, String> headers = new HashMap<>();
        // The header is the stored token type and token joined by one space; with neither stored
        // it is a lone space.
        String token = preferences.getString("token_token", "") + " " + preferences.getString("token", "");
        headers.put("Authorization", token);
        apiRequest.setHeaders(headers);
        apiRequest.execute(params);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == AppResources.ViewIds.btnContinue) {
            RentalConfirmBookingActivity.start(this, pickupLat, pickupLong, pickupLocation, surgeMultiplier, packageId, packageName, selectedCab);
        } else if (id == AppResources.ViewIds.llPackage) {
            // Tapping the package row leaves this screen the same way as the toolbar back arrow.
            onBackPressed();
        }
    }


    private void setupToolbar() {
        // The toolbar title is drawn in a custom TextView, so the action bar's own title is hidden
        // below.
        setSupportActionBar(binding.layoutToolbar.toolbar);
        binding.layoutToolbar.tvTitle.setText(AppResources.StringRes.book_your_ride);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
