package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.ActivityFareBreakDownBinding;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.utils.FareFormatter;

/**
 * The rate card of one cab type: minimum, base, per km and per minute fares, and the estimated
 * total for the trip's distance and duration. With an exchange rate (local units per dollar) each
 * fare is also shown in dollars.
 */
public class FareBreakDownActivity extends BaseActivity {

    private ActivityFareBreakDownBinding binding;

    /**
     * Zone prices: price type 1 of a zone is a flat fare equal to the minimum fare.
     */
    public static void startWithPriceType(Activity activity, double distanceKm, double perKm, double minFare, double baseFare,
                                          double durationMin, double perMin, double surge, int priceType, boolean isZone) {
        start(activity, distanceKm, perKm, minFare, baseFare, 0, durationMin, perMin, surge, priceType, isZone);
    }

    public static void startWithPriceType(Activity activity, double distanceKm, double perKm, double minFare, double baseFare,
                                          double exchangeRate, double durationMin, double perMin, double surge) {
        start(activity, distanceKm, perKm, minFare, baseFare, exchangeRate, durationMin, perMin, surge, 2, false);
    }

    private static void start(Activity activity, double distanceKm, double perKm, double minFare, double baseFare, double exchangeRate,
                              double durationMin, double perMin, double surge, int priceType, boolean isZone) {
        Intent intent = new Intent(activity, FareBreakDownActivity.class);
        intent.putExtra("distanceKm", distanceKm);
        intent.putExtra("perKm", perKm);
        intent.putExtra("minFare", minFare);
        intent.putExtra("baseFare", baseFare);
        intent.putExtra("exchangeRate", exchangeRate);
        intent.putExtra("durationMin", durationMin);
        intent.putExtra("perMin", perMin);
        intent.putExtra("surge", surge);
        intent.putExtra("priceType", priceType);
        intent.putExtra("isZone", isZone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fare_break_down);
        setupToolbar();
        showFares();
    }

    private void showFares() {
        Intent intent = getIntent();
        double minFare = intent.getDoubleExtra("minFare", 0);
        double baseFare = intent.getDoubleExtra("baseFare", 0);
        double perKm = intent.getDoubleExtra("perKm", 0);
        double perMin = intent.getDoubleExtra("perMin", 0);
        double surge = intent.getDoubleExtra("surge", 1);
        double total = baseFare + intent.getDoubleExtra("distanceKm", 0) * perKm + intent.getDoubleExtra("durationMin", 0) * perMin;
        if (intent.getBooleanExtra("isZone", false) && intent.getIntExtra("priceType", 2) == 1) {
            total = minFare;
            binding.tvPerKmFare.setVisibility(View.GONE);
            binding.tvPerKmFareDollar.setVisibility(View.GONE);
            binding.tvPerMinuteFare.setVisibility(View.GONE);
            binding.tvPerMinuteFareDollar.setVisibility(View.GONE);
        }
        // As on the fare sheet, surge raises the total and the minimum together.
        if (surge > 1) {
            total = total * surge;
            minFare = minFare * surge;
        }
        total = Math.max(total, minFare);
        double rate = intent.getDoubleExtra("exchangeRate", 0);
        String symbol = preferences.getString("company_currency_symbol", "$");
        showFare(binding.tvMinimumFare, binding.tvMinimumFareDollar, minFare, rate, symbol);
        showFare(binding.tvBaseFare, null, baseFare, rate, symbol);
        showFare(binding.tvPerKmFare, binding.tvPerKmFareDollar, perKm, rate, symbol);
        showFare(binding.tvPerMinuteFare, binding.tvPerMinuteFareDollar, perMin, rate, symbol);
        showFare(binding.tvTotalFare, binding.tvTotalFareDollar, total, rate, symbol);
    }

    private void showFare(android.widget.TextView fareView, android.widget.TextView dollarView, double fare, double rate, String symbol) {
        boolean rounded = preferences.getBoolean("is_rounded_fare", false);
        fareView.setText(FareFormatter.format(rounded, fare, symbol));
        if (dollarView != null) {
            if (rate > 0) {
                dollarView.setText(FareFormatter.format(false, fare / rate, "$"));
            } else {
                dollarView.setVisibility(View.GONE);
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        binding.layoutToolbar.tvTitle.setText(R.string.fare_breakdown);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
