/*
 * Loads the user's outstation trip history from the "outstation/history" endpoint in pages of
 * limit rows and appends each page to a TripsAdapter. onCreateView resets offset to 0, builds the
 * list and requests the first page. After that, the scroll listener advances offset by limit and
 * calls loadHistory again when its conditions hold. The scroll listener and the request callbacks
 * share offset, hasMore and loading: success stores the response's getLast() value in hasMore and
 * clears loading, and failure steps offset back one page.
 */
package com.telteren.bookingnormal.ui.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.FragmentYourTripOutstationBinding;
import com.telteren.bookingnormal.ui.adapter.TripsAdapter;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.base.BaseFragment;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OutstationTripsFragment extends BaseFragment {

    private FragmentYourTripOutstationBinding binding;
    private TripsAdapter adapter;

    /**
     * Start index sent as "start". It moves in steps of limit, for example 0, 10, 20, and is reset
     * to 0 each time the view is created.
     */
    private int offset = 0;
    private int limit = 10;
    /**
     * Copied from HistoryResponse.getLast() after every successful page; the scroll listener
     * compares it case-insensitively with "N".
     */
    private String hasMore = "Y";

    /**
     * Set by the scroll listener right after it starts a request and cleared in both callbacks;
     * while it is true the listener starts no other request.
     */
    private boolean loading;
    private int visibleItemCount;
    private int firstVisibleItem;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int loadThreshold = 5;

    private LinearLayoutManager layoutManager;

    public OutstationTripsFragment() {
        // Required empty public constructor
    }

    public static OutstationTripsFragment newInstance() {
        OutstationTripsFragment fragment = new OutstationTripsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_your_trip_outstation,
                container, false);

        offset = 0;
        setupList();
        loadHistory();
        return binding.getRoot();
    }

    private void setupList() {
        adapter = new TripsAdapter(activity, new ArrayList<>());
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.historyList.setLayoutManager(layoutManager);
        binding.historyList.setAdapter(adapter);
        binding.historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // visibleItemCount holds the total number of items in the list and
                // firstVisibleItem the position of the last visible row. With 10 items and row 5
                // visible, 10 <= 5 + 5 passes the distance check.
                visibleItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Request the next page when the end of the list is near and the server reported more pages.
                if (!loading
                        && visibleItemCount <= (firstVisibleItem + loadThreshold)
                        && hasMore.equalsIgnoreCase("N")) {
                    offset = offset + limit;
                    loadHistory();
                    loading = true;
                }
            }
        });
    }

    public void loadHistory() {
        ApiRequest request = new ApiRequest(activity, "outstation/history");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // offset 0 means the first page, which calls showProgress; later pages show only
                // the progressBar in this layout.
                if (offset == 0) {
                    showProgress();
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both progress indicators are cleared because either one may have been shown in
                // onStart.
                hideProgress();
                loading = false;
                binding.progressBar.setVisibility(View.GONE);

                Gson gson = new GsonBuilder().create();
                HistoryResponse historyResponse = gson.fromJson(response.toString(), HistoryResponse.class);
                // Only the raw getLast() string is kept, and its value decides whether the scroll
                // listener requests again.
                hasMore = historyResponse.getLast();

                showTrips(historyResponse);
            }

            @Override
            public void onFailure(int errorCode, String errorDetail) {
                // offset is rolled back on failure, so the next scroll-triggered request asks
                // for the failed page again.
                if (offset >= limit) {
                    // The guard keeps offset from going below 0. A failed first page (offset 0)
                    // leaves it at 0, while a failed page at 20 goes back to 10.
                    offset = offset - limit;
                }
                hideProgress();
                loading = false;
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        // The page window is sent as the request parameters "start" and "limit", for example
        // start=10 and limit=10 for the second page.
        HashMap<String, String> data = new HashMap<>();
        data.put("start", String.valueOf(offset));
        data.put("limit", String.valueOf(limit));

        HashMap<String, String> headers = new HashMap<>();
        // The header value is the two stored session strings joined by one space; a missing key
        // contributes its empty default.
        headers.put("Authorization", SessionStore.getString("token_token", "") + " "
                + SessionStore.getString("token", ""));

        request.setHeaders(headers);
        request.execute(data);
    }

    private void showTrips(HistoryResponse mTrip) {
        adapter.addTrips(mTrip.getHistory());

        // getItemCount is checked after appending, so the empty view appears only while no page so
        // far has returned any trips.
        if (adapter.getItemCount() == 0) {
            binding.noTripsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.noTripsLayout.setVisibility(View.GONE);
        }
    }
}
