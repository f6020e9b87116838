/*
 * Loads the user's past trips from the "trip/history" endpoint in pages of limit rows and appends
 * each page to a TripHistoryAdapter. onCreateView sets offset to 0, prepares the list and fetches
 * the first page. The scroll listener then moves offset forward by limit and calls loadHistory
 * when its checks pass. The listener and the callbacks share offset, hasMore and loading: a
 * success saves getLast() into hasMore and clears loading, and a failure clears loading and moves
 * offset back by one page.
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
import com.telteren.bookingnormal.databinding.TripHistoryListBinding;
import com.telteren.bookingnormal.ui.adapter.TripHistoryAdapter;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.base.BaseFragment;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Screen to list the past trips.
 */
public class PastTripsFragment extends BaseFragment {

    private TripHistoryListBinding binding;
    private TripHistoryAdapter adapter;

    /**
     * offset grows by limit with each page requested: 0, 10, 20. The first request alone shows the
     * full-screen progress, and later ones use progressBar.
     */
    private int offset = 0;
    private int limit = 10;
    /**
     * Overwritten with HistoryResponse.getLast() on each successful page; the scroll listener
     * compares it case-insensitively with "N".
     */
    private String hasMore = "Y";

    /**
     * Raised by the scroll listener just after it starts a request and lowered in both callbacks;
     * while raised, scrolling starts no further request.
     */
    private boolean loading;
    private int visibleItemCount;
    private int firstVisibleItem;
    /**
     * How many rows from the end of the list the next page is requested.
     */
    private int loadThreshold = 5;

    private LinearLayoutManager layoutManager;

    public PastTripsFragment() {
            // Required empty public constructor
        }

    public static PastTripsFragment newInstance() {
        PastTripsFragment fragment = new PastTripsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_your_trip_past,
                container, false);

        offset = 0;
        setupList();
        loadHistory();
        return binding.getRoot();
    }

    private void setupList() {
        adapter = new TripHistoryAdapter(activity, new ArrayList<>());
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.historyList.setLayoutManager(layoutManager);
        binding.historyList.setAdapter(adapter);
        binding.historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // visibleItemCount gets the adapter's total count and firstVisibleItem the last
                // visible position. For example, 20 items with row 16 visible gives 20 <= 16 + 5,
                // so the distance check passes.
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
        ApiRequest request = new ApiRequest(activity, "trip/history");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // At offset 0 the first page calls showProgress, while later pages only reveal
                // progressBar.
                if (offset == 0) {
                    showProgress();
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both indicators are hidden here since onStart may have shown either one.
                hideProgress();
                loading = false;
                binding.progressBar.setVisibility(View.GONE);

                Gson gson = new GsonBuilder().create();
                HistoryResponse historyResponse = gson.fromJson(response.toString(), HistoryResponse.class);
                // The getLast() string is stored as is and is read by the scroll listener on its
                // next check.
                hasMore = historyResponse.getLast();

                showTrips(historyResponse);

            }

            // Math.max keeps offset at 0 or above: a failure at offset 20 gives 10, and a failure
            // at offset 0 stays at 0.
            @Override
            public void onFailure(int errorCode, String errorDetail) {
                // offset steps back after a failure, so a later scroll requests the page that
                // failed again.
                offset = Math.max(0, offset - limit);
                hideProgress();
                loading = false;
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        // The request sends the current window as "start" and "limit", for example start=20 and
        // limit=10 for the third page.
        HashMap<String, String> data = new HashMap<>();
        data.put("start", String.valueOf(offset));
        data.put("limit", String.valueOf(limit));

        HashMap<String, String> headers = new HashMap<>();
        // The header joins the two stored session strings with one space; a missing key adds its
        // empty default.
        headers.put("Authorization", SessionStore.getString("token_token", "") + " "
                + SessionStore.getString("token", ""));

        request.setHeaders(headers);
        request.execute(data);
    }

    private void showTrips(HistoryResponse mTrip) {
        adapter.addTrips(mTrip.getHistory());

        // The count is taken after the new page is appended, so the empty view shows only when
        // every page so far has been empty.
        if (adapter.getItemCount() == 0) {
            binding.noTripsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.noTripsLayout.setVisibility(View.GONE);
        }
    }
}
