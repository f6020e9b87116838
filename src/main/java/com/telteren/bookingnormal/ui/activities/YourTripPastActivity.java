/*
 * Lists the user's past trips in a vertical RecyclerView and fetches them page by page from the
 * trip/history endpoint. onCreate sets up the list and asks for the first page at offset 0. The
 * scroll listener asks for later pages by moving offset forward by limit, and isLoading stops a
 * second request from starting while one is under way. Each response's last value is stored in
 * hasMoreFlag, which gates the next page request, and its items are added to the end of the
 * adapter. On error the offset moves back one page so the same page can be requested again.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.TripHistoryBindingBase;
import com.telteren.bookingnormal.ui.adapter.TripHistoryAdapter;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class YourTripPastActivity extends BaseActivity {
    private TripHistoryBindingBase binding;

    /**
     * Kept in a field so the scroll listener can read the item count and the last visible
     * position.
     */
    private LinearLayoutManager layoutManager;
    private TripHistoryAdapter adapter;
    /**
     * Sent as the "start" parameter. It grows by limit (10) for each page, e.g. 0, 10, 20.
     */
    private int offset = 0;
    private int limit = 10;
    private int lastVisiblePosition, firstVisiblePosition, threshold = 5;
    /**
     * Set after the scroll listener starts a page request and cleared in both the success and
     * error callbacks.
     */
    private boolean isLoading;
    /**
     * Starts as "Y" and is replaced by the last value of every successful response.
     */
    private String hasMoreFlag = "Y";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, YourTripPastActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_your_trips_past);

        setupToolbar();
        setupRecyclerView();

        loadTrips();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);

        binding.toolbar.tvTitle.setText((R.string.side_menu_your_trips));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter starts empty, and showTrips adds each page of items to it.
        adapter = new TripHistoryAdapter(this, new ArrayList<HistoryResponse.HistoryItem>());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvHistory.setLayoutManager(layoutManager);
        binding.rvHistory.setAdapter(adapter);
        binding.rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // As assigned here, lastVisiblePosition holds the adapter's item count and
                // firstVisiblePosition holds the index of the last visible row.
                lastVisiblePosition = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (!isLoading) {
                    // Fires when the item count is at most threshold (5) past the last visible
                    // position and the flag equals "N" in any case. The offset then moves by
                    // one page, e.g. from 0 to 10.
                    if (lastVisiblePosition <= firstVisiblePosition + threshold && hasMoreFlag.equalsIgnoreCase("N")) {
                        offset = offset + limit;
                        loadTrips();
                        isLoading = true;
                    }
                }
            }
        });
    }

    public void loadTrips() {
        ApiRequest apiRequest = new ApiRequest(this, "trip/history");

        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // The first page uses the full progress indicator, and later pages show the
                // smaller pbProgress view instead.
                if (offset == 0)
                    showProgress();
                else
                    binding.pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int status, JSONObject responseBody) {
                // Both indicators are hidden, since either one may have been shown in onStart.
                hideProgress();

                isLoading = false;
                binding.pbProgress.setVisibility(View.GONE);

                // Gson maps the whole JSON body onto HistoryResponse.
                HistoryResponse response = new GsonBuilder().create().fromJson(responseBody.toString(), HistoryResponse.class);

                // The scroll listener checks this value before it requests another page.
                hasMoreFlag = response.getLast();

                showTrips(response);
            }

            @Override
            public void onError(int status, String desc) {
                hideProgress();
                // This undoes the page step taken in the scroll listener, e.g. offset 20 goes back
                // to 10. A failed first page leaves offset at 0.
                if (offset > 0)
                    offset = offset - limit;
                isLoading = false;
                binding.pbProgress.setVisibility(View.GONE);
            }
        });

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("start", String.valueOf(offset));
        hashMap.put("limit", String.valueOf(limit));

        HashMap<String, String> headers = new HashMap<String, String>();
        // The header has the same format as in the other screens: the two stored token values
        // joined by a space.
        headers.put("Authorization", preferences.getString("token_token", "")
                + " " + preferences.getString("token", ""));

        apiRequest.setHeaders(headers);
        apiRequest.execute(hashMap);
    }

    private void showTrips(HistoryResponse response) {
        adapter.addTrips(response.getHistory());

        // The check is on the adapter's total item count, so an empty later page does not bring
        // back the no-trips view once earlier trips are listed.
        if (adapter.getItemCount() == 0)
            binding.rlNoTrips.setVisibility(View.VISIBLE);
        else
            binding.rlNoTrips.setVisibility(View.GONE);
    }
}
