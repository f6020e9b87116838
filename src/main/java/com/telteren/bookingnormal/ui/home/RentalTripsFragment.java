/*
 * Loads the user's rental trips from the "rental/history" endpoint in pages of limit rows and
 * appends each page to a RentalTripsAdapter. onCreateView sets offset to 0, builds the list and
 * asks for the first page. The scroll listener later adds limit to offset and calls loadHistory
 * once its checks pass. offset, hasMore and loading are shared by the listener and the callbacks:
 * success saves getLast() into hasMore, and failure moves offset back one page; both clear
 * loading.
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
import com.telteren.bookingnormal.databinding.TripHistoryEmptyBinding;
import com.telteren.bookingnormal.ui.adapter.RentalTripsAdapter;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.core.base.BaseFragment;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RentalTripsFragment extends BaseFragment {

    private TripHistoryEmptyBinding binding;
    private RentalTripsAdapter adapter;

    /**
     * Value sent as "start". It steps by limit, for example 0, 10, 20, and goes back to 0 whenever
     * the view is created.
     */
    private int offset = 0;
    private int limit = 10;
    /**
     * Replaced by HistoryResponse.getLast() after each successful page; the scroll listener
     * compares it case-insensitively with "N".
     */
    private String hasMore = "Y";

    /**
     * Set right after the scroll listener starts a request and cleared by both callbacks; while it
     * is set, no second request starts.
     */
    private boolean loading;
    private int visibleItemCount;
    private int firstVisibleItem;
    private int loadThreshold = 5;

    private LinearLayoutManager layoutManager;

    public RentalTripsFragment() {
        // Required empty public constructor
    }

    public static RentalTripsFragment newInstance() {
        RentalTripsFragment fragment = new RentalTripsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_your_trip_rental,
                container, false);

        offset = 0;
        setupList();
        loadHistory();
        return binding.getRoot();
    }

    private void setupList() {
        adapter = new RentalTripsAdapter(activity, new ArrayList<>());
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.historyList.setLayoutManager(layoutManager);
        binding.historyList.setAdapter(adapter);
        binding.historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // visibleItemCount holds the adapter's total count and firstVisibleItem the last
                // visible row. With 30 items and row 25 visible, 30 <= 25 + 5 passes the distance
                // check.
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
        ApiRequest request = new ApiRequest(activity, "rental/history");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // Only the first page (offset 0) calls showProgress; later pages reveal
                // progressBar instead.
                if (offset == 0) {
                    showProgress();
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both indicators are cleared because onStart may have shown either one.
                hideProgress();
                loading = false;
                binding.progressBar.setVisibility(View.GONE);

                Gson gson = new GsonBuilder().create();
                HistoryResponse historyResponse = gson.fromJson(response.toString(), HistoryResponse.class);
                // The raw getLast() string is stored and decides the scroll listener's next check.
                hasMore = historyResponse.getLast();

                showTrips(historyResponse);
            }

            // Math.max keeps offset from going below 0: a failure at 10 returns it to 0, and a
            // failure at 0 leaves it at 0.
            @Override
            public void onFailure(int errorCode, String errorDetail) {
                // offset steps back to the failed page, so the next request asks for it again.
                offset = Math.max(0, offset - limit);
                hideProgress();
                loading = false;
                binding.progressBar.setVisibility(View.GONE);
            }

        });
        // The request carries the page window as "start" and "limit", for example start=0 and
        // limit=10 for the first page.
        HashMap<String, String> data = new HashMap<>();
        data.put("start", String.valueOf(offset));
        data.put("limit", String.valueOf(limit));

        HashMap<String, String> headers = new HashMap<>();
        // The header is the two stored session strings joined by one space; a missing key adds its
        // empty default.
        headers.put("Authorization", SessionStore.getString("token_token", "") + " "
                + SessionStore.getString("token", ""));

        request.setHeaders(headers);
        request.execute(data);
    }

    private void showTrips(HistoryResponse mTrip) {
        adapter.addTrips(mTrip.getHistory());

        // The count is read after appending, so the empty view stays only while no page has
        // brought any rental trips.
        if (adapter.getItemCount() == 0) {
            binding.noTripsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.noTripsLayout.setVisibility(View.GONE);
        }
    }
}
