/*
 * Shows the user's notifications as a paged list fetched from "user/notifications". onCreate sets
 * up the toolbar and the RecyclerView, then loads the first page at offset 0. The scroll listener
 * asks for later pages by moving offset forward by pageLimit. The callback in loadNotifications
 * appends each page, stores hasMore, clears isLoading, rolls offset back when a page fails, and
 * toggles the error text.
 */
package com.telteren.bookingnormal.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.AppResources.DrawableRes;
import com.telteren.bookingnormal.AppResources.LayoutIds;
import com.telteren.bookingnormal.AppResources.MenuRes;
import com.telteren.bookingnormal.AppResources.StringRes;
import com.telteren.bookingnormal.databinding.RecyclerErrorBinding;
import com.telteren.bookingnormal.ui.adapter.DataListAdapter;
import com.telteren.bookingnormal.ui.model.NotificationList;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ActivityNotification extends BaseActivity {

    private RecyclerErrorBinding binding;
    private DataListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed on every scroll: firstVisibleItem receives the layout manager's total item count
     * and lastVisibleItem the adapter position of the last visible row.
     */
    private int firstVisibleItem, lastVisibleItem;
    /**
     * offset is the start index sent with each request and moves in steps of pageLimit;
     * visibleThreshold is how many rows from the end a further page may be requested.
     */
    private int offset = 0, pageLimit = 10, visibleThreshold = 5;
    /**
     * Replaced by the response's isLast value after each 200 reply; the scroll listener only loads
     * more while it equals "N", ignoring case.
     */
    private String hasMore = "Y";
    /**
     * Blocks overlapping page requests: set after a scroll-triggered load, cleared in both
     * onSuccess and onError.
     */
    private boolean isLoading;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityNotification.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_notifications);
        setupToolbar();
        setupRecyclerView();

        loadNotifications();

    }



    private void setupRecyclerView() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);

        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new DataListAdapter(new ArrayList<>(), LayoutIds.row_item_notifications, this) {
            @Override
            public void onItemSelected(NotificationList.Notification selectedItem) {
            }
        };

        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisibleItem = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Example: with 10 rows loaded and the last visible at position 5, 10 <= 5 + 5
                // holds, so a page is requested if none is pending and hasMore is "N".
                if (!isLoading && firstVisibleItem <= (lastVisibleItem + visibleThreshold) && hasMore.equalsIgnoreCase("N")) {
                    // From offset 0 with pageLimit 10 this sends start=10, limit=10; the callbacks
                    // undo the step if that page fails.
                    offset = offset + pageLimit;
                    loadNotifications();
                    // Set after the call, and further scroll events skip loading until a callback
                    // clears it.
                    isLoading = true;
                }

            }


        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarBinding.toolbar);
        binding.toolbarBinding.tvTitle.setText(StringRes.notifications);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadNotifications() {

        ApiRequest request = new ApiRequest(this, "user/notifications");

        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                isLoading = false;
                // A non-200 reply counts as a failure: the step is undone so the same offset is
                // asked for next time, never going below 0, e.g. 10 returns to 0 while 0 stays 0.
                if (code != 200 && offset >= pageLimit) {
                    offset = offset - pageLimit;
                }
                if (code == 200) {
                    Gson gson = new GsonBuilder().create();
                    NotificationList notificationList = gson.fromJson(response.toString(), NotificationList.class);
                    hasMore = notificationList.getIsLast();
                    adapter.addItems(notificationList.getNotifications());

                    // Uses the adapter's whole count, so an empty later page keeps the list
                    // visible when earlier pages had rows.
                    if (adapter.getItemCount() == 0) {
                        binding.errorText.setVisibility(View.VISIBLE);
                    } else {
                        binding.errorText.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(int errorCode, String err) {
                hideProgress();
                isLoading = false;
                // Same roll-back as a non-200 success, so the next scroll repeats the failed
                // offset.
                if (offset >= pageLimit) {
                    offset = offset - pageLimit;
                }
                // Shown on any error, even when rows from earlier pages are listed.
                binding.errorText.setVisibility(View.VISIBLE);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(offset));
        params.put("limit", String.valueOf(pageLimit));

        HashMap<String, String> header = new HashMap<>();
        // The Authorization header joins the stored token_token and token values with one space.
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));

        request.setHeaders(header);
        request.execute(params);
    }

}
