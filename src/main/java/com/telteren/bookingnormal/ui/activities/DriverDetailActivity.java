/*
 * Shows one driver's profile, rating and reviews. The driver arrives as a serialized extra under
 * "mDriverModel". Without it, only the toolbar and an empty list are set up. Otherwise a
 * "driver/myratings" request with driver_id and an Authorization header fills the rating, the
 * review count and the list. An app bar listener shows the driver's full name as the title only
 * while the bar is fully collapsed.
 */
package com.telteren.bookingnormal.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.ReviewsActivityBinding;
import com.telteren.bookingnormal.ui.adapter.DriverReviewsAdapter;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.bookingnormal.ui.model.Review;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.ImageLoader;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverDetailActivity extends BaseActivity {

    private ReviewsActivityBinding binding;
    private HistoryResponse.HistoryItem.Driver driver;
    /**
     * This exact list instance is handed to the adapter, so results are added in place with addAll
     * rather than by replacing the field.
     */
    private ArrayList<Review> reviews = new ArrayList<>();
    private DriverReviewsAdapter reviewAdapter;

    /**
     * The key "mDriverModel" must match readDriverFromIntent, and the driver travels as a
     * Serializable extra.
     */
    public static void start(Context context, HistoryResponse.HistoryItem.Driver driver) {
        Intent intent = new Intent(context, DriverDetailActivity.class);
        intent.putExtra("mDriverModel", driver);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_driver_detail);
        setupToolbar();
        readDriverFromIntent();
        // The adapter is attached before the null check, so the list has an adapter even when no
        // driver was passed.
        setupAdapter();
        if (driver == null)
            return;
        loadRatings(String.valueOf(driver.getId()));
        // "{0} {1}" puts a single space between the names, so "Ann" and "Lee" show as "Ann Lee".
        binding.tvDriverName.setText(MessageFormat.format("{0} {1}", driver.getFirstName(), driver.getLastName()));
        ImageLoader.load(Glide.with(this), driver.getImage(), binding.ivProfilePicture);
    }


    private void readDriverFromIntent() {
        // Leaves driver null when there are no extras or the key is missing; onCreate then returns
        // early.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("mDriverModel")) {
            driver = (HistoryResponse.HistoryItem.Driver) getIntent()
                    .getSerializableExtra("mDriverModel");
        }
    }

    private void setupAdapter() {
        reviewAdapter = new DriverReviewsAdapter(this, reviews);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvReviews.setLayoutManager(manager);
        binding.rvReviews.setAdapter(reviewAdapter);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Per-listener state: totalScrollRange uses -1 to mean not yet measured, and expanded
            // is true while the name title is showing.
            boolean expanded = false;
            int totalScrollRange = -1;

            // shows the driver's name as title only while the app bar is fully collapsed
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully open to minus the scroll range when fully
                // collapsed. With a range of 300 and an offset of -300, the sum is 0 and the name
                // is shown.
                if (totalScrollRange + verticalOffset == 0) {
                    if (driver != null)
                        binding.collapsingToolbar.setTitle(driver.getFirstName() + " " + driver.getLastName());
                    expanded = true;
                } else if (expanded) {
                    // This runs only on the first change after the collapsed state, because the
                    // flag is reset right after the title is cleared.
                    binding.collapsingToolbar.setTitle(" ");
                    expanded = false;
                }
            }
        });
    }

    private void loadRatings(String driverId) {
        ApiRequest request = new ApiRequest(this, "driver/myratings");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                // Rating and review count are read as strings; ratings is parsed with
                // Double.parseDouble when the text is set.
                JSONObject object = response.optJSONObject("Myrating");
                String ratings = object.optString("ratings");
                String totalReviews = object.optString("total_reviews");
                JSONArray jsonArray = response.optJSONArray("Reviews");

                // creating reviews from json array
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Gson needs a TypeToken to produce ArrayList<Review>, since the element type
                    // is erased at runtime.
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Type type = new com.google.gson.reflect.TypeToken<ArrayList<Review>>() {
                    }.getType();
                    ArrayList<Review> list = gson.fromJson(jsonArray.toString(), type);
                    reviews.addAll(list);
                }
                // "%,.2f" with Locale.ENGLISH rounds to two decimals with comma grouping, so "4.5"
                // shows as 4.50 and 1234.567 as 1,234.57.
                binding.tvRatings.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(ratings)));
                binding.tvReviews.setText(totalReviews);

                // Whether the list or the "no items" text shows depends on the whole reviews list,
                // and notifyDataSetChanged redraws the shared list after addAll.
                if (reviews.size() > 0) {
                    binding.tvNoItemsFound.setVisibility(View.GONE);
                    binding.rvReviews.setVisibility(View.VISIBLE);
                    reviewAdapter.notifyDataSetChanged();
                } else {
                    binding.tvNoItemsFound.setVisibility(View.VISIBLE);
                    binding.rvReviews.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(int statusCode, String response) {
                // On error only the progress is hidden, and the views keep their layout defaults.
                hideProgress();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("driver_id", driverId);

        HashMap<String, String> headers = new HashMap<>();
        // The header is the "token_token" value, one space, then the "token" value; stored values
        // A and B give "A B", and missing ones default to empty strings.
        headers.put("Authorization", preferences.readString("token_token", "") + " " + preferences.readString("token", ""));

        request.setHeaders(headers);
        request.execute(params);
    }

}
